/*
 * Collects report entries per key while operations run and sends the finished ones in batches.
 * entryFor creates or returns an open entry held in entriesByKey, and updateEntry and recordResult
 * add details to it. archiveEntry moves an entry to pendingEntries and arms a single delayed
 * flush, while endEntry parks an entry in the one-slot endedEntry. flush copies the ended and
 * pending entries as strings under the class lock, clears them, and then hands the strings to
 * ReportUploader outside the lock.
 */
package cn.com.chinatelecom.account.api.log;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportBatcher {
    private static final String TAG = "f";
    private static int flushScheduled;
    private static Map<String, ReportEntry> entriesByKey = new HashMap();
    private static List<ReportEntry> pendingEntries = new ArrayList();
    private static ReportEntry endedEntry = null;

    /**
     * Get-or-create under the class lock, so two threads asking for the same key share one entry.
     * If anything throws, a fresh entry is returned without being stored, so details set on it are
     * not included in any batch.
     */
    public static synchronized ReportEntry entryFor(String key) {
        ReportEntry entry;
        try {
            entry = null;
            if (entriesByKey.containsKey(key)) {
                entry = entriesByKey.get(key);
            }
            if (entry == null) {
                entry = new ReportEntry(key);
                entriesByKey.put(key, entry);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return new ReportEntry(key);
        }
        return entry;
    }

    public static void flush(Context mContext) {
        sendPending(mContext);
    }

    public static void sendOne(Context mContext, String key) {
        ReportUploader.uploadOne(mContext, key);
    }

    /**
     * An open entry has only method appended. Once the entry is archived, a matching pending entry
     * gets msgJson without its "data" field and then method; this removes "data" from the caller's
     * own JSONObject.
     */
    public static synchronized void updateEntry(String key, JSONObject msgJson, String method) {
        try {
            if (entriesByKey.containsKey(key)) {
                ReportEntry entry = entriesByKey.get(key);
                entry.appendDetail(method);
            } else if (pendingEntries.size() > 0) {
                for (ReportEntry entry : pendingEntries) {
                    if (entry.getKey() != null && entry.getKey().equals(key) && msgJson != null) {
                        msgJson.remove("data");
                        entry.appendDetail(msgJson.toString());
                        entry.appendDetail(method);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void sendPending(Context mContext) {
        if (mContext == null) {
            return;
        }
        try {
            List<String> pkgs = new ArrayList<>();
            // Copying and clearing under the lock, then uploading after it is released, keeps the
            // upload call from holding the lock.
            synchronized (ReportBatcher.class) {
                if (endedEntry != null) {
                    pkgs.add(endedEntry.toString());
                    endedEntry = null;
                }
                for (ReportEntry entry : pendingEntries) {
                    pkgs.add(entry.toString());
                }
                // Resetting the flag lets the next archiveEntry schedule a new timer.
                flushScheduled = 0;
                pendingEntries.clear();
            }
            if (pkgs.isEmpty()) {
                return;
            }
            ReportUploader.uploadAll(mContext, pkgs);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static synchronized void endEntry(String key) {
        try {
            if (entriesByKey.containsKey(key)) {
                ReportEntry e = entriesByKey.get(key);
                // Only one ended entry is held, so a second endEntry before a flush replaces the
                // first. No flush is scheduled here.
                endedEntry = e;
                e.markFinished();
                entriesByKey.remove(key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void recordResult(String operator, JSONObject responseJs, String lasttime) {
        try {
            int resultCode = responseJs.optInt("result");
            String resultMsg = responseJs.optString("msg");
            // A non-zero result also stores lasttime as the failure detail.
            if (resultCode == 0) {
                entryFor(operator).setResultCode(resultCode).setResultMessage(resultMsg);
            } else {
                entryFor(operator).setResultCode(resultCode).setResultMessage(resultMsg).setFailureDetail(lasttime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void archiveEntry(String key) {
        try {
            synchronized (ReportBatcher.class) {
                if (entriesByKey.containsKey(key)) {
                    ReportEntry e = entriesByKey.get(key);
                    e.markFinished();
                    pendingEntries.add(e);
                    entriesByKey.remove(key);
                }
                // The flag makes repeated archives within the delay share one timer: the first
                // call arms it, and later calls only add to pendingEntries.
                if (flushScheduled == 1 || pendingEntries.isEmpty()) {
                    return;
                }
                flushScheduled = 1;
            }
            // Pending entries are sent together once the delay has passed
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ReportBatcher.flush(CtAuth.mContext);
                }
            };
            // A new Timer is created for each scheduling; its task runs 8000 ms later on that
            // timer's thread and flushes using CtAuth.mContext.
            Timer timer = new Timer();
            timer.schedule(task, 8000L);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
