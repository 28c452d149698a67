package cn.calrorix.hh.base.net.model;

/**
 * Reply of ChatWordService.searchSensitiveWord; no field of it is read.
 */
public class ContainWordEntity {
}
