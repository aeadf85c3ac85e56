/*
 * Binds each gallery item of a home list: a title with an optional badge, optional audio, the
 * author's avatar and name, a like button with its count, and a horizontal row of page thumbnails
 * from the nested ShakePageAdapter. Taps on the row, on a thumbnail or on the avatar look the item
 * up through getSafePosition when the tap happens and then open a route; thumbnail taps are also
 * reported to UmengEventReporter. Like taps go through ShakeLikeClickListener, and its callbacks
 * use this adapter's loadingDialog, data, context and setLikeCountText, so they change this
 * adapter's state and views after the server replies.
 */
package com.umeng.app.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.utils.CenteredImageSpan;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.FrameAnimation;
import com.solmetec.library.views.VoicePlayView;

import java.util.HashMap;
import java.util.List;

public class ShakeAdapter extends BaseRecyclerAdapter2<ShakeHomeBean> {

    /*点赞动画*/
    private FrameAnimation likeFrames;
    /*取消点赞动画*/
    private FrameAnimation cancelFrames;
    
    /**
     * Row index of the last thumbnail tap, taken from getSafePosition; it stays -1 until the first
     * tap.
     */
    public int selectedIndex = -1;
    /**
     * Tab value that reportShakeClick receives with 2 added, so tab 0 is reported as "2".
     */
    public int tabType = 0;

    /**
     * Created on the first logged-in like tap by ShakeLikeClickListener and reused after that;
     * LikeCallback and LikeCancelCallback dismiss it.
     */
    Dialog loadingDialog;

    public ShakeAdapter(List<ShakeHomeBean> data, Context context) {
        super(data, context);
        // Loads the like animation as 11 frames of 110 ms each and the cancel animation as 5
        // frames of 100 ms each, finding each drawable by name at run time.
        likeFrames = new FrameAnimation();
        cancelFrames = new FrameAnimation();
        //添加点赞动画帧动画数据
        for (int i = 0; i < 11; i++) {
            // Frame names are numbered from 1, so loop index i becomes the suffix i + 1.
            int resId = context.getResources().getIdentifier("pic_dz_dh" + (i + 1), "drawable", context.getPackageName());
            likeFrames.addFrame(context.getResources().getDrawable(resId), 110);
        }
        //添加取消动画帧动画数据
        for (int i = 0; i < 5; i++) {
            int resId = context.getResources().getIdentifier("pic_qxdz_dh" + (i + 1), "drawable", context.getPackageName());
            cancelFrames.addFrame(context.getResources().getDrawable(resId), 100);
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_shake_item_home;
    }

    /**
     * Returns null for an empty list or an index outside 0..size-1 instead of throwing.
     */
    public ShakeHomeBean getItemSafe(int index) {
        return (ListUtils.isNotEmpty(data) && index >= 0 && data.size() > index) ? data.get(index) : null;
    }


    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
    
    /**
     * Clamps the holder's current adapter position into 0..size-1; size 3 with position 5 gives 2,
     * and a negative position such as -1 for a detached holder gives 0.
     */
    public int getSafePosition(CommonViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position >= this.data.size()) {
            position = this.data.size() - 1;
        }
        // This check runs after the upper clamp, so an empty list, which gives size - 1 = -1
        // there, still ends at 0.
        if (position <= 0) {
            position = 0;
        }
        return position;
    }
    
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {

        // The row click reads the holder's position when the tap happens, not the bound position,
        // so it still reaches the right item after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int safePosition = ShakeAdapter.this.getSafePosition(holder);
                    if (safePosition < 0) {
                        safePosition = 0;
                    }
                    listener.onItemClick3(data.get(safePosition), safePosition);
                }
            }
        });

        // Binding uses the position RecyclerView passes in, while the click handlers above use
        // getSafePosition later.
        ShakeHomeBean itemBean = data.get(position);
        bindView(holder, itemBean, position);

    }

    @Override
    protected void bindView(CommonViewHolder holder, final ShakeHomeBean shakeHomeBean, int position) {
        /*子页*/
        RecyclerView recyclerView = holder.getView(R.id.shake_home_item_rv);
        // Header, audio and like state are bound before the nested page row.
        bindItemContent(holder, shakeHomeBean);
        final List<ShakeHomePageBean> shakeHomePageBeens = shakeHomeBean.getHomePages();
        if (ListUtils.isNotEmpty(shakeHomePageBeens)) {
            // Each bind gives the nested list a new horizontal layout manager and a new
            // ShakePageAdapter, and turns off focus and nested scrolling.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);

            //设置适配器
            ShakePageAdapter adapter = new ShakePageAdapter(shakeHomePageBeens, context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<ShakeHomePageBean>() {
                @Override
                public void onItemClick3(ShakeHomePageBean pageBean, int position) {
                    // Records which row the tap came from; position in this callback is the
                    // thumbnail's index inside that row.
                    selectedIndex = getSafePosition(holder);
                    if (pageBean != null && pageBean.getItemType() == 0) {
                        // A page of item type 0 is reported with its page id and opens the detail
                        // route with both ids; any other page type reports "-1" and opens the
                        // detail route without a page id.
                        reportShakeClick(shakeHomeBean.getGallery_id(), shakeHomeBean.getTitle(), tabType + 2, selectedIndex, pageBean.getPage_id(), position);
                        RouterUtils.startActivity(String.format("xmtj://shake/detail?shakeId=%s&shakePageId=%s", data.get(selectedIndex).getGallery_id(), pageBean.getPage_id()));
                    } else {
                        reportShakeClick(shakeHomeBean.getGallery_id(), shakeHomeBean.getTitle(), tabType + 2, selectedIndex, "-1", position);
                        RouterUtils.startActivity(String.format("xmtj://shake/detail?shakeId=%s", data.get(selectedIndex).getGallery_id()));
                    }
                }
            });
        } else {
            // A row without pages clears the adapter so a recycled holder does not keep showing
            // the previous item's pages.
            recyclerView.setAdapter(null);
        }

        holder.getView(R.id.shake_home_item_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar route gets the uid, the author flag, which is false when there is no
                // user info, and a fixed tab index of 1.
                ShakeHomeBean shakeBean = data.get(getSafePosition(holder));
                boolean isAuthor = (shakeBean.getOtherUserInfo() != null) && shakeBean.getOtherUserInfo().isAuthor();
                RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", shakeBean.getUid(), isAuthor).concat("&tab_index=1"));
            }
        });
    }

    /**
     * Sends every value as a string except pid and posters_id, which are passed on as given;
     * tabType here already includes the +2 offset added by the caller.
     */
    private void reportShakeClick(String gallery_id, String title, int tabType, int sectionIndex, String pageId, int pageIndex) {
        //首页抖漫事件上报
        HashMap<String, Object> map = new HashMap<>();
        //所在层级
        map.put("screen_name", "首页抖漫子页面");
        //模块tab
        map.put("picturesection_type", String.valueOf(tabType));
        //模块在当前tab中的位置
        map.put("picturesection_num", String.valueOf(sectionIndex));
        //漫画ID
        map.put("pid", gallery_id);
        //点击的坑位ID
        map.put("posters_id", pageId);
        //点击的坑位在楼层内的位置
        map.put("picturesection_inside_num", String.valueOf(pageIndex));
        UmengEventReporter.getInstance().reportHomeEvent(map);
    }

    /*绑定头部及点赞逻辑*/
    private void bindItemContent(CommonViewHolder holder, final ShakeHomeBean shakeHomeBean) {
        ImageView avatarIV = holder.getView(R.id.shake_home_item_avatar_img);
        ImageView likeIV = holder.getView(R.id.shake_home_item_iv_collect);
        TextView likeCountTV = holder.getView(R.id.shake_home_item_tv_collect);
        VoicePlayView voicePlayView = holder.getView(R.id.shake_home_item_voice);
        // Audio is shown only when the bean exists and has both a path and an audio id; otherwise
        // the view is hidden.
        AudioBean audioBean = shakeHomeBean.getAudioBean();
        //音频
        if (audioBean != null && StringUtils2.isNotEmpty(audioBean.getPath()) && StringUtils2.isNotEmpty(audioBean.getAudio_id())) {
            voicePlayView.setVisibility(View.VISIBLE);
            voicePlayView.setPlayNum(audioBean.getPlays());
            voicePlayView.getTvVoiceNum().setTextColor(Color.parseColor("#DDB67B"));
            voicePlayView.setAudio(audioBean.getPath(), audioBean.getDuration(), audioBean.getAudio_id());
        } else {
            voicePlayView.setVisibility(View.GONE);
        }

        final TextView titleTV = holder.getView(R.id.shake_home_item_tv_title);
        int topImgRes = 0;
        String tag_id = shakeHomeBean.getTag_id();
        // Tags "1", "2" and "3" each pick a badge drawable; any other tag leaves topImgRes at 0,
        // and the title is shown as plain text.
        switch (tag_id) {
            case "1":
                topImgRes = R.drawable.mkz_pic_dm_home_yp;
                break;
            case "2":
                topImgRes = R.drawable.mkz_pic_dm_xx;
                break;
            case "3":
                topImgRes = R.drawable.mkz_pic_dm_cw;
                break;
        }
        if (topImgRes > 0) {
            // Two leading spaces are added and the image span covers only the first one, so the
            // badge replaces that space and the second space keeps a gap before the title.
            SpannableString ss = new SpannableString("  " + shakeHomeBean.getTitle());
            ss.setSpan(new CenteredImageSpan(this.context, topImgRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTV.setText(ss);
        } else {
            titleTV.setText(shakeHomeBean.getTitle());
        }


        //用户信息
        OtherUserInfo otherUserInfo = shakeHomeBean.getOtherUserInfo();
        // Without user info, the like count, avatar, name and like click are cleared and not bound.
        if (otherUserInfo == null) {
            holder.setText(R.id.shake_home_item_avatar_title, "");
            avatarIV.setImageDrawable(null);
            likeCountTV.setText("");
            likeIV.setOnClickListener(null);
            return;
        }

        final ShakeStatusBean statusBean = shakeHomeBean.getStatusBean();
        String likeCount = shakeHomeBean.getLike_count();
        // The count text is set from the bean's like count and the status bean's liked flag.
        setLikeCountText(likeCountTV, likeCount, statusBean.isLike());


        holder.setText(R.id.shake_home_item_avatar_title, otherUserInfo.getUsername());
        String url = ImageQualityUtil.getImageUrl(otherUserInfo.getAvatar(), "!avatar-100");
        ImageQualityUtil.loadImageSized(this.context, url, avatarIV, DisplayUtils.dpToPx(this.context, 24));

        // The icon and count color show the current liked state: the "on" drawable with orange
        // text, or the "off" drawable with grey text.
        if (statusBean.isLike()) {
            likeIV.setImageResource(R.drawable.mkz_ic_dm_list_dzon);
            likeCountTV.setTextColor(this.context.getResources().getColor(R.color.mkz_color_ff620e));
        } else {
            likeIV.setImageResource(R.drawable.mkz_ic_dm_list_dzoff);
            likeCountTV.setTextColor(Color.parseColor("#C5C5C5"));
        }


        bindLikeClick(holder, shakeHomeBean, likeIV, likeCountTV, statusBean);
    }


    /**
     * Shows the word "点赞" instead of a number only when the item is not liked and the count is
     * empty or "0"; a liked item shows its count as is, even "0".
     */
    void setLikeCountText(TextView likeCountTV, String likeText, boolean isLike) {
        if ((StringUtils2.isEmpty(likeText) || likeText.equals("0")) && !isLike) {
            likeCountTV.setText("点赞");
            return;
        }
        likeCountTV.setText(likeText);
    }

    /*点赞添加*/
    private void bindLikeClick(final CommonViewHolder holder, final ShakeHomeBean shakeHomeBean, final ImageView likeIV,
                               final TextView likeCountTv, final ShakeStatusBean statusBean) {
        // A new listener is attached on each bind, holding this item's bean, status, holder and
        // views for the callbacks.
        likeIV.setOnClickListener(new ShakeLikeClickListener(this, statusBean, shakeHomeBean, holder, likeIV, likeCountTv));
    }


    /*子页*/
    private class ShakePageAdapter extends BaseRecyclerAdapter2<ShakeHomePageBean> {

        public ShakePageAdapter(List<ShakeHomePageBean> data, Context context) {
            super(data, context);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_shake_item_home_pages;
        }

        /**
         * The nested list's view type is each page's item type, which onCreateViewHolder uses to
         * pick a layout.
         */
        @Override
        public int getItemViewType(int position) {
            return data.get(position).getItemType();
        }

        @Override
        protected void bindView(CommonViewHolder holder, ShakeHomePageBean pageBena, int position) {

            LogUtils.debug("加载图片:id=" + pageBena.getGallery_id() + "    index=" + holder.getAdapterPosition());

            if (pageBena.getItemType() == 0) {
                ImageView flagIV = holder.getView(R.id.item_page_img);
                String url = ImageQualityUtil.getImageUrl(pageBena.getImage(), "!cover-600-x");
                ImageQualityUtil.loadImageWithFallback(context, url, R.drawable.mkz_bg_loading_img_1_1, flagIV);
            }

            // Right margin is reset first because holders are reused; then the first cell gets a
            // 15 dp left margin, the last gets 6 dp left and 15 dp right, and the others get 6 dp
            // left.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = 0;
            if (position == 0) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(context, 15);
            } else if (position == data.size() - 1) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(context, 6);
                layoutParams.rightMargin = DisplayUtils.dpToPx(context, 15);
            } else {
                layoutParams.leftMargin = DisplayUtils.dpToPx(context, 6);
            }
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 uses the base adapter's image layout; every other type inflates the "more"
            // cell layout, which bindView leaves without an image.
            if (viewType == 0) {
                return super.onCreateViewHolder(parent, viewType);
            }

            return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_shake_item_home_pages_more, parent, false));
        }
    }

}
