/*
 * A list of punishment items, each a text plus a selected flag that, unlike the text, can be
 * changed through setSelected.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

/** The punishments offered for a PK. */
public class PkPunishSettingEntity implements Serializable {
    private List<PkPunishItem> punishList;

    /**
     * Returns the held list itself, so changes to it are seen by this object; null when unset.
     */
    public List<PkPunishItem> getPunishList() {
        return punishList;
    }

    /**
     * Static nested class, so items need no outer instance.
     */
    public static class PkPunishItem implements Serializable {
        private String punish;
        private boolean selected;

        public String getPunish() {
            return punish;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
