package cn.calrorix.hh.base.net.model;

/**
 * Upload config of the UserAuthService.get*UploadConfig calls; no field of it is read.
 */
public class ImageUploadEntity {
}
