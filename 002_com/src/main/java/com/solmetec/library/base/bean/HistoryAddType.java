package com.solmetec.library.base.bean;

/**
 * Type codes that tag what kind of item a history record holds.
 */
public interface HistoryAddType {
    //历史记录 漫画 type
    int TYPE_COMIC=101;
    //历史记录 短漫 type
    int TYPE_SHORT_COMIC=201;
    //历史记录 资讯 type
    int TYPE_INFO= 301;
    //历史记录 小说 type
    int TYPE_NOVEL= 401;
}
