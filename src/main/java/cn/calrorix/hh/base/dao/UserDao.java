/*
 * Maps User to the USER table for greenDAO. Properties lists each field with its ordinal and
 * column name, createTable writes the schema, bindValues copies a User into a statement's
 * parameters, and readEntity copies a cursor row back into a User. All four must agree: ordinal n
 * is bind position n + 1 and cursor column offset + n, because SQL parameters count from 1 and
 * cursor columns from 0. The key is the String userId, so an insert keeps the entity's own id
 * rather than the SQLite row id, and existing rows can be updated in place.
 */
package cn.calrorix.hh.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER", in the form greenDAO's generator gives it; the key is USER_ID.
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * Must match the literal "USER" in createTable and dropTable, which build their SQL without
     * reading this constant.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's arguments are the ordinal, the Java type, the field name, the primary-key
         * flag and the column name. UserId, at ordinal 0, is the only one flagged as the key, so
         * it binds at position 1 and is read at offset + 0.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property ImToken = new Property(2, String.class, "imToken", false, "IM_TOKEN");
        /**
         * int and long properties report a primitive type, which is how MigrationHelper knows to
         * fill them with 0 when their column is new.
         */
        public final static Property LastLogin = new Property(3, int.class, "lastLogin", false, "LAST_LOGIN");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(6, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(7, int.class, "age", false, "AGE");
        public final static Property BornTime = new Property(8, long.class, "bornTime", false, "BORN_TIME");
        public final static Property Intro = new Property(9, String.class, "intro", false, "INTRO");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property UserNo = new Property(11, String.class, "userNo", false, "USER_NO");
        public final static Property NiceNo = new Property(12, String.class, "niceNo", false, "NICE_NO");
        public final static Property UserCover = new Property(13, String.class, "userCover", false, "USER_COVER");
        public final static Property LiveCover = new Property(14, String.class, "liveCover", false, "LIVE_COVER");
        public final static Property LocationCity = new Property(15, String.class, "locationCity", false, "LOCATION_CITY");
        public final static Property AreaId = new Property(16, String.class, "areaId", false, "AREA_ID");
        public final static Property CountryId = new Property(17, String.class, "countryId", false, "COUNTRY_ID");
        public final static Property Constellation = new Property(18, String.class, "constellation", false, "CONSTELLATION");
        public final static Property IsAnchor = new Property(19, int.class, "isAnchor", false, "IS_ANCHOR");
        public final static Property ApplyStatus = new Property(20, int.class, "applyStatus", false, "APPLY_STATUS");
        public final static Property IsOfficial = new Property(21, int.class, "isOfficial", false, "IS_OFFICIAL");
        public final static Property IsAuth = new Property(22, int.class, "isAuth", false, "IS_AUTH");
        public final static Property VipLevel = new Property(23, int.class, "vipLevel", false, "VIP_LEVEL");
        public final static Property FansCount = new Property(24, long.class, "fansCount", false, "FANS_COUNT");
        public final static Property FollowCount = new Property(25, long.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property CharmValue = new Property(26, long.class, "charmValue", false, "CHARM_VALUE");
        public final static Property WealthValue = new Property(27, long.class, "wealthValue", false, "WEALTH_VALUE");
        public final static Property StarValue = new Property(28, long.class, "starValue", false, "STAR_VALUE");
        public final static Property CharmLevel = new Property(29, int.class, "charmLevel", false, "CHARM_LEVEL");
        public final static Property WealthLevel = new Property(30, int.class, "wealthLevel", false, "WEALTH_LEVEL");
        public final static Property WealthLevelShiny = new Property(31, int.class, "wealthLevelShiny", false, "WEALTH_LEVEL_SHINY");
        public final static Property StarLevel = new Property(32, int.class, "starLevel", false, "STAR_LEVEL");
        public final static Property NobleLevel = new Property(33, int.class, "nobleLevel", false, "NOBLE_LEVEL");
        public final static Property NobleExpireTime = new Property(34, long.class, "nobleExpireTime", false, "NOBLE_EXPIRE_TIME");
        public final static Property UserIncome = new Property(35, String.class, "userIncome", false, "USER_INCOME");
        public final static Property UserWeight = new Property(36, String.class, "userWeight", false, "USER_WEIGHT");
        public final static Property UserHeight = new Property(37, String.class, "userHeight", false, "USER_HEIGHT");
        public final static Property UserMarkingFriends = new Property(38, String.class, "userMarkingFriends", false, "USER_MARKING_FRIENDS");
        public final static Property UserMarriage = new Property(39, String.class, "userMarriage", false, "USER_MARRIAGE");
        public final static Property UserHobby = new Property(40, String.class, "userHobby", false, "USER_HOBBY");
        public final static Property UserTags = new Property(41, String.class, "userTags", false, "USER_TAGS");
        public final static Property HeadwearAnimationId = new Property(42, String.class, "headwearAnimationId", false, "HEADWEAR_ANIMATION_ID");
        public final static Property BubbleId = new Property(43, String.class, "bubbleId", false, "BUBBLE_ID");
        public final static Property Coin = new Property(44, long.class, "coin", false, "COIN");
        public final static Property StarCoin = new Property(45, long.class, "starCoin", false, "STAR_COIN");
        public final static Property StarYuan = new Property(46, long.class, "starYuan", false, "STAR_YUAN");
        public final static Property StarChen = new Property(47, long.class, "starChen", false, "STAR_CHEN");
        public final static Property GoldBalance = new Property(48, long.class, "goldBalance", false, "GOLD_BALANCE");
        public final static Property AlipayAccount = new Property(49, String.class, "alipayAccount", false, "ALIPAY_ACCOUNT");
        /**
         * The last ordinal, 50, so the table has 51 columns.
         */
        public final static Property FamilyId = new Property(50, String.class, "familyId", false, "FAMILY_ID");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * The form DaoSession uses. The config it receives is the session's own clone and already
     * carries that session's identity scope.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement does nothing. With
        // false, CREATE fails if the name is taken; MigrationHelper passes false only after
        // renaming the old table away.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order, so a SELECT * row lines up with readEntity and the
        // statements greenDAO builds from Properties line up with bindValues. Reference types
        // become unconstrained TEXT and primitives become INTEGER NOT NULL. USER_ID is TEXT
        // PRIMARY KEY NOT NULL, so a row without an id is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TOKEN\" TEXT ," +
                "\"IM_TOKEN\" TEXT ," +
                "\"LAST_LOGIN\" INTEGER NOT NULL ," +
                "\"NICK_NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"SEX\" INTEGER NOT NULL ," +
                "\"AGE\" INTEGER NOT NULL ," +
                "\"BORN_TIME\" INTEGER NOT NULL ," +
                "\"INTRO\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"USER_NO\" TEXT ," +
                "\"NICE_NO\" TEXT ," +
                "\"USER_COVER\" TEXT ," +
                "\"LIVE_COVER\" TEXT ," +
                "\"LOCATION_CITY\" TEXT ," +
                "\"AREA_ID\" TEXT ," +
                "\"COUNTRY_ID\" TEXT ," +
                "\"CONSTELLATION\" TEXT ," +
                "\"IS_ANCHOR\" INTEGER NOT NULL ," +
                "\"APPLY_STATUS\" INTEGER NOT NULL ," +
                "\"IS_OFFICIAL\" INTEGER NOT NULL ," +
                "\"IS_AUTH\" INTEGER NOT NULL ," +
                "\"VIP_LEVEL\" INTEGER NOT NULL ," +
                "\"FANS_COUNT\" INTEGER NOT NULL ," +
                "\"FOLLOW_COUNT\" INTEGER NOT NULL ," +
                "\"CHARM_VALUE\" INTEGER NOT NULL ," +
                "\"WEALTH_VALUE\" INTEGER NOT NULL ," +
                "\"STAR_VALUE\" INTEGER NOT NULL ," +
                "\"CHARM_LEVEL\" INTEGER NOT NULL ," +
                "\"WEALTH_LEVEL\" INTEGER NOT NULL ," +
                "\"WEALTH_LEVEL_SHINY\" INTEGER NOT NULL ," +
                "\"STAR_LEVEL\" INTEGER NOT NULL ," +
                "\"NOBLE_LEVEL\" INTEGER NOT NULL ," +
                "\"NOBLE_EXPIRE_TIME\" INTEGER NOT NULL ," +
                "\"USER_INCOME\" TEXT ," +
                "\"USER_WEIGHT\" TEXT ," +
                "\"USER_HEIGHT\" TEXT ," +
                "\"USER_MARKING_FRIENDS\" TEXT ," +
                "\"USER_MARRIAGE\" TEXT ," +
                "\"USER_HOBBY\" TEXT ," +
                "\"USER_TAGS\" TEXT ," +
                "\"HEADWEAR_ANIMATION_ID\" TEXT ," +
                "\"BUBBLE_ID\" TEXT ," +
                "\"COIN\" INTEGER NOT NULL ," +
                "\"STAR_COIN\" INTEGER NOT NULL ," +
                "\"STAR_YUAN\" INTEGER NOT NULL ," +
                "\"STAR_CHEN\" INTEGER NOT NULL ," +
                "\"GOLD_BALANCE\" INTEGER NOT NULL ," +
                "\"ALIPAY_ACCOUNT\" TEXT ," +
                "\"FAMILY_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String userId = entity.getUserId();
        // A null key is left unbound, so USER_ID receives NULL and the NOT NULL primary key
        // rejects the row.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String imToken = entity.getImToken();
        if (imToken != null) {
            stmt.bindString(3, imToken);
        }
        // Primitives are always bound. int values widen to long for bindLong without loss.
        stmt.bindLong(4, entity.getLastLogin());
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        // Example: a User with sex 1, age 20 and bornTime 0 binds 1, 20 and 0 at positions 7, 8
        // and 9, and none of them can be NULL.
        stmt.bindLong(7, entity.getSex());
        stmt.bindLong(8, entity.getAge());
        stmt.bindLong(9, entity.getBornTime());
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(12, userNo);
        }
        String niceNo = entity.getNiceNo();
        if (niceNo != null) {
            stmt.bindString(13, niceNo);
        }
        String userCover = entity.getUserCover();
        if (userCover != null) {
            stmt.bindString(14, userCover);
        }
        String liveCover = entity.getLiveCover();
        if (liveCover != null) {
            stmt.bindString(15, liveCover);
        }
        String locationCity = entity.getLocationCity();
        if (locationCity != null) {
            stmt.bindString(16, locationCity);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(17, areaId);
        }
        String countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindString(18, countryId);
        }
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(19, constellation);
        }
        // Every field from position 20 to 35 is primitive, so this block binds without null
        // checks.
        stmt.bindLong(20, entity.getIsAnchor());
        stmt.bindLong(21, entity.getApplyStatus());
        stmt.bindLong(22, entity.getIsOfficial());
        stmt.bindLong(23, entity.getIsAuth());
        stmt.bindLong(24, entity.getVipLevel());
        stmt.bindLong(25, entity.getFansCount());
        stmt.bindLong(26, entity.getFollowCount());
        stmt.bindLong(27, entity.getCharmValue());
        stmt.bindLong(28, entity.getWealthValue());
        stmt.bindLong(29, entity.getStarValue());
        stmt.bindLong(30, entity.getCharmLevel());
        stmt.bindLong(31, entity.getWealthLevel());
        stmt.bindLong(32, entity.getWealthLevelShiny());
        stmt.bindLong(33, entity.getStarLevel());
        stmt.bindLong(34, entity.getNobleLevel());
        stmt.bindLong(35, entity.getNobleExpireTime());
        // The text fields at positions 36 to 44 follow the same skip-when-null rule as the earlier
        // text fields.
        String userIncome = entity.getUserIncome();
        if (userIncome != null) {
            stmt.bindString(36, userIncome);
        }
        String userWeight = entity.getUserWeight();
        if (userWeight != null) {
            stmt.bindString(37, userWeight);
        }
        String userHeight = entity.getUserHeight();
        if (userHeight != null) {
            stmt.bindString(38, userHeight);
        }
        String userMarkingFriends = entity.getUserMarkingFriends();
        if (userMarkingFriends != null) {
            stmt.bindString(39, userMarkingFriends);
        }
        String userMarriage = entity.getUserMarriage();
        if (userMarriage != null) {
            stmt.bindString(40, userMarriage);
        }
        String userHobby = entity.getUserHobby();
        if (userHobby != null) {
            stmt.bindString(41, userHobby);
        }
        String userTags = entity.getUserTags();
        if (userTags != null) {
            stmt.bindString(42, userTags);
        }
        String headwearAnimationId = entity.getHeadwearAnimationId();
        if (headwearAnimationId != null) {
            stmt.bindString(43, headwearAnimationId);
        }
        String bubbleId = entity.getBubbleId();
        if (bubbleId != null) {
            stmt.bindString(44, bubbleId);
        }
        // The balance longs at positions 45 to 49 are bound as they are.
        stmt.bindLong(45, entity.getCoin());
        stmt.bindLong(46, entity.getStarCoin());
        stmt.bindLong(47, entity.getStarYuan());
        stmt.bindLong(48, entity.getStarChen());
        stmt.bindLong(49, entity.getGoldBalance());
        String alipayAccount = entity.getAlipayAccount();
        if (alipayAccount != null) {
            stmt.bindString(50, alipayAccount);
        }
        String familyId = entity.getFamilyId();
        if (familyId != null) {
            // The final bind. Its position, 51, equals the table's column count.
            stmt.bindString(51, familyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // The SQLiteStatement form wraps the statement and reuses the DatabaseStatement path, so
        // both forms bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this User's columns start in the cursor. The key is the first of them,
        // and a SQL NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // A new User is filled by the three-argument form, so both read paths share one column
        // mapping.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Each column is read at offset plus its Property ordinal; with offset 0 on a SELECT *
        // row, NICK_NAME is column 4. Text columns are checked with isNull first and give null for
        // SQL NULL.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read without a null check because the schema declares them NOT
        // NULL.
        entity.setLastLogin(cursor.getInt(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.getInt(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setBornTime(cursor.getLong(offset + 8));
        entity.setIntro(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNiceNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserCover(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLiveCover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocationCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAreaId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCountryId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setConstellation(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsAnchor(cursor.getInt(offset + 19));
        entity.setApplyStatus(cursor.getInt(offset + 20));
        entity.setIsOfficial(cursor.getInt(offset + 21));
        entity.setIsAuth(cursor.getInt(offset + 22));
        entity.setVipLevel(cursor.getInt(offset + 23));
        // Counts and values use getLong, so numbers beyond the int range are read whole.
        entity.setFansCount(cursor.getLong(offset + 24));
        entity.setFollowCount(cursor.getLong(offset + 25));
        entity.setCharmValue(cursor.getLong(offset + 26));
        entity.setWealthValue(cursor.getLong(offset + 27));
        entity.setStarValue(cursor.getLong(offset + 28));
        entity.setCharmLevel(cursor.getInt(offset + 29));
        entity.setWealthLevel(cursor.getInt(offset + 30));
        entity.setWealthLevelShiny(cursor.getInt(offset + 31));
        entity.setStarLevel(cursor.getInt(offset + 32));
        entity.setNobleLevel(cursor.getInt(offset + 33));
        entity.setNobleExpireTime(cursor.getLong(offset + 34));
        entity.setUserIncome(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setUserWeight(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setUserHeight(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUserMarkingFriends(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setUserMarriage(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUserHobby(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUserTags(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setHeadwearAnimationId(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setBubbleId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // The balances also use getLong, matching the bindLong calls at positions 45 to 49.
        entity.setCoin(cursor.getLong(offset + 44));
        entity.setStarCoin(cursor.getLong(offset + 45));
        entity.setStarYuan(cursor.getLong(offset + 46));
        entity.setStarChen(cursor.getLong(offset + 47));
        entity.setGoldBalance(cursor.getLong(offset + 48));
        entity.setAlipayAccount(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // offset + 50 is the last column read, so one User spans 51 cursor columns starting at
        // offset.
        entity.setFamilyId(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the entity's own userId. The row id SQLite assigns is ignored, and the insert
        // does not change the User.
        return entity.getUserId();
    }

    @Override
    public String getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this throws on a null entity. A User whose userId is null counts as
        // having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write a changed User back to its existing row and refresh a User from
        // its row.
        return true;
    }
}
