package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of getCurrentPrivacyPolicy and verifySignPrivacyPolicy; no caller reads its fields. */
public class PrivacyContentEntity implements Serializable {
}
