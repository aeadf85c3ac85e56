/*
 * Holds one recommended-comic block: a comic list with count, style, tag and a jsonid. convert
 * builds it from a response, reading jsonid from the outer object and the rest from its data
 * object. ConverToComicBeanNoCountResult copies the block into a ComicBeanNoCountResult.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.base.bean.sensors_data_utils.XnBaseTraceInfoBean;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

@Keep
public class RecommendComicBeans extends XnBaseTraceInfoBean implements ConvertData<RecommendComicBeans> {
    private int count;
    private String jsonid;
    private int style;
    private String tag;
    private List<ComicBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTag() {
        return tag;
    }

    public List<ComicBean> getDataList() {
        return list;
    }

    /**
     * Returns null for a null or empty list and the whole list when size exceeds its length.
     * Otherwise it returns a view of the first size comics; e.g. 10 comics and size 4 give the
     * first 4.
     */
    public List<ComicBean> getDataListSubList(int size) {
        if (ListUtils.isEmpty(list)) {
            return null;
        } else {
            if (size > list.size()) {
                return list;
            }
            return list.subList(0, size);
        }
    }

    public void setDataList(List<ComicBean> list) {
        this.list = list;
    }

    public String getJsonid() {
        return jsonid;
    }

    public void setJsonid(String jsonid) {
        this.jsonid = jsonid;
    }

    @Override
    public RecommendComicBeans convert(JsonElement data) throws Exception {
        JsonObject jsonObject = data.getAsJsonObject();
        String jsonId = "";
        if (jsonObject.has("jsonid")) {
            jsonId = jsonObject.get("jsonid").getAsString();
        }
        if (jsonObject.has("data")) {
            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
            RecommendComicBeans comicBeans = new Gson().fromJson(jsonData, RecommendComicBeans.class);
            // Overwrites any jsonid Gson read from inside data, so the outer value, or "" when
            // absent, always wins.
            comicBeans.setJsonid(jsonId);
            return comicBeans;
        } else {
            // Without data, only jsonid changes on this instance; list, count, style and tag keep
            // their earlier values.
            setJsonid(jsonId);
        }
        return this;
    }

    /**
     * Carries over count, list and style; tag and jsonid are not set on the result.
     */
    public ComicBeanNoCountResult ConverToComicBeanNoCountResult() {
        ComicBeanNoCountResult comicBeanNoCountResult = new ComicBeanNoCountResult();
        comicBeanNoCountResult.setCount(count);
        comicBeanNoCountResult.setDataList(list);
        comicBeanNoCountResult.setStyle(style);
        return comicBeanNoCountResult;
    }
}
