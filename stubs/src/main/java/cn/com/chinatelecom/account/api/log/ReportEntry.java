// Stand-in for the CtAuth SDK's report record: one flow's key, timing, result and detail text, written out as JSON.
package cn.com.chinatelecom.account.api.log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry {
    private final String key;
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private int resultCode;
    private String resultMessage = "";
    private String failureDetail = "";
    private final StringBuilder detail = new StringBuilder();

    public ReportEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public synchronized ReportEntry appendDetail(String text) {
        if (text != null) {
            if (detail.length() > 0) {
                detail.append(';');
            }
            detail.append(text);
        }
        return this;
    }

    public synchronized ReportEntry setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public synchronized ReportEntry setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
        return this;
    }

    public synchronized ReportEntry setFailureDetail(String failureDetail) {
        this.failureDetail = failureDetail;
        return this;
    }

    public synchronized void markFinished() {
        endTime = System.currentTimeMillis();
    }

    @Override
    public synchronized String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("resultCode", resultCode);
            json.put("resultMessage", resultMessage);
            json.put("failureDetail", failureDetail);
            json.put("detail", detail.toString());
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
