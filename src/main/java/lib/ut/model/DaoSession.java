package lib.ut.model;

import java.util.Map;

public class DaoSession extends org.b.a.c_2 {

    private final org.b.a.f.a_2 daoConfig;

    private final SrDao srDao;

    public DaoSession(org.b.a.d.a_2 db, org.b.a.e.d type,
                      Map<Class<? extends org.b.a.a_2<?, ?>>, org.b.a.f.a_2> daoConfigMap) {
        super(db);

        // Each session configures this config with its own type, and clear() acts on the same
        // config.
        daoConfig = daoConfigMap.get(SrDao.class).a();
        daoConfig.a(type);

        srDao = new SrDao(daoConfig, this);

        a(Record.class, srDao);
    }
    
    public void clear() {
        daoConfig.c();
    }

    public SrDao getSrDao() {
        return srDao;
    }

}
