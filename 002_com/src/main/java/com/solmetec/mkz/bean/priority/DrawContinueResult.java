/*
 * Holds the result of a continued draw: the drawn comics and the total cost as text. getDataList
 * ignores its page argument and returns the stored list.
 */
package com.solmetec.mkz.bean.priority;

import java.io.Serializable;
import java.util.List;

public class DrawContinueResult implements Serializable {
    private List<PriorityComicInfo> list;
    private String total_cost;

    public List<PriorityComicInfo> getDataList(int page) {
        return list;
    }

    public String getTotal_cost() {
        return total_cost;
    }
}
