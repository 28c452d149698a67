// Stand-in for the ShanYan one-key login SDK (not served): callback when init finished (code 1000/1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
