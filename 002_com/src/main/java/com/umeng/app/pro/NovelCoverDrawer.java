/*
 * Draws a novel's cover page onto a Canvas from the data NovelDataManager holds for novelId. The
 * page has a rounded info box, the title, the author, the cover image, a tag line, a star rating
 * with its score, a description cut to 100 characters with a "more" label, and an add-to-shelf
 * button when the novel is not collected. draw sets pageStyle first, and every text helper reads
 * that field. The bounds of the "more" label and of the button are left in the public moreRect and
 * collectRect. onReset recycles the decoded bitmaps and the loaded cover.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MyNovelInfo;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageStyle;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RoundCornerHelper;
import com.solmetec.library.utils.TextHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Each instance draws one novel, fixed at construction, and keeps the cover it has loaded between
 * draws.
 */
public class NovelCoverDrawer extends PageRenderer {


    /**
     * The key for looking up the intro and the collection state; the author and the statistics are
     * then found through ids read from the intro.
     */
    private String novelId;


    /**
     * Set only by a draw whose description was cut. It stays null until then and is not cleared by
     * a later draw whose text fits.
     */
    public RectF moreRect;




    /**
     * Decoded per instance at construction and drawn under the cover on every draw, so the page
     * has an image while the real cover loads.
     */
    public Bitmap placeholderBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.mkz_bg_loading_img_3_4);

    /**
     * Set when Glide delivers the cover; once it is non-null, later draws use it instead of
     * loading again.
     */
    private Bitmap coverBitmap = null;

    /**
     * Drawn below the cover at 220dp; nightOverlayBitmap on the next line is drawn over the cover
     * only in night mode.
     */
    public Bitmap bottomBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.bg_read_fmyy);
    public Bitmap nightOverlayBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.bg_read_imgyy);


    //加入书架
    public RectF collectRect;

    public NovelCoverDrawer(String novelId) {
        this.novelId = novelId;

    }


    /**
     * Assigned at the start of each draw and null before the first one, so the drawing helpers
     * work only when called from draw.
     */
    private PageStyle pageStyle;

    //绘制分数
    private void drawScore(Canvas canvas,String story_id) {
        // Without a story id or loaded statistics there is no score text and there are no stars.
        if (TextUtils.isEmpty(story_id)) {
            return;
        }

        //分数
        NovelStatisticsBean statisticsBean = NovelDataManager.getInstance().getStatistics(story_id);
        if (statisticsBean == null) {
            return;
        }
        float score = statisticsBean.getScore();

        String scoreText;
        // A score of zero or below shows as "0.0".
        if (score <= 0) {
            scoreText = 0.0f + "";
        } else {
            // Divides by ten and keeps one decimal, so 87 becomes "8.7". Locale.ROOT keeps the
            // separator a dot, which Float.parseFloat below depends on.
            scoreText = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ROOT)).format(score / 10);
        }


        // The stars get the rounded value that is shown, so the stars and the text always agree.
        drawStars(canvas, Float.parseFloat(scoreText));
        //绘制评分

        TextPaint paint = createTextPaint(ThemeManager.getNightResource(R.color.read_novel_cover_score_color), DisplayUtils.spToPx(12), true, Paint.Align.CENTER);
        paint.setTypeface(TextHelper.loadFont(BaseApplication.getInstance()));

        // The rect is exactly as wide as the text, so centring in it puts the text's right edge
        // 33dp from the view's right edge.
        float left = getViewWidth() - DisplayUtils.dpToPx(33) - paint.measureText(scoreText);
        float right = left + paint.measureText(scoreText);
        RectF rect = new RectF(left, DisplayUtils.dpToPx(337), right, DisplayUtils.dpToPx(349));
        drawTextCentered(canvas, scoreText, paint, rect);

    }


    //绘制小说标签信息
    private void drawTag(Canvas canvas, String text) {
        // The rect starts at 33dp and is exactly as wide as the text, so centring in it
        // left-aligns the tag at 33dp, in the band from 335dp to 351dp.
        TextPaint paint = createTextPaint(pageStyle.getTinkFontColor(), DisplayUtils.spToPx(12), false, Paint.Align.CENTER);
        float right = DisplayUtils.dpToPx(33) + paint.measureText(text);
        float left = DisplayUtils.dpToPx(33);

        //tag
        drawTextCentered(canvas, text, paint, new RectF(left, DisplayUtils.dpToPx(335), right, DisplayUtils.dpToPx(351)));
    }

    //绘制小说标题
    private void drawTitle(Canvas canvas, String title) {
        // Bold 18sp, centred across the page between 30dp margins in the band from 236dp to 261dp.
        TextPaint paint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(18), true, Paint.Align.CENTER);
        float left = DisplayUtils.dpToPx(30);
        float top = DisplayUtils.dpToPx(236);
        float right = getViewWidth() - DisplayUtils.dpToPx(30);
        float bottom = DisplayUtils.dpToPx(261);
        RectF rect = new RectF(left, top, right, bottom);
        drawTextCentered(canvas, title, paint, rect);

    }


    /**
     * Picks the page style first (night mode forces PageStyle.NIGHT, otherwise the reader's saved
     * style). It then fills the rounded box and draws the info and the button over it. Later draws
     * paint over earlier ones, so the box has to come first.
     */
    public void draw(Canvas canvas, int position) {

        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            pageStyle = PageStyle.NIGHT;
        } else {
            pageStyle = ReadSettingsManager.getInstance().getPageStyle();
        }
        LogUtils.debug("zhangsan , NovelCoverDrawer drawContent");
        Paint fontPaint = new Paint();
        Paint boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(BaseApplication.getInstance().getResources().getColor(pageStyle.getToolBgColor()));

        // The box spans the page minus the horizontal margin on each side, from 297dp to 491dp,
        // with 8dp corners.
        RectF rectF = new RectF(getMarginHorizontal(), DisplayUtils.dpToPx(297), getViewWidth() - getMarginHorizontal(), DisplayUtils.dpToPx(491));

        canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), boxPaint);


        drawInfo(canvas);


        //按钮
        drawCollectButton(canvas);
    }


    //重置 资源回收
    @Override
    public void onReset() {
        // The parent's reset runs first; then each bitmap this drawer decoded or loaded is
        // recycled.
        super.onReset();
        recycleBitmap(placeholderBitmap);
        recycleBitmap(coverBitmap);
        recycleBitmap(bottomBitmap);
        recycleBitmap(nightOverlayBitmap);
    }

    /**
     * Scales the given bitmap to 105x140dp, rounds its corners with a 6dp radius and draws it
     * centred horizontally at 80dp. In night mode the overlay is drawn on top, and bottomBitmap
     * always goes at 220dp beneath it.
     */
    private void drawCover(Canvas canvas, Bitmap coverBitmap) {
        LogUtils.debug("zhangsan , drawBitmap start");
        long timeBitStart = System.currentTimeMillis();

        float imgLeft = (getViewWidth() - DisplayUtils.dpToPx(105)) / 2;
        float imgTop = DisplayUtils.dpToPx(80);
        Bitmap scaleMangaBitmap = RoundCornerHelper.clipRoundedCorners(Bitmap.createScaledBitmap(coverBitmap, DisplayUtils.dpToPx(105), DisplayUtils.dpToPx(140), true), DisplayUtils.dpToPx(6), 1 | 2 | 4 | 8);

        canvas.drawBitmap(scaleMangaBitmap, imgLeft, imgTop, null);
        // The scaled copy is needed only for this single draw, so it is recycled right after use.
        recycleBitmap(scaleMangaBitmap);


        //夜间模式的处理
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            canvas.drawBitmap(nightOverlayBitmap, imgLeft, imgTop, null);

        }

        canvas.drawBitmap(bottomBitmap, (getViewWidth() - DisplayUtils.dpToPx(105)) / 2, DisplayUtils.dpToPx(220), null);

        long timeBitEnd = System.currentTimeMillis();
        LogUtils.debug("zhangsan , drawBitmap end  inteval time = " + (timeBitEnd - timeBitStart));

    }

    private void drawCoverImage(Canvas canvas, String imageUrlOrigin) {
        //先绘制占位图
        LogUtils.debug("zhangsan , mCoverBitmap != null");
        // The placeholder is painted in every case; a cover that is present, or that arrives
        // later, is painted over it at the same spot.
        drawCover(canvas, placeholderBitmap);
        if (coverBitmap != null) {
            LogUtils.debug("zhangsan , mCoverBitmap != null");
            drawCover(canvas, coverBitmap);
        } else {
            // On a miss, Glide fetches the cover, started on the main thread as it requires. On
            // success the bitmap is cached and drawn onto the canvas given to this call. Errors are
            // only logged, which leaves the placeholder.
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    Glide.with(BaseApplication.getInstance()).asBitmap().load(imageUrlOrigin).into(new BitmapTarget(NovelCoverDrawer.this, subscriber));
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    LogUtils.debug("zhangsan , 缓存图片 成功");

                    coverBitmap = bitmap;
                    drawCover(canvas, coverBitmap);
                }

                @Override
                public void onCompleted() {
                    LogUtils.debug("zhangsan , onCompleted ");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.debug("zhangsan , onError ");
                }
            });
        }

    }


    /**
     * Draws five 8dp stars at 339dp. Star i is full when score is at least 2(i+1), partial when
     * score is above 2i but below that, and empty otherwise; 7.3 gives three full stars, one
     * partial and one empty. The row starts at width minus (offset+75)dp, which is 96dp for scores
     * under 10 and 103dp otherwise, leaving room for the wider "10.0" text.
     */
    private void drawStars(Canvas canvas, float score) {
        int count = 5;
        int offset = 28;
        if (score < 10) {
            offset = 21;
        }

        for (int i = 0; i < count; i++) {
            boolean fill = score >= (i + 1) * 2;
            boolean partial = score > i * 2 && !fill;

            Bitmap starBitmap;

            // Each drawable goes through ThemeManager.getNightResource, so the icon set follows
            // the current theme.
            if (fill) {
                starBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_detail_pf_1));
            } else if (partial) {
                starBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_detail_pf_2));
            } else {
                starBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), ThemeManager.getNightResource(R.drawable.ic_detail_pf_3));
            }

            float left = getViewWidth() - DisplayUtils.dpToPx(offset + 33 + 2 + 40) + DisplayUtils.dpToPx(8) * i;
            canvas.drawBitmap(Bitmap.createScaledBitmap(starBitmap, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), true), left, DisplayUtils.dpToPx(339), null);
        }
    }


    //绘制一些基础信息
    private void drawInfo(Canvas canvas) {
        // When the intro is not loaded yet, only the box and the button appear on the page.
        NovelIntroBean novelIntroBean = NovelDataManager.getInstance().getIntroBean(novelId);
        if (novelIntroBean == null) {
            return;
        }
        String finish = "";
        // A finish value of "2" selects the completed label and any other value the ongoing one;
        // getFinish must not return null, since equals is called on it.
        if (novelIntroBean != null && novelIntroBean.getFinish().equals("2")) {
            finish = "已完结";
        } else {
            finish = "连载中";
        }

        // The tag line joins the first theme name, the status and the formatted word count with
        // middle dots.
        String tagText = NovelLabelHelper.getFirstThemeName(novelIntroBean.getTheme_id()) + "·" + finish + "·" + FormatUtils.formatCount(novelIntroBean.getWords()) + "字";
        /**
         * tag
         */
        drawTag(canvas, tagText);

        /**
         * 评分
         */
        drawScore(canvas, novelIntroBean.getStory_id());

        /**
         * 作者
         */

        AuthorInfoBean authorInfoBean = NovelDataManager.getInstance().getAuthorInfo(novelIntroBean.getAuthor_id());
        // The author line is drawn only when the author is loaded and has a non-empty title, which
        // gets a prefix.
        if (authorInfoBean != null && !TextUtils.isEmpty(authorInfoBean.getTitle())) {
            drawAuthor(canvas, "著 " + authorInfoBean.getTitle());
        }


        if (novelIntroBean != null) {
            /**
             * 标题
             */
            drawTitle(canvas, novelIntroBean.getTitle());

            /**
             * 封面
             */
            drawCoverImage(canvas, ImageQualityUtil.getImageUrl(novelIntroBean.getCover(), "!cover-200-x"));
            /*描述*/

            String notice = novelIntroBean.getNotice();
            // Line breaks are removed so the description flows as one paragraph in the
            // StaticLayout.
            notice = notice.replace("\r", "");
            notice = notice.replace("\n", "");

            String tagStr = "";
            // Each tag with a non-empty title adds "#title " in list order; null tags and blank
            // titles are skipped, and the result goes before the description text.
            if (ListUtils.isNotEmpty(novelIntroBean.getTags())) {
                for (int i = 0; i < novelIntroBean.getTags().size(); i++) {
                    if (novelIntroBean.getTags().get(i) != null && !TextUtils.isEmpty(novelIntroBean.getTags().get(i).getTitle())) {
                        tagStr += "#" + novelIntroBean.getTags().get(i).getTitle() + " ";
                    }

                }
            }

            drawDescription(canvas, notice, tagStr);
        }


    }

    /**
     * Drawn at 13sp, centred between 30dp margins in the band from 263dp to 280dp, just below the
     * title.
     */
    private void drawAuthor(Canvas canvas, String author) {
        //作者
        TextPaint paint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(13), false, Paint.Align.CENTER);
        float left = DisplayUtils.dpToPx(30);
        float top = DisplayUtils.dpToPx(263);
        float right = getViewWidth() - DisplayUtils.dpToPx(30);
        float bottom = DisplayUtils.dpToPx(280);
        RectF rect = new RectF(left, top, right, bottom);
        drawTextCentered(canvas, author, paint, rect);
    }


    //绘制简介
    private void drawDescription(Canvas canvas, String description, String labelsText) {
        //简介的文字
        TextPaint paint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(16), true, Paint.Align.CENTER);


        // The heading is left-aligned at 33dp in the same way as the tag line, in the band from
        // 312dp to 333dp.
        float startX = DisplayUtils.dpToPx(33);
        float endX = startX + paint.measureText("简介");
        //简介
        drawTextCentered(canvas, "简介", paint, new RectF(startX, DisplayUtils.dpToPx(312), endX, DisplayUtils.dpToPx(333)));

        //标签文字
        if (TextUtils.isEmpty(labelsText)) {
            labelsText = "";
        }
        // An empty description ends the method after the heading, even when there are tags.
        if (TextUtils.isEmpty(description)) {
            return;
        }
        String showText = "";
        int length = 100;

        boolean useShowMore = false;
        // Tags plus description longer than 100 characters are cut to the first 100, and "..." is
        // appended, 103 characters in all. Example: 150 characters show as 100 plus "...", with
        // the "more" label turned on; 80 characters show whole.
        if ((labelsText + description).length() > 100) {
            showText = (labelsText + description).substring(0, length) + "...";
            length = 103;
            useShowMore = true;
        } else {
            length = (labelsText + description).length();
            showText = labelsText + description;
        }


        //简介
        TextPaint introPaint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(13), false, Paint.Align.LEFT);
        int NUM_TWO = 2;
        // StaticLayout自适应换行
        StaticLayout textLayout = new StaticLayout(showText, 0, length, introPaint, canvas.getWidth() - DisplayUtils.dpToPx(33) * NUM_TWO, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, true, TextUtils.TruncateAt.END, getViewWidth() / 2);
        // save, translate and restore shift the origin to (33dp, 361dp) only for the layout, so
        // later draws use page coordinates.
        canvas.save();
        canvas.translate(DisplayUtils.dpToPx(33), DisplayUtils.dpToPx(361));
        textLayout.draw(canvas);
        canvas.restore();
        //显示更多
        if (useShowMore) {
            TextPaint morePaint = createTextPaint(pageStyle.getFontColor(), DisplayUtils.spToPx(12), false, Paint.Align.CENTER);
            String more = BaseApplication.getInstance().getString(R.string.mkz_more1);
            // The pixel y where the laid-out text ends; it becomes the bottom of the "more" hit
            // area.
            int bottom = DisplayUtils.dpToPx(361) + textLayout.getHeight();

            // left is the view width minus 33dp minus the label's width, so the label ends 33dp
            // from the right edge.
            float left = getViewWidth() - DisplayUtils.dpToPx(NUM_TWO + 31) - morePaint.measureText(more);


            float right = getViewWidth() - DisplayUtils.dpToPx(33);
            // The hit area runs from 433dp to where the text ends, and is stored for reading after
            // the draw.
            moreRect = new RectF(left, DisplayUtils.dpToPx(433), right, bottom);
            drawTextCentered(canvas, more, morePaint, moreRect);
        }


    }

    //文字 居中显示
    private void drawTextCentered(Canvas canvas, String text, TextPaint paint, RectF rect) {
        // Half of (bottom − top) minus bottom is how far the baseline sits below the rect's centre
        // so that the glyphs' middle lands on it. With top −20 and bottom 5 that is 12.5 − 5 =
        // 7.5. Horizontal centring relies on the paint's Align.CENTER, which every caller sets.
        float startY = (paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2 - paint.getFontMetrics().bottom;
        float centerY = rect.centerY() + startY;
        float centerX = rect.centerX();
        canvas.drawText(text, centerX, centerY, paint);
    }


    //加入书架
    private void drawCollectButton(Canvas canvas) {
        // Collected means is_collection equals "1"; when there is no MyNovelInfo the novel counts
        // as not collected.
        boolean isCollect = false;
        MyNovelInfo myNovelInfo = NovelDataManager.getInstance().getMyNovelInfo(novelId);
        if (myNovelInfo != null) {
            isCollect = "1".equals(myNovelInfo.getIs_collection());

        }
        LogUtils.debug("lisi drawCollectBtn  isCollect " + isCollect);

        // Only an uncollected novel gets the button and a fresh collectRect; otherwise nothing is
        // drawn and collectRect keeps its earlier value.
        if (!isCollect) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // A 160x36dp pill centred horizontally at 476dp; the 18dp corner radius is half the
            // height, which makes the ends fully round.
            int left = (getViewWidth() - DisplayUtils.dpToPx(160)) / 2;
            int top = DisplayUtils.dpToPx(476);
            int bottom = top + DisplayUtils.dpToPx(36);
            int right = left + DisplayUtils.dpToPx(160);
            collectRect = new RectF(left, top, right, bottom);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(BaseApplication.getInstance().getResources().getColor(pageStyle.getCoverBtnColor()));
            //按钮背景
            canvas.drawRoundRect(collectRect, DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(18), paint);
            TextPaint textPaint = createTextPaint(pageStyle.getCoverBtnTextColor(), DisplayUtils.spToPx(13), false, Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float bottomF = fontMetrics.bottom;
            float topF = fontMetrics.top;

            // The same baseline offset as in drawTextCentered, worked out inline for the button
            // label.
            float startY = (bottomF - topF) / 2 - bottomF;
            float centerY = collectRect.centerY() + startY;
            float centerX = collectRect.centerX();
            //按钮文字
            canvas.drawText("加入书架随时阅读", centerX, centerY, textPaint);
        }
    }

}
