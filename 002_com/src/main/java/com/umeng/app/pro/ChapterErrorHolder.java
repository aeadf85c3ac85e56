/*
 * Binds a chapter-error list item. It sizes the item from the screen width and picks a background
 * image and root background from bgRes and bgColor. It tags both buttons with the page's current
 * chapter and restyles them as rounded pills. setBgRes and setBgColor only take effect on the next
 * bind, so they must be called before it.
 */
package com.umeng.app.pro;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;

public class ChapterErrorHolder extends BaseViewHolder3<NovelPage> {

    FrameLayout rootView;
    TextView refreshView;
    TextView feedbackView;

    private ImageView bgImage;
    /**
     * -1 means no background image: bind hides bgImage. Any other value is shown as a drawable
     * resource.
     */
    public int bgRes=-1;
    /**
     * Holds a color resource id, not a resolved color. bind resolves it with
     * ContextCompat.getColor whenever bgRes is not bg_read_hs.
     */
    public int bgColor;

    public ChapterErrorHolder(View view, View.OnClickListener viewClickLis) {
        super(view);
        rootView =  (FrameLayout) view.findViewById(R.id.chapter_error_root_view);
        feedbackView = (TextView) view.findViewById(R.id.chapter_error_feedback);
        refreshView = (TextView) view.findViewById(R.id.chapter_error_refresh);
        bgImage = (ImageView) view.findViewById(R.id.read_pay_img_bg);
        feedbackView.setOnClickListener(viewClickLis);
        refreshView.setOnClickListener(viewClickLis);
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setBgColor(int bgColorId) {
        this.bgColor = bgColorId;
    }
    @Override
    public void bind(NovelPage novelPage) {
        // Height is the screen width minus 72dp. For example, at 1080px wide and density 3: 1080 -
        // 132 - 84 = 864px. It writes straight into the existing layout params.
        itemView.getLayoutParams().height = DeviceInfo.screenWidth - DisplayUtils.dpToPx(44) - DisplayUtils.dpToPx(28);
        if(bgRes !=-1) {
            bgImage.setBackgroundResource(bgRes);
            bgImage.setVisibility(View.VISIBLE);
        }else {
            bgImage.setVisibility(View.GONE);
        }
        // Only bg_read_hs is also used as the root background. Every other case colors the root
        // with bgColor, even when bgImage is visible.
        if(bgRes == R.drawable.bg_read_hs){
            rootView.setBackgroundResource(bgRes);
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),bgColor));
        }
        // Tags are reset on every bind because the holder can be rebound to another page. Both
        // views share the listener given to the constructor.
        refreshView.setTag(novelPage.getCurrentChapter());
        feedbackView.setTag(novelPage.getCurrentChapter());
        // A 19dp corner on a 38dp-high shape is half the height, so the ends are fully rounded.
        GradientDrawable gd = createRoundDrawable(R.color.chapter_error_refresh_btn,19,180,38);
        refreshView.setBackground(gd);
        gd = createRoundDrawable(R.color.read_dialog_color,19,180,38);
        feedbackView.setBackground(gd);
        refreshView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_progress_chapter_title_color)));
        feedbackView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_viewad_bord_bg_color)));
    }

    /**
     * Builds a new drawable per call, so the two buttons never share one drawable instance. The
     * color id goes through ThemeManager.getNightResource before it is resolved.
     */
    private GradientDrawable createRoundDrawable(int colorId, int cornerDp, int widthDp, int heightDp){
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(colorId)));
        gd.setCornerRadius(DisplayUtils.dpToPx(cornerDp));
        gd.setSize(DisplayUtils.dpToPx(widthDp), DisplayUtils.dpToPx(heightDp));
        return gd;
    }
}
