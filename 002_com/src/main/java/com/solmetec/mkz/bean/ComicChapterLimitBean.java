/*
 * Serializable data for a comic's chapter limits in three nested levels. The top level carries a
 * limited-free flag, a login string, an end time, a code and a FreeBean. A FreeBean holds a status
 * and a RuleBean. A RuleBean holds a type, a platform, a start and end time, and a list of
 * ChaptersBean, each a chapter id with its own times. Because ChaptersBean compares by id alone,
 * one built with only setChapter_id matches a received chapter in contains or indexOf.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.List;

public class ComicChapterLimitBean implements Serializable {
    private boolean nowLimitedFree;
    private String is_login;
    /**
     * This end time is separate from the start and end times kept on the rule and on each chapter.
     */
    private long end_time;
    private String display_type;
    private String book_id;
    private String index;
    private int code;
    private ComicChapterLimitBean.FreeBean free;

    public boolean isNowLimitedFree() {
        return nowLimitedFree;
    }

    public String getIs_login() {
        return is_login;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public ComicChapterLimitBean.FreeBean getFree() {
        return free;
    }

    public static class FreeBean implements Serializable {
        private String status;
        private ComicChapterLimitBean.FreeBean.RuleBean rule;

        public String getStatus() {
            return status;
        }

        public ComicChapterLimitBean.FreeBean.RuleBean getRule() {
            return rule;
        }

        public static class RuleBean implements Serializable {
            private String type;
            private String platform;
            private List<ComicChapterLimitBean.FreeBean.RuleBean.ChaptersBean> chapters;
            private long start_time;
            private long end_time;

            public String getType() {
                return type;
            }

            public String getPlatform() {
                return platform;
            }

            public List<ComicChapterLimitBean.FreeBean.RuleBean.ChaptersBean> getChapters() {
                return chapters;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public static class ChaptersBean implements Serializable {
                private String chapter_id;
                private long start_time;
                private long end_time;

                public void setChapter_id(String chapter_id) {
                    this.chapter_id = chapter_id;
                }

                public long getStart_time() {
                    return start_time;
                }

                public long getEnd_time() {
                    return end_time;
                }

                @Override
                public boolean equals(Object o) {
                    // Two chapters are equal only when both have the same non-null chapter_id.
                    // Start and end times are ignored, so chapters with one id but different
                    // windows are equal. A null id matches nothing.
                    return o instanceof ChaptersBean && chapter_id != null && chapter_id.equals(((ChaptersBean) o).chapter_id);
                }

                @Override
                public int hashCode() {
                    // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
                    return chapter_id == null ? 0 : chapter_id.hashCode();
                }
            }
        }
    }
}
