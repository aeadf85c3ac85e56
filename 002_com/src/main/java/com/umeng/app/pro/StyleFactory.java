/*
 * Maps an integer ad type from 0 to 8 to the ReadAdManager returned by the matching class's
 * getInstance. Any other value skips every case and returns null, so callers need to handle null.
 */
package com.umeng.app.pro;

public class StyleFactory {
    public static ReadAdManager createStyle(int typeStyle) {
        ReadAdManager style = null;
        // There is no default branch, so the null set above is what an unknown type returns.
        switch (typeStyle) {
            case 0:
                style = ReadFeedAdLoader.getInstance();
                break;
            case 1:
                style = ReadVideoAdvertConfig.getInstance();
                break;
            case 2:
                style = TaskVideoAdvertManager.getInstance();
                break;
            case 3:
                style = ReadAdvertRepository.getInstance();
                break;
            case 4:
                style = NovelVideoAdvertLoader.getInstance();
                break;
            case 5:
                style = NovelReadFeedAdvert.getInstance();
                break;

            case 6:
                style = NovelFeedAdProvider.getInstance();
                break;
            case 7:
                style = DarkStyle.getInstance();
                break;
            case 8:
                style = FansVideoPortraitAds.getInstance();
                break;
        }
        return style;
    }
}
