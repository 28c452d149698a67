package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** An entry of getWheatDialog; no caller reads its fields. */
public class WheatDialogEntity implements Serializable {
}
