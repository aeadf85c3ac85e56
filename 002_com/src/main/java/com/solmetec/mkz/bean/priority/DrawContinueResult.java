package com.solmetec.mkz.bean.priority;

import java.io.Serializable;

public class DrawContinueResult implements Serializable {
    private String dataList;
    private String total_cost;

    public String getDataList() {
        return dataList;
    }

    public String getTotal_cost() {
        return total_cost;
    }
}
