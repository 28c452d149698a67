package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A feedback type (getSuggestTypeList); no caller reads its fields. */
public class SuggestTypeEntity implements Serializable {
}
