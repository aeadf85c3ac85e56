/*
 * Nests the parsed discount in three levels: NovelDiscountsBean holds Free, Free holds its status
 * text and a Rule, and Rule holds the free window's start and end times and its login text.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

/**
 * Discounts of a novel; "free" is its limited-free period (status "1" when on).
 */
@Keep
public class NovelDiscountsBean {
    private Free free;

    public Free getFree() {
        return free;
    }

    @Keep
    public static class Free {
        private String status;
        private Rule rule;

        public String getStatus() {
            return status;
        }

        public Rule getRule() {
            return rule;
        }
    }

    @Keep
    public static class Rule {
        private long start_time;
        private long end_time;
        private String is_login;

        public long getStart_time() {
            return start_time;
        }

        /**
         * Boxes the primitive end time, so the returned Long is never null; an unset field gives
         * 0.
         */
        public Long getEnd_time() {
            return end_time;
        }

        public String getIs_login() {
            return is_login;
        }
    }
}
