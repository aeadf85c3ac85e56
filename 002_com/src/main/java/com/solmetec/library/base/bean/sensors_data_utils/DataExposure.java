package com.solmetec.library.base.bean.sensors_data_utils;

import com.welsara.business.analytics.api.bean.BhvData;

import java.util.ArrayList;
import java.util.List;

/**
 * One exposure report: the comic ids shown, their item types and the trace they came with.
 */
public class DataExposure {
    public static final String ITEM_TYPE_COMIC = "comic";

    public List<String> itemIdList = new ArrayList<>();
    public List<String> itemTypeList = new ArrayList<>();
    public BhvData bhvData;

    public static DataExposure create() {
        return new DataExposure();
    }

    public void addComicId(String comicId) {
        itemIdList.add(comicId);
        itemTypeList.add(ITEM_TYPE_COMIC);
    }

    public void setBhvData(BhvData bhvData) {
        this.bhvData = bhvData;
    }
}
