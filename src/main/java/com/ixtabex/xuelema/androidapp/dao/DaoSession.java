/*
 * Opens one session over a SQLiteDatabase that owns a DAO for XuqiuEntity and one for
 * TeacherEntity. Each DAO gets its own copy of the supplied configuration with an identity scope
 * of the given type. Both entity classes are registered so the base session can route entity-level
 * calls to the right DAO, and clear() empties both scopes together.
 */
package com.ixtabex.xuelema.androidapp.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ixtabex.xuelema.androidapp.entities.TeacherEntity;
import com.ixtabex.xuelema.androidapp.entities.XuqiuEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * DaoSession:操作对象总管理者
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig xuqiuEntityDaoConfig;
    private final DaoConfig teacherEntityDaoConfig;

    private final XuqiuEntityDao xuqiuEntityDao;
    private final TeacherEntityDao teacherEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map needs entries for both DAO classes, otherwise this throws NullPointerException;
        // cloning keeps the scope set up next private to this session.
        xuqiuEntityDaoConfig = daoConfigMap.get(XuqiuEntityDao.class).clone();
        xuqiuEntityDaoConfig.initIdentityScope(type);

        teacherEntityDaoConfig = daoConfigMap.get(TeacherEntityDao.class).clone();
        teacherEntityDaoConfig.initIdentityScope(type);

        xuqiuEntityDao = new XuqiuEntityDao(xuqiuEntityDaoConfig, this);
        teacherEntityDao = new TeacherEntityDao(teacherEntityDaoConfig, this);

        registerDao(XuqiuEntity.class, xuqiuEntityDao);
        registerDao(TeacherEntity.class, teacherEntityDao);
    }

    public void clear() {
        xuqiuEntityDaoConfig.getIdentityScope().clear();
        teacherEntityDaoConfig.getIdentityScope().clear();
    }


    public XuqiuEntityDao getXuqiuEntityDao() {
        return xuqiuEntityDao;
    }

    public TeacherEntityDao getTeacherEntityDao() {
        return teacherEntityDao;
    }

}
