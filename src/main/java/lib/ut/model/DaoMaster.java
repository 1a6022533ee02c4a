package lib.ut.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Master of DAO (schema version 1002): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Raising this sends existing databases through the upgrade path. With DevOpenHelper, that
     * drops the table and loses all rows.
     */
    public static final int SCHEMA_VERSION = 1002;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // SrDao is the only table. A new DAO must also go into dropAllTables and be registered in
        // the constructor.
        SrDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        SrDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so any schema version change wipes stored records.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // DaoSession expects an entry for SrDao.class in the map passed as daoConfigMap.
        super(db, SCHEMA_VERSION);
        // register the DAO class
        registerDaoClass(SrDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is created.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database, so no IF NOT EXISTS is needed.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the upgrade run even when the table is missing. The drop must come
            // before onCreate(db), whose create has no IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
