/*
 * Keeps the local user record in a greenDAO database named user-db and tracks which stored user is
 * currently logged in. getInstance opens the database once and holds one session, and getUserDao
 * reads the row whose LastLogin is 1 and caches it in mUser. The write paths updateLastLogin,
 * updateUser and loginOut all clear mUser, so the next read loads the saved row again. isLogin and
 * isBindPhone check the token and phone of the user that getUserDao returns.
 */
package cn.calrorix.hh.base.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.UserEntity;

import java.util.List;

import x.lib.utils.XLog;
import x.lib.utils.XStringUtils;

public class GreenDaoManager {
    private static GreenDaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private User mUser;

    private GreenDaoManager() {
        if (instance == null) {
            // Migration logging follows the app's log switch.
            MigrationHelper.DEBUG = XLog.isLogShow();
            SQLiteOpenHelper devOpenHelper = new SQLiteOpenHelper(BaseApp.getInstance(), "user-db", null);
            SQLiteDatabase db = devOpenHelper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public User getUserDao() {
        // When no row has LastLogin 1, mUser stays null and a new empty User is returned, so every
        // later call queries the database again until a user logs in. A failed query is printed
        // and treated the same as finding no row.
        if (mUser == null) {
            synchronized (GreenDaoManager.class) {
                if (mUser == null) {
                    try {
                        List<User> users = GreenDaoManager.getInstance().getSession().getUserDao().queryBuilder().where(
                                UserDao.Properties.LastLogin.eq(1)).build().list();
                        if (users != null && users.size() > 0) {
                            mUser = users.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mUser == null ? new User() : mUser;
    }

    /**
     * If nobody is logged in, getUserDao gives an empty User with no user id, and updateUser then
     * skips writing it.
     */
    public void loginOut() {
        User user = getUserDao();
        user.setLastLogin(0);
        updateUser(user);
        mUser = null;
    }

    /**
     * 更新或添加用户
     */
    public void updateLastLogin(User user) {
        UserDao userDao = GreenDaoManager.getInstance().getSession().getUserDao();
        // Clearing every row that has LastLogin 1 before marking the given user keeps at most one
        // logged-in row; insertOrReplace then adds a new user or overwrites the row with the same
        // primary key.
        List<User> users = userDao.queryBuilder().where(UserDao.Properties.LastLogin.eq(1)).list();
        for (User user1 : users) {
            user1.setLastLogin(0);
            userDao.update(user1);
        }
        user.setLastLogin(1);
        userDao.insertOrReplace(user);
        mUser = null;
    }

    /**
     * 更新用户属性
     */
    public void updateUser(UserEntity userEntity) {
        // Copies the server's fields onto the logged-in user and saves it through
        // updateUser(User); with nobody logged in, the copy lands on an empty User and is not
        // saved.
        User user = getUserDao();
        user.setBornTime(userEntity.getUserBornTime());
        user.setNickName(userEntity.getUserName());
        user.setAvatar(userEntity.getUserAvatar());
        user.setAge(userEntity.getUserAge());
        user.setUserNo(userEntity.getUserNo());
        user.setSex(userEntity.getUserSex());
        user.setUserCover(userEntity.getUserCover());
        user.setIntro(userEntity.getUserSign());
        user.setIsAnchor(userEntity.getIsAnchor());
        user.setApplyStatus(userEntity.getApplyStatus());
        user.setFansCount(userEntity.getFansCount());
        user.setFollowCount(userEntity.getFollowCount());
        user.setCharmValue(userEntity.getCharmValue());
        user.setWealthValue(userEntity.getWealthValue());
        user.setCharmLevel(userEntity.getCharmLevel());
        user.setWealthLevel(userEntity.getWealthLevel());
        // Without shiny status data, the wealth level shiny flag defaults to 1.
        user.setWealthLevelShiny(userEntity.getMedalShinyStatus() == null ? 1 : userEntity.getMedalShinyStatus().getWealthLevel());
        user.setStarLevel(userEntity.getStarLevel());
        user.setNobleLevel(userEntity.getNobleLevel());
        user.setUserIncome(userEntity.getUserIncome());
        user.setUserWeight(userEntity.getUserWeight());
        user.setUserHeight(userEntity.getUserHeight());
        user.setUserMarkingFriends(userEntity.getUserMarkingFriends());
        user.setUserMarriage(userEntity.getUserMarriage());
        user.setUserHobby(userEntity.getUserHobby());
        user.setUserTags(userEntity.getUserTags());
        user.setNiceNo(userEntity.getNiceNo());
        user.setVipLevel(userEntity.getVipLevel());
        user.setIsOfficial(userEntity.getIsOfficial());
        user.setIsAuth(userEntity.getIsAuth());
        user.setLocationCity(userEntity.getLocationCity());
        // A missing noble entry leaves the stored expiry time as it was, whereas a missing
        // headwear or chat bubble clears its id to null.
        if (userEntity.getUserNoble() != null) {
            user.setNobleExpireTime(userEntity.getUserNoble().getExpireTime());
        }
        if (userEntity.getHeadwear() != null) {
            user.setHeadwearAnimationId(userEntity.getHeadwear().getAnimationId());
        }else{
            user.setHeadwearAnimationId(null);
        }

        user.setLiveCover(userEntity.getLiveCover());
        if (userEntity.getChatBubble() != null) {
            user.setBubbleId(userEntity.getChatBubble().getBubbleId());
        }else{
            user.setBubbleId(null);
        }

        updateUser(user);

    }


    /**
     * 更新用户属性
     */
    public void updateUser(User user) {
        // Rows without a user id are never written; a successful update drops the cache so that
        // the change is read back from the database.
        if (!XStringUtils.isEmpty(user.getUserId())) {
            GreenDaoManager.getInstance().getSession().getUserDao().update(user);
            mUser = null;
        }
    }


    /**
     * 获取MASTER对象
     *
     * @return DaoMaster
     */
    public DaoMaster getMaster() {
        return daoMaster;
    }

    /**
     * 创建新的session实例
     *
     * @return DaoSession
     */
    public DaoSession getNewSession() {
        // Replaces the shared session, so later getSession calls return the new one.
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    public boolean isBindPhone(){
        return !TextUtils.isEmpty(getUserDao().getPhone());
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserDao().getToken());
    }

}
