/*
 * Holds a live-room user's profile: ids, name, avatar, level values, medal, bubble, font and
 * welcome data. Most members are plain accessors. The exception is setProfileString: it stores the
 * raw string and, when the string is long enough, parses fixed positions into the wealth, noble,
 * guard, VIP, fans, novice and nice-number fields. This replaces values that were set earlier
 * through those fields' own setters. Because both routes write the same fields, whichever call
 * runs last wins. The class is Serializable, so for Java serialization to succeed, every non-null
 * referenced object must also be serializable, including the list elements and the Welcome and
 * MedalShinyStatus instances.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.MedalShinyStatus;
import cn.calrorix.hh.base.net.model.Welcome;

import java.io.Serializable;
import java.util.List;

public class LiveUserProfile implements Serializable {
    private List<String> activitiesMedalIdArr;
    private String bubbleId;
    private int fansLevel;
    private String fontColor;
    private int guardLevel;
    private String headWearAnimationId;
    private int isNovice;
    private boolean isShowWelcome;
    private Welcome mWelcome;
    private String medalId;
    private MedalShinyStatus medalShinyStatus;
    private long niceNo;
    private int niceNoLevel;
    private int nobleGrade;
    /**
     * nobleIcon is public, so code can read or write it directly as well as through getNobleIcon
     * and setNobleIcon.
     */
    public String nobleIcon;
    private int nobleLevel;
    private String profileString;
    private String userAvatar;
    private String userId;
    private String userName;
    private String userNo;
    private int userRole;
    private int vipLevel;
    /**
     * wealthLevel starts at 1 rather than 0, so a profile with no decoded or set wealth reports 1;
     * every other int level starts at 0.
     */
    private int wealthLevel = 1;

    // Decodes fixed-width digit fields packed into the profile string.
    public void setProfileString(String profileString) {
        // The raw string is stored before any parsing, so getProfileString returns it even if a
        // later parse throws.
        this.profileString = profileString;
        // A null string only clears the stored text; all derived fields keep their previous
        // values.
        if (profileString != null) {
            // This block needs at least 10 characters. Positions 0-2 give wealth, 3 noble, 4
            // guard, 5 VIP, 6-7 fans and 8 novice. For example, "0052310710" yields wealth 5,
            // noble 2, guard 3, VIP 1, fans 7 and novice 1. Shorter strings leave all of these
            // unchanged.
            if (profileString.length() > 9) {
                // Each slice must parse as a decimal integer, otherwise Integer.valueOf throws
                // NumberFormatException. Fields assigned on earlier lines keep their new values
                // when that happens. Leading zeros drop away, so "005" becomes 5.
                this.wealthLevel = Integer.valueOf(profileString.substring(0, 3)).intValue();
                this.nobleLevel = Integer.valueOf(profileString.substring(3, 4)).intValue();
                this.guardLevel = Integer.valueOf(profileString.substring(4, 5)).intValue();
                this.vipLevel = Integer.valueOf(profileString.substring(5, 6)).intValue();
                this.fansLevel = Integer.valueOf(profileString.substring(6, 8)).intValue();
                this.isNovice = Integer.valueOf(profileString.substring(8, 9)).intValue();
            }
            // niceNo needs 20 or more characters and reads the ten characters at positions 10-19.
            // Ten digits always fit in a long, so "0000012345" gives 12345. Shorter strings leave
            // niceNo unchanged.
            if (profileString.length() > 19) {
                this.niceNo = Long.valueOf(profileString.substring(10, 20)).longValue();
            }
            // length >= 10 is the same test as length > 9 above, so any string long enough for the
            // level fields also sets niceNoLevel from position 9. For "0052310710" that is 0.
            if (profileString.length() >= 10) {
                this.niceNoLevel = Integer.valueOf(profileString.substring(9, 10)).intValue();
            }
        }
    }

    public List<String> getActivitiesMedalIdArr() {
        return this.activitiesMedalIdArr;
    }

    public String getBubbleId() {
        return this.bubbleId;
    }

    public int getFansLevel() {
        return this.fansLevel;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public int getGuardLevel() {
        return this.guardLevel;
    }

    public String getHeadWearAnimationId() {
        return this.headWearAnimationId;
    }

    public int getIsNovice() {
        return this.isNovice;
    }

    public String getMedalId() {
        return this.medalId;
    }

    public MedalShinyStatus getMedalShinyStatus() {
        return this.medalShinyStatus;
    }

    public long getNiceNo() {
        return this.niceNo;
    }

    public int getNiceNoLevel() {
        return this.niceNoLevel;
    }

    public int getNobleGrade() {
        return this.nobleGrade;
    }

    public String getNobleIcon() {
        return this.nobleIcon;
    }

    public int getNobleLevel() {
        return this.nobleLevel;
    }

    public String getProfileString() {
        return this.profileString;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserNo() {
        return this.userNo;
    }

    public int getUserRole() {
        return this.userRole;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public int getWealthLevel() {
        return this.wealthLevel;
    }

    /**
     * The welcome accessors read and write the field mWelcome, whose name differs from the
     * accessor names.
     */
    public Welcome getWelcome() {
        return this.mWelcome;
    }

    public boolean isShowWelcome() {
        return this.isShowWelcome;
    }

    public void setActivitiesMedalIdArr(List<String> activitiesMedalIdArr) {
        this.activitiesMedalIdArr = activitiesMedalIdArr;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public void setHeadWearAnimationId(String headWearAnimationId) {
        this.headWearAnimationId = headWearAnimationId;
    }

    public void setIsNovice(int isNovice) {
        this.isNovice = isNovice;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public void setMedalShinyStatus(MedalShinyStatus medalShinyStatus) {
        this.medalShinyStatus = medalShinyStatus;
    }

    public void setNiceNo(long niceNo) {
        this.niceNo = niceNo;
    }

    public void setNiceNoLevel(int niceNoLevel) {
        this.niceNoLevel = niceNoLevel;
    }

    public void setNobleGrade(int nobleGrade) {
        this.nobleGrade = nobleGrade;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    /**
     * setShowWelcome writes isShowWelcome and pairs with the isShowWelcome() getter, not with a
     * setIsShowWelcome.
     */
    public void setShowWelcome(boolean isShowWelcome) {
        this.isShowWelcome = isShowWelcome;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setWelcome(Welcome welcome) {
        this.mWelcome = welcome;
    }
}
