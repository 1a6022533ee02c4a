/*
 * Builds a greenDAO session around one SrDao, giving that DAO its own copy of the master's config
 * so each session keeps a separate identity scope for Record entities.
 */
package lib.ut.model;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig daoConfig;

    private final SrDao srDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the master's shared config. A missing
        // SrDao entry in the map makes get return null, and clone then throws a
        // NullPointerException.
        daoConfig = daoConfigMap.get(SrDao.class).clone();
        daoConfig.initIdentityScope(type);

        srDao = new SrDao(daoConfig, this);

        registerDao(Record.class, srDao);
    }
    
    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public SrDao getSrDao() {
        return srDao;
    }

}
