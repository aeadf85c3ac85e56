/*
 * Wraps a list of comics for a paged section, along with section metadata (id, style, title, tag).
 * getCount always reports Integer.MAX_VALUE, whatever count was stored by setCount. getTag falls
 * back to a stored preference when no tag is set.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.SpDataUtils;

import java.util.List;

@Keep
public class ComicBeanNoCountResult extends XnBaseTraceInfoBean implements PageData<ComicBean> {

    private List<ComicBean> list;

    public ComicBeanNoCountResult(List<ComicBean> list) {
        this.list = list;
    }

    /**
     * Returns null for a null or empty list. If num exceeds the size, the whole list is returned.
     * Otherwise a subList view backed by the list is returned. Example: with 5 items, num 3 gives
     * the first 3 and num 8 gives all 5. A negative num makes subList throw.
     */
    public List<ComicBean> getDataListSubList(int num) {
        if (ListUtils.isEmpty(list)) return null;
        if (num > list.size()) {
            return list;
        } else {
            return list.subList(0, num);
        }
    }

    @Override
    public int getCount() {
        // Ignores the count field, so callers of PageData see no finite total from this class.
        return Integer.MAX_VALUE;
    }

    @Override
    public List<ComicBean> getDataList(int popSize) {
        return list;
    }


    public void setDataList(List<ComicBean> list) {
        this.list = list;
    }

    public List<ComicBean> getDataList() {
        return list;
    }

    private String section_id;
    private int style;
    private int count;
    private String title;
    private String tag;

    public ComicBeanNoCountResult() {

    }

    public String getSection_id() {
        return section_id;
    }

    public int getStyle() {
        return style;
    }

    public String getTag() {
        if (TextUtils.isEmpty(tag)) {
            // Reads "recom_switch" with 0 as the default and caches its text form, so a stored 1
            // becomes "1". Later changes to the preference are not seen once the tag is set.
            tag = "" + SpDataUtils.get("recom_switch", Integer.valueOf(0)).intValue();
        }
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
