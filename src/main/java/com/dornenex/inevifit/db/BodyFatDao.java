/*
 * Maps BodyFat objects to rows of the BODY_FAT SQLite table for greenDAO, with the Long id as
 * primary key. createTable and dropTable manage the schema, and the two bindValues methods copy an
 * entity into an insert or update statement. readKey and both readEntity methods turn cursor rows
 * back into objects, and updateKeyAfterInsert stores the new row id on the entity. All of these
 * rely on one fixed column order, the ordinals in Properties, so adding or moving a column means
 * changing every method in step. DaoSession builds this DAO, and greenDAO's AbstractDao drives the
 * calls.
 */
package com.dornenex.inevifit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.healthu.entity.BodyFat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "BODY_FAT". */
public class BodyFatDao extends AbstractDao<BodyFat, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BODY_FAT";

    /**
     * Properties of entity BodyFat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its 0-based cursor offset,
         * while statement bind indexes are the ordinal plus one. For example, Fat, ordinal 3, is
         * read at offset+3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        /**
         * Primitive types here, as for every column except id, uid, infoId and scaleType, match
         * NOT NULL columns in the schema.
         */
        public final static Property Fat = new Property(3, double.class, "fat", false, "FAT");
        public final static Property MuscleKg = new Property(4, double.class, "muscleKg", false, "MUSCLE_KG");
        public final static Property Visceralfat = new Property(5, double.class, "visceralfat", false, "VISCERALFAT");
        public final static Property Metabolize = new Property(6, int.class, "metabolize", false, "METABOLIZE");
        public final static Property Watercontent = new Property(7, double.class, "watercontent", false, "WATERCONTENT");
        public final static Property BoneKg = new Property(8, double.class, "boneKg", false, "BONE_KG");
        public final static Property Protein = new Property(9, double.class, "protein", false, "PROTEIN");
        public final static Property NofatWeightKg = new Property(10, double.class, "nofatWeightKg", false, "NOFAT_WEIGHT_KG");
        public final static Property ObsLevel = new Property(11, int.class, "obsLevel", false, "OBS_LEVEL");
        public final static Property SubFat = new Property(12, double.class, "subFat", false, "SUB_FAT");
        public final static Property BodyAge = new Property(13, int.class, "bodyAge", false, "BODY_AGE");
        public final static Property BodyScore = new Property(14, int.class, "bodyScore", false, "BODY_SCORE");
        public final static Property BodyType = new Property(15, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property StandardWeightKg = new Property(16, double.class, "standardWeightKg", false, "STANDARD_WEIGHT_KG");
        public final static Property WeightKg = new Property(17, double.class, "weightKg", false, "WEIGHT_KG");
        public final static Property Sex = new Property(18, int.class, "sex", false, "SEX");
        public final static Property SportMode = new Property(19, int.class, "sportMode", false, "SPORT_MODE");
        public final static Property Height = new Property(20, double.class, "height", false, "HEIGHT");
        public final static Property Age = new Property(21, int.class, "age", false, "AGE");
        public final static Property Impedance = new Property(22, int.class, "impedance", false, "IMPEDANCE");
        public final static Property Flag = new Property(23, int.class, "flag", false, "FLAG");
        /**
         * This is a long, the only 64-bit field besides the id, and readEntity reads it with
         * getLong so large values are not cut to int.
         */
        public final static Property TimeStamp = new Property(24, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ScaleType = new Property(25, String.class, "scaleType", false, "SCALE_TYPE");
        public final static Property Bmi = new Property(26, double.class, "bmi", false, "BMI");
    }


    public BodyFatDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes its own cloned config and itself.
     */
    public BodyFatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so creating over an existing table
        // does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order and types here must match the Properties ordinals, the bind indexes and the
        // cursor offsets below. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
        // when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_FAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"INFO_ID\" TEXT," + // 2: infoId
                "\"FAT\" REAL NOT NULL ," + // 3: fat
                "\"MUSCLE_KG\" REAL NOT NULL ," + // 4: muscleKg
                "\"VISCERALFAT\" REAL NOT NULL ," + // 5: visceralfat
                "\"METABOLIZE\" INTEGER NOT NULL ," + // 6: metabolize
                "\"WATERCONTENT\" REAL NOT NULL ," + // 7: watercontent
                "\"BONE_KG\" REAL NOT NULL ," + // 8: boneKg
                "\"PROTEIN\" REAL NOT NULL ," + // 9: protein
                "\"NOFAT_WEIGHT_KG\" REAL NOT NULL ," + // 10: nofatWeightKg
                "\"OBS_LEVEL\" INTEGER NOT NULL ," + // 11: obsLevel
                "\"SUB_FAT\" REAL NOT NULL ," + // 12: subFat
                "\"BODY_AGE\" INTEGER NOT NULL ," + // 13: bodyAge
                "\"BODY_SCORE\" INTEGER NOT NULL ," + // 14: bodyScore
                "\"BODY_TYPE\" INTEGER NOT NULL ," + // 15: bodyType
                "\"STANDARD_WEIGHT_KG\" REAL NOT NULL ," + // 16: standardWeightKg
                "\"WEIGHT_KG\" REAL NOT NULL ," + // 17: weightKg
                "\"SEX\" INTEGER NOT NULL ," + // 18: sex
                "\"SPORT_MODE\" INTEGER NOT NULL ," + // 19: sportMode
                "\"HEIGHT\" REAL NOT NULL ," + // 20: height
                "\"AGE\" INTEGER NOT NULL ," + // 21: age
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 22: impedance
                "\"FLAG\" INTEGER NOT NULL ," + // 23: flag
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 24: timeStamp
                "\"SCALE_TYPE\" TEXT," + // 25: scaleType
                "\"BMI\" REAL NOT NULL );"); // 26: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_FAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyFat entity) {
        // Clearing first matters because the statement is reused and an unbound parameter is NULL.
        // Without it, a null uid or infoId would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets AUTOINCREMENT pick the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        // Primitive getters cannot return null, so these are bound unconditionally to the NOT NULL
        // columns.
        stmt.bindDouble(4, entity.getFat());
        stmt.bindDouble(5, entity.getMuscleKg());
        stmt.bindDouble(6, entity.getVisceralfat());
        stmt.bindLong(7, entity.getMetabolize());
        stmt.bindDouble(8, entity.getWatercontent());
        stmt.bindDouble(9, entity.getBoneKg());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getNofatWeightKg());
        stmt.bindLong(12, entity.getObsLevel());
        stmt.bindDouble(13, entity.getSubFat());
        stmt.bindLong(14, entity.getBodyAge());
        stmt.bindLong(15, entity.getBodyScore());
        stmt.bindLong(16, entity.getBodyType());
        stmt.bindDouble(17, entity.getStandardWeightKg());
        stmt.bindDouble(18, entity.getWeightKg());
        stmt.bindLong(19, entity.getSex());
        stmt.bindLong(20, entity.getSportMode());
        stmt.bindDouble(21, entity.getHeight());
        stmt.bindLong(22, entity.getAge());
        stmt.bindLong(23, entity.getImpedance());
        stmt.bindLong(24, entity.getFlag());
        stmt.bindLong(25, entity.getTimeStamp());
 
        // scaleType is the only nullable column after the primitives; a null value leaves index 26
        // unbound.
        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(26, scaleType);
        }
        // bmi, property ordinal 26, is the last parameter at index 27, giving 27 parameters in
        // all.
        stmt.bindDouble(27, entity.getBmi());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyFat entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        stmt.bindDouble(4, entity.getFat());
        stmt.bindDouble(5, entity.getMuscleKg());
        stmt.bindDouble(6, entity.getVisceralfat());
        stmt.bindLong(7, entity.getMetabolize());
        stmt.bindDouble(8, entity.getWatercontent());
        stmt.bindDouble(9, entity.getBoneKg());
        stmt.bindDouble(10, entity.getProtein());
        stmt.bindDouble(11, entity.getNofatWeightKg());
        stmt.bindLong(12, entity.getObsLevel());
        stmt.bindDouble(13, entity.getSubFat());
        stmt.bindLong(14, entity.getBodyAge());
        stmt.bindLong(15, entity.getBodyScore());
        stmt.bindLong(16, entity.getBodyType());
        stmt.bindDouble(17, entity.getStandardWeightKg());
        stmt.bindDouble(18, entity.getWeightKg());
        stmt.bindLong(19, entity.getSex());
        stmt.bindLong(20, entity.getSportMode());
        stmt.bindDouble(21, entity.getHeight());
        stmt.bindLong(22, entity.getAge());
        stmt.bindLong(23, entity.getImpedance());
        stmt.bindLong(24, entity.getFlag());
        stmt.bindLong(25, entity.getTimeStamp());
 
        String scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindString(26, scaleType);
        }
        stmt.bindDouble(27, entity.getBmi());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset allows the row to hold other columns before this entity's, as in joined queries.
        // The key is the entity's first column, and a NULL there reads as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BodyFat readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor, whose argument order must follow
        // the ordinals. Only the four nullable columns are tested with isNull; primitive columns
        // are read directly because the schema forbids NULL there.
        BodyFat entity = new BodyFat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoId
            cursor.getDouble(offset + 3), // fat
            cursor.getDouble(offset + 4), // muscleKg
            cursor.getDouble(offset + 5), // visceralfat
            cursor.getInt(offset + 6), // metabolize
            cursor.getDouble(offset + 7), // watercontent
            cursor.getDouble(offset + 8), // boneKg
            cursor.getDouble(offset + 9), // protein
            cursor.getDouble(offset + 10), // nofatWeightKg
            cursor.getInt(offset + 11), // obsLevel
            cursor.getDouble(offset + 12), // subFat
            cursor.getInt(offset + 13), // bodyAge
            cursor.getInt(offset + 14), // bodyScore
            cursor.getInt(offset + 15), // bodyType
            cursor.getDouble(offset + 16), // standardWeightKg
            cursor.getDouble(offset + 17), // weightKg
            cursor.getInt(offset + 18), // sex
            cursor.getInt(offset + 19), // sportMode
            cursor.getDouble(offset + 20), // height
            cursor.getInt(offset + 21), // age
            cursor.getInt(offset + 22), // impedance
            cursor.getInt(offset + 23), // flag
            cursor.getLong(offset + 24), // timeStamp
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // scaleType
            cursor.getDouble(offset + 26) // bmi
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BodyFat entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the method above,
        // so both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFat(cursor.getDouble(offset + 3));
        entity.setMuscleKg(cursor.getDouble(offset + 4));
        entity.setVisceralfat(cursor.getDouble(offset + 5));
        entity.setMetabolize(cursor.getInt(offset + 6));
        entity.setWatercontent(cursor.getDouble(offset + 7));
        entity.setBoneKg(cursor.getDouble(offset + 8));
        entity.setProtein(cursor.getDouble(offset + 9));
        entity.setNofatWeightKg(cursor.getDouble(offset + 10));
        entity.setObsLevel(cursor.getInt(offset + 11));
        entity.setSubFat(cursor.getDouble(offset + 12));
        entity.setBodyAge(cursor.getInt(offset + 13));
        entity.setBodyScore(cursor.getInt(offset + 14));
        entity.setBodyType(cursor.getInt(offset + 15));
        entity.setStandardWeightKg(cursor.getDouble(offset + 16));
        entity.setWeightKg(cursor.getDouble(offset + 17));
        entity.setSex(cursor.getInt(offset + 18));
        entity.setSportMode(cursor.getInt(offset + 19));
        entity.setHeight(cursor.getDouble(offset + 20));
        entity.setAge(cursor.getInt(offset + 21));
        entity.setImpedance(cursor.getInt(offset + 22));
        entity.setFlag(cursor.getInt(offset + 23));
        entity.setTimeStamp(cursor.getLong(offset + 24));
        entity.setScaleType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBmi(cursor.getDouble(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BodyFat entity, long rowId) {
        // After an insert, greenDAO passes the SQLite row id. Because _id is the INTEGER PRIMARY
        // KEY, that row id is the new key, and writing it to the entity makes later updates and
        // deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BodyFat entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BodyFat entity) {
        // An entity with a null id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods write changed entities back to their rows.
        return true;
    }
    
}
