/*
 * Holds one banner: its picture, an int bannerAction code, and a url and an extra id the action
 * may use.
 */
package cn.calrorix.hh.base.net.model;

public class BannerEntity {
    private String bannerPic;
    private int bannerAction;
    private String bannerUrl;
    private String bannerExtId;

    public String getBannerPic() {
        return bannerPic;
    }

    public int getBannerAction() {
        return bannerAction;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerExtId() {
        return bannerExtId;
    }
}
