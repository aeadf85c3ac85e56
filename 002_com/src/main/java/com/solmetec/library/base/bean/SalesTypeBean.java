/*
 * A plain pair of a sales type and its remark, both Strings that stay null until set.
 */
package com.solmetec.library.base.bean;

/**
 * A sales type and its remark.
 */
public class SalesTypeBean {
    private String type;
    private String remark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
