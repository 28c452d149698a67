// Stand-in for the Shumei anti-fraud SDK (remote risk service): create gives the install a device id (a random UUID kept in private SharedPreferences).
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    private static volatile String deviceId = "";

    /**
     * This stub never reads the SmOption it is given and makes the id itself from a random UUID,
     * whereas the Shumei SDK uses the organization and app id set on that option.
     */
    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
    }

    /** Empty until create has run. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
