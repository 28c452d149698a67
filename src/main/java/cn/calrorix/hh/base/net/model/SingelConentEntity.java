/*
 * Read-only content string and select flag; neither has a setter, and select defaults to false.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SingelConentEntity implements Serializable {
    private String content;
    private boolean select;

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }
}
