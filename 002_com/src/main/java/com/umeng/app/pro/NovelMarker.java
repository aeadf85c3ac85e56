package com.umeng.app.pro;

/**
 * 标记性  代表标记的功能
 */
public interface NovelMarker {

}
