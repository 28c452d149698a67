/*
 * Pairs a grade name with its list of reward packages. Each PackageBean gives one reward's name,
 * image, count text and description, all read-only.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

/**
 * One first-recharge package grade with its rewards.
 */
public class FirstReConfigEntity {
    /**
     * packageList is null, not empty, when the reply omits it, so guard before iterating.
     */
    private List<PackageBean> packageList;

    public List<PackageBean> getPackageList() {
        return packageList;
    }

    public static class PackageBean {
        private String name;
        private String img;
        /**
         * count is a String, not an int, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String count;
        private String des;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getCount() {
            return count;
        }

        public String getDes() {
            return des;
        }
    }

    private String gradeName;

    public String getGradeName() {
        return gradeName;
    }
}
