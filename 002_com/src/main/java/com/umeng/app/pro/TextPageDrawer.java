/*
 * Abstract base for novel page drawing: it holds the body and title paints and the sizes derived
 * from the chosen font size, while each subclass draws the page's parts (background, title,
 * header, text, footer and progress) with those paints. Call setFontSize and setTextColor before
 * drawing so the paints carry real values.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.ReadResources;
import com.solmetec.library.utils.DisplayUtils;

/**
 * Draws the text of a novel page: its paints, sizes and spacings, and the parts each page style
 * draws (background, title, header, page text, footer, progress).
 */
public abstract class TextPageDrawer extends PageRenderer {

    public TextPaint textPaint;
    public TextPaint titlePaint;

    public int textSize;
    public int color;
    public int titleTextSize;

    public int textSpacing;
    public int titleSpacing;

    public int displayTextSize;
    public int displayTitleSize;

    /**
     * The fields are still at their default of 0 here, so both paints start with size 0 and colour
     * 0 until setFontSize and setTextColor replace them.
     */
    public TextPageDrawer() {
        textPaint = new TextPaint();
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        titlePaint = new TextPaint();
        titlePaint.setColor(color);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setAntiAlias(true);
    }



    public void setTextColor(int textColor) {
        titlePaint.setColor(textColor);
        textPaint.setColor(textColor);
    }

    public abstract void drawBackground(Canvas canvas, int viewWidth, int viewHeight);

    public abstract void drawTitle(Canvas canvas, String chapterTitle);

    public abstract void drawHeader(Canvas canvas, int bgColor);

    public abstract void drawPage(Canvas canvas, NovelPage novelPage, PageMode pageMode);

    public abstract void drawFooter(Canvas canvas,int batteryLevel);


    public abstract void drawProgress(Canvas canvas, int progress);


    public void setFontSize(int fontSize) {
        textSize = DisplayUtils.spToPx(fontSize);
        // The title size is read from titleSizes at the same position that fontSize holds in
        // fontSizes.
        titleTextSize = DisplayUtils.spToPx(ReadResources.titleSizes[ReadResources.indexOf(fontSize, ReadResources.fontSizes)]);
        // Spacing is a third of the pixel size, rounded down by integer division: 55 px gives 18.
        textSpacing = textSize / 3;
        titleSpacing = titleTextSize / 3;
        displayTextSize = textSize;
        displayTitleSize = titleTextSize;

        // The new sizes go to the paints so the next draw uses them.
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleTextSize);
    }
}
