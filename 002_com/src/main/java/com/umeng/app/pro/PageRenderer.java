/*
 * Base class for page drawing: it holds view size, fixed margins and a footer height, and offers
 * paint factories and background drawing for subclasses. The constructor fixes the margins and
 * footer height in pixels. setSize must run before the content getters are used, since it derives
 * contentWidth and contentHeight from the view size and those margins; until then both values are
 * zero.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.midafen.novel.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;

/**
 * 画布的基类.
 */
public abstract class PageRenderer {
    /**视图的高度和宽度*/
    private int viewWidth, viewHeight;
    /**视图的内间距*/
    private int marginHorizontal, marginVertical;
    /**
     * Drawable area inside the margins, recomputed on each setSize call.
     */
    private int contentWidth, contentHeight;
    /**底部间距*/
    private int footerHeight;
    /**是否显示边框*/
    private boolean showBorder;


    /**
     * Margins and footer height are converted from dp once, at construction, so they follow the
     * device density at that moment.
     */
    public PageRenderer() {
        this.marginHorizontal = DisplayUtils.dpToPx(15.0F);
        this.marginVertical = DisplayUtils.dpToPx(30.0F);
        //底部间距
        footerHeight = DisplayUtils.dpToPx(175.0F) + DisplayUtils.dpToPx(66.0F);
    }

    /**
     * 渲染前预处理.
     * @param viewWidth
     * @param viewHeight
     */
    public void setSize(int viewWidth, int viewHeight, boolean showBorder) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        this.showBorder = showBorder;
        // Margins are subtracted on both sides. For example, at 3 px per dp the horizontal margin
        // is 45 px, so a 1080 px wide view gives a content width of 1080 - 90 = 990.
        this.contentWidth = viewWidth - marginHorizontal * 2;
        this.contentHeight = viewHeight - marginVertical * 2;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getMarginVertical() {
        return marginVertical;
    }

    /**
     * 获取左边间距.
     * @return 左边间距.
     */
    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    /**
     * The paint starts transparent, so callers must set a color before anything drawn with it
     * shows.
     */
    public Paint newPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        return paint;
    }

    /**
     * 获取内容的高度.
     * @return 内容高度.
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 获取内容的宽度.
     * @return 内容宽度.
     */
    public int getContentWidth() {
        return contentWidth;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    /**
     * 是否显示边框.
     * @return 边框
     */
    public boolean isShowBorder() {
        return showBorder;
    }

    /**
     * 界面重置.
     */
    public void onReset() {

    }

    /**
     * color is a resource id, resolved through the application resources rather than used as an
     * ARGB value.
     */
    public TextPaint createTextPaint(int color, float textSize, boolean bold, Paint.Align align) {
        TextPaint paint = new TextPaint();
        //画笔样式 填充
        paint.setStyle(Paint.Style.FILL);
        //设置画笔的颜色
        paint.setColor(BaseApplication.getInstance().getResources().getColor(color));
        //设置字体的大小
        paint.setTextSize(textSize);
        //对齐
        paint.setTextAlign(align);
        //抗锯齿
        paint.setAntiAlias(true);
        //防止抖动
        paint.setDither(true);
        //亚像素定位
        paint.setSubpixelText(true);
        //加粗
        if(bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint;
    }

    public Paint createBitmapPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Unlike createTextPaint, color here is used directly as a color value, not as a resource id.
     */
    public Paint createColorPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Null and already-recycled bitmaps are ignored, so calling this more than once is harmless.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if(null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * An id of -1 means no background. The resource is decoded again on every call and recycled
     * after drawing. Any exception, including a failed decode, is printed and the page is left
     * without a background.
     */
    public void drawBackground(Canvas canvas, int id) {
        if(id != -1) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), id);
                // This one drawable is stretched to a rectangle of screenHeight by screenWidth.
                if (id == R.drawable.bg_read_hs){
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, DeviceInfo.screenHeight, DeviceInfo.screenWidth), null);
                }else {
                    // Other drawables span screenHeight in width but keep their own height,
                    // centered vertically. With screenWidth 1080 and a bitmap 600 px tall, the top
                    // is (1080 - 600) / 2 = 240 and the bottom is 840.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, (DeviceInfo.screenWidth - bitmap.getHeight()) / 2, DeviceInfo.screenHeight, (DeviceInfo.screenWidth - bitmap.getHeight()) / 2 + bitmap.getHeight()), null);
                }
                recycleBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
