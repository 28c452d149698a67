package cn.calrorix.hh.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * Flags and texts in MMKV's default store (BaseApp initialises MMKV).
 */
public class LocalStorageUtils {

    public static boolean decodeBool(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void encodeBool(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
