/*
 * Holds the downgrade notice text and the h5url of its explaining page, both read-only and never
 * set here.
 */
package cn.calrorix.hh.base.msg;

/**
 * The user's noble grade went down: the notice text and the page that explains it.
 */
public class LiveNobleDownNoticeMsg extends BaseImMsg {
    private String content;
    private String h5url;

    public String getContent() {
        return content;
    }

    public String getH5url() {
        return h5url;
    }
}
