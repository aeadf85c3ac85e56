/*
 * Carries one page of the discovery feed as PageData, so shared paging code can ask it for its
 * items and total count. Each item is a ListBean read only through getters.
 */
package com.solmetec.mkz.bean.find;

import com.solmetec.library.base.bean.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * One batch of the discovery feed: {list, count}.
 */
public class FindBean implements Serializable, PageData<FindBean.ListBean> {
    private List<ListBean> list;
    private int count;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The page argument is ignored: every call returns the same stored list, not a copy, or null
     * if nothing filled it.
     */
    @Override
    public List<ListBean> getDataList(int page) {
        return list;
    }

    /**
     * One feed entry: link, id, type and style codes, comment count and creation time as text, a
     * title, and a list of cover strings.
     */
    public static class ListBean implements Serializable {
        private String link;
        private String id;
        private int type;
        private int style;
        private String comment_count;
        private String create_time;
        private List<String> cover;
        private String title;

        public String getLink() {
            return link;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
