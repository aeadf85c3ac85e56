/*
 * Pairs each reader background theme with the resource ids for its text, page, toolbar, tinted
 * text and cover-button colors, plus an optional background drawable. Each constant fixes its
 * seven ids at construction and exposes them through getters, and callers resolve the ids to
 * actual colors or images themselves.
 */
package com.midafen.novel.ui.read.page;

import android.support.annotation.ColorRes;

import com.midafen.novel.R;

/**
 * 背景样式
 */
public enum PageStyle {
    /**
     * A value of -1 in place of a drawable id marks a style with no background image. Only BG_0
     * and NIGHT use it, so code reading getBitmapRes has to test for -1 before loading.
     */
    BG_0(R.color.novel_read_font_1, R.color.novel_read_bg_1, R.color.novel_read_tool_bg_1, -1, R.color.novel_read_tink_font_1, R.color.novel_read_cover_btn_color_1, R.color.novel_read_cover_btn_text_color_1),
    BG_1(R.color.novel_read_font_2, R.color.novel_read_bg_2, R.color.novel_read_tool_bg_2, R.drawable.bg_read_fs, R.color.novel_read_tink_font_2, R.color.novel_read_cover_btn_color_2, R.color.novel_read_cover_btn_text_color_2),
    BG_2(R.color.novel_read_font_3, R.color.novel_read_bg_3, R.color.novel_read_tool_bg_3, R.drawable.bg_read_hs, R.color.novel_read_tink_font_3, R.color.novel_read_cover_btn_color_3, R.color.novel_read_cover_btn_text_color_3),
    BG_3(R.color.novel_read_font_4, R.color.novel_read_bg_4, R.color.novel_read_tool_bg_4, R.drawable.bg_read_ls, R.color.novel_read_tink_font_4, R.color.novel_read_cover_btn_color_4, R.color.novel_read_cover_btn_text_color_4),
    BG_4(R.color.novel_read_font_5, R.color.novel_read_bg_5, R.color.novel_read_tool_bg_5, R.drawable.bg_read_zs, R.color.novel_read_tink_font_5, R.color.novel_read_cover_btn_color_5, R.color.novel_read_cover_btn_text_color_5),
    BG_5(R.color.novel_read_font_6, R.color.novel_read_bg_6, R.color.novel_read_tool_bg_6, R.drawable.bg_read_blue, R.color.novel_read_tink_font_6, R.color.novel_read_cover_btn_color_6, R.color.novel_read_cover_btn_text_color_6),

    /**
     * The night constant has its own dark color set and, like BG_0, has no background drawable.
     */
    NIGHT(R.color.novel_read_font_night, R.color.novel_read_bg_night, R.color.novel_read_tool_bg_night, -1, R.color.novel_read_tink_font_night, R.color.novel_read_cover_btn_color_night, R.color.novel_read_cover_btn_text_color_night);;

    private int fontColor;
    private int bgColor;
    private int toolBgColor;
    private int bitmapRes;
    private int tinkFontColor;
    private int coverBtnColor;
    private int coverBtnTextColor;

    /**
     * The argument order is font, page background, toolbar background, drawable, tinted font,
     * cover button, then cover button text. All are plain ints, so swapping two color ids still
     * compiles.
     */
    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor, @ColorRes int toolBgColor, int bitmapRes, @ColorRes int nickColor, @ColorRes int coverBtnColor, @ColorRes int coverBtnTextColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
        this.toolBgColor = toolBgColor;
        this.bitmapRes = bitmapRes;
        // The fifth argument, named nickColor, feeds tinkFontColor.
        this.tinkFontColor = nickColor;
        this.coverBtnColor = coverBtnColor;
        this.coverBtnTextColor = coverBtnTextColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getToolBgColor() {
        return toolBgColor;
    }

    /**
     * Returns -1 for BG_0 and NIGHT.
     */
    public int getBitmapRes() {
        return bitmapRes;
    }

    public int getTinkFontColor() {
        return tinkFontColor;
    }

    public int getCoverBtnColor() {
        return coverBtnColor;
    }

    public int getCoverBtnTextColor() {
        return coverBtnTextColor;
    }
}
