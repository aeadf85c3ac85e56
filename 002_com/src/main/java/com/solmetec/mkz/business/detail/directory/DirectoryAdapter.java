/*
 * Binds a comic's chapter directory into one of three row styles, chosen once by the
 * LayoutManagerType given at construction. Chapter lists pass through
 * ChapterListHelper.arrangeChapters both in the constructor and in setData, so rows show advance
 * chapters already ranked and flagged. For each row, bindItem works out whether the reading card
 * is active and whether the chapter is recent. It hands these to the grid, linear or card bind
 * method, then draws the advance-read bar and icon shared by all styles. Row taps reach the
 * adapter's own onClick, which forwards the chapter stored in the row's tag to the registered
 * listener.
 */
package com.solmetec.mkz.business.detail.directory;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter2;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DirectoryAdapter extends BaseListAdapter2<ChapterInfo, DirectoryViewHolder>
		implements View.OnClickListener{
    private Context context;
	private LayoutInflater inflater;
	private OnItemClickListener listener;
	/**
	 * Chapter drawn as current: orange title, and in grid style no unread mark.
	 */
	private String currentChapterId;
	/**
	 * When true, a priced chapter counts as bought while the reading card is active.
	 */
	private boolean freeAccess = false;
	/**
	 * Initial value only; the constructor replaces it with the given type.
	 */
	FullDirectoryDialogFragment.LayoutManagerType layoutType = FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;


	public DirectoryAdapter(Context context, List<ChapterInfo> list, String currentChapterId, FullDirectoryDialogFragment.LayoutManagerType type, boolean isFree) {
		super(list);
		// Replaces the list handed to the base class with the arranged copy, so adapter positions
		// follow the rearranged order.
		data = ChapterListHelper.arrangeChapters(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutType = type;
		this.currentChapterId = currentChapterId;
		this.freeAccess = isFree;
	}

	/**
	 * True when the view type at position is either of the codes 100 or 101.
	 */
	public boolean isExtraViewType(int position) {
		return getItemViewType(position) == 100 ||
				getItemViewType(position) == 101;
	}
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

	public String getCurrentChapterId() {
		return currentChapterId;
	}

	@Override
	public void onClick(View v) {

		// The tag is the ChapterInfo set in bindItem; views carrying any other tag are ignored.
		if (v.getTag() instanceof ChapterInfo){
			if (listener != null){
				listener.onItemClick(v, (ChapterInfo) v.getTag());
				// Reached only after a listener handled the tap; with no listener the tap has no
				// effect at all.
				ViewVisibilityUtils.disableClickTemporarily(v);
			}


		}
	}
	/**
	 *设置数据前先整理章节列表
	 */
	@Override
	public void setData(List<ChapterInfo> data) {
			// Arranging here also rewrites star ranks and advance flags on the caller's
			// ChapterInfo objects before they reach the base class.
			data = ChapterListHelper.arrangeChapters(data);
		super.setData(data);
	}

	/**
	 * 绑定常规item
	 */
	private void bindGridItem(DirectoryViewHolder viewHolder, ChapterInfo info, boolean auth, boolean hot) {
		// Grid cells show the chapter's short number rather than its title.
		viewHolder.titleText.setText(info.getShowNumber());
		viewHolder.gridVideoIcon.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
		// Three exclusive looks: current chapter first, then a recent unread chapter with the
		// unread mark, then the plain look; every branch sets the unread visibility, background
		// and colour, so a recycled row does not keep an earlier look.
		if (TextUtils.equals(currentChapterId, info.getChapterId())){
			viewHolder.unreadIcon.setVisibility(View.GONE);//当前阅读状态不显示未读提示
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mkz_bg_rectangle_fdf6f2));
			viewHolder.titleText.setTextColor(Color.parseColor("#FF7830"));
		} else if (hot && !info.isRead()) {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
			viewHolder.unreadIcon.setImageResource(R.drawable.mkz_bm_drawable_a18);
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mkz_bg_rectangle_f6f6f7));
			viewHolder.titleText.setTextColor(Color.parseColor("#28292d"));
		} else {
			viewHolder.unreadIcon.setVisibility(View.GONE);
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mkz_bg_rectangle_f6f6f7));
			viewHolder.titleText.setTextColor(Color.parseColor("#28292d"));
		}


		setBadge(viewHolder.gridBadge, auth, info, R.drawable.mkz_ic_detaillist_vip_w);

		// For example, a chapter priced above zero, with an active reading card and freeAccess
		// true, shows the bought icon even though hasBought is false.
		if (info.hasBought() || (info.getPrice()>0&&auth&&freeAccess)) {//已购买或者章节免费（注意去掉已购买位置的展示章节状态）
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
			viewHolder.statusIcon.setImageResource(R.drawable.mkz_ic_read_gm);
			// For a downloaded chapter, the download icon overrides the bought icon.
			if (info.isDownload()){
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.statusIcon.setImageResource(R.drawable.mkz_ic_read_hc);
			}
		}else if (info.isDownload()){
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
			viewHolder.statusIcon.setImageResource(R.drawable.mkz_ic_read_hc);
		}else {
			viewHolder.statusIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * 绑定线性item
	 */
	private void bindLinearItem(DirectoryViewHolder viewHolder, ChapterInfo info, boolean auth, boolean hot) {

		viewHolder.titleText.setText(info.getTitle());
		viewHolder.videoIconLeft.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
		viewHolder.videoIconRight.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);

		if (TextUtils.equals(currentChapterId, info.getChapterId())){
			viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.titleText.setTextColor(Color.parseColor("#FF7830"));
		} else {
			viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.titleText.setTextColor(Color.parseColor("#28292d"));
		}
		setBadge(viewHolder.linearBadge, auth, info, R.drawable.mkz_ic_detaillist_vip_w);

		if (hot && !info.isRead() ) {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
			viewHolder.unreadIcon.setImageResource(R.drawable.mkz_ic_readlist_new);
		}else {
			viewHolder.unreadIcon.setVisibility(View.GONE);
		}


		// Same bought rule as the grid, shown as a text label with a leading icon instead of an
		// icon alone.
		if(info.hasBought()||(info.getPrice()>0&&auth&&freeAccess)){//已购买或者章节免费（注意去掉已购买位置的展示章节状态）
			viewHolder.statusText.setVisibility(View.VISIBLE);

			viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_gm, 0, 0, 0);
			viewHolder.statusText.setCompoundDrawablePadding(4);
			viewHolder.statusText.setText("已购买");
			if (info.isDownload()){
				viewHolder.statusText.setVisibility(View.VISIBLE);
				viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_hc, 0, 0, 0);
				viewHolder.statusText.setCompoundDrawablePadding(4);
				viewHolder.statusText.setText("已缓存");
			}
		}else if (info.isDownload()){
			viewHolder.statusText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_hc, 0, 0, 0);
			viewHolder.statusText.setText("已缓存");
		}else {
			// Text is cleared as well as hidden, so a recycled row does not carry a previous
			// label.
			viewHolder.statusText.setText("");
			viewHolder.statusText.setVisibility(View.GONE);
		}

		SimpleDateFormat simpleDateFormat = TimeUtils.createDateFormat("yyyy-MM-dd");
		// startTime is taken as seconds and multiplied by 1000L into the milliseconds Date
		// expects.
		viewHolder.dateText.setText(simpleDateFormat.format(new Date(info.getStartTime() * 1000L)));

		viewHolder.coverMask.setVisibility(View.VISIBLE);
		viewHolder.coverImage.setVisibility(View.VISIBLE);
		// The cover URL gets the "!cover-400-x" suffix via ImageQualityUtil, and a loading
		// placeholder is shown until it arrives.
		ImageLoader.loadImage(viewHolder.coverImage,
				ImageQualityUtil.getImageUrl(info.getCover(), "!cover-400-x"),
				R.drawable.mkz_bg_loading_img_4_3);
	}


	/**
	 * 根据章节状态设置角标
	 */
	private void setBadge(ImageView view, boolean auth, ChapterInfo info, @DrawableRes int drawableResId) {

		// Checks run in priority order: limited-free, VIP-exclusive, then bought or card-free (no
		// badge), VIP, priced (caller's drawable), else no badge. A limited-free chapter therefore
		// shows its badge even when bought.
		if (info.isChapterLimit()) {//限一段章节免费
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.mkz_bm_drawable_89e);
		} else if (info.isVipExclusive()) {//会员章节
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.ic_readlist_vipzs);
		} else {
			//正常章节（绑定状态）
			if(info.hasBought()||(info.getPrice()>0&&auth&&freeAccess)){//已购买或者章节免费
				view.setVisibility(View.GONE);
			}else if (info.isVip()){//vip免费
				view.setVisibility(View.VISIBLE);
				view.setImageResource(R.drawable.mkz_bm_drawable_899);
			}else if (info.getPrice()>0){
				view.setVisibility(View.VISIBLE);
				view.setImageResource(drawableResId);
			}else {
				view.setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void bindItem(DirectoryViewHolder viewHolder, ChapterInfo info, int position, int viewType) {
		viewHolder.itemView.setTag(info);
		viewHolder.itemView.setSelected(TextUtils.equals(currentChapterId,info.getChapterId()));

		// auth is true while the current time in seconds is not past the reading card's end time.
		// hot compares milliseconds against 7*24*60*60*1000 = 604,800,000 ms: a chapter that
		// started 3 days ago (259,200,000 ms) is hot, and one whose start time is still in the
		// future gives a negative difference and is hot too.
		boolean auth = System.currentTimeMillis() / 1000 <= UserManager.getInstance().getFundInfo().getRead_card_end_time();  //阅读卡激活
		//hot:七天内更新的章节
		boolean hot = TimeUtils.getNowMillis()-info.getStartTime()*1000L < 7 * 24 * 60 * 60 * 1000l;

		// Any layout type other than grid or linear is bound as a card, matching the layout chosen
		// in createItemViewHolder.
		if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER){//常规类型
			bindGridItem(viewHolder, info, auth, hot);
		}else if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER){//线性
			bindLinearItem(viewHolder, info, auth, hot);
		}else {//卡片
			bindCardItem(viewHolder, info, auth, hot);
		}
		//提前阅读条绑定数据，隐藏或者展示
		boolean locked = info.isForeStall() && !info.isAcvanceBuy();

		// The bar shows only for advance chapters not yet bought with an advance coupon, and is
		// set for every style after the style-specific bind.
		viewHolder.advanceBar.setVisibility(locked ? View.VISIBLE : View.GONE);
		if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER){//常规类型

			// Grid cells show the star rank and the label on two lines.
			viewHolder.advanceText.setText((info.getStarStr() + "星抢先券" + "\n" + "抢先看章节"));
		}else {
			// Ranks above 2 name the exact star level; ranks 1 and 2 add "and above", e.g. rank 2
			// reads "可用2星及以上抢先券释放" while rank 3 reads "可用3星抢先券释放".
			String text = info.getStarStr()>2?"可用"+info.getStarStr()+"星抢先券释放":"可用"+info.getStarStr()+"星及以上抢先券释放";
			viewHolder.advanceText.setText(text);
		}
		//遮罩条提示的星星
		if (info.getStarStr() == 1) {
			// Only ranks 1 to 5 set an icon, and these are the only ranks arrangeChapters assigns;
			// any other value leaves the image from a previous binding.
			viewHolder.starIcon.setImageResource(R.drawable.forestall_pic_mhml_star1);
		} else if (info.getStarStr() == 2) {
			viewHolder.starIcon.setImageResource(R.drawable.forestall_pic_mhml_star2);
		} else if (info.getStarStr() == 3) {
			viewHolder.starIcon.setImageResource(R.drawable.forestall_pic_mhml_star3);
		} else if (info.getStarStr() == 4) {
			viewHolder.starIcon.setImageResource(R.drawable.forestall_pic_mhml_star4);
		} else if (info.getStarStr() == 5) {
			viewHolder.starIcon.setImageResource(R.drawable.forestall_pic_mhml_star5);
		}

		//章节是否为提前阅读已购买
		if(info.isForeStall()&&info.isAcvanceBuy()){
			// Shown only for advance chapters already bought with a coupon, the opposite case to
			// the locked bar above.
			viewHolder.advanceIcon.setVisibility(View.VISIBLE);
			viewHolder.advanceIcon.setImageResource(R.drawable.ic_readlist_qxk);
		}else {
			viewHolder.advanceIcon.setVisibility(View.GONE);
		}


	}

	/**
	 * 绑定卡片式item
	 */
	private void bindCardItem(DirectoryViewHolder viewHolder, ChapterInfo info, boolean auth, boolean hot) {

		// Card rows show the full title; as in the linear style, being current only changes the
		// title colour.
		viewHolder.titleText.setText(info.getTitle());

		if (TextUtils.equals(currentChapterId, info.getChapterId())){
			viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.titleText.setTextColor(Color.parseColor("#FF7830"));
		} else {
			viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			viewHolder.titleText.setTextColor(Color.parseColor("#28292d"));
		}

		viewHolder.videoLabel.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
		// Card rows reuse the gridBadge view but pass their own drawable for priced chapters.
		setBadge(viewHolder.gridBadge, auth, info, R.drawable.mkz_ic_readlist_sf);


		if (hot && !info.isRead()) {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
			viewHolder.unreadIcon.setImageResource(R.drawable.mkz_ic_readlist_new);
		}else {
			viewHolder.unreadIcon.setVisibility(View.GONE);
		}

		// Same bought-or-card-free rule and download override as the other two styles.
		if(info.hasBought()||(info.getPrice()>0&&auth&&freeAccess)){//已购买或者章节免费（注意去掉已购买位置的展示章节状态）
			viewHolder.statusText.setVisibility(View.VISIBLE);

			viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_gm, 0, 0, 0);
			viewHolder.statusText.setText("已购买");
			if (info.isDownload()){
				viewHolder.statusText.setVisibility(View.VISIBLE);
				viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_hc, 0, 0, 0);
				viewHolder.statusText.setText("已缓存");
			}
		}else if (info.isDownload()){
			viewHolder.statusText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_read_hc, 0, 0, 0);
			viewHolder.statusText.setText("已缓存");
		}else {
			viewHolder.statusText.setText("");
			viewHolder.statusText.setVisibility(View.GONE);
		}

		SimpleDateFormat simpleDateFormat = TimeUtils.createDateFormat("yyyy-MM-dd");
		viewHolder.dateText.setText(simpleDateFormat.format(new Date(info.getStartTime() * 1000L)));
	}

	@Override
	protected DirectoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		View chapterItem = null;
		// Must stay in step with the dispatch in bindItem, since each bind method only touches
		// views that exist in its own layout.
		if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER){//常规类型
			chapterItem = inflater.inflate(R.layout.mkz_layout_item_directory, parent, false);
		}else if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER){//线性
			chapterItem = inflater.inflate(R.layout.mkz_layout_item_directory_tw_layout, parent, false);
		}else {//卡片
		    chapterItem = inflater.inflate(R.layout.mkz_layout_item_directory_wz_layout, parent, false);
		}
		// Every row shares this adapter as its click listener; onClick finds the chapter from the
		// row's tag.
		chapterItem.setOnClickListener(this);



		DirectoryViewHolder viewHolder = new DirectoryViewHolder(chapterItem);

		return viewHolder;
	}

	/**
	 * Receives the tapped row view and its ChapterInfo.
	 */
	public interface OnItemClickListener{
		void onItemClick(View view, ChapterInfo model);
	}
}
