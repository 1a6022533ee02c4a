/*
 * Maps Record entities to rows of the SQLite table "ao" for greenDAO. greenDAO calls these methods
 * to create or drop the table, bind an entity's fields into insert and update statements, and
 * rebuild entities from cursors. Every path uses the same fixed column order: Properties ordinals
 * 0 to 8, statement bind indexes 1 to 9, and cursor offsets offset+0 to offset+8. Adding or moving
 * a column therefore means changing all of them together, along with createTable. The session
 * given at construction is attached to each loaded entity so its refresh, update and delete calls
 * can reach this DAO.
 */
package lib.ut.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "ao".
 */
public class SrDao extends org.greenrobot.greendao.AbstractDao<Record, Long> {

    public static final String TABLENAME = "ao";

    /**
     * Properties of entity Record.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset. The id maps
         * to "_id", which is the INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property ServiceId = new Property(2, int.class, "serviceId", false, "service_id");
        public final static Property Offered = new Property(3, boolean.class, "offered", false, "offered");
        public final static Property Amount = new Property(4, String.class, "amount", false, "amount");
        public final static Property Uid = new Property(5, String.class, "uid", false, "uid");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "timestamp");
        public final static Property Read = new Property(7, boolean.class, "read", false, "read");
        public final static Property DemandJson = new Property(8, String.class, "demandJson", false, "demand_json");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument form it stays null, so
     * attached entities get no DAO, and their refresh, update and delete throw DaoException.
     */
    private DaoSession session;


    public SrDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SrDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the create does nothing when "ao" already exists. With false, a
        // second create fails because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties positions and bind indexes 1 to 9. Only columns
        // backed by reference fields are nullable, and booleans are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ao\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"content\" TEXT," + // 1: content
                "\"service_id\" INTEGER NOT NULL ," + // 2: serviceId
                "\"offered\" INTEGER NOT NULL ," + // 3: offered
                "\"amount\" TEXT," + // 4: amount
                "\"uid\" TEXT," + // 5: uid
                "\"timestamp\" INTEGER NOT NULL ," + // 6: timestamp
                "\"read\" INTEGER NOT NULL ," + // 7: read
                "\"demand_json\" TEXT);"); // 8: demandJson
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ao\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's values to a statement.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Record entity) {
        // Clearing first matters because nullable fields are skipped when null. A skipped index
        // then binds NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null the slot stays NULL, and SQLite assigns a new row id to the INTEGER
            // PRIMARY KEY column on insert.
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getServiceId());
        // Booleans are written as 1 or 0, matching the != 0 test used when they are read back.
        stmt.bindLong(4, entity.isOffered() ? 1L : 0L);

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String demandJson = entity.getDemandJson();
        if (demandJson != null) {
            stmt.bindString(9, demandJson);
        }
    }

    /**
     * Binds the entity's values to an Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        // Does the same binding as the greenDAO statement overload above, but for a raw Android
        // SQLiteStatement, so the two methods must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getServiceId());
        stmt.bindLong(4, entity.isOffered() ? 1L : 0L);

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String demandJson = entity.getDemandJson();
        if (demandJson != null) {
            stmt.bindString(9, demandJson);
        }
    }

    /**
     * Attaches the entity and hands it the session of this DAO.
     */
    protected final void attachEntity(Record entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so Record.refresh, update and delete can reach the
        // DAO.
        entity.attachSession(session);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Record readEntity(Cursor cursor, int offset) {
        // The Record constructor takes columns 0 to 7 only, so demand_json is set separately
        // below. For example, a row with offered stored as 1 and read stored as 0 yields offered
        // true and read false.
        Record entity = new Record(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.getInt(offset + 2), // serviceId
                cursor.getShort(offset + 3) != 0, // offered
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uid
                cursor.getLong(offset + 6), // timestamp
                cursor.getShort(offset + 7) != 0 // read
        );
        entity.setDemandJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    /**
     * Reads the cursor's values into an existing entity.
     */
    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        // Overwrites every field, writing null where the column is NULL, so stale values on the
        // reused entity do not survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceId(cursor.getInt(offset + 2));
        entity.setOffered(cursor.getShort(offset + 3) != 0);
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setRead(cursor.getShort(offset + 7) != 0);
        entity.setDemandJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Stores the new row id in the entity after an insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        // After an insert that produced row id 42, the entity's id becomes 42 and 42 is returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's key.
     */
    @Override
    public Long getKey(Record entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(Record entity) {
        // Returns true once an id is present, whether the caller set it or updateKeyAfterInsert
        // stored it.
        return entity.getId() != null;
    }

    /**
     * Entities of this DAO can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
