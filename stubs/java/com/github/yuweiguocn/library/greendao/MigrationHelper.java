/* Stand-in for greenDAO MigrationHelper (com.github.yuweiguocn.library.greendao), which no registry here serves: table migration keeping rows. */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the rows of the listed DAO tables across a schema change: copies each table to a
 * temporary one, drops and recreates all tables, copies back the columns that both versions
 * have (new NOT NULL columns get 0), and drops the copies.
 */
public final class MigrationHelper {

    /**
     * Drops and creates all tables of the schema, usually through DaoMaster.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Migrates the tables of the DAO classes. Without a listener only those tables are dropped
     * and created, through each DAO's static dropTable and createTable.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(tempName(config)));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(tempName(config)) + " AS SELECT * FROM " + quote(config.tablename));
                copied.add(config);
            }
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                callStatic(daoClass, "dropTable", db, true);
                callStatic(daoClass, "createTable", db, false);
            }
        }
        for (DaoConfig config : copied) {
            restore(db, config);
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies the rows of the temporary table back into the new table and drops the copy.
     */
    private static void restore(Database db, DaoConfig config) {
        List<String> oldColumns;
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(tempName(config)) + " LIMIT 0", null);
        try {
            oldColumns = Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Property property : config.properties) {
            String column = quote(property.columnName);
            String value;
            if (oldColumns.contains(property.columnName)) {
                value = column;
            } else if (property.type.isPrimitive()) {
                value = "0";
            } else {
                continue;
            }
            into.append(into.length() == 0 ? "" : ", ").append(column);
            select.append(select.length() == 0 ? "" : ", ").append(value);
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + into + ") SELECT " + select
                    + " FROM " + quote(tempName(config)));
        }
        db.execSQL("DROP TABLE " + quote(tempName(config)));
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + name + " failed", e);
        }
    }
}
