package com.solmetec.mkz.bean.find;

import java.io.Serializable;
import java.util.List;

public class FindBean implements Serializable {

    public static class ListBean implements Serializable {
        private String link;
        private String id;
        private int type;
        private int style;
        private String comment_count;
        private String create_time;
        private List<Object> cover;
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

        public List<Object> getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
