/*
 * Maps UserInfo objects to rows of the USER_INFO table, whose fourteen columns mix nullable texts
 * with NOT NULL numbers. createTable and dropTable manage the table. The two bindValues overloads
 * write an entity into an insert or update statement by position, and the two readEntity methods
 * and readKey turn a cursor row back into an entity. All of these follow the ordinals in
 * Properties, so a column change must touch the SQL, both binders, both readers and the UserInfo
 * constructor at the same positions. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity.
 */
package com.dornenex.inevifit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.healthu.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_INFO". */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * This must match the quoted name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names. Each ordinal is the cursor
     * offset in readEntity and one less than the bind index in bindValues.
     */
    public static class Properties {
        /**
         * The single primary key; the NULL check on it in bindValues and readKey is what lets
         * SQLite assign ids on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * From sex on, the primitive properties alternate with nullable texts, so a bind or read
         * index cannot be guessed from the field's place among the texts; each one is its ordinal,
         * plus one when binding.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        /**
         * The double properties are stored as REAL columns, written with bindDouble and read with
         * getDouble.
         */
        public final static Property HeightCm = new Property(5, double.class, "heightCm", false, "HEIGHT_CM");
        public final static Property TargetWeightKg = new Property(6, double.class, "targetWeightKg", false, "TARGET_WEIGHT_KG");
        public final static Property Age = new Property(7, int.class, "age", false, "AGE");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        /**
         * A long in milliseconds, kept as INTEGER NOT NULL, so an unset birthday is stored as 0.
         */
        public final static Property BirthdayTimeStampMs = new Property(9, long.class, "birthdayTimeStampMs", false, "BIRTHDAY_TIME_STAMP_MS");
        public final static Property UserHeadImage = new Property(10, String.class, "userHeadImage", false, "USER_HEAD_IMAGE");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property SportMode = new Property(12, int.class, "sportMode", false, "SPORT_MODE");
        public final static Property Flag = new Property(13, int.class, "flag", false, "FLAG");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing USER_INFO table is kept unchanged even if its
        // columns differ from these fourteen.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object fields (id and the texts) may be NULL; primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"EMAIL\" TEXT," + // 2: email
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"HEIGHT_CM\" REAL NOT NULL ," + // 5: heightCm
                "\"TARGET_WEIGHT_KG\" REAL NOT NULL ," + // 6: targetWeightKg
                "\"AGE\" INTEGER NOT NULL ," + // 7: age
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"BIRTHDAY_TIME_STAMP_MS\" INTEGER NOT NULL ," + // 9: birthdayTimeStampMs
                "\"USER_HEAD_IMAGE\" TEXT," + // 10: userHeadImage
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 11: userType
                "\"SPORT_MODE\" INTEGER NOT NULL ," + // 12: sportMode
                "\"FLAG\" INTEGER NOT NULL );"); // 13: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, execSQL throws if USER_INFO is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // A null field skips its bind, so the bindings of the previous row are cleared first.
        stmt.clearBindings();

        // Leaving index 1 unbound when the id is null makes SQLite insert NULL into the
        // AUTOINCREMENT key and choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // Primitive fields are bound with no null check; sex, at ordinal 4, goes to index 5.
        stmt.bindLong(5, entity.getSex());
        // Height and target weight are bound as doubles at indexes 6 and 7, matching the REAL
        // columns.
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        // The createTime text comes after four primitives, so its index is 9 although it is only
        // the fifth nullable field.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        // The birthday, at ordinal 9, is bound at index 10 whatever its value, even 0.
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getSportMode());
        stmt.bindLong(14, entity.getFlag());
    }

    /**
     * Same bindings for the platform SQLiteStatement type. Both overloads must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Without this clear, a null text field of this entity would keep the value bound for the
        // previous row instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        // These indexes must match the DatabaseStatement overload exactly; for example, flag is
        // bound at 14 in both.
        stmt.bindLong(5, entity.getSex());
        stmt.bindDouble(6, entity.getHeightCm());
        stmt.bindDouble(7, entity.getTargetWeightKg());
        stmt.bindLong(8, entity.getAge());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getBirthdayTimeStampMs());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(11, userHeadImage);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getSportMode());
        stmt.bindLong(14, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads "_id" at offset + 0, turning a NULL key into null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the fourteen columns in order, so the UserInfo constructor must
        // take them in this order. The texts are null-checked, while the primitives are read
        // directly because their columns are NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getInt(offset + 4), // sex
            cursor.getDouble(offset + 5), // heightCm
            cursor.getDouble(offset + 6), // targetWeightKg
            cursor.getInt(offset + 7), // age
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getLong(offset + 9), // birthdayTimeStampMs
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userHeadImage
            cursor.getInt(offset + 11), // userType
            cursor.getInt(offset + 12), // sportMode
            cursor.getInt(offset + 13) // flag
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, id included, with the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Primitive columns are read straight into the setters; a stored 0 becomes 0.
        entity.setSex(cursor.getInt(offset + 4));
        entity.setHeightCm(cursor.getDouble(offset + 5));
        entity.setTargetWeightKg(cursor.getDouble(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthdayTimeStampMs(cursor.getLong(offset + 9));
        entity.setUserHeadImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setSportMode(cursor.getInt(offset + 12));
        entity.setFlag(cursor.getInt(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // This gives the entity the id SQLite picked, so an entity saved with a null id can later
        // be updated or deleted by that key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key, which avoids a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this needs a non-null entity; it is true only once an id is set, for
        // example after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // This is true because UserInfo has the setters that the in-place readEntity above calls.
        return true;
    }

}
