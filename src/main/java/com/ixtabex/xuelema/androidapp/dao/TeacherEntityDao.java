/*
 * Maps TeacherEntity objects to and from rows of one SQLite table for greenDAO. Properties gives
 * each column an ordinal. createTable lays the columns out in that order, bindValues writes each
 * one to parameter ordinal + 1, and both readEntity methods read cursor column offset + ordinal,
 * so all four must change together. The 24 text columns come first and the double disturb comes
 * last. The key is the caller-chosen text user_id, so inserts never assign it.
 */
package com.ixtabex.xuelema.androidapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtabex.xuelema.androidapp.entities.TeacherEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO DAO of table "TEACHER_ENTITY": one teacher per row, TeacherEntity's fields as columns, user_id the key.
 */
public class TeacherEntityDao extends AbstractDao<TeacherEntity, String> {

    public static final String TABLENAME = "TEACHER_ENTITY";

    /** The columns, in the order of TeacherEntity's constructor, then disturb. */
    public static class Properties {
        /**
         * Ordinal 0 and the only key column (the true flag): a TEXT primary key that must not be
         * null.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property Education = new Property(4, String.class, "education", false, "EDUCATION");
        public final static Property User_headimg = new Property(5, String.class, "user_headimg", false, "USER_HEADIMG");
        public final static Property Date_joined = new Property(6, String.class, "date_joined", false, "DATE_JOINED");
        public final static Property Speciality = new Property(7, String.class, "speciality", false, "SPECIALITY");
        public final static Property Speciality_name = new Property(8, String.class, "speciality_name", false, "SPECIALITY_NAME");
        public final static Property Fee = new Property(9, String.class, "fee", false, "FEE");
        public final static Property Years = new Property(10, String.class, "years", false, "YEARS");
        public final static Property Click = new Property(11, String.class, "click", false, "CLICK");
        public final static Property Apply_job = new Property(12, String.class, "apply_job", false, "APPLY_JOB");
        public final static Property Demand_fee = new Property(13, String.class, "demand_fee", false, "DEMAND_FEE");
        public final static Property Service_type = new Property(14, String.class, "service_type", false, "SERVICE_TYPE");
        public final static Property Service_type_txt = new Property(15, String.class, "service_type_txt", false, "SERVICE_TYPE_TXT");
        public final static Property Grade_type_txt = new Property(16, String.class, "grade_type_txt", false, "GRADE_TYPE_TXT");
        public final static Property Is_passed = new Property(17, String.class, "is_passed", false, "IS_PASSED");
        public final static Property Haoping_num = new Property(18, String.class, "haoping_num", false, "HAOPING_NUM");
        public final static Property Order_rank = new Property(19, String.class, "order_rank", false, "ORDER_RANK");
        public final static Property Distance = new Property(20, String.class, "distance", false, "DISTANCE");
        public final static Property Status1 = new Property(21, String.class, "status1", false, "STATUS1");
        public final static Property Status2 = new Property(22, String.class, "status2", false, "STATUS2");
        public final static Property Signature = new Property(23, String.class, "signature", false, "SIGNATURE");
        /**
         * Ordinal 24 and the only non-text column: a primitive double stored as REAL NOT NULL.
         */
        public final static Property Disturb = new Property(24, double.class, "disturb", false, "DISTURB");
    }

    /**
     * config carries the table's settings, and daoSession is passed on to greenDAO's base class.
     */
    public TeacherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement adds IF NOT EXISTS, so it does nothing when the table
     * already exists; with false it fails in that case.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL, \"USERNAME\" TEXT, \"NICKNAME\" TEXT, " +
                "\"GENDER\" TEXT, \"EDUCATION\" TEXT, \"USER_HEADIMG\" TEXT, " +
                "\"DATE_JOINED\" TEXT, \"SPECIALITY\" TEXT, \"SPECIALITY_NAME\" TEXT, " +
                "\"FEE\" TEXT, \"YEARS\" TEXT, \"CLICK\" TEXT, \"APPLY_JOB\" TEXT, " +
                "\"DEMAND_FEE\" TEXT, \"SERVICE_TYPE\" TEXT, \"SERVICE_TYPE_TXT\" TEXT, " +
                "\"GRADE_TYPE_TXT\" TEXT, \"IS_PASSED\" TEXT, \"HAOPING_NUM\" TEXT, " +
                "\"ORDER_RANK\" TEXT, \"DISTANCE\" TEXT, \"STATUS1\" TEXT, \"STATUS2\" TEXT, " +
                "\"SIGNATURE\" TEXT, \"DISTURB\" REAL NOT NULL)");
    }

    /**
     * Package-private so that XuqiuEntityDao can share it; an SQL NULL comes back as Java null.
     */
    static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherEntity entity) {
        // The statement is reused across rows. Clearing it first means a null field leaves its
        // parameter unbound, which SQLite binds as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        // The array order is the column order; disturb is bound separately because it is a double.
        String[] values = {entity.getUser_id(), entity.getUsername(), entity.getNickname(), entity.getGender(),
                entity.getEducation(), entity.getUser_headimg(), entity.getDate_joined(), entity.getSpeciality(),
                entity.getSpeciality_name(), entity.getFee(), entity.getYears(), entity.getClick(),
                entity.getApply_job(), entity.getDemand_fee(), entity.getService_type(), entity.getService_type_txt(),
                entity.getGrade_type_txt(), entity.getIs_passed(), entity.getHaoping_num(), entity.getOrder_rank(),
                entity.getDistance(), entity.getStatus1(), entity.getStatus2(), entity.getSignature()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameters are 1-based: user_id at index 0 binds to 1, and signature at index 23
                // binds to 24.
                stmt.bindString(i + 1, values[i]);
            }
        }
        // values.length + 1 is 25, the last parameter, which matches DISTURB as the last column.
        stmt.bindDouble(values.length + 1, entity.getDisturb());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the cursor.
        return string(cursor, offset);
    }

    @Override
    protected TeacherEntity readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. With offset 0, column 23 is
        // signature and column 24 is disturb.
        String[] values = new String[24];
        for (int i = 0; i < values.length; i++) {
            values[i] = string(cursor, offset + i);
        }
        // The constructor takes the 24 strings in column order; disturb is not among them, so it
        // is set afterwards.
        TeacherEntity entity = new TeacherEntity(values[0], values[1], values[2], values[3], values[4], values[5],
                values[6], values[7], values[8], values[9], values[10], values[11], values[12], values[13], values[14], values[15],
                values[16], values[17], values[18], values[19], values[20], values[21], values[22], values[23]);
        // getDouble reads the REAL column, which is declared NOT NULL and bound on every insert
        // here.
        entity.setDisturb(cursor.getDouble(offset + values.length));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity using the same offsets as the method above;
     * keep the two in step.
     */
    @Override
    protected void readEntity(Cursor cursor, TeacherEntity entity, int offset) {
        entity.setUser_id(string(cursor, offset));
        entity.setUsername(string(cursor, offset + 1));
        entity.setNickname(string(cursor, offset + 2));
        entity.setGender(string(cursor, offset + 3));
        entity.setEducation(string(cursor, offset + 4));
        entity.setUser_headimg(string(cursor, offset + 5));
        entity.setDate_joined(string(cursor, offset + 6));
        entity.setSpeciality(string(cursor, offset + 7));
        entity.setSpeciality_name(string(cursor, offset + 8));
        entity.setFee(string(cursor, offset + 9));
        entity.setYears(string(cursor, offset + 10));
        entity.setClick(string(cursor, offset + 11));
        entity.setApply_job(string(cursor, offset + 12));
        entity.setDemand_fee(string(cursor, offset + 13));
        entity.setService_type(string(cursor, offset + 14));
        entity.setService_type_txt(string(cursor, offset + 15));
        entity.setGrade_type_txt(string(cursor, offset + 16));
        entity.setIs_passed(string(cursor, offset + 17));
        entity.setHaoping_num(string(cursor, offset + 18));
        entity.setOrder_rank(string(cursor, offset + 19));
        entity.setDistance(string(cursor, offset + 20));
        entity.setStatus1(string(cursor, offset + 21));
        entity.setStatus2(string(cursor, offset + 22));
        entity.setSignature(string(cursor, offset + 23));
        entity.setDisturb(cursor.getDouble(offset + 24));
    }

    @Override
    protected String updateKeyAfterInsert(TeacherEntity entity, long rowId) {
        // The key is the text user_id set by the caller, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return entity.getUser_id();
    }

    @Override
    protected String getKey(TeacherEntity entity) {
        // A null entity gives a null key rather than an exception.
        return entity == null ? null : entity.getUser_id();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
