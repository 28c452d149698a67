/*
 * getPhone returns the encoded text as stored; callers must decode it themselves.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The bound phone number, Base64 encoded. */
public class PhoneEntity implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
