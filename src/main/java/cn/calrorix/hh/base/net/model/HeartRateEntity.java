/*
 * One heart-rate entry: a name, an avatar and a rate kept as a long. All are read-only.
 */
package cn.calrorix.hh.base.net.model;

public class HeartRateEntity {
    private String name;
    private String avatar;
    private long rate;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRate() {
        return rate;
    }
}
