/*
 * A single horizontally scrolling strip that lays every talk side by side as rounded text chips
 * and moves the whole strip in from beyond the right edge. An outer driver calls scrollStep
 * repeatedly; each call advances an inner container's scroll offset, and once the strip has fully
 * left the left edge it restarts from the right. Because setMarquee turns loop mode on, the same
 * strip then repeats as built, and the rebinding path runs only while loop mode is off. Touches
 * are ignored, so only scrollStep moves it.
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

public class MarqueeView2 extends HorizontalScrollView{
    private LinearLayout container; //可滚动的容器
    private LinearLayout itemLayout;
    private LinearLayout.LayoutParams itemLayoutParams;
    private TextView contentView;
    private ImageView avatarView;

    static final int SCROLL_LEFT = 1;   //向左滚动
    static final int SCROLL_RIGHT= 2;   //向右滚动
    private int scrollDirection = SCROLL_RIGHT;
    private int scrollPosition, charWidth;
    private int viewMargin = 20,totalWidth, screenWidth;
    public int startOffset;
    private LinkedList<BaseTalkInfo> talkList = new LinkedList<>();
    /**
     * Field initializers run after the super constructor, so getContext is ready for the 25 dp
     * conversion.
     */
    private int avatarSize = DisplayUtils.dpToPx(getContext(), 25);
    private boolean loopMode = false;
    private Context hostContext;
    private int loopIndex;

    public MarqueeView2(Context context) {
        this(context, null);
    }

    public MarqueeView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        initViews();
    }

    private void initViews() {
        // screenWidth is still 0 on the constructor's single call, so the container is inflated
        // once.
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
        // A negative scroll x pushes the content one screen width to the right, off screen.
        container.scrollTo(-screenWidth, 0);
    }

    public String colorForType(int type) {
        return TalkColorManager.getInstance().getColorValue(type);
    }

    public void scrollStep() {
        // debugMode is a shared static flag; while set, every strip freezes.
        if (BaseApplication.debugMode) {
            return;
        }
        try {
            if (talkList == null || talkList.isEmpty()) {
                return;
            }

            // The offset is applied before being advanced, so each call shows the previous call's
            // result.
            container.scrollTo(scrollPosition, 0);
            // Wider strips move more slowly: totalWidth 1200 and charWidth 30 give 1200 / 180 = 6,
            // capped to 2, so the step is 3 px; totalWidth 100 gives 0 and a 5 px step. A zero
            // charWidth throws and is caught below.
            int scrollSpeed = totalWidth / (charWidth * 6);
            scrollSpeed = scrollSpeed > 2 ? 2 : scrollSpeed;
            int step = 5 - scrollSpeed;
            scrollPosition += step;

            if (scrollPosition >= totalWidth) {
                loopIndex++;
                BaseTalkInfo talk = null;
                // Queue mode drops the head and takes the next; loop mode wraps loopIndex to 0
                // past the end. loopIndex advances either way.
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
                // A failed Activity cast or any other exception here is logged by the catch, not
                // thrown.
                Activity activity = (Activity) getContext();
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || talk == null || loopMode) {
                    //活动已销毁、没有下一条或整条循环显示时不刷新内容
                } else {
                    bindTalk(talk);
                    totalWidth = charWidth * talk.getContent().length() + avatarSize;
                }
                // The strip always restarts off the right edge, rebound or not.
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
        // Any previous talks are replaced by the new list's elements, and the strip is rebuilt
        // from them.
        loopMode = true;
        talkList.clear();
        talkList.addAll(talks);
        buildItems();
    }

    private void buildItems() {
        // The earlier strip is removed first so repeated setMarquee calls do not stack strips, and
        // totalWidth restarts at 0 to be summed over the new talks.
        if (itemLayout != null) {
            container.removeView(itemLayout);
        }
        totalWidth = 0;
        itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        int dpValue = DisplayUtils.dpToPx(getContext(),0);
        itemLayout.setPadding(dpValue,dpValue,0,dpValue);
        for (BaseTalkInfo talk : talkList) {
            contentView = new TextView(getContext());
            contentView.setSingleLine();
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            contentView.setText(talk.getContent());
            contentView.setBackgroundResource(R.drawable.mkz_bg_a85d0d6f_12dp_conner);
            contentView.setTextColor(getResources().getColor(R.color.mkz_color_deb3ff));
            contentView.setPadding(DisplayUtils.dpToPx(getContext(), 15), DisplayUtils.dpToPx(getContext(), 3.5f),
                    DisplayUtils.dpToPx(getContext(), 15), DisplayUtils.dpToPx(getContext(), 3.5f));
            contentView.measure(0, 0);
            // totalWidth sums every chip: two chips of 200 and 150 px with a 36 px margin and a 75
            // px avatar give 200+36+75+150+36+75 = 572.
            totalWidth += contentView.getMeasuredWidth() + viewMargin + avatarSize;
            // charWidth is recomputed per chip from the running total, so the last chip decides
            // the final value; each content string must be non-empty, since its length is the
            // divisor.
            charWidth = totalWidth / contentView.getText().toString().length();
            itemLayout.addView(contentView);
            // After addView without params, LinearLayout supplies its own
            // LinearLayout.LayoutParams, so this cast holds; the 15 dp right margin separates the
            // chips.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.rightMargin = DisplayUtils.dpToPx(getContext(),15);
            contentView.setLayoutParams(params);
        }
        container.addView(itemLayout, itemLayoutParams);
        resetScroll();
    }

    private void bindTalk(BaseTalkInfo talk) {
        // Talks whose avatar is "-1" leave every view untouched; getAvatar must not be null here.
        if (talk.getAvatar().equals("-1")) {
            return;
        }

        avatarView.setImageResource(R.drawable.pic_user_wdl);
        String userId = UserManager.userId;
        // The current user's own talks get a highlighted background at alpha 200; others get none,
        // clearing any earlier highlight.
        if (userId != null && userId.equals(talk.getUid())) {
            itemLayout.setBackgroundResource(R.drawable.shape_bg_danmaku_user);
            itemLayout.getBackground().setAlpha(200);
        } else {
            itemLayout.setBackgroundResource(0);
        }

        contentView.setTextColor(Color.parseColor(colorForType(talk.getColor_type())));
        contentView.setText(talk.getContent());
        if (!TextUtils.isEmpty(talk.getAvatar())) {
            ImageQualityUtil.loadImageWithSize(getContext(), ImageQualityUtil.getImageUrl(talk.getAvatar(), "!avatar-100"), avatarView, 0, R.drawable.pic_user_wdl);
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
        // Returning false without calling super stops the user from dragging the strip.
        return false;
    }

    public void resetScroll() {
        // SCROLL_LEFT starts at the far end of the strip; any other direction starts off the right
        // edge.
        scrollPosition = scrollDirection == SCROLL_LEFT ? totalWidth : -screenWidth;
    }
}
