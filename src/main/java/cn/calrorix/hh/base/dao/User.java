/*
 * Holds one account row as plain fields with getters and setters, which UserDao uses to copy
 * values to and from the USER table. The class has no logic of its own. Fields appear in the same
 * order as the columns: userId is column 0 and familyId is column 50, and UserDao's readEntity and
 * bindValues depend on that order. Reference-typed fields map to nullable TEXT columns. int and
 * long fields map to INTEGER NOT NULL columns, so a primitive that was never set is stored as 0,
 * never as null.
 */
package cn.calrorix.hh.base.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A signed-in account in the local "user-db" (greenDAO entity, table USER): its tokens, the profile
 * copied from UserEntity and the wallet balances. lastLogin 1 marks the current account.
 */
@Entity
public class User {
    /**
     * The primary key. UserDao.hasKey is false while it is null, and a User with a null id cannot
     * be inserted because the column is NOT NULL. An insert keeps this value as the key rather
     * than the SQLite row id, and a second insert with the same value clashes on the primary key.
     */
    @Id
    private String userId;
    /**
     * Nullable TEXT. A null here is written as SQL NULL, because bindValues clears the bindings
     * and then skips this position.
     */
    private String token;
    private String imToken;
    /**
     * An int, so never null. A row copied by MigrationHelper into a table that did not have this
     * column gets 0 here.
     */
    private int lastLogin;
    private String nickName;
    private String avatar;
    /**
     * sex and age are INTEGER NOT NULL and are stored as 0 when never set. Nothing in this class
     * checks their range.
     */
    private int sex;
    private int age;
    /**
     * A long, written with bindLong and read back with getLong, so values beyond the int range
     * survive the round trip. Stored as 0 when never set.
     */
    private long bornTime;
    private String intro;
    private String phone;
    private String userNo;
    private String niceNo;
    private String userCover;
    private String liveCover;
    private String locationCity;
    private String areaId;
    private String countryId;
    private String constellation;
    /**
     * The ints from isAnchor to vipLevel are stored NOT NULL and copied as they are. No range or
     * allowed set of values is enforced here.
     */
    private int isAnchor;
    private int applyStatus;
    private int isOfficial;
    private int isAuth;
    private int vipLevel;
    /**
     * The counts and values from fansCount to starValue are longs, so large numbers are kept whole
     * through bindLong and getLong.
     */
    private long fansCount;
    private long followCount;
    private long charmValue;
    private long wealthValue;
    private long starValue;
    /**
     * The levels from charmLevel to nobleLevel are ints. Like the other primitives, an unset level
     * is stored as 0.
     */
    private int charmLevel;
    private int wealthLevel;
    private int wealthLevelShiny;
    private int starLevel;
    private int nobleLevel;
    /**
     * A long, like bornTime, and 0 when unset. Its unit is not defined by this class.
     */
    private long nobleExpireTime;
    /**
     * The text fields from userIncome to userTags are Strings, so an unset one stays NULL in the
     * table instead of becoming empty text.
     */
    private String userIncome;
    private String userWeight;
    private String userHeight;
    private String userMarkingFriends;
    private String userMarriage;
    private String userHobby;
    private String userTags;
    /**
     * headwearAnimationId and bubbleId are kept as nullable Strings, bound only when set.
     */
    private String headwearAnimationId;
    private String bubbleId;
    /**
     * The balances from coin to goldBalance are longs stored NOT NULL, so a balance reads as 0,
     * never null.
     */
    private long coin;
    private long starCoin;
    private long starYuan;
    private long starChen;
    private long goldBalance;
    private String alipayAccount;
    /**
     * The last column: index 50 in UserDao.Properties, read at offset + 50 and bound at position
     * 51. A field added after it would take index 51 and bind position 52.
     */
    private String familyId;

    /**
     * UserDao.getKey, hasKey and updateKeyAfterInsert all read the key through this getter.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes only this object; the stored row changes only when the User is saved again through
     * UserDao.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBornTime() {
        return bornTime;
    }

    public void setBornTime(long bornTime) {
        this.bornTime = bornTime;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getNiceNo() {
        return niceNo;
    }

    public void setNiceNo(String niceNo) {
        this.niceNo = niceNo;
    }

    public String getUserCover() {
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public long getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(long charmValue) {
        this.charmValue = charmValue;
    }

    public long getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(long wealthValue) {
        this.wealthValue = wealthValue;
    }

    public long getStarValue() {
        return starValue;
    }

    public void setStarValue(long starValue) {
        this.starValue = starValue;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getWealthLevelShiny() {
        return wealthLevelShiny;
    }

    public void setWealthLevelShiny(int wealthLevelShiny) {
        this.wealthLevelShiny = wealthLevelShiny;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public long getNobleExpireTime() {
        return nobleExpireTime;
    }

    public void setNobleExpireTime(long nobleExpireTime) {
        this.nobleExpireTime = nobleExpireTime;
    }

    public String getUserIncome() {
        return userIncome;
    }

    public void setUserIncome(String userIncome) {
        this.userIncome = userIncome;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getUserMarkingFriends() {
        return userMarkingFriends;
    }

    public void setUserMarkingFriends(String userMarkingFriends) {
        this.userMarkingFriends = userMarkingFriends;
    }

    public String getUserMarriage() {
        return userMarriage;
    }

    public void setUserMarriage(String userMarriage) {
        this.userMarriage = userMarriage;
    }

    public String getUserHobby() {
        return userHobby;
    }

    public void setUserHobby(String userHobby) {
        this.userHobby = userHobby;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public String getHeadwearAnimationId() {
        return headwearAnimationId;
    }

    public void setHeadwearAnimationId(String headwearAnimationId) {
        this.headwearAnimationId = headwearAnimationId;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getStarCoin() {
        return starCoin;
    }

    public void setStarCoin(long starCoin) {
        this.starCoin = starCoin;
    }

    public long getStarYuan() {
        return starYuan;
    }

    public void setStarYuan(long starYuan) {
        this.starYuan = starYuan;
    }

    public long getStarChen() {
        return starChen;
    }

    public void setStarChen(long starChen) {
        this.starChen = starChen;
    }

    public long getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(long goldBalance) {
        this.goldBalance = goldBalance;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
