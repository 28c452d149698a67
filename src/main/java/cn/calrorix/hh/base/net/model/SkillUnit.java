/*
 * Maps numeric skill-unit keys to labels that are read from string resources when the enum class
 * is first initialized, so each label keeps the text fetched at that moment.
 */
package cn.calrorix.hh.base.net.model;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.utils.ResourceUtils;

/**
 * 技能单位
 */
public enum SkillUnit {
    TIMES(1, ResourceUtils.getString(R.string.unit_time)),
    MINUTE(2, ResourceUtils.getString(R.string.unit_minute)),
    HALF_HOUR(3, ResourceUtils.getString(R.string.unit_half_hour)),
    BUREAU(4, ResourceUtils.getString(R.string.unit_bureau)),
    HEAD(5, ResourceUtils.getString(R.string.unit_head));

    private int key;
    private String value;

    SkillUnit(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Searches the constants in order by key, and an unknown key falls back to TIMES. For example,
     * toEnum(4) gives BUREAU and toEnum(9) gives TIMES.
     */
    public static SkillUnit toEnum(int key) {
        for (SkillUnit priceType : SkillUnit.values()) {
            if (priceType.getKey() == key) {
                return priceType;
            }
        }
        return TIMES;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes the shared constant for every piece of code that uses it.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
