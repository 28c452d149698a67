/*
 * Holds one parsed server reply. Only data has a setter: success, code and msg get values solely
 * from whatever fills the private fields directly, and otherwise stay false or null.
 */
package x.lib.retrofit;

/**
 * The server's answer to every API call: {"success": bool, "code": "...", "msg": "...", "data": ...}.
 * A failure carries a code such as TOKEN_INVALID or OPERATION_FAILED and a message to show.
 */
public class ResultEntity<T> {
    private boolean success;
    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
