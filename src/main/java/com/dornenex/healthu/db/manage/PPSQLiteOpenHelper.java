/*
 * Upgrades the greenDAO schema for three entity tables. MigrationHelper.migrate is given the
 * device, user and body-fat DAO classes, plus callbacks that drop and recreate every table through
 * DaoMaster. Only after that does an upgrade from version 1 add the bodyScore columns.
 */
package com.dornenex.healthu.db.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.dornenex.inevifit.db.BodyFatDao;
import com.dornenex.inevifit.db.DaoMaster;
import com.dornenex.inevifit.db.DeviceInfoDao;
import com.dornenex.inevifit.db.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class PPSQLiteOpenHelper extends DaoMaster.OpenHelper {
    public PPSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DeviceInfoDao.class, UserInfoDao.class, BodyFatDao.class);

        // This runs only when the stored schema was version 1, and always after the migration
        // above. Each ALTER adds an INTEGER column with no default, so rows that already exist
        // read back bodyScore as NULL.
        if(oldVersion == 1) {
            db.execSQL("ALTER TABLE BODY_FAT ADD COLUMN bodyScore INTEGER");
            db.execSQL("ALTER TABLE USER_INFO ADD COLUMN bodyScore INTEGER");
        }
    }
}
