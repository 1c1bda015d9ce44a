/*
 * Maps DeviceInfo objects to rows of the DEVICE_INFO table. createTable and dropTable define the
 * table's ten columns, the two bindValues overloads write an entity's fields into a prepared
 * statement by position, and the readEntity pair and readKey rebuild entities from a cursor row.
 * Every path depends on one column order, the one fixed by the Properties ordinals. A column that
 * is added or moved must therefore change the table SQL, both binders, both readers and the
 * DeviceInfo constructor together. The row id that SQLite picks on insert goes back to the entity
 * through updateKeyAfterInsert.
 */
package com.dornenex.inevifit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.healthu.entity.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DEVICE_INFO". */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    /**
     * This must stay equal to the quoted table name written into the createTable and dropTable
     * SQL.
     */
    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each ordinal is the cursor
     * offset in readEntity and one less than the bind index in bindValues.
     */
    public static class Properties {
        /**
         * This is the only primary-key property, on column "_id", and readKey, getKey and hasKey
         * all work on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ScaleType = new Property(6, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property Sn = new Property(7, String.class, "sn", false, "SN");
        /**
         * tweId and flag are primitives, so they are the NOT NULL columns and are bound and read
         * without a null check.
         */
        public final static Property TweId = new Property(8, long.class, "tweId", false, "TWE_ID");
        public final static Property Flag = new Property(9, int.class, "flag", false, "FLAG");
    }


    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing DEVICE_INFO table is kept as it is and is not
        // changed to this column layout.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object fields (id and the texts) may be NULL; primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"ADDRESS\" TEXT," + // 2: address
                "\"NAME\" TEXT," + // 3: name
                "\"EMAIL\" TEXT," + // 4: email
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"SCALE_TYPE\" TEXT," + // 6: scaleType
                "\"SN\" TEXT," + // 7: sn
                "\"TWE_ID\" INTEGER NOT NULL ," + // 8: tweId
                "\"FLAG\" INTEGER NOT NULL );"); // 9: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // A null field skips its bind, so the bindings of the previous row are cleared first.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, so SQLite inserts NULL into the INTEGER PRIMARY KEY
        // and picks a new row id itself; a set id is written as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(7, scaleType);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(8, sn);
        }
        // The primitive fields are always bound, so a default of 0 is stored as 0 and never as
        // NULL; bind index 9 is property ordinal 8 plus one.
        stmt.bindLong(9, entity.getTweId());
        stmt.bindLong(10, entity.getFlag());
    }

    /**
     * Same bindings for the platform SQLiteStatement type. Both overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Clearing first means that a null field of this entity is stored as NULL, not as the
        // value bound for the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }

        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(7, scaleType);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(8, sn);
        }
        stmt.bindLong(9, entity.getTweId());
        stmt.bindLong(10, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset + 0, so with offset 0 it is "_id"; a NULL there becomes
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, so the DeviceInfo constructor must take its ten
        // parameters in exactly this order. The offset shifts every index when the entity's
        // columns do not start at cursor column 0.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scaleType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sn
            cursor.getLong(offset + 8), // tweId
            cursor.getInt(offset + 9) // flag
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Each field of an existing entity, id included, is overwritten in place, using the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScaleType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTweId(cursor.getLong(offset + 8));
        entity.setFlag(cursor.getInt(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // This runs after an insert with the row id SQLite assigned, so an entity inserted with a
        // null id carries its new key afterwards; for example, the first insert into a never-used
        // table gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DeviceInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null; an unsaved
        // entity whose id is null reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // This is true because DeviceInfo has the setters that the in-place readEntity above
        // relies on.
        return true;
    }

}
