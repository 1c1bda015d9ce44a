/*
 * Gives static access to one local SQLite database through greenDAO for body-composition readings,
 * user profiles, paired devices and unclaimed readings received over Wi-Fi. init stores a Context,
 * and getDaoSession opens the database on first use through setupDatabase, which fills the shared
 * helper, database handle and session fields. Most methods go through the greenDAO session and its
 * per-entity DAOs. A few run raw SQL on the shared handle: the grouped average queries, the UID
 * list and the UID-based deletes. Those need setupDatabase to have run already, because they do
 * not trigger the lazy setup. Body-fat reads filter on SEX being 0 or 1 and order by TIME_STAMP,
 * which holds milliseconds.
 */
package com.dornenex.healthu.db.manage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WifiUnclaimData;
import com.dornenex.healthu.utils.LogUtil;
import com.dornenex.healthu.utils.SettingManager;
import com.dornenex.inevifit.db.BodyFatDao;
import com.dornenex.inevifit.db.DaoMaster;
import com.dornenex.inevifit.db.DaoSession;
import com.dornenex.inevifit.db.UserInfoDao;
import com.dornenex.inevifit.db.WifiUnclaimDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no instance state; every field is static, so one database and session are shared by the
 * whole process until setupDatabase runs again and replaces them.
 */
public class DBManager {

    /**
     * Set only by setupDatabase; the raw-SQL queries ask it for a readable database, so they need
     * setup to have happened first.
     */
    private static PPSQLiteOpenHelper devOpenHelper;
    /**
     * Shared raw handle; setupDatabase sets it to the writable database, and the raw-SQL queries
     * overwrite it with the readable one they open.
     */
    private static SQLiteDatabase sqLiteDatabase;
    /**
     * Null until the first getDaoSession or setupDatabase call succeeds; it stays null if setup
     * throws, so the next getDaoSession call retries.
     */
    private static DaoSession daoSession;
    /**
     * Must be set by init before the first database access, since the lazy setup in getDaoSession
     * passes it to the open helper.
     */
    private static Context context;

//================================================ 用户部分抽离代码 ===========================================
// =============START============

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        DBManager.context = context;
    }

    public static Context getContext() {
        return DBManager.context;
    }

// =============END============

// ==============  BodyFat 一些处理 ==========START========

    /**
     * 添加一条数据,如果已经存在则替换
     *
     * @param bodyFat
     * @title:insertBodyFat
     */
    public static void insertBodyFat(BodyFat bodyFat) {
        LogUtil.e("==========BodyFat======="+bodyFat);
        // insertOrReplace overwrites an existing row with the same primary key instead of failing,
        // so re-saving a reading is allowed.
        getDaoSession().getBodyFatDao().insertOrReplace(bodyFat);
    }

    /**
     * Logs each entry and then writes them all in one greenDAO transaction with insert-or-replace
     * semantics, so rows sharing a key replace each other rather than abort the batch.
     */
    public static void insertBOdyFatList(ArrayList<BodyFat> bodyFats) {
        for (BodyFat bodyFat : bodyFats) {
            LogUtil.e("==========BodyFat======="+bodyFat);
        }
        getDaoSession().getBodyFatDao().insertOrReplaceInTx(bodyFats);
    }


    /**
     * 获取数据库操作类
     *
     * @return DaoSession
     */
    public static DaoSession getDaoSession() {
        // Lazy setup always uses the same database file name, so every caller sees the same
        // tables; if setup fails the method returns null.
        if (daoSession == null) {
            setupDatabase("nationalEnergy.db", context);
        }
        return daoSession;
    }

    /**
     * 根据主键ID 删除
     *
     * @param id
     */
    public static void deleteBodyFatById(Long id) {
        getDaoSession().getBodyFatDao().deleteByKey(id);
    }

    /**
     * 根据ID 删除
     *
     * @param bodyFat
     */
    public static void deleteBodyFat(BodyFat bodyFat) {
        getDaoSession().getBodyFatDao().delete(bodyFat);
    }

    /**
     * 根据UID 删除,如果没有则忽略
     *
     */
    public static void deleteBodyFatByUid(String uid) {
        try {
            // Raw SQL on the shared handle skips the lazy setup; if the handle is not open yet,
            // the exception is caught and printed and nothing is deleted.
            sqLiteDatabase.delete("BODY_FAT", "UID=?", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 根据UID 删除已上传的数据; rows with flag 0, not yet uploaded, are kept.
     */
    public static void deleteUploadedBodyFatByUid(String uid) {
        try {
            // Rows whose FLAG is NULL also survive, because in SQL NULL<>0 is not true.
            sqLiteDatabase.delete("BODY_FAT", "UID=? AND FLAG<>0", new String[]{uid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据所有 删除
     *
     */
    public static void deleteBodyFatAll() {
        getDaoSession().getBodyFatDao().deleteAll();
    }

    /**
     * 根据 所有 更新内容
     *
     * @param bodyFats
     */

    public static void updateBodyFat(List<BodyFat> bodyFats) {
        // Writes each entity by its primary key in a single transaction.
        getDaoSession().getBodyFatDao().updateInTx(bodyFats);
    }

    /**
     * 根据 所有 更新内容
     *
     * @param bodyFat
     */

    public static void updateBodyFat(BodyFat bodyFat) {
        try {
            // Existence is tested by infoId, but greenDAO's update writes by primary key, so the
            // passed entity must carry the key of the stored row for the update to land; any
            // exception is logged, not thrown.
            if (hasBodyFat(bodyFat)) {
                getDaoSession().getBodyFatDao().update(bodyFat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("updateBodyFat(): e=" + e.toString());
        }
    }


    /**
     * 更新数据
     *
     * @param list
     */
    public static void updateAdoreBodyFat(ArrayList<BodyFat> list) {
        getDaoSession().getBodyFatDao().updateInTx(list);
    }

    /**
     * 查询所有
     *
     * @return
     */
    public static List<BodyFat> queryBodyFatAll() {
        // getDaoSession runs the lazy setup, so an empty list here means setup failed rather than
        // that the table is empty.
        if (getDaoSession() != null) {
            return getDaoSession().getBodyFatDao().loadAll();
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * 查询 当前uid的 所有历史数据
     *
     * @param uid
     * @return
     */
    public static List<BodyFat> queryBodyFat(String uid, int startIndex) {
        if (getDaoSession().getBodyFatDao() == null) {
            return null;
        }

        // Page of ten readings for one user, newest first; for example startIndex 20 returns the
        // 21st to 30th newest rows.
        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
        qb.offset(startIndex).limit(10);

        return qb.list();
    }

    /**
     * 查询 当前uid的 最新weight
     *
     * @param uid
     * @return
     */
    public static double queryBodyFat_1Size(String uid) {
        if (getDaoSession().getBodyFatDao() == null) {
            return Double.parseDouble(null);
        }

        // Same filter and order as queryBodyFat, limited to the single newest row; only its weight
        // is kept.
        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
        qb.offset(0).limit(1);
        List<BodyFat> bodyFats = qb.list();

        // Stays 0 when the user has no matching reading, so callers cannot tell "no data" from a
        // stored weight of zero.
        double weightKg = 0;
        if (bodyFats != null && !bodyFats.isEmpty()) {
            BodyFat bodyFat = bodyFats.get(0);
            if (bodyFat == null) {
                return 0;
            }
            weightKg = bodyFat.getWeightKg();
        }
        return weightKg;
    }

    public static BodyFat queryBodyFat_1(String uid) {
        if (getDaoSession().getBodyFatDao() == null) {
            return null;
        }

        // Returns the newest matching reading, or null when the user has none.
        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
        qb.offset(0).limit(1);
        List<BodyFat> bodyFats = qb.list();

        if (bodyFats != null && !bodyFats.isEmpty()) {
            return bodyFats.get(0);
        }
        return null;


    }

    /**
     * 查询 根据当前UID 查询数据
     *
     * @param uid
     * @return
     */
    public static List<BodyFat> queryBodyFatByUid(String uid) {
        if (getDaoSession().getBodyFatDao() == null) {
            return null;
        }
        // No ordering is requested, so the rows come back in whatever order SQLite returns them.
        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1"));
        return qb.list();

    }


    /**
     * 查询 当前uid的 按日/周/月/年分组的平均历史数据
     *
     * @param uid
     * @return
     */
    public static List<BodyFat> queryBodyFatAll(String uid, int index) {

        // index picks the bucket: 0 is per day without today, 1 per week, 2 per month, 3 per year,
        // and any other value per day including today.
        List<BodyFat> bodyFats = new ArrayList<>();
        String sql;
        if (index == 0) {
            // TIME_STAMP is in milliseconds, so it is divided by 1000 before the unixepoch
            // conversion; localtime is applied before formatting, so a reading at 23:30 and one at
            // 00:30 land in two different day buckets.
            sql = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg from BODY_FAT where UID=? and tDate<>date('now', 'localtime') GROUP BY tDate ORDER BY tDate ASC";
        } else if (index == 1) {
            // Groups by the year and week number from strftime('%Y-%W') after moving the date
            // with 'weekday 6'.
            sql = "select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg from BODY_FAT where UID=?  GROUP BY tDate ORDER BY tDate ASC";
        } else if (index == 2) {
            // Month buckets such as "2024-03" as text; ORDER BY tDate sorts them correctly because
            // year and month are zero-padded.
            sql = "select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg from BODY_FAT where UID=? GROUP BY tDate  ORDER BY tDate ASC";
        } else if (index == 3) {
            // One row per calendar year, again averaging each of the five measurements.
            sql = "select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg from BODY_FAT where UID=? GROUP BY tDate  ORDER BY tDate ASC";
        } else {
            // Used for any index outside 0 to 3; unlike index 0 it keeps today in the averaged
            // groups, and no latest-reading row is added later.
            sql = "select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, TIME_STAMP, AVG(WEIGHT_KG) weightAvg, AVG(BMI) bmiAvg, AVG(FAT) fatAvg, AVG(WATERCONTENT) waterAvg, AVG(MUSCLE_KG) muscleAvg from BODY_FAT where UID=? GROUP BY tDate ORDER BY tDate ASC";
        }
        // Uses the helper directly instead of getDaoSession, so setupDatabase must already have
        // run or devOpenHelper is still null.
        sqLiteDatabase = devOpenHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{uid});

        while (cursor.moveToNext()) {
            String tDate = cursor.getString(cursor.getColumnIndex("tDate"));
            // TIME_STAMP is not aggregated, so SQLite takes it from some row of the group; it
            // places the bucket in time but is not a group boundary.
            Long reportTime = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = cursor.getDouble(cursor.getColumnIndex("weightAvg"));
            double bmiAvg = cursor.getDouble(cursor.getColumnIndex("bmiAvg"));
            double fatAvg = cursor.getDouble(cursor.getColumnIndex("fatAvg"));
            double waterAvg = cursor.getDouble(cursor.getColumnIndex("waterAvg"));
            double muscleAvg = cursor.getDouble(cursor.getColumnIndex("muscleAvg"));
            // Builds a transient BodyFat that holds only the averages and that time; it carries no
            // uid, key or infoId and is never stored.
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(reportTime);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);

            bodyFats.add(bodyFat);

            LogUtil.e("***tDate-->" + tDate + "***timeStamp-->" + reportTime + "***weightAvg-->" + weightAvg
                    + "***bmiAvg-->" + bmiAvg + "***fatAvg-->" + fatAvg + "***waterAvg-->" + waterAvg
                    + "***muscleAvg-->" + muscleAvg);

        }
        cursor.close();

        // 按日统计时,今天只取最新的一条数据
        if (index == 0) {
            // Today is left out of the index 0 query above, so this appends today's newest reading
            // unaveraged as the last element; if three readings exist today, only the one with the
            // largest TIME_STAMP is added.
            Cursor cursor1 = sqLiteDatabase.rawQuery("select strftime('%Y-%m-%d', datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate, datetime(TIME_STAMP/1000, 'unixepoch', 'localtime') dates, TIME_STAMP, WEIGHT_KG, BMI, FAT, WATERCONTENT, MUSCLE_KG from BODY_FAT where UID=? and tDate=date('now', 'localtime') ORDER BY TIME_STAMP DESC  limit 0 , 1", new String[]{uid});
            while (cursor1.moveToNext()) {
                String tDate = cursor1.getString(cursor1.getColumnIndex("tDate"));
                String date = cursor1.getString(cursor1.getColumnIndex("dates"));
                Long reportTime = cursor1.getLong(cursor1.getColumnIndex("TIME_STAMP"));
                double weightAvg = cursor1.getDouble(cursor1.getColumnIndex("WEIGHT_KG"));
                double bmiAvg = cursor1.getDouble(cursor1.getColumnIndex("BMI"));
                double fatAvg = cursor1.getDouble(cursor1.getColumnIndex("FAT"));
                double waterAvg = cursor1.getDouble(cursor1.getColumnIndex("WATERCONTENT"));
                double muscleAvg = cursor1.getDouble(cursor1.getColumnIndex("MUSCLE_KG"));

                BodyFat bodyFat = new BodyFat();
                bodyFat.setTimeStamp(reportTime);
                bodyFat.setWeightKg(weightAvg);
                bodyFat.setBmi(bmiAvg);
                bodyFat.setFat(fatAvg);
                bodyFat.setWatercontent(waterAvg);
                bodyFat.setMuscleKg(muscleAvg);
                bodyFats.add(bodyFat);
                LogUtil.e("***dates-->" + date + "***tDate-->" + tDate + "***timeStamp-->" + reportTime + "***weightAvg-->" + weightAvg
                        + "***bmiAvg-->" + bmiAvg + "***fatAvg-->" + fatAvg + "***waterAvg-->" + waterAvg
                        + "***muscleAvg-->" + muscleAvg);


            }
            cursor1.close();
        }


        // For index 0 the list is the past days in ascending order followed by at most one entry
        // for today.
        return bodyFats;
    }

    /**
     * 判断是否存在flag为0的数据
     *
     * @return
     */
    public static boolean hasFlag0BodyFat() {
        if (getDaoSession() != null) {
            if (getDaoSession().getBodyFatDao() == null) {
                return false;
            }
            QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                    .where(BodyFatDao.Properties.Flag.eq(0), BodyFatDao.Properties.Sex.in(0, 1));
            return qb.count() > 0;
        } else {
            return false;
        }

    }


    // ==============  END ==========END========

    /**
     * 判断当前的数据是否存在,
     *
     * @param bodyFat
     * @return
     */
    public static boolean hasBodyFat(BodyFat bodyFat) {
        if (getDaoSession() != null) {
            BodyFatDao fatDao = getDaoSession().getBodyFatDao();

            if (fatDao == null) {
                LogUtil.e("hasBodyFat(): fatDao == null");
                return false;
            }
            // Matching is on infoId, not on the primary key; a null infoId counts as not present.
            String infoId = bodyFat.getInfoId();
            if (infoId != null) {
                List<BodyFat> list = fatDao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
                if (list != null && !list.isEmpty()) {
                    return true;
                }
                LogUtil.e("hasBodyFat(): list == null || list.isEmpty()");
                return false;
            }
        }
        // Also reached when the session is null, so this log line does not always mean infoId was
        // null.
        LogUtil.e("hasBodyFat(): infoId == null");
        return false;
    }

    /**
     * 查询当前的数据库中的最近的一条数据,如果存在返回,不存在返回null
     *
     * @param uid
     * @return
     */
    public static BodyFat queryRecentlyBodyFatOne(String uid) {
        List<BodyFat> list;
        try {
            if (getDaoSession() != null) {
                // Loads every matching row newest first and keeps only the first; any exception,
                // including a null DAO, yields null.
                QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                        .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1")).orderDesc(BodyFatDao.Properties.TimeStamp);
                list = qb.list();
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
            }

            return null;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * 获取历史数据的数量
     *
     * @return
     */
    public static long countBodyFat() {
        // Counts all readings of all users, with no uid or sex filter.
        return getDaoSession().getBodyFatDao().count();
    }

// =======初始化个人信息============================= START===


    public static void initPersonalInfo(SettingManager settingManager, UserInfo userInfo) {
        // Copies the profile into SettingManager; height and target weight are narrowed from
        // double to float.
        settingManager.setImageUrl(userInfo.getUserHeadImage());
        settingManager.setUserName(userInfo.getUserName());
        settingManager.setSex(userInfo.getSex());
        settingManager.setHeight((float) userInfo.getHeightCm());
        settingManager.setAge(userInfo.getAge());
        settingManager.setTargetWeight((float) userInfo.getTargetWeightKg());
        // The birthday millisecond value is stored as its decimal string form.
        settingManager.setBirthTimeStamp(userInfo.getBirthdayTimeStampMs() + "");
        settingManager.setUserType(userInfo.getUserType());
    }

// =======初始化个人信息============================= END===

// ==================UserInfo============START=======================

    /**
     * 添加
     *
     * @param entity
     */
    public static void insertUserInfo(UserInfo entity) {
        // Insert-or-replace, so saving a profile with an existing key overwrites it.
        getDaoSession().getUserInfoDao().insertOrReplace(entity);
    }

    /**
     * Unlike insertUserInfo this uses plain insert rather than insert-or-replace, inside one
     * transaction; null or empty input is ignored.
     */
    public static void insertUserInfoList(List<UserInfo> entities) {
        if (entities != null && !entities.isEmpty())
            getDaoSession().getUserInfoDao().insertInTx(entities);
    }

    /**
     * 根据主键ID 删除
     *
     * @param id
     */
    public static void deleteUserInfoByKey(long id) {
        getDaoSession().getUserInfoDao().deleteByKey(id);
    }

    /**
     * 根据ID 删除
     *
     * @param bodyFat
     */
    public static void deleteUserInfo(UserInfo bodyFat) {
        getDaoSession().getUserInfoDao().delete(bodyFat);
    }

    /**
     * 根据所有 删除
     *
     */
    public static void deleteUserInfoAll() {
        getDaoSession().getUserInfoDao().deleteAll();
    }

    /**
     * 根据 所有 更新内容
     *
     * @param userInfos
     */

    public static void updateUserInfo(List<UserInfo> userInfos) {
        getDaoSession().getUserInfoDao().updateInTx(userInfos);
    }

    /**
     * 根据 所有 更新内容
     *
     * @param userInfo
     */
    public static void updateUserInfo(UserInfo userInfo) {
        getDaoSession().getUserInfoDao().update(userInfo);
    }

    /**
     * 用uid 查询单个
     *
     * @param uid
     * @return
     */
    public static UserInfo queryUserInfoOne(String uid) {
        try {
            if (TextUtils.isEmpty(uid)) {
                return null;
            }
            // queryRaw appends this WHERE clause to greenDAO's select on USER_INFO; if several
            // rows share the UID, only the first returned is used.
            List<UserInfo> infos = getDaoSession().getUserInfoDao().queryRaw("where UID = ?", uid);
            if (infos != null && !infos.isEmpty()) {
                return infos.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        return null;
    }

    /**
     * 查询所有
     *
     * @return
     */
    public static List<UserInfo> queryUserInfoAll() {
        // Returns an empty list instead of null when the session or DAO is missing.
        if (getDaoSession() != null && getDaoSession().getUserInfoDao() != null) {
            return getDaoSession().getUserInfoDao().loadAll();
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * 获取当前flag 为0 的所有用户
     *
     * @return
     */
    public static List<UserInfo> queryFlag0UserInfoAll() {
        // Missing DAO yields null while a missing session yields an empty list, so callers must
        // handle both.
        if (getDaoSession() != null) {
            UserInfoDao infoDao = getDaoSession().getUserInfoDao();
            if (infoDao == null) {
                return null;
            }
            QueryBuilder<UserInfo> qb = infoDao.queryBuilder()
                    .where(UserInfoDao.Properties.Flag.eq(0), UserInfoDao.Properties.Sex.in(0,1));
            return qb.list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 查询所有的UID
     * @return
     */
    public static List<String> queryUserInfoAllUid() {

        List<String> uidS = new ArrayList<>();

        // Raw SQL through the helper, so it needs setupDatabase to have run; a NULL UID is added
        // to the list as null.
        String sql = "select UID from USER_INFO";
        sqLiteDatabase = devOpenHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("UID"));
            uidS.add(uid);
        }
        cursor.close();
        return uidS;
    }

    /**
     * @return 返回用户的总数
     */
    public static long queryUserInfoCount(){

       // Returns 0 when no session could be created.
       return getDaoSession()!=null?getDaoSession().getUserInfoDao().count():0;

    }


    /**
     * 判断是否存在flag为0的用户
     *
     * @return
     */
    public static boolean hasFlag0UserInfo() {
        if (getDaoSession() != null) {
            UserInfoDao infoDao = getDaoSession().getUserInfoDao();
            if (infoDao == null) {
                return false;
            }
            QueryBuilder<UserInfo> qb = infoDao.queryBuilder()
                    .where(UserInfoDao.Properties.Flag.eq(0), UserInfoDao.Properties.Sex.in(0, 1));
            return qb.count() > 0;
        } else {
            return false;
        }

    }

// ==================UserInfo============END=======================


// ======================DeviceInfo==START=====================================

    /**
     * 添加
     *
     * @param entity
     */
    public static void insertDeviceInfo(DeviceInfo entity) {
        // Insert-or-replace, so re-adding a device with the same key overwrites its row.
        getDaoSession().getDeviceInfoDao().insertOrReplace(entity);
    }

    /**
     * 根据主键ID 删除
     *
     * @param id
     */
    public static void deleteDeviceInfoByKey(long id) {
        getDaoSession().getDeviceInfoDao().deleteByKey(id);
    }

    /**
     * 根据ID 删除
     *
     * @param bodyFat
     */
    public static void deleteDeviceInfo(DeviceInfo bodyFat) {
        getDaoSession().getDeviceInfoDao().delete(bodyFat);
    }

    /**
     * 根据所有 删除
     *
     */
    public static void deleteDeviceInfoAll() {
        getDaoSession().getDeviceInfoDao().deleteAll();
    }

    /**
     * 根据 所有 更新内容
     *
     * @param deviceInfos
     */

    public static void updateDeviceInfo(List<DeviceInfo> deviceInfos) {
        getDaoSession().getDeviceInfoDao().updateInTx(deviceInfos);
    }

    /**
     * 根据 所有 更新内容
     *
     * @param deviceInfo
     */
    public static void updateDeviceInfo(DeviceInfo deviceInfo) {
        getDaoSession().getDeviceInfoDao().update(deviceInfo);
    }

    /**
     * 根据主键ID 查询单个
     *
     * @param deviceInfoId
     * @return
     */
    public static DeviceInfo queryDeviceInfoOne(Long deviceInfoId) {
        // Looks up by primary key; returns null when no row has that key.
        return getDaoSession().getDeviceInfoDao().load(deviceInfoId);
    }

    /**
     * 查询所有
     *
     * @return
     */
    public static List<DeviceInfo> queryDeviceInfoAll() {
        if (getDaoSession() != null && getDaoSession().getDeviceInfoDao() != null) {
            return getDaoSession().getDeviceInfoDao().loadAll();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取当前的地址mac
     *
     * @return
     */
    public static List<String> queryDeviceAddressAll() {
        // Returns addresses in load order, and null rather than an empty list when no device is
        // stored.
        List<DeviceInfo> bodyFats = getDaoSession().getDeviceInfoDao().loadAll();
        if (bodyFats != null && !bodyFats.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < bodyFats.size(); i++) {
                list.add(bodyFats.get(i).getAddress());
            }
            return list;
        }

        return null;
    }


    /**
     * 查询单个,地址
     *
     * @param address
     * @return
     */
    public static DeviceInfo queryOneDeviceInfo(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Matches on the ADDRESS column; with several matching rows the first returned wins, and
        // an empty or null address returns null before querying.
        List<DeviceInfo> infos = getDaoSession().getDeviceInfoDao().queryRaw("where ADDRESS = ?", address);
        if (infos != null && !infos.isEmpty()) {
            return infos.get(0);
        }
        return null;
    }

    /**
     * 获取总数
     *
     * @return
     */
    public static long countDeviceInfoAll() {
        return getDaoSession().getDeviceInfoDao().count();
    }

// ======================DeviceInfo==END=====================================

    /**
     * 删除所有的数据,包括设备
     */
    public static void deleteAll() {
        // The three tables are cleared one after another, each in its own statement, with no
        // shared transaction.
        deleteUserInfoAll();
        deleteBodyFatAll();
        deleteDeviceInfoAll();
    }


    /**
     * 删除除了设备,所有的数据
     */
    public static void deleteAllExceptDevice() {
        // Same as deleteAll but keeps the DeviceInfo table.
        deleteUserInfoAll();
        deleteBodyFatAll();
    }

    /**
     * 查询 当前uid的 历史数据,按时间升序,从startIndex开始最多200条
     *
     * @param uid
     * @return
     */
    public static List<BodyFat> queryBodyFatTo(String uid, int startIndex) {
        if (getDaoSession().getBodyFatDao() == null) {
            return null;
        }

        // Oldest first, at most 200 rows per call; startIndex 200 gives the 201st to 400th oldest.
        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1")).orderAsc(BodyFatDao.Properties.TimeStamp);
        qb.offset(startIndex).limit(200);

        return qb.list();
    }

    /**
     * 查询 当前uid的 最近num条历史数据,按时间升序
     *
     * @param uid
     * @return
     */
    public static List<BodyFat> queryBodyFatToNum(String uid, int num) {
        if (getDaoSession().getBodyFatDao() == null) {
            return null;
        }

        QueryBuilder<BodyFat> qb = getDaoSession().getBodyFatDao().queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Sex.in("0", "1"))
                .orderAsc(BodyFatDao.Properties.TimeStamp);

        // Loads up to 65535 rows oldest first, then trims in memory.
        qb.offset(0).limit(65535);

        List<BodyFat> bodyFatList = qb.list();
        // Keeps the last num rows: with 25 rows and num 10, subList(15, 25) returns the ten
        // newest, still oldest first; num is expected to be zero or more.
        if (bodyFatList.size() > num) {
            List<BodyFat> newDatas = bodyFatList.subList(bodyFatList.size() - num, bodyFatList.size());
            return newDatas;
        }

        return bodyFatList;
    }


    /**
     * These two are instance methods and need a DBManager object, though they touch only static
     * state; null or empty lists are skipped.
     */
    public void insertBodyFatList(List<BodyFat> bodyFats) {
        if (bodyFats != null && !bodyFats.isEmpty())
            getDaoSession().getBodyFatDao().insertInTx(bodyFats);
    }

    public void insertDeviceInfoList(List<DeviceInfo> deviceInfos) {
        if (deviceInfos != null && !deviceInfos.isEmpty())
            getDaoSession().getDeviceInfoDao().insertInTx(deviceInfos);
    }



    /**
     * 添加连接建立未领取数据,已存在则不添加
     *
     * @param wifiUnclaimData 连接建立未领取数据
     */
    public static void insertWifiUnclaimData(WifiUnclaimData wifiUnclaimData) {
        LogUtil.e("insertWifiUnclaimData(): wifiUnclaimData" + wifiUnclaimData.toString());
        // A row with the same infoId blocks the insert; with a null infoId the check returns
        // false, so the object is always inserted.
        boolean ret = hasWifiUnclaimData(wifiUnclaimData);
        if (!ret) {
            getDaoSession().getWifiUnclaimDataDao().insertOrReplace(wifiUnclaimData);
        }
    }

    /**
     * 删除连接建立未领取数据
     *
     * @param wifiUnclaimData WIFI连接未领取数据
     */
    public static void deleteWifiUnclaimData(WifiUnclaimData wifiUnclaimData) {
        try {
            LogUtil.e("deleteWifiUnclaimData(): wifiUnclaimData" + wifiUnclaimData.toString());
            boolean ret;

            // The stored row with the same infoId is removed, whether or not the given object
            // carries its primary key (a reading stored first by another screen does not).
            ret = hasWifiUnclaimData(wifiUnclaimData);

            if (ret) {
                // Deletes the stored row found by infoId, using that row's own key; if several
                // rows share the infoId, only the first one found is removed.
                getDaoSession().getWifiUnclaimDataDao().delete(queryWifiUnclaimData(wifiUnclaimData.getInfoId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("deleteWifiUnclaimData(): e=" + e.toString());
        }
    }

    /**
     * 删除全部连接建立未领取数据
     */
    public static void deleteWifiUnclaimDataAll() {
        LogUtil.e("deleteWifiUnclaimDataAll()");
        getDaoSession().getWifiUnclaimDataDao().deleteAll();
    }

    /**
     * 查询单个连接建立未领取数据
     *
     * @param infoId InfoId
     * @return WIFI连接未领取数据
     */
    public static WifiUnclaimData queryWifiUnclaimData(String infoId) {
        WifiUnclaimDataDao wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();

        if (wifiUnclaimDataDao == null) {
            LogUtil.e("queryWifiUnclaimData(): wifiUnclaimDataDao == null");
            return null;
        }

        // Takes the first row with this infoId; returns null when none matches.
        List<WifiUnclaimData> list = wifiUnclaimDataDao.queryBuilder().where(WifiUnclaimDataDao.Properties.InfoId.eq(infoId)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        LogUtil.e("queryWifiUnclaimData(): list == null || list.isEmpty()");
        return null;
    }


    /**
     * 根据claimKey 查询连接建立未领取数据
     *
     * @param claimKey claimKey
     * @return 数据表中的infoId
     */
    public static String queryWifiUnclaimDataByClaimKey(String claimKey) {
        WifiUnclaimDataDao wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();

        if (wifiUnclaimDataDao == null) {
            LogUtil.e("queryWifiUnclaimDataByClaimKey(): wifiUnclaimDataDao == null");
            return null;
        }

        // Returns only the infoId of the first row with this claimKey, not the row itself.
        List<WifiUnclaimData> list = wifiUnclaimDataDao.queryBuilder().where(WifiUnclaimDataDao.Properties.ClaimKey.eq(claimKey)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getInfoId();
        }

        LogUtil.e("queryWifiUnclaimDataByClaimKey(): list == null || list.isEmpty()");
        return null;
    }

    /**
     * 查询全部连接建立未领取数据
     *
     * @return WIFI连接未领取数据列表
     */
    public static List<WifiUnclaimData> queryWifiUnclaimDataAll() {
        WifiUnclaimDataDao wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();

        if (wifiUnclaimDataDao == null) {
            LogUtil.e("queryWifiUnclaimDataAll(): wifiUnclaimDataDao == null");
            return null;
        }

        // Returns null instead of an empty list when the table has no rows.
        List<WifiUnclaimData> list = wifiUnclaimDataDao.loadAll();
        if (list != null && !list.isEmpty()) {
            return list;
        }

        LogUtil.e("queryWifiUnclaimDataAll(): list == null || list.isEmpty()");
        return null;
    }

    /**
     * 判断是否存在连接建立未领取数据
     *
     * @param wifiUnclaimData wifiUnclaimData
     * @return boolean
     */
    public static boolean hasWifiUnclaimData(WifiUnclaimData wifiUnclaimData) {
        WifiUnclaimDataDao wifiUnclaimDataDao = getDaoSession().getWifiUnclaimDataDao();

        if (wifiUnclaimDataDao == null) {
            LogUtil.e("hasWifiUnclaimData(): wifiUnclaimDataDao == null");
            return false;
        }

        // Presence is decided by infoId alone; other fields of the passed object are ignored.
        String infoId = wifiUnclaimData.getInfoId();
        if (infoId != null) {
            List<WifiUnclaimData> list = wifiUnclaimDataDao.queryBuilder().where(WifiUnclaimDataDao.Properties.InfoId.eq(infoId)).list();
            if (list != null && !list.isEmpty()) {
                return true;
            } else {
                LogUtil.e("hasWifiUnclaimData(): list == null || list.isEmpty()");
                return false;
            }
        } else {
            LogUtil.e("hasWifiUnclaimData(): infoId == null");
            return false;
        }
    }

    /**
     * Database setup.
     */
    public static void setupDatabase(String databaseName, Context context) {
        try {
            // Each call builds a new helper and replaces the shared handle and session, so objects
            // from the previous session stop being cached by the new one.
            devOpenHelper = new PPSQLiteOpenHelper(context, databaseName, null);
            sqLiteDatabase = devOpenHelper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
            daoSession = daoMaster.newSession();

        } catch (Exception e) {
            // The exception is only printed; daoSession keeps its previous value, which is null on
            // first use.
            e.printStackTrace();
        }
    }
//============扩展代码抽离================================ END ===========================
}
