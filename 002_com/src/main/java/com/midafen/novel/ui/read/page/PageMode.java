/*
 * Lists the five page-turn modes a reader page can be set to.
 */
package com.midafen.novel.ui.read.page;

/**
 * 翻页模式
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
