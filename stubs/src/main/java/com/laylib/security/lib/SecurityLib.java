// Stand-in for SecurityLib (private SDK): request header values — the app's package and version with the
// session token it is handed (the "pkg" header is how the backend knows the signed-in user), a per-install device id.
package com.laylib.security.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class SecurityLib {
    public static final SecurityLib instance = new SecurityLib();

    private volatile String token;

    private SecurityLib() {
    }

    /** "package/versionName;token", e.g. "com.csh.chat.app/1.0;5f0c..." (no ";token" before sign-in). */
    public String getHeaderPackage(Context context) {
        String pkg = context.getPackageName();
        try {
            String version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            pkg = version == null ? pkg : pkg + "/" + version;
        } catch (PackageManager.NameNotFoundException e) {
            // the package alone
        }
        String current = token;
        return current == null || current.isEmpty() ? pkg : pkg + ";" + current;
    }

    /** A random id made on first use and kept for the install. */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("security_lib", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
