/*
 * Gathers novel reading-history records for paged display through PageData; addDataList puts each
 * new batch at the front, and getDataList returns that one shared list whatever page index is
 * passed.
 */
package com.solmetec.library.greendao_bean;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 数据库-小说阅读历史结果
 */

public class NovelRecordResult implements PageData<NovelRecordBean> {

    private List<NovelRecordBean> list = new ArrayList<>();
    private int count;


    public void addDataList(List<NovelRecordBean> data) {
        list.addAll(0,data);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<NovelRecordBean> getDataList(int i) {
        return list;
    }

    public void setDataList(List<NovelRecordBean> comicDownloadBeen){
        list = comicDownloadBeen;
    }

    public List<NovelRecordBean> getDataList() {
        return list;
    }

}
