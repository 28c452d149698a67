/*
 * Describes one entry of a room menu by numeric id, label, drawable icon and stat value. Entries
 * are ordered by id, so a sorted list follows the MenuType numbers.
 */
package cn.calrorix.hh.base.net.model;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class RoomMenuTab implements Serializable, Comparable<RoomMenuTab> {

    /**
     * Serves as a holder of int constants, since fields of an annotation type are implicitly
     * public static final and it declares no elements. The numbers skip from 9 to 16 and from 25
     * to 32, which keeps later entries after earlier ones when sorted.
     */
    public @interface MenuType {
        int XIN_DONG = 1;
        int SHANG_MAI = 2;
        int SHOU_YI = 3;
        int SHANG_SUO = 4;
        int GONG_PING = 5;
        int YIN_YUE = 6;
        int MAI_XU = 7;
        int GUAN_LI = 8;
        int ZHAO_JI = 9;
        int XIN_DONG_LIST = 16;
        int GAME_MAO_XIAN = 17;
        int GAME_PK = 18;
        int LIVE_STATUS = 19;

        int ONLINE_USER = 20;
        int TELEPHONE = 21;

        int GIFT_ANIM = 22;
        int SHARE = 23;
        int MESSAGE = 24;
        int GIFT_LIST = 25;
        int QUICK_WELCOME = 32;
        int TASK_CENTER = 33;
    }

    private int id;
    private String text;
    @DrawableRes
    private int icon;
    private int stat;

    public RoomMenuTab(int id, String text, int icon, int stat) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.stat = stat;
    }

    /**
     * Integer.compare avoids the overflow that subtracting ids could cause. Because equals is not
     * overridden, two tabs with the same id compare as 0 but are not equal.
     */
    @Override
    public int compareTo(RoomMenuTab o) {
        return Integer.compare(this.id, o.getId());
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getStat() {
        return stat;
    }

    public String getText() {
        return text;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setText(String text) {
        this.text = text;
    }
}
