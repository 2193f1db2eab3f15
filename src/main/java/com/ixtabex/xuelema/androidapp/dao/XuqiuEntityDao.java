/*
 * Maps XuqiuEntity objects to rows of a SQLite table for greenDAO. Properties numbers the columns,
 * and createTable, bindValues and readEntity all rely on that order: the Long id first, then
 * thirteen text fields. Unlike TeacherEntityDao, the key is assigned by SQLite on insert and
 * written back into the entity by updateKeyAfterInsert.
 */
package com.ixtabex.xuelema.androidapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtabex.xuelema.androidapp.entities.XuqiuEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO DAO of table "XUQIU_ENTITY": one published demand per row, XuqiuEntity's fields as columns.
 */
public class XuqiuEntityDao extends AbstractDao<XuqiuEntity, Long> {

    public static final String TABLENAME = "XUQIU_ENTITY";

    public static class Properties {
        /**
         * A nullable Long, so an entity not yet stored can carry no id; the column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Course_name = new Property(1, String.class, "course_name", false, "COURSE_NAME");
        public final static Property Grade_name = new Property(2, String.class, "grade_name", false, "GRADE_NAME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Fee = new Property(4, String.class, "fee", false, "FEE");
        public final static Property Education = new Property(5, String.class, "education", false, "EDUCATION");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Age = new Property(7, String.class, "age", false, "AGE");
        public final static Property Service_type_txt = new Property(8, String.class, "service_type_txt", false, "SERVICE_TYPE_TXT");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(10, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(11, String.class, "lng", false, "LNG");
        public final static Property Start_time = new Property(12, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(13, String.class, "end_time", false, "END_TIME");
    }

    public XuqiuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY, which makes it SQLite's rowid; AUTOINCREMENT keeps the ids
        // of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"COURSE_NAME\" TEXT, " +
                "\"GRADE_NAME\" TEXT, \"CONTENT\" TEXT, \"FEE\" TEXT, \"EDUCATION\" TEXT, " +
                "\"GENDER\" TEXT, \"AGE\" TEXT, \"SERVICE_TYPE_TXT\" TEXT, \"ADDRESS\" TEXT, " +
                "\"LAT\" TEXT, \"LNG\" TEXT, \"START_TIME\" TEXT, \"END_TIME\" TEXT)");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, XuqiuEntity entity) {
        // Clearing first makes every null field, the id included, go to SQLite as NULL instead of
        // a value left from the last row.
        stmt.clearBindings();
        // A null id stays unbound, and a NULL inserted into _id makes SQLite pick the next rowid.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = {entity.getCourse_name(), entity.getGrade_name(), entity.getContent(), entity.getFee(),
                entity.getEducation(), entity.getGender(), entity.getAge(), entity.getService_type_txt(),
                entity.getAddress(), entity.getLat(), entity.getLng(), entity.getStart_time(),
                entity.getEnd_time()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameter 1 is the id, so text index i binds to i + 2: course_name to 2 and
                // end_time to 14.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Null-checked because the key is a nullable Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected XuqiuEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and delegates to the fill-in method below, so one column mapping
        // serves both methods.
        XuqiuEntity entity = new XuqiuEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, XuqiuEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // Text columns 1 to 13 use TeacherEntityDao's null-aware reader.
        entity.setCourse_name(TeacherEntityDao.string(cursor, offset + 1));
        entity.setGrade_name(TeacherEntityDao.string(cursor, offset + 2));
        entity.setContent(TeacherEntityDao.string(cursor, offset + 3));
        entity.setFee(TeacherEntityDao.string(cursor, offset + 4));
        entity.setEducation(TeacherEntityDao.string(cursor, offset + 5));
        entity.setGender(TeacherEntityDao.string(cursor, offset + 6));
        entity.setAge(TeacherEntityDao.string(cursor, offset + 7));
        entity.setService_type_txt(TeacherEntityDao.string(cursor, offset + 8));
        entity.setAddress(TeacherEntityDao.string(cursor, offset + 9));
        entity.setLat(TeacherEntityDao.string(cursor, offset + 10));
        entity.setLng(TeacherEntityDao.string(cursor, offset + 11));
        entity.setStart_time(TeacherEntityDao.string(cursor, offset + 12));
        entity.setEnd_time(TeacherEntityDao.string(cursor, offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(XuqiuEntity entity, long rowId) {
        // The new rowid is the key. It is copied into the entity and returned; for example, the
        // first insert into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(XuqiuEntity entity) {
        // A null entity, or one not yet inserted, gives null.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
