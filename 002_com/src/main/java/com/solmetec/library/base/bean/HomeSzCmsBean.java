/*
 * Carries one home-page section from the CMS feed: its title, display type, book id and the comics
 * shown, plus the section's page index, which is kept as text.
 */
package com.solmetec.library.base.bean;

import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

/*首页数字cms元素bean*/
public class HomeSzCmsBean extends XnBaseTraceInfoBean{
    private String book_id;                                 // 书id
    private List<ComicBean> comic_info;                     // 元素详情
    private int count;                                      // 元素详情总个数
    private String display_type;                            // 元素类型
    private String index;                                   // 当前页下标
    private String section_name;                            // 分类标题

    public String getBook_id() {
        return book_id;
    }

    public List<ComicBean> getComic_info() {
        return comic_info;
    }

    public int getCount() {
        return count;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Turns the text index into a number, treating null or empty as page 1. For example,
     * setIndex(3) stores "3" and this returns 3. Any other non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getIndexNum() {
        if(StringUtils2.isEmpty(index)){
            return 1;
        }
        return Integer.parseInt(index);
    }

    public String getSection_name() {
        return section_name;
    }


    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setComic_info(List<ComicBean> comic_info) {
        this.comic_info = comic_info;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    /**
     * Takes an int but stores its decimal string, so getIndex and getIndexNum stay in step.
     */
    public void setIndex(int i) {
        this.index = String.valueOf(i);
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
