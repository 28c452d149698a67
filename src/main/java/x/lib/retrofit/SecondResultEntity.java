/*
 * Plain data holder for a response that carries ret_code, ret_msg, sdk_error_code and a generic
 * data payload, with a getter and setter for each field and no success check of its own.
 */
package x.lib.retrofit;

public class SecondResultEntity<T> {
    /**
     * It is 0 until set.
     */
    private int ret_code;
    private String ret_msg;
    private String sdk_error_code;
    private T data;

    public T getData() {
        return data;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public String getSdk_error_code() {
        return sdk_error_code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setSdk_error_code(String sdk_error_code) {
        this.sdk_error_code = sdk_error_code;
    }
}
