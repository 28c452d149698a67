package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Result of buildUserRelation; no caller reads its fields. */
public class PrivateChatInfo implements Serializable {
}
