package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** The welcome text of a join message; the message only carries it. */
public class Welcome implements Serializable {
}
