// Stand-in for the ShanYan one-key login SDK (not served): callback when the phone number was pre-fetched (code 1000/1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
