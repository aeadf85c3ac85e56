/*
 * Describes the filter groups as parsed from the answer: each group names the query key it fills
 * and lists FliterDataBean options, each carrying a title, an int value and display state. Both
 * classes are Serializable, so a group and its options can travel whole in a Bundle or Intent.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One filter group of the novel category screen (words, status, order...): its title, the query
 * key it sets, and its options.
 */
@Keep
public class NovelFliterBean implements Serializable {
    private String title;
    private String filter_key;
    private List<FliterDataBean> filter_data;

    public String getTitle() {
        return title;
    }

    public String getFilter_key() {
        return filter_key;
    }

    public List<FliterDataBean> getFilter_data() {
        return filter_data;
    }

    /**
     * One option of a group; type 1 is a group title row, 2 an option row.
     */
    @Keep
    public static class FliterDataBean implements Serializable {
        private String title;
        private int value;
        /**
         * Options start shown; this stays true unless parsing sets it false, as no setter exists
         * here.
         */
        private boolean is_show = true;
        /**
         * Has only a getter here, so it stays false unless parsing sets it.
         */
        private boolean selected;
        private String filter;
        private int type;
        public boolean leftIsVisible;

        public FliterDataBean() {
        }

        /**
         * Builds an option in code; filter stays null, type 0 (neither a title row nor an option
         * row) and selected false.
         */
        public FliterDataBean(String title, int value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean Is_show() {
            return is_show;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
