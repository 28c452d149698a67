/*
 * Wraps a list of bank cards; each ListBean shows a card by bank name, logo and cardNoMask, with
 * cardId to identify it.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class BankListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable, so a card can go into an Intent or Bundle as a Serializable extra.
     */
    public static class ListBean implements Serializable {
        private String cardId;
        private String bankName;
        private String bankLogo;
        private String cardNoMask;
        /**
         * The only field with a setter; each card keeps its own flag and nothing here ties one
         * card's select to another's.
         */
        private boolean select;

        public String getCardId() {
            return cardId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getCardNoMask() {
            return cardNoMask;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
