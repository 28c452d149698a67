/*
 * Groups of labelled rows: each group has a name, a qa flag and ChildItemsBean children. Each
 * child is a name/value pair with two colour strings.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class UserDataListEntity implements Serializable {
    private String groupName;
    /**
     * A plain boolean, so it is false when unset; read it through isQa.
     */
    private boolean qa;
    private List<ChildItemsBean> childItems;

    public String getGroupName() {
        return groupName;
    }

    public boolean isQa() {
        return qa;
    }

    public List<ChildItemsBean> getChildItems() {
        return childItems;
    }

    public static class ChildItemsBean implements Serializable {
        private String itemName;
        private String itemValue;
        /**
         * Colours are kept as strings, and parsing them is left to the reader.
         */
        private String textColor;
        private String tagColor;

        public String getItemName() {
            return itemName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTagColor() {
            return tagColor;
        }
    }
}
