/*
 * Holds one guard relation for a list: the user's profile, background and tag images, watch value,
 * expiry and config id, plus a checked flag that can be toggled. The no-arg constructor leaves
 * every field at its default. The int constructor sets only localGuardItemType, which builds an
 * item in code.
 */
package cn.calrorix.hh.base.net.model;

/**
 * A guard relation; localGuardItemType 1 marks a local filler item of the user page.
 */
public class GuardEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    private int userAge;
    private int userSex;
    private String bgImage;
    private String tagImage;
    /**
     * watchValue and expireTime are longs, and no unit is fixed here.
     */
    private long watchValue;
    private long expireTime;
    /**
     * checked starts false and changes only through setChecked.
     */
    private boolean checked;
    /**
     * The no-arg constructor leaves this at 0, so a nonzero value always comes from
     * GuardEntity(int).
     */
    private int localGuardItemType;

    public GuardEntity() {
    }

    /**
     * Only localGuardItemType is set. The other getters return null or 0 on such an item, so views
     * must branch on the type before reading them.
     */
    public GuardEntity(int localGuardItemType) {
        this.localGuardItemType = localGuardItemType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getTagImage() {
        return tagImage;
    }

    public long getWatchValue() {
        return watchValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getLocalGuardItemType() {
        return localGuardItemType;
    }

    /**
     * watchConfigId has no setter and is null unless supplied.
     */
    private String watchConfigId;

    public String getWatchConfigId() {
        return watchConfigId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
