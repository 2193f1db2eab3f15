/*
 * Checks the generated greenDAO session on an in-memory SQLite database: a stored teacher is read
 * back as the same object from the session's identity scope, and after clear() as a new object
 * with equal fields read from the table.
 */
package com.ixtabex.xuelema.androidapp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import com.ixtabex.xuelema.androidapp.entities.TeacherEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void aStoredTeacherIsReadBackAndClearLeavesTheRows() {
        // create(null) gives an in-memory database, closed at the end of the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        TeacherEntityDao.createTable(db, false);
        XuqiuEntityDao.createTable(db, false);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(TeacherEntityDao.class, new DaoConfig(db, TeacherEntityDao.class));
        configs.put(XuqiuEntityDao.class, new DaoConfig(db, XuqiuEntityDao.class));
        // IdentityScopeType.Session keeps one object per key, which is why the first load returns
        // the very instance inserted.
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, configs);

        TeacherEntity teacher = new TeacherEntity("21", "13800000021", "李老师", "1", "本科", "", "2020-09-01", "2",
                "小学数学", "80", "5", "3", "", "", "1", "学生上门", "五年级", "1", "52", "1", "2.5", "可预约", "", "数学其实很有趣");
        teacher.setDisturb(2.5);
        session.getTeacherEntityDao().insert(teacher);
        assertSame(teacher, session.getTeacherEntityDao().load("21"));

        // clear() empties the cache only, not the table, so the next load builds a fresh object
        // from the row and the count stays 1.
        session.clear();
        TeacherEntity read = session.getTeacherEntityDao().load("21");
        assertNotSame(teacher, read);
        assertEquals("李老师", read.getNickname());
        assertEquals("数学其实很有趣", read.getSignature());
        assertEquals("学生上门", read.getService_type_txt());
        assertEquals(2.5, read.getDisturb(), 0);
        assertEquals(1, session.getTeacherEntityDao().count());
        db.close();
    }
}
