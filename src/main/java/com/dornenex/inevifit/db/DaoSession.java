/*
 * Creates one DAO per stored entity type (BodyFat, DeviceInfo, UserInfo and WifiUnclaimData) on a
 * shared Database and registers each under its entity class. The constructor clones each config
 * from the supplied map and gives it an identity scope of the requested type, so the caches belong
 * to this session. clear empties those caches, and the getters hand out the DAOs.
 */
package com.dornenex.inevifit.db;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.WifiUnclaimData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bodyFatDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig wifiUnclaimDataDaoConfig;

    private final BodyFatDao bodyFatDao;
    private final DeviceInfoDao deviceInfoDao;
    private final UserInfoDao userInfoDao;
    private final WifiUnclaimDataDao wifiUnclaimDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the map's shared config and from
        // other sessions built from the same map.
        bodyFatDaoConfig = daoConfigMap.get(BodyFatDao.class).clone();
        bodyFatDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        wifiUnclaimDataDaoConfig = daoConfigMap.get(WifiUnclaimDataDao.class).clone();
        wifiUnclaimDataDaoConfig.initIdentityScope(type);

        // The DAOs are created after their configs have an identity scope, and each one also
        // receives this session.
        bodyFatDao = new BodyFatDao(bodyFatDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        wifiUnclaimDataDao = new WifiUnclaimDataDao(wifiUnclaimDataDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's generic methods, such as
        // insert or load, find the right one.
        registerDao(BodyFat.class, bodyFatDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WifiUnclaimData.class, wifiUnclaimDataDao);
    }
    
    public void clear() {
        // Only the cached objects are dropped; table data is untouched, and later loads rebuild
        // entities from the database.
        bodyFatDaoConfig.clearIdentityScope();
        deviceInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        wifiUnclaimDataDaoConfig.clearIdentityScope();
    }

    public BodyFatDao getBodyFatDao() {
        return bodyFatDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WifiUnclaimDataDao getWifiUnclaimDataDao() {
        return wifiUnclaimDataDao;
    }

}
