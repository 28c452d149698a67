/*
 * The constructor fixes the option's content text and select flag; nothing in the class changes
 * either afterwards.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A choosable option (a star sign) in the profile editor. */
public class OtherSetingEntity implements Serializable {
    private String content;
    private boolean select;

    public OtherSetingEntity(String content, boolean select) {
        this.content = content;
        this.select = select;
    }
}
