/*
 * Read-only lookup result: bank name, card type, and the holder's name and ID number in masked
 * form, each returned unchanged.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Bank card details looked up from a card number. */
public class QueryCardEntity implements Serializable {
    private String bankName;
    private String cardType;
    /**
     * Nothing in this class masks or unmasks these two fields.
     */
    private String realNameMask;
    private String idCardMask;

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRealNameMask() {
        return realNameMask;
    }

    public String getIdCardMask() {
        return idCardMask;
    }
}
