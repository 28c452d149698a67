package cn.calrorix.hh.base.net.model;

/**
 * Reply of FamilyService.addOrder; no field of it is read.
 */
public class AddOrderEntity {
}
