/*
 * A single horizontally scrolling row that shows one talk at a time, an avatar followed by colored
 * text, moving it in from beyond the right edge until it leaves the left edge. It has no timer of
 * its own: an outer driver calls scrollStep repeatedly, and each call advances the scroll offset
 * of an inner container. When the item has fully passed, the next talk is bound into the same
 * views, either by consuming a queue or, after setMarquee, by cycling through a fixed list.
 * Touches are ignored, so only scrollStep moves the row.
 */
package com.velneren;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.TalkColorManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.UserManager;

import java.util.LinkedList;
import java.util.List;

public class MarqueeView extends HorizontalScrollView{
    private LinearLayout container; //可滚动的容器
    private LinearLayout itemLayout;
    private LinearLayout.LayoutParams itemLayoutParams;
    private TextView contentView;
    private ImageView iconView;

    static final int SCROLL_LEFT = 1;   //向左滚动
    static final int SCROLL_RIGHT= 2;   //向右滚动
    private int scrollDirection = SCROLL_RIGHT;
    private int scrollPosition, charWidth;
    private int viewMargin = 20,totalWidth, screenWidth;
    public int startOffset;
    private LinkedList<BaseTalkInfo> talkList = new LinkedList<>();
    /**
     * Field initializers run after the super constructor, so getContext is already available for
     * the 25 dp to pixel conversion.
     */
    private int avatarSize = DisplayUtils.dpToPx(getContext(), 25);
    private boolean loopMode = false;
    private Context hostContext;
    private int loopIndex;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        initViews();
    }

    private void initViews() {
        // screenWidth is still 0 on the constructor's single call, so the container is inflated
        // here once.
        if (screenWidth == 0) {
            setFillViewport(true);
            if (screenWidth == 0) {
                screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth();
                itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            container = (LinearLayout) LayoutInflater.from(hostContext).inflate(R.layout.scroll_content, null);
        }
        addView(container);
        // A negative scroll x shifts the content right by a full screen width, so the row starts
        // just outside the right edge.
        container.scrollTo(-screenWidth, 0);
    }

    public String colorForType(int type) {
        return TalkColorManager.getInstance().getColorValue(type);
    }

    public void scrollStep() {
        // debugMode is a shared static flag; while it is set every row freezes, and
        // MyMarqueeView.start clears it.
        if (BaseApplication.debugMode) {
            return;
        }
        try {
            if (talkList == null || talkList.isEmpty()) {
                return;
            }

            // The position is applied before it is advanced, so each call shows the offset
            // computed by the previous one.
            container.scrollTo(scrollPosition, 0);
            // Longer content moves in smaller steps: totalWidth 600 and charWidth 20 give 600 /
            // 120 = 5, capped to 2, so the step is 3 px; totalWidth 100 gives 0 and a 5 px step. A
            // zero charWidth throws here and is caught below.
            int scrollSpeed = totalWidth / (charWidth * 6);
            scrollSpeed = scrollSpeed > 2 ? 2 : scrollSpeed;
            int step = 5 - scrollSpeed;
            scrollPosition += step;

            // Reaching totalWidth means the whole item has passed the left edge.
            if (scrollPosition >= totalWidth) {
                loopIndex++;
                BaseTalkInfo talk = null;
                // Queue mode drops the shown talk and takes the new head; loop mode wraps
                // loopIndex to 0 past the end. loopIndex advances in both modes.
                if (!loopMode) {
                    talkList.removeFirst();
                    if (!talkList.isEmpty())
                        talk = talkList.getFirst();
                } else {
                    if (loopIndex >= talkList.size()) {
                        loopIndex = 0;
                    }
                    talk = talkList.get(loopIndex);
                }
                // The context is cast to Activity; a failed cast or any other exception in this
                // step is logged by the catch rather than thrown.
                Activity activity = (Activity) getContext();
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || talk == null) {
                    //活动已销毁或没有下一条时不刷新内容
                } else {
                    bindTalk(talk);
                    // Later widths are estimated from the stored per-character width instead of
                    // measuring again: charWidth 39, 12 characters and a 75 px avatar give 543.
                    totalWidth = charWidth * talk.getContent().length() + avatarSize;
                }
                // Whether or not new content was bound, the row restarts off the right edge.
                container.scrollTo(-screenWidth, 0);
                scrollPosition = -screenWidth;
            }
        } catch (Exception e) {
            LogUtils.error(String.valueOf(e));
        }
    }

    /**
     * 设置跑马灯内容
     * @param talks 聊天列表
     * */
    public void setMarquee(List<? extends BaseTalkInfo> talks) {
        // Loop mode makes talks cycle instead of being consumed. The list must be non-empty, since
        // its first element is read.
        loopMode = true;
        talkList.clear();
        talkList.addAll(talks);
        addTalkItem(talkList.get(0));
    }

    /**
     * Builds the single item; later talks reuse these same views through bindTalk.
     */
    private void addTalkItem(BaseTalkInfo talk) {
        itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        int dpValue = DisplayUtils.dpToPx(getContext(),3);
        itemLayout.setPadding(dpValue,dpValue,0,dpValue);

        iconView = new ImageView(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        itemLayout.addView(iconView, params);

        contentView = new TextView(getContext());
        contentView.setSingleLine();
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        contentView.setShadowLayer(5.0f, 1.0f, 1.0f, getContext().getResources().getColor(R.color.mkz_black5));
        // This color is replaced at once by the type color; Color.parseColor throws if
        // colorForType returns a string it cannot parse.
        contentView.setTextColor(getContext().getResources().getColor(R.color.black));
        contentView.setTextColor(Color.parseColor(colorForType(talk.getColor_type())));
        contentView.setPadding(DisplayUtils.dpToPx(getContext(), 6), 0, DisplayUtils.dpToPx(getContext(), 15), 0);
        bindTalk(talk);
        // measure(0, 0) passes UNSPECIFIED specs, so the text reports its natural single-line
        // width.
        contentView.measure(0, 0);
        totalWidth += contentView.getMeasuredWidth() + viewMargin + avatarSize;
        // charWidth averages the whole item width per character: 300 px of text, a 20 px margin
        // and a 75 px avatar over 10 characters give 39. Math.max keeps empty text from dividing
        // by zero.
        charWidth = totalWidth / Math.max(1, contentView.getText().toString().length());
        itemLayout.addView(contentView);
        container.addView(itemLayout, itemLayoutParams);
        resetScroll();
    }

    private void bindTalk(BaseTalkInfo talk) {
        iconView.setImageResource(R.drawable.pic_user_wdl);
        String userId = UserManager.userId;
        // The current user's own talks get a highlighted background at alpha 200 of 255; others
        // get none, which also clears a highlight left by an earlier talk.
        if (userId != null && userId.equals(talk.getUid())) {
            itemLayout.setBackgroundResource(R.drawable.shape_bg_danmaku_user);
            itemLayout.getBackground().setAlpha(200);
        } else {
            itemLayout.setBackgroundResource(0);
        }

        contentView.setTextColor(Color.parseColor(colorForType(talk.getColor_type())));
        contentView.setText(talk.getContent());
        // The placeholder was set above, so an empty avatar keeps it and a loaded image replaces
        // it.
        if (!TextUtils.isEmpty(talk.getAvatar())) {
            ImageQualityUtil.loadImageWithSize(getContext(), ImageQualityUtil.getImageUrl(talk.getAvatar(), "!avatar-100"), iconView, 0, R.drawable.pic_user_wdl);
        }
    }

    /**
     * @param direction 滚动方向，SCROLL_LEFT=1，SCROLL_RIGHT=2
     */
    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    /**
     * @param viewMargin 弹幕文本边距，默认20px
     */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super stops the user from dragging the row.
        return false;
    }

    public void resetScroll() {
        // SCROLL_LEFT starts at the far end of the content; any other direction starts off the
        // right edge.
        scrollPosition = scrollDirection == SCROLL_LEFT ? totalWidth : -screenWidth;
    }

    public void clearTalks() {
        // Only child views are removed; queued talks stay in talkList.
        container.removeAllViews();
    }

    public void addTalk(BaseTalkInfo talk) {
        talkList.add(talk);
    }
}
