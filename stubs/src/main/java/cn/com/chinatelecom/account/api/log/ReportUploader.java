// Stand-in for the CtAuth SDK's report upload: sends nothing anywhere; each upload is logged and recorded in memory.
package cn.com.chinatelecom.account.api.log;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportUploader {
    private static final String TAG = "ReportUploader";
    private static final List<String> uploaded = Collections.synchronizedList(new ArrayList<>());

    public static void uploadOne(Context context, String report) {
        uploadAll(context, Collections.singletonList(report));
    }

    public static void uploadAll(Context context, List<String> reports) {
        if (context == null || reports == null) {
            return;
        }
        for (String report : reports) {
            Log.d(TAG, report);
        }
        uploaded.addAll(reports);
    }

    /** What has been "uploaded" so far in this run. */
    public static List<String> getUploaded() {
        synchronized (uploaded) {
            return new ArrayList<>(uploaded);
        }
    }
}
