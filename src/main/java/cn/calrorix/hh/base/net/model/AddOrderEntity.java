/*
 * Holds only the created order's id, read through getOrderId.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Reply of FamilyService.addOrder.
 */
public class AddOrderEntity {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
