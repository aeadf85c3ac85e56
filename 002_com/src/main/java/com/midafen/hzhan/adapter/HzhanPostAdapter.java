/*
 * Binds HzhanPostBean posts into feed rows. Each row shows the author avatar, a VIP badge, the
 * time, a follow button, like and comment counts, the read count, text with face tags rendered as
 * images, an image grid and a wrapping row of linked stack chips. The type passed to the
 * constructor changes the layout: 0 and 3 get a 15dp default top margin, 2 hides likes and
 * comments and lets truncated text expand on tap, and 0 uses its own widths for chips and grid
 * images. Like and follow taps call the moment API on an io thread, then update the bean on the
 * main thread. The nested PostImageAdapter sizes and loads each picture of a post.
 */
package com.midafen.hzhan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midafen.hzhan.R;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.AutoGridLayout;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.face.FaceImageGetter;

import java.util.Arrays;
import java.util.List;

public class HzhanPostAdapter extends BaseRecyclerAdapter2<HzhanPostBean> implements View.OnClickListener {

    /**
     * Display mode, fixed at construction and read by bindView and by PostImageAdapter for sizing.
     */
    private int type = 0;

    /**
     * Top margin in pixels for each row's title bar. It is 15dp for types 0 and 3, and 0 otherwise
     * until setTopMarginDp changes it.
     */
    private int topMarginPx = 0;

    public HzhanPostAdapter(List<HzhanPostBean> data, Context mContext,int type) {
        super(data, mContext);
        this.type = type;

        if(type ==0 || type ==3 ){
            this.topMarginPx = DisplayUtils.dpToPx(mContext,15);
        }
    }


    /**
     * Serves only as the click listener of truncated text in type 2 rows, whose tag holds the full
     * content. The first tap sets that string directly, without the Html and face-tag pass that
     * bindView uses. It also removes the listener, so later taps do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof String) {
            ((TextView) v).setText((String) v.getTag());
            ((TextView) v).setOnClickListener(null);
        }
    }



    @Override
    protected int getItemLayoutId() {
        return R.layout.hzhan_item_home_post;
    }

    /**
     * Converts dp to px once. Rows already on screen keep the old margin until they are bound
     * again.
     */
    public void setTopMarginDp(Context mContext ,int marginDp) {
        this.topMarginPx = DisplayUtils.dpToPx(mContext,marginDp);
    }


    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final HzhanPostBean bean, int position) {
        LinearLayout llTitle = holder.getView(R.id.ll_title);
        LinearLayout.LayoutParams llTitleParams =   (LinearLayout.LayoutParams)llTitle.getLayoutParams();
        // The margin is set on every bind because a recycled row still carries the params from its
        // earlier bind.
        llTitleParams.topMargin = this.topMarginPx;
        llTitle.setLayoutParams(llTitleParams);
        TextView content = holder.getView(R.id.hzhan_home_item_intro);

        PendantView imgHead = holder.getView(R.id.iv_avatar);
        TextView name = holder.getView(R.id.tv_name);
        final ImageView image = holder.getView(R.id.iv_pic);
        name.setText(bean.getNickname());
        name.setTextColor(ContextCompat.getColor(this.context, R.color.mkz_black1));
        TextView date = holder.getView(R.id.tv_date);
        ImageView like = holder.getView(R.id.hzhan_item_iv_like);
        TextView comment = holder.getView(R.id.hzhan_item_iv_comment);
        TextView tv_like = holder.getView(R.id.hzhan_item_tv_like);
        final TextView tvAttention = holder.getView(R.id.tv_attention);
        // The follow button shows only for authors not yet followed.
        tvAttention.setVisibility(bean.isFollow() ? View.GONE : View.VISIBLE);
        imgHead.setAvatar(bean.getAvatar_pendant(), bean.getAvatar(), TextUtils.isEmpty(bean.getAvatar_pendant()) ? 33 : 42, 33);
        // vip_type 2 and vip_type 1 pick two different list badges; any other value hides the
        // badge ImageView.
        if (bean.getVip_type() == 2) {
            image.setImageResource(com.solmetec.library.R.drawable.ic_list_hjvip);
            image.setVisibility(View.VISIBLE);
        } else if (bean.getVip_type() == 1) {
            image.setImageResource(com.solmetec.library.R.drawable.ic_list_bjvip);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        date.setText(TimeFormatter.formatSmartDateTime(bean.getCreate_time()));

        imgHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the user page of this post's author, with is_author=false and tab_index=2
                // appended to the route.
                RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", bean.getUid(), false).concat("&tab_index=2"));
            }
        });
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login, the tap only opens the login route. With login, the follow
                // request runs on an io thread and its result is handled on the main thread, where
                // the server message is always toasted. Only on success is the bean marked as
                // followed and the button hidden, so the next bind hides it too.
                if (UserManager.isLogin()) {
                    com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(UserManager.userId, UserManager.openId, bean.getUid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<FollowResult>() {
                        @Override
                        protected void onSuccess(FollowResult ret) {
                            DialogUtils.showToastMessage(HzhanPostAdapter.this.context, ret.getMessage(), false);
                            if (ret.isSuccess()) {
                                bean.setFollow(true);
                                tvAttention.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        });
        // Type 2 hides the like and comment controls entirely, so no like listener is bound in
        // that mode.
        if (type == 2) {
            like.setVisibility(View.GONE);
            tv_like.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
            // A count of zero or less shows empty text instead of a number.
            if (bean.getComment_count() <= 0) {
                comment.setText("");
            } else {
                comment.setText(FormatUtils.formatCountLocalized(bean.getComment_count()));
            }
            renderLikeState(bean, like, tv_like);
            // The holder is stored on the like icon so its click handler can read the row's
            // current adapter position rather than the position at bind time.
            like.setTag(holder);
            bindLikeButton(holder.getAdapterPosition(),like);
        }
        holder.setText(R.id.hzhan_item_tv_look_num, FormatUtils.formatCountLocalized(bean.getRead_count()) + "浏览过");
        String bean_content = bean.getContent();
        // Text over 50 characters is cut. With 80 characters, characters 0 to 49 are kept and the
        // suffix is appended. Face tags are then replaced, and the result is parsed as HTML, with
        // FaceImageGetter loading face images through Glide into the TextView.
        if (bean_content.length() > 50) {
            bean_content = bean_content.substring(0, 50);
            bean_content = bean_content + "...全文";
            FaceImageGetter imgGetter = new FaceImageGetter(Glide.with(this.context), content);
            String convertedString = FaceUtils.getInstance().replaceFaceTags(bean_content);
            content.setText(Html.fromHtml(convertedString, imgGetter, null));
            // The span is applied to the rendered text, not the source string, because
            // Html.fromHtml changes the length. The last three rendered characters are the ones
            // coloured.
            CharSequence text = content.getText();
            SpannableString spannableString  = new SpannableString(text);
            // colour the trailing "全文" (read full text) marker
            spannableString.setSpan(new ForegroundColorSpan(getColor2(R.color.mkz_color_ff620e)), text.length() - 3, text.length(), 33);
            content.setText(spannableString);

            // Only type 2 makes truncated text expandable; the full original content is stored in
            // the tag for onClick.
            if (type == 2) {
                content.setTag(bean.getContent());
                content.setOnClickListener(this);
            }

        } else {
            FaceImageGetter imgGetter = new FaceImageGetter(Glide.with(this.context), content);
            String convertedString = FaceUtils.getInstance().replaceFaceTags(bean.getContent());
            content.setText(Html.fromHtml(convertedString, imgGetter, null));
            // Clears any expand listener left on this recycled row by a truncated post bound
            // earlier.
            content.setOnClickListener(null);
        }
        RecyclerView pagersArr = holder.getView(R.id.hzhan_home_item_rv);
        AutoGridLayout pagersLayout = holder.getView(R.id.hzhan_home_item_auto);
        if (StringUtils2.isNotEmpty(bean.getImage())) {
            pagersArr.setVisibility(View.VISIBLE);
            // Image URLs are comma separated, and a value made only of commas splits to an empty
            // array, which skips the grid setup. The column count is the image count capped at 3:
            // 5 images give 3 columns over 2 rows, 2 images give 2 columns, and 1 image gives a
            // single 230dp picture.
            String[] pagers = bean.getImage().split(",");
            if (pagers.length > 0) {
                List<String> pagersList = Arrays.asList(pagers);
                if (ListUtils.isNotEmpty(pagersList)) {
                    int size = pagersList.size();
                    int spanCount = size > 3 ? 3 : size;
                    // A new layout manager and image adapter are created on every bind. Focus and
                    // nested scrolling are turned off so the inner grid neither scrolls on its own
                    // nor takes focus from the outer list.
                    GridLayoutManager gridManager = new GridLayoutManager(context,spanCount,GridLayoutManager.VERTICAL,false);
                    pagersArr.setLayoutManager(gridManager);
                    pagersArr.setFocusable(false);
                    pagersArr.setNestedScrollingEnabled(false);
                    BaseRecyclerAdapter2<String> mImageAdapter = new PostImageAdapter(spanCount, pagersList, context);
                    pagersArr.setAdapter(mImageAdapter);
                    mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick3(String data, int position) {
                            // Each picture opens the picture viewer route with its URL as the url
                            // parameter.
                            RouterUtils.startActivity(String.format("xmtj://mkz/viewPic?url=%s", data));
                        }
                    });
                }
            }
        } else {
            pagersArr.setVisibility(View.GONE);
        }
        if(ListUtils.isNotEmpty(bean.getStack_list())){
            pagersLayout.setVisibility(View.VISIBLE);
            pagersLayout.reset();
            // The available width is the screen width minus 54dp for type 0 and minus 30dp
            // otherwise. On a 1080px screen with dpToPx giving 3px per dp, that is 918px or 990px.
            if(type == 0){
                pagersLayout.maxWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(54);
            }else{
                pagersLayout.maxWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(30);
            }
            pagersLayout.availableWidth =  pagersLayout.maxWidth;
            pagersLayout.setColumnSpace(DisplayUtils.dpToPx(6));
            pagersLayout.setRowSpace(DisplayUtils.dpToPx(6));
            List<HzhanPostBean.StackListBean> stackListBeans = bean.getStack_list();
            if(stackListBeans!=null){
                for(final HzhanPostBean.StackListBean stackBean :stackListBeans){
                    LinearLayout tagLinear = new LinearLayout(context);
                    tagLinear .setOrientation(LinearLayout.HORIZONTAL);
                    tagLinear.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView stackImageView = new ImageView(context);
                    stackImageView.setImageResource(R.drawable.hzhan_ic_hz_list_link);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(12),DisplayUtils.dpToPx(12));
                    tagLinear.addView(stackImageView,imgParams);

                    // A leading space separates the title from the 12dp link icon.
                    String stackContent = String.valueOf(" "+stackBean.getStack_title());
                    TextView stackTextView = new TextView(context);
                    stackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    stackTextView.setTextColor(getColor2(R.color.mkz_black1));
                    stackTextView.setTag(stackBean);
                    stackTextView.setText(stackContent);
                    tagLinear.addView(stackTextView);
                    tagLinear.setBackgroundResource(R.drawable.mkz_shape_f4f4f8_radius_9dp);
                    tagLinear.setPadding(DisplayUtils.dpToPx(6),DisplayUtils.dpToPx(3),DisplayUtils.dpToPx(6),DisplayUtils.dpToPx(3));
                    tagLinear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each chip opens the stack detail route for its own stack_id.
                            // stackBean is final per iteration, so each listener keeps its own
                            // bean.
                            RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/detail?stack_id=%s",stackBean.getStack_id()));
                        }
                    });
                    // The width passed to addItem is the measured text plus 24dp: 12dp for the
                    // icon and 6dp of padding on each side. A text 90px wide, at 3px per dp,
                    // reports 162px.
                    float stackLength = stackTextView.getPaint().measureText(stackContent)+DisplayUtils.dpToPx(24);
                    pagersLayout.addItem(tagLinear,stackLength);
                }
            }
        }else{
            pagersLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The adapter position is read from the row's holder at click time, and toggleLike uses it
     * both to read the bean and to refresh the row.
     */
    private void bindLikeButton(final int position,ImageView iv_like){
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                // NO_POSITION means the row is no longer bound to an adapter position, for example
                // after removal, and the tap is dropped.
                if (current != RecyclerView.NO_POSITION) {
                    toggleLike(current,(View.OnClickListener) null);
                }
            }
        });
    }


    /**
     * Sends a like when the bean is not yet liked and a cancel otherwise, or opens the login route
     * when the user is logged out. position indexes getData() at call time and is kept for the
     * refresh in the callback. likeListener, if not null, is called with a null view after a
     * successful change, so it must not rely on its argument.
     */
    public void toggleLike(final int position,View.OnClickListener likeListener) {
        final HzhanPostBean bean = getData().get(position);
        if(UserManager.isLogin()){
            if (!bean.isLike()) {
                MomentApiClient.getService()
                        .addPostLike(UserManager.getUserId(), UserManager.getLoginAccount(), bean.getPost_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            public void onError(Throwable e) {
                                // A failed request only shows a network hint; the bean and the row
                                // stay unchanged.
                                DialogUtils.showToastMessage(HzhanPostAdapter.this.context, "请检查网络", false);
                            }

                            @Override
                            protected void onSuccess(BaseResult ret) {
                                DialogUtils.showToastMessage(HzhanPostAdapter.this.context, ret.getMessage(), false);
                                if (ret.isSuccess()) {
                                    // The local count moves by one instead of being reloaded: a
                                    // count of 7 becomes 8. notifyItemChanged then rebinds the row
                                    // through renderLikeState.
                                    bean.setLike_count(bean.getLike_count() + 1);
                                    bean.setLike(true);
                                    notifyItemChanged(position);

                                    if(likeListener != null){
                                        likeListener.onClick(null);
                                    }
                                }
                            }
                        });
            } else {
                MomentApiClient.getService()
                        .cancelPostLike(UserManager.getUserId(), UserManager.getLoginAccount(), bean.getPost_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            public void onError(Throwable e) {
                                DialogUtils.showToastMessage(HzhanPostAdapter.this.context, "请检查网络", false);
                            }

                            @Override
                            protected void onSuccess(BaseResult ret) {
                                DialogUtils.showToastMessage(HzhanPostAdapter.this.context, ret.getMessage(), false);
                                if (ret.isSuccess()) {
                                    // Mirrors the like case: a count of 8 becomes 7 and the liked
                                    // flag is cleared.
                                    bean.setLike_count(bean.getLike_count() - 1);
                                    bean.setLike(false);
                                    notifyItemChanged(position);
                                    if(likeListener != null){
                                        likeListener.onClick(null);
                                    }
                                }
                            }
                        });
            }
        }else{
            RouterUtils.startActivity("xmtj://mkz/login");
        }


    }

    /**
     * Public, so callers can render the like state on their own views. Liked posts get the on icon
     * and the accent colour, other posts the off icon and grey, and a count of 0 or less shows
     * empty text.
     */
    public void renderLikeState(HzhanPostBean postBean, ImageView likeIconImageView,TextView likeCountTextView) {
        if (postBean.isLike()) {
            likeIconImageView.setImageResource(R.drawable.hzhan_ic_coment_dz_on);
            likeCountTextView.setTextColor(getColor2(R.color.mkz_color_ff620e));
        } else {
            likeIconImageView.setImageResource(R.drawable.hzhan_ic_coment_dz_off);
            likeCountTextView.setTextColor(getColor2(R.color.mkz_color_999999));
        }

        if (postBean.getLike_count() <= 0) {
            likeCountTextView.setText("");
        } else {
            likeCountTextView.setText(FormatUtils.formatCountLocalized(postBean.getLike_count()));
        }
    }

    /**
     * A non-static inner class, because its sizing reads the outer adapter's type. The item size
     * is fixed in the constructor. A single picture is 230 by 230 dp. Otherwise calcImageSize is
     * called with 27 for type 0 or 15 for other types, then 6, the column count and 157 by 157,
     * and its two results become the width and height.
     */
    private class PostImageAdapter extends BaseRecyclerAdapter2<String> {

        int itemWidth;
        int itemHeight;
        int spanCount;

        public PostImageAdapter(int spanCount, List<String> list, Context context) {
            super(list, context);
            this.spanCount = spanCount;
            if(spanCount == 1){
                itemWidth =  DisplayUtils.dpToPx(230);
                itemHeight =  DisplayUtils.dpToPx(230);
            }else {
                int[] size;
                if(type == 0){
                     size = DisplayUtils.calcImageSize(context,27,6, spanCount,157,157);
                }else{
                     size = DisplayUtils.calcImageSize(context,15,6, spanCount,157,157);
                }

                itemWidth = size[0];
                itemHeight = size[1];
            }

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_hzhan_item_home_images;
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, String item, int pos) {
            ImageView image = holder.getView(R.id.item_page_img);
            LinearLayout root = holder.getView(R.id.hzhan_img_root);

            // The size is written into the ImageView's existing layout params, so every picture in
            // one grid gets the same width and height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)image.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;


            // Pictures load with the "!cover-600-x" suffix, and the 1:1 loading drawable is the
            // fallback.
            ImageQualityUtil.loadImageWithFallback(this.context, ImageQualityUtil.getImageUrl(item, "!cover-600-x"), R.drawable.mkz_bg_loading_img_1_1, image);

            // A single picture sits at the left with 3dp padding, while grid cells are centred.
            if(spanCount  == 1){
                root.setGravity(Gravity.LEFT);
                root.setPadding(DisplayUtils.dpToPx(3),0,0,0);
            }else{
                root.setGravity(Gravity.CENTER);
            }

        }
    }
}
