package com.welsara.business.analytics.api.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names an item type ("comic", "user") in a report.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SensorsAnalyticsItemType {
}
