/*
 * Read-only prop description with a name, icon, intro text, price and action code.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class PropsEntity implements Serializable {
    private String propsName;
    private String propsIcon;
    private String propsIntro;
    /**
     * propsExPrice is a long, 0 when unset.
     */
    private long propsExPrice;
    /**
     * propsAction is a raw int; compare it with PropsActionEnum codes via getValue, e.g. 0 matches
     * NONE.
     */
    private int propsAction;

    public String getPropsName() {
        return propsName;
    }

    public String getPropsIcon() {
        return propsIcon;
    }

    public String getPropsIntro() {
        return propsIntro;
    }

    public long getPropsExPrice() {
        return propsExPrice;
    }

    public int getPropsAction() {
        return propsAction;
    }
}
