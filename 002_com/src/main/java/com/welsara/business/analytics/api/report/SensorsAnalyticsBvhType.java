package com.welsara.business.analytics.api.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names a behaviour type ("click", "read", "exposure") in a report.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SensorsAnalyticsBvhType {
}
