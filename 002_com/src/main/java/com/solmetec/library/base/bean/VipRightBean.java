/*
 * Holds one right's display data as strings: per-level values, per-level titles, icon, remark, id,
 * title, button text and a show flag. It also carries an attached RightBean. It implements
 * Serializable, so Java serialization of an instance succeeds only when rightBean is null or
 * RightBean is serializable too.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 权益实体类
 */
@Keep
public class VipRightBean implements Serializable {
    /**
     * The three level values are stored side by side, and nothing in this class chooses which one
     * applies to a user.
     */
    private String civilians;//普通人
    private String viscount;//子爵
    private String baron;//男爵
    private String title_viscount;//子爵的标题
    private String title_baron;//男爵的标题
    private String icon;//权益图标
    private String remark;//权益文案
    private String rights_id;//权益id
    private String title;//权益标题
    private String receive;//领取按钮文案
    /**
     * The show flag is kept as raw text, and no helper here turns it into a boolean.
     */
    private String app_show;//是否显示
    /**
     * This is an object reference, null by default, and the setter stores it without copying.
     */
    private RightBean rightBean;

    public RightBean getRightBean() {
        return rightBean;
    }

    public void setRightBean(RightBean rightBean) {
        this.rightBean = rightBean;
    }

    public String getTitle_viscount() {
        return title_viscount;
    }

    public void setTitle_viscount(String title_viscount) {
        this.title_viscount = title_viscount;
    }

    public String getTitle_baron() {
        return title_baron;
    }

    public void setTitle_baron(String title_baron) {
        this.title_baron = title_baron;
    }

    public String getCivilians() {
        return civilians;
    }

    public void setCivilians(String civilians) {
        this.civilians = civilians;
    }

    public String getViscount() {
        return viscount;
    }

    public void setViscount(String viscount) {
        this.viscount = viscount;
    }

    public String getBaron() {
        return baron;
    }

    public void setBaron(String baron) {
        this.baron = baron;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRights_id() {
        return rights_id;
    }

    public void setRights_id(String rights_id) {
        this.rights_id = rights_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getApp_show() {
        return app_show;
    }

    public void setApp_show(String app_show) {
        this.app_show = app_show;
    }
}
