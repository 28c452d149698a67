/*
 * Holds a system message: title, body, image, an h5Url string, module id and type, action and
 * content type codes, a timestamp, a message id and an unread count. getType returns the fixed tag
 * "system:msg". The remaining members store and return values without checks or conversions.
 */
package cn.calrorix.hh.base.msg;

public class SystemMsg extends BaseImMsg {
    /**
     * actionType and contentType are bare int codes that read 0 when unset.
     */
    private int actionType;
    private String body;
    private int contentType;
    private String h5Url;
    private String image;
    private String moduleId;
    private String moduleType;
    private String title;
    /**
     * _messageId and _unreadCount are reached through get_ and set_ accessors that keep the
     * underscore. Both are primitives, so an unset value reads 0.
     */
    private long _messageId;
    private int _unreadCount;

    @Override
    public String getType() {
        return "system:msg";
    }

    public int getActionType() {
        return this.actionType;
    }

    public String getBody() {
        return this.body;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getH5Url() {
        return this.h5Url;
    }

    public String getImage() {
        return this.image;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getModuleType() {
        return this.moduleType;
    }

    public String getTitle() {
        return this.title;
    }

    public long get_messageId() {
        return this._messageId;
    }

    public int get_unreadCount() {
        return this._unreadCount;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_messageId(long messageId) {
        this._messageId = messageId;
    }

    public void set_unreadCount(int unreadCount) {
        this._unreadCount = unreadCount;
    }

    /**
     * timestamp is declared after the methods but is an ordinary instance field. As a primitive
     * long, a message never given a timestamp reports 0, and this class fixes no unit for it.
     */
    private long timestamp;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
