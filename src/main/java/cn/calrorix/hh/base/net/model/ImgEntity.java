/*
 * Only type and path have setters. An item built in code can therefore carry a local path or be
 * the add button, but never a url.
 */
package cn.calrorix.hh.base.net.model;

/**
 * A report picture; type -1 is the add button, 1 a local file (path), otherwise a url.
 */
public class ImgEntity {
    /**
     * type defaults to 0, which is neither -1 nor 1, so an item whose type is never set falls into
     * the url case.
     */
    private int type;
    private String path;
    private String url;

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
