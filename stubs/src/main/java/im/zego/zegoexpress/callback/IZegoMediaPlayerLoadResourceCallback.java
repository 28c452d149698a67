// Stand-in for the ZEGO Express SDK (native RTC engine, not served): answer to a media player load (0 = loaded).
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}
