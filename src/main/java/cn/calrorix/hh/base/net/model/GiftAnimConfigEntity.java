package cn.calrorix.hh.base.net.model;

/**
 * Item of ConfigService.getRtcGiftSceneConfig; no field of it is read.
 */
public class GiftAnimConfigEntity {
}
