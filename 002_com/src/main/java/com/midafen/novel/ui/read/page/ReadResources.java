/*
 * Holds the reader's selectable body and title font sizes and display strings loaded from app
 * resources.
 */
package com.midafen.novel.ui.read.page;

import com.midafen.novel.R;
import com.solmetec.library.base.BaseApplication;

/**
 * 阅读相关资源
 */
public class ReadResources {
    /**
     * Six body sizes, paired by index with six title sizes.
     */
    public static int[] fontSizes = {14, 16, 18, 20, 24, 28};
    public static int[] titleSizes = {20, 22, 24, 28, 30, 32};
    /**
     * These strings are read once when the class first loads, so BaseApplication.getInstance()
     * must be ready by then, and later resource changes are not picked up.
     */
    public static String autoBuyNextText = BaseApplication.getInstance().getString(R.string.mkz_read_auto_buy_next);
    public static String needPayText = BaseApplication.getInstance().getString(R.string.mkz_novel_need_pay);
    public static String goldText = BaseApplication.getInstance().getString(R.string.mkz_gold);
    public static String goldBalanceText = BaseApplication.getInstance().getString(R.string.mkz_gold_balance_);
    public static String soldOutText = BaseApplication.getInstance().getString(R.string.mkz_chapter_slod_out);
    public static String viewHotNovelText = BaseApplication.getInstance().getString(R.string.mkz_novel_to_view_hot_novel);
    public static String feedbackText = BaseApplication.getInstance().getString(R.string.mkz_to_feedback);

    /* 查找字号在数组中的下标，找不到时返回 2 */
    public static int indexOf(int textSize, int[] array) {
        // An unknown size falls back to index 2, which is 18 in fontSizes and 24 in titleSizes.
        for (int i = 0; i < array.length; i++) {
            if (textSize == array[i]) {
                return i;
            }
        }
        return 2;
    }
}
