/*
 * Draws a centered chapter-load error panel onto a Canvas: a title, a pill-shaped refresh button
 * and a pill-shaped feedback button, each with a label, all placed relative to one vertical origin
 * derived from the view height. Colors are theme resources resolved through
 * ThemeManager.getNightResource, and sizes go through DisplayUtils dp and sp conversion.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;

public class ChapterErrorView extends PageRenderer {
    /**
     * Replaced on every drawErrorView call, like refreshButtonRect, so it holds the last drawn
     * position; null until the first draw.
     */
    public RectF feedbackButtonRect;
    private int dialogWidth = DisplayUtils.dpToPx(219.0f);
    public RectF refreshButtonRect;

    public void drawErrorView(Canvas canvas, int borderColor, String title) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        // Vertical origin for every element below; e.g. an 1800 px view with a 600 px dialogWidth
        // gives top = 600.
        int top = (getViewHeight() - dialogWidth) / 2;
        canvas.drawRect(new RectF(0, (float) getMarginVertical(), (float) getViewWidth(), (float) (getViewHeight() - getMarginVertical())), paint);
        String errorTitle = "T T主人，章节加载失败了~";
        TextPaint titlePaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color), DisplayUtils.spToPx(18.0f), true, Paint.Align.LEFT);
        Paint.FontMetrics titleFontMetrics = titlePaint.getFontMetrics();
        float titleWidth = titlePaint.measureText(errorTitle);
        float titleBaseX = (getViewWidth() - titleWidth) / 2.0f;
        // Ascent is negative, so subtracting it moves the baseline down by the glyph height and
        // puts the top of the text 30dp below top; the cast truncates the ascent to whole pixels.
        canvas.drawText(errorTitle, titleBaseX, ((float) ((DisplayUtils.dpToPx(30.0f) + top) - ((int) titleFontMetrics.ascent))), titlePaint);
        Paint borderButtonPaint = new Paint();
        borderButtonPaint.setAntiAlias(true);
        float borderWidth = (float) DisplayUtils.dpToPx(0.5f);
        int refreshButtonWidth = DisplayUtils.dpToPx(180.0f);
        int refreshButtonLeft = (getViewWidth() - refreshButtonWidth) / 2;
        int refreshButtonTop = top + DisplayUtils.dpToPx(75.0f);
        int refreshButtonBottom = refreshButtonTop + DisplayUtils.dpToPx(38.0f);
        borderButtonPaint.setStrokeWidth(borderWidth);
        borderButtonPaint.setStyle(Paint.Style.FILL);
        borderButtonPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.chapter_error_refresh_btn)));
        // The 180dp by 38dp button starting 75dp below top is grown by the 0.5dp stroke width on
        // every side before it is stored and drawn.
        this.refreshButtonRect = new RectF(((float) refreshButtonLeft) - borderWidth, ((float) refreshButtonTop) - borderWidth, ((float) (refreshButtonWidth + refreshButtonLeft)) + borderWidth, ((float) refreshButtonBottom) + borderWidth);
        // A 19dp corner radius is half the 38dp height, so both ends are fully rounded.
        canvas.drawRoundRect(this.refreshButtonRect, (float) DisplayUtils.dpToPx(19.0f), (float) DisplayUtils.dpToPx(19.0f), borderButtonPaint);
        TextPaint buttonTextPaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_progress_chapter_title_color), DisplayUtils.spToPx(14.0f), false, Paint.Align.CENTER);
        Paint.FontMetrics buttonTextFontMetrics = buttonTextPaint.getFontMetrics();
        // Centers the label vertically: baseline = centerY + (bottom - top) / 2 - bottom; with top
        // = -40 and bottom = 10 the baseline falls 15 px below the center.
        canvas.drawText("戳我刷新看看", this.refreshButtonRect.centerX(), (((buttonTextFontMetrics.bottom - buttonTextFontMetrics.top) / 2.0f) - buttonTextFontMetrics.bottom) + this.refreshButtonRect.centerY(), buttonTextPaint);
        TextPaint text = createTextPaint(ThemeManager.getNightResource(R.color.read_viewad_bord_bg_color), DisplayUtils.spToPx(14.0f), false, Paint.Align.CENTER);
        float width = DisplayUtils.dpToPx(180.0f);
        float left_ = (((float) getViewWidth()) - width) / 2.0f;
        float top_ = top + DisplayUtils.dpToPx(135.0f);
        // Same 180dp width and horizontal centering as the refresh button, placed 135dp below top
        // and not expanded by the stroke width.
        this.feedbackButtonRect = new RectF(left_, top_, width + left_, DisplayUtils.dpToPx(38.0f) + top_);
        Paint backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setColor(borderColor);
        backPaint.setStrokeWidth(borderWidth);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.read_dialog_color)));
        canvas.drawRoundRect(this.feedbackButtonRect, (float) DisplayUtils.dpToPx(19.0f), (float) DisplayUtils.dpToPx(19.0f), backPaint);
        Paint.FontMetrics fontMetrics = text.getFontMetrics();
        canvas.drawText("有问题？去反馈", this.refreshButtonRect.centerX(), (((fontMetrics.bottom - fontMetrics.top) / 2.0f) - fontMetrics.bottom) + this.feedbackButtonRect.centerY(), text);
    }
}
