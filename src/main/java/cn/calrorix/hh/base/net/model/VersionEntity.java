/*
 * Update data as received: a version code, a file size and remarks as strings, a download link and
 * a force flag.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class VersionEntity implements Serializable {
    /**
     * The code and the size are Strings, so comparing them with the running version needs parsing
     * first.
     */
    private String versionCode;
    private String versionFileSize;
    private String versionRemarks;
    private String versionDownloadUrl;
    private int versionIsForce;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionFileSize() {
        return versionFileSize;
    }

    public String getVersionRemarks() {
        return versionRemarks;
    }

    public String getVersionDownloadUrl() {
        return versionDownloadUrl;
    }

    public int getVersionIsForce() {
        return versionIsForce;
    }
}
