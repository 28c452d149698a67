// Stand-in for the ZEGO Express SDK (native RTC engine, not served): told when the engine is gone.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
