package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The theme labels of novels, for male and female readers.
 */
@Keep
public class NovelLabelBean {
    private List<Label> male;
    private List<Label> female;

    public List<Label> getMale() {
        return male;
    }

    public List<Label> getFemale() {
        return female;
    }

    @Keep
    public static class Label implements Serializable {
        private int id;
        private String title;
        /** Cover of the theme in the all-themes rank; empty gives the CDN default. */
        private String url;
        private long story_count;

        public Label() {
        }

        public Label(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public long getStory_count() {
            return story_count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** A label handed on through a route (as JSON) is found again in the lists by its id. */
        @Override
        public boolean equals(Object o) {
            return o instanceof Label && ((Label) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
