/*
 * Holds one comic of a draw: the comic's own data, the group values it comes with, and what the
 * draw produced (spell effects and a repeated comic). title, comic_id, cover, level and selectStar
 * have setters, so a caller can build or adjust an entry by hand; reflection or deserialization
 * fills the rest. getSpell_effect and getRepeate_comic return the stored nested objects, or null
 * if nothing filled them.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;
import java.util.List;

public class PriorityComicInfo implements Serializable {
    private String diamond;
    /**
     * title and comic_title are separate fields: setTitle writes only title, and getComic_title
     * reads only comic_title.
     */
    private String title;
    private String comic_id;
    private String cover;
    private String level;
    private String selectStar;
    private String counts;
    /**
     * Has a getter but no setter, so it stays false unless deserialization sets it.
     */
    private boolean autoBuy;
    private String group_id;
    private String low_up;
    private String higth_up;
    private String free_times_cd;
    private String free_times;
    private String half_times;
    private String draw_price;
    private String draw_continuous_price;
    private String rebate_num;
    private String nickname;
    private String comic_title;
    /**
     * getSpell_effect returns this list as stored, so a caller's changes to it reach this bean.
     */
    private List<SpellEffectBean> spell_effect;
    private RepeateComicBean repeate_comic;

    public String getDiamond() {
        return diamond;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getComic_id() {
        return comic_id;
    }

    /** The level the server gives as text, as a number. */
    public int getLevelInt() {
        // Hands the text to ParseUtils with 0 as the default, so a level of "3" gives 3.
        return com.solmetec.library.utils.ParseUtils.parseIntOrDefault(level, 0);
    }

    public String getLevel() {
        return level;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectStar(String selectStar) {
        this.selectStar = selectStar;
    }

    public String getCounts() {
        return counts;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public String getSelectStar() {
        return selectStar;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getLow_up() {
        return low_up;
    }

    public String getHigth_up() {
        return higth_up;
    }

    public String getFree_times_cd() {
        return free_times_cd;
    }

    public String getFree_times() {
        return free_times;
    }

    public String getHalf_times() {
        return half_times;
    }

    public String getDraw_price() {
        return draw_price;
    }

    public String getDraw_continuous_price() {
        return draw_continuous_price;
    }

    public String getRebate_num() {
        return rebate_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComic_title() {
        return comic_title;
    }

    public List<SpellEffectBean> getSpell_effect() {
        return spell_effect;
    }

    public RepeateComicBean getRepeate_comic() {
        return repeate_comic;
    }

    /**
     * One spell effect: type, comic title, level and icon, all text and read-only.
     */
    public static class SpellEffectBean implements Serializable {
        private String type;
        private String comic_title;
        private String level;
        private String icon;

        public String getType() {
            return type;
        }

        public String getComic_title() {
            return comic_title;
        }

        public String getLevel() {
            return level;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** The comic a draw gave again (already owned). */
    public static class RepeateComicBean implements Serializable {
        /**
         * Unlike the outer class, the cover here is comic_cover, and all four fields are
         * read-only.
         */
        private String comic_id;
        private String comic_cover;
        private String comic_title;
        private String level;

        public String getComic_id() {
            return comic_id;
        }

        public String getComic_cover() {
            return comic_cover;
        }

        public String getComic_title() {
            return comic_title;
        }

        public String getLevel() {
            return level;
        }
    }
}
