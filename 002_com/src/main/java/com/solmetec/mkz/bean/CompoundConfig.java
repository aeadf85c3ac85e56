package com.solmetec.mkz.bean;

import java.io.Serializable;

/**
 * One compound rule: source_count tickets of source_level, plus cost_num diamonds each, make
 * target_count tickets of target_level. remark is the rule's text.
 */
public class CompoundConfig implements Serializable {
    private String remark;
    private int cost_num;
    private int source_count;
    private int source_level;
    private int target_level;
    private int target_count;

    public String getRemark() {
        return remark;
    }

    public int getCost_num() {
        return cost_num;
    }

    public int getSource_count() {
        return source_count;
    }

    public int getSource_level() {
        return source_level;
    }

    public int getTarget_level() {
        return target_level;
    }

    public int getTarget_count() {
        return target_count;
    }
}
