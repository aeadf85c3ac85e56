/*
 * Draws the sold-out page as one block 219 dp tall, centred on the view: the title, a notice under
 * it, and two rounded buttons in bgColor with their labels centred inside. Each draw builds new
 * RectFs for homeButton and feedbackButton, so both stay null until the first draw.
 */
package com.umeng.app.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;

/**
 * Draws the page of a chapter that is off the shelf: the chapter title, a notice, and two
 * rounded buttons, homeButton to go back home and feedbackButton to report a problem.
 */
public class SoldOutPageRenderer extends PageRenderer {
    public RectF homeButton;
    public RectF feedbackButton;

    public void draw(Canvas canvas, int bgColor, String title) {
        // Top is half the height left over, e.g. a 1920 px view at 3 px per dp: (1920 - 657) / 2 =
        // 631.
        int top = (getViewHeight() - DisplayUtils.dpToPx(219.0f)) / 2;
        TextPaint titlePaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color), DisplayUtils.spToPx(18.0f), true, Paint.Align.CENTER);
        // The ascent is negative, so subtracting it puts the top of the glyphs 30 dp below top; a
        // null title draws as empty text.
        canvas.drawText(title == null ? "" : title, getViewWidth() / 2f, top + DisplayUtils.dpToPx(30.0f) - titlePaint.getFontMetrics().ascent, titlePaint);
        TextPaint notePaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color), DisplayUtils.spToPx(14.0f), false, Paint.Align.CENTER);
        canvas.drawText(BaseApplication.getInstance().getString(R.string.mkz_chapter_slod_out), getViewWidth() / 2f,
                top + DisplayUtils.dpToPx(60.0f) - notePaint.getFontMetrics().ascent, notePaint);
        int width = DisplayUtils.dpToPx(180.0f);
        float left = (getViewWidth() - width) / 2f;
        // Both buttons are 180 dp wide and 38 dp tall, centred across the view, 17 dp apart.
        homeButton = new RectF(left, top + DisplayUtils.dpToPx(95.0f), left + width, top + DisplayUtils.dpToPx(133.0f));
        feedbackButton = new RectF(left, top + DisplayUtils.dpToPx(150.0f), left + width, top + DisplayUtils.dpToPx(188.0f));
        Paint buttonPaint = createColorPaint(bgColor);
        buttonPaint.setAntiAlias(true);
        float radius = DisplayUtils.dpToPx(19.0f);
        canvas.drawRoundRect(homeButton, radius, radius, buttonPaint);
        canvas.drawRoundRect(feedbackButton, radius, radius, buttonPaint);
        Paint.FontMetrics metrics = notePaint.getFontMetrics();
        // Adding this to centerY puts the middle of the font box on the button's centre line.
        float offset = (metrics.bottom - metrics.top) / 2f - metrics.bottom;
        canvas.drawText("返回首页", homeButton.centerX(), homeButton.centerY() + offset, notePaint);
        canvas.drawText("有问题？去反馈", feedbackButton.centerX(), feedbackButton.centerY() + offset, notePaint);
    }
}
