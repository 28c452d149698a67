// Stand-in for the ShanYan one-key login SDK (not served): callback when the user signed in; on 1000 the result is {"token": ...} (code 1000/1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
