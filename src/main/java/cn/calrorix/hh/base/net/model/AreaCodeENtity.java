package cn.calrorix.hh.base.net.model;

/**
 * Country phone code of UserAuthService.getCountryPhoneCodes; no field of it is read.
 */
public class AreaCodeENtity {
}
