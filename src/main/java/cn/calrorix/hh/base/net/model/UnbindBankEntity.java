/*
 * Holds one bank card record. Setters exist only for cardId, cardNo and bankName, so an instance
 * can be built up field by field. In that case realName, idCard and mobile stay null.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A bound bank card; cardNo holds its last four digits. */
public class UnbindBankEntity implements Serializable {
    private String cardId;
    private String cardNo;
    private String realName;
    private String idCard;
    private String bankName;
    private String mobile;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getMobile() {
        return mobile;
    }
}
