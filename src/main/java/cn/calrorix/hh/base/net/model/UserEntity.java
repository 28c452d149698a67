/*
 * Full profile of one user as received: identity numbers, display fields, flags, counters, levels,
 * social and family data, plus nested objects for medals, decorations, room, noble status, nice
 * number and partner. The class assigns nothing except through setIsFollower, so every other value
 * reads as null, 0 or false until supplied. Callers must therefore check each nested object for
 * null before use. Three small nested classes carry the noble expiry, the nice-number binding and
 * the partner data.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** A user's profile (user/getProfile); GreenDaoManager.updateUser copies most of it into the local User. */
public class UserEntity implements Serializable {
    private String userId;
    private String userNo;
    private String niceNo;
    private String userName;
    private String userAvatar;
    private String userCover;
    /**
     * Sex and age are ints, so an unset value reads 0 rather than null.
     */
    private int userSex;
    private int userAge;
    /**
     * A long time value kept separate from userAge; the class does not derive one from the other.
     */
    private long userBornTime;
    private String userSign;
    private String userPhone;
    private String locationCity;
    private String liveCover;
    /**
     * These flags are ints, not booleans, so callers compare them against a number, and an absent
     * flag reads 0.
     */
    private int isAnchor;
    private int applyStatus;
    private int isOfficial;
    private int isAuth;
    private int isFollower;
    private int isOnline;
    /**
     * These social counters are longs, unlike intervieweeCount and visitCount below, which are
     * Strings and need parsing.
     */
    private long fansCount;
    private long followCount;
    /**
     * Each value has its own level field below; the class never computes a level from a value.
     */
    private long charmValue;
    private long wealthValue;
    private long starValue;
    private long intimacyValue;
    private int charmLevel;
    private int wealthLevel;
    private int starLevel;
    private int nobleLevel;
    private int vipLevel;
    /**
     * Free-text profile fields kept as Strings, including weight and height, so they carry no unit
     * or range check.
     */
    private String userIncome;
    private String userWeight;
    private String userHeight;
    private String userMarkingFriends;
    private String userMarriage;
    private String userHobby;
    private String userTags;
    private String familyId;
    private String familyName;
    /**
     * A boolean whose getter is named getPresident, not isPresident, and callers must use that
     * name.
     */
    private boolean president;
    private String gameAgentId;
    private String intervieweeCount;
    private String visitCount;
    private String cardAnimationId;
    /**
     * Returned as held, not copied, so changes to the list show in this entity; it is null when
     * absent.
     */
    private List<String> activitiesMedalImgArr;
    private MedalEntity medal;
    private MedalShinyStatus medalShinyStatus;
    /**
     * Each decoration is a separate entity and is null unless supplied.
     */
    private HeadwearEntity headwear;
    private BubbleEntity chatBubble;
    /**
     * The user's room, held as a RoomPageEntity, the same type VisitorEntity uses for its rtcRoom.
     */
    private RoomPageEntity rtcRoom;
    private UserNoble userNoble;
    private UserNiceNo userNiceNo;
    private CoupleUserInfoVO coupleUserInfoVO;

    public String getUserId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    /**
     * Kept apart from UserNiceNo.niceNo, and nothing here keeps the two in step, so they can
     * differ.
     */
    public String getNiceNo() {
        return niceNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserCover() {
        return userCover;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getUserAge() {
        return userAge;
    }

    public long getUserBornTime() {
        return userBornTime;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsFollower() {
        return isFollower;
    }

    /**
     * The only setter, so a follow toggle can update this instance in place while every other
     * field stays as received.
     */
    public void setIsFollower(int isFollower) {
        this.isFollower = isFollower;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public long getFansCount() {
        return fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public long getCharmValue() {
        return charmValue;
    }

    public long getWealthValue() {
        return wealthValue;
    }

    public long getStarValue() {
        return starValue;
    }

    public long getIntimacyValue() {
        return intimacyValue;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getUserIncome() {
        return userIncome;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public String getUserMarkingFriends() {
        return userMarkingFriends;
    }

    public String getUserMarriage() {
        return userMarriage;
    }

    public String getUserHobby() {
        return userHobby;
    }

    public String getUserTags() {
        return userTags;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public boolean getPresident() {
        return president;
    }

    public String getGameAgentId() {
        return gameAgentId;
    }

    public String getIntervieweeCount() {
        return intervieweeCount;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getCardAnimationId() {
        return cardAnimationId;
    }

    public List<String> getActivitiesMedalImgArr() {
        return activitiesMedalImgArr;
    }

    public MedalEntity getMedal() {
        return medal;
    }

    public MedalShinyStatus getMedalShinyStatus() {
        return medalShinyStatus;
    }

    public HeadwearEntity getHeadwear() {
        return headwear;
    }

    public BubbleEntity getChatBubble() {
        return chatBubble;
    }

    public RoomPageEntity getRtcRoom() {
        return rtcRoom;
    }

    public UserNoble getUserNoble() {
        return userNoble;
    }

    public UserNiceNo getUserNiceNo() {
        return userNiceNo;
    }

    public CoupleUserInfoVO getCoupleUserInfoVO() {
        return coupleUserInfoVO;
    }

    /**
     * Holds only an expiry time, as a long; the class does not compare it with the clock.
     */
    public static class UserNoble implements Serializable {
        private long expireTime;

        public long getExpireTime() {
            return expireTime;
        }
    }

    /** A nice (vanity) number; bindExpireTime -1 = never expires. */
    public static class UserNiceNo implements Serializable {
        private String niceNo;
        private int niceLevel;
        /**
         * A caller checking expiry must test for -1 first, or -1 compares as earlier than any
         * positive time.
         */
        private long bindExpireTime;

        public String getNiceNo() {
            return niceNo;
        }

        public int getNiceLevel() {
            return niceLevel;
        }

        public long getBindExpireTime() {
            return bindExpireTime;
        }
    }

    /** The user's partner; isMarrySender 1 = this user proposed. */
    public static class CoupleUserInfoVO implements Serializable {
        /**
         * An unset value reads 0, so only an explicit 1 marks this user as the sender.
         */
        private int isMarrySender;
        private String coupleUserId;
        private String coupleUserAvatar;

        public int getIsMarrySender() {
            return isMarrySender;
        }

        public String getCoupleUserId() {
            return coupleUserId;
        }

        public String getCoupleUserAvatar() {
            return coupleUserAvatar;
        }
    }
}
