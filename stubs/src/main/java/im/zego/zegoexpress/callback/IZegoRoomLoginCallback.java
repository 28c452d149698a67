// Stand-in for the ZEGO Express SDK (native RTC engine, not served): answer to a room login (0 = logged in).
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
