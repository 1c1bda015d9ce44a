/*
 * Maps WifiUnclaimData objects to rows of one SQLite table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues writes an entity's eleven fields into an insert or
 * update statement, and readEntity builds or refills an entity from a cursor row. The key methods
 * expose the auto-increment _id. One column order is shared by the Properties ordinals, the CREATE
 * TABLE list, the bind indexes and the cursor offsets, so a column added or moved in one place
 * must be changed in all four.
 */
package com.dornenex.inevifit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.healthu.entity.WifiUnclaimData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WIFI_UNCLAIM_DATA". */
public class WifiUnclaimDataDao extends AbstractDao<WifiUnclaimData, Long> {

    /**
     * Must stay equal to the quoted table name written out in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "WIFI_UNCLAIM_DATA";

    /**
     * Properties of entity WifiUnclaimData.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each ordinal is the cursor
     * offset in readEntity and one less than the bind index in bindValues.
     */
    public static class Properties {
        /**
         * Only Id passes true as the primary-key flag, mapping field id to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property ClaimKey = new Property(2, String.class, "claimKey", false, "CLAIM_KEY");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property Sn = new Property(6, String.class, "sn", false, "SN");
        public final static Property Timestamp = new Property(7, String.class, "timestamp", false, "TIMESTAMP");
        /**
         * Weight, Impedance and Charge are primitives, so bindValues always binds them and
         * readEntity reads them with no null check.
         */
        public final static Property Weight = new Property(8, double.class, "weight", false, "WEIGHT");
        public final static Property Impedance = new Property(9, int.class, "impedance", false, "IMPEDANCE");
        public final static Property Charge = new Property(10, double.class, "charge", false, "CHARGE");
    }


    public WifiUnclaimDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands AbstractDao the DaoSession; the one above passes only the
     * config.
     */
    public WifiUnclaimDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS
        // "WIFI_UNCLAIM_DATA", so running it on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object fields (id and the texts) may be NULL; primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_UNCLAIM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INFO_ID\" TEXT," + // 1: infoId
                "\"CLAIM_KEY\" TEXT," + // 2: claimKey
                "\"UID\" TEXT," + // 3: uid
                "\"EMAIL\" TEXT," + // 4: email
                "\"MAC\" TEXT," + // 5: mac
                "\"SN\" TEXT," + // 6: sn
                "\"TIMESTAMP\" TEXT," + // 7: timestamp
                "\"WEIGHT\" REAL NOT NULL ," + // 8: weight
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 9: impedance
                "\"CHARGE\" REAL NOT NULL );"); // 10: charge
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_UNCLAIM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiUnclaimData entity) {
        // A null field skips its bind, so the bindings of the previous row are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert writes NULL into _id and
        // AUTOINCREMENT assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(3, claimKey);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(8, timestamp);
        }
        // Bound unconditionally to match the NOT NULL columns; weight goes to index 9 because its
        // ordinal is 8.
        stmt.bindDouble(9, entity.getWeight());
        // The int impedance widens to long for bindLong, since SQLite stores every INTEGER as
        // 64-bit.
        stmt.bindLong(10, entity.getImpedance());
        stmt.bindDouble(11, entity.getCharge());
    }

    /**
     * Same bindings for the platform SQLiteStatement type. Both overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiUnclaimData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String claimKey = entity.getClaimKey();
        if (claimKey != null) {
            stmt.bindString(3, claimKey);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(7, sn);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(8, timestamp);
        }
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getImpedance());
        stmt.bindDouble(11, entity.getCharge());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL; offset lets the key come from a cursor whose
        // entity columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WifiUnclaimData readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset; with offset 3, id is read from column 3 and
        // charge from column 13.
        WifiUnclaimData entity = new WifiUnclaimData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // infoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // claimKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timestamp
            cursor.getDouble(offset + 8), // weight
            cursor.getInt(offset + 9), // impedance
            cursor.getDouble(offset + 10) // charge
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WifiUnclaimData entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor
        // above, so code holding this object sees the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClaimKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeight(cursor.getDouble(offset + 8));
        entity.setImpedance(cursor.getInt(offset + 9));
        entity.setCharge(cursor.getDouble(offset + 10));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WifiUnclaimData entity, long rowId) {
        // rowId is SQLite's rowid, which equals _id because an INTEGER PRIMARY KEY column aliases
        // it. Storing it makes hasKey true, so later update or delete calls can find this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WifiUnclaimData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WifiUnclaimData entity) {
        // False for an entity never inserted and never given an id, as its id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows and refresh entities through the in-place
        // readEntity.
        return true;
    }

}
