package com.solmetec.mkz.bean.record;

/**
 * 金币漫豆变化记录对应的类
 */
public interface AccountRecord {
    /**展示数额*/
    String getShowAmount();
    /**展示图标*/
    int getShowResId();
    /**展示类型*/
    String getShowType();
    /**展示内容*/
    String getContent();
    /**创建时间*/
    long getCreateTime();
}
