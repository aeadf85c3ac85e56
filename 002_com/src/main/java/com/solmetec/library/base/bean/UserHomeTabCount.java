/*
 * Holds four int counters, one per user-home tab, each starting at 0. Each is set and read on its
 * own, and nothing here sums them or keeps them in step.
 */
package com.solmetec.library.base.bean;

/**
 * 用户主页各标签的数量统计
 */
public class UserHomeTabCount {
    /**
     * The counts are plain ints, so no setter rejects a negative value, and nothing above
     * Integer.MAX_VALUE fits.
     */
    private int tabWorksCount;
    private int tabEventsCount;
    private int tabBooksCount;
    private int tabShakesCount;

    public int getTabWorksCount() {
        return tabWorksCount;
    }

    public int getTabEventsCount() {
        return tabEventsCount;
    }

    public int getTabBooksCount() {
        return tabBooksCount;
    }

    public int getTabShakesCount() {
        return tabShakesCount;
    }

    public void setTabWorksCount(int tabWorksCount) {
        this.tabWorksCount = tabWorksCount;
    }

    public void setTabEventsCount(int tabEventsCount) {
        this.tabEventsCount = tabEventsCount;
    }

    public void setTabBooksCount(int tabBooksCount) {
        this.tabBooksCount = tabBooksCount;
    }

    public void setTabShakesCount(int tabShakesCount) {
        this.tabShakesCount = tabShakesCount;
    }
}
