package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A skill's settings (getSkill); no caller reads its fields. */
public class SkillSettingEntity implements Serializable {
}
