package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** Details of a voice chat host, handed to the room view. */
public class VoiceChatDetailEntity implements Serializable {
}
