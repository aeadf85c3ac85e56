package com.solmetec.library.base.activity;

/**
 * describe: 标识基类
 */
public interface ActivityMarker {
}
