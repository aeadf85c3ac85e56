/*
 * Source-only annotation that groups three string codes, "1" to "3", for pay types; its constants
 * are implicitly public static final.
 */
package com.solmetec.mkz.common.utils.events.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// RetentionPolicy决定了该Annotation的生命周期：
// SOURCE  在源文件中有效
// CLASS   在class文件中有效
// RUNTIME 在运行时有效
@Retention(RetentionPolicy.SOURCE)
public @interface ReportPayType {
    String gold_coin = "1";
    String Monthly_ticket = "2";
    String VIP = "3";
}
