package cn.calrorix.hh.base.net.model;

/**
 * Row of DispatchService.getServiceUserList; no field of it is read.
 */
public class DisSkillEntity {
}
