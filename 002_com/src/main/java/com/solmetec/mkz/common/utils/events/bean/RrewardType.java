/*
 * Source-only annotation holding four string codes, "1" to "4", for reward kinds, usable as plain
 * constants.
 */
package com.solmetec.mkz.common.utils.events.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录打赏类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface RrewardType {
    String award = "1";
    String gift = "2";
    String month = "3";
    String recommend = "4";
}
