/*
 * Getters return the stored strings unchanged; a caller must parse the colour strings itself and
 * handle null when a tag has no border or font.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A tag shown on a recharge item; border and font are colour strings such as "#FF4D79". */
public class PayTagItemEntity implements Serializable {
    private String content;
    /**
     * border and font are independent; either may be set without the other.
     */
    private String border;
    private String font;

    public String getContent() {
        return content;
    }

    public String getBorder() {
        return border;
    }

    public String getFont() {
        return font;
    }
}
