package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/** A report reason of the Kotlin stack's getReportReasons; no caller reads its fields. */
public class ReportReasonModel implements Serializable {
}
