// Stand-in for the ShanYan one-key login SDK (not served): callback when the sign-in page opened (code 1000/1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
