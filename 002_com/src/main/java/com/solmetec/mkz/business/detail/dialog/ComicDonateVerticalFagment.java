/*
 * Shows a four-column grid of gifts that a user can send to a comic, together with the account
 * balance and a send button, as a page inside a parent dialog. When the view is created, it shows
 * the balance and requests the first page of gifts. A failed or empty reply falls back to a
 * built-in list. The grid adapter tracks one selected gift, and refreshDonateButton compares that
 * gift's price with the shared UserManager.balance to decide whether the button opens the top-up
 * screen or calls donate. donate sends the gift, reports success to the callback found in
 * onAttach, logs an analytics event and a behaviour record, and dismisses the parent dialog after
 * any result or error. A user-status event with value 3 re-reads the balance and re-evaluates the
 * button.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.NovelApiClient;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import rx.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the comic and the analytics source read from its arguments. giftAdapter stays null until a
 * gift list is shown, and both readers of the selection (donate and refreshDonateButton) check for
 * that first.
 */
public class ComicDonateVerticalFagment extends BaseRxFragment implements View.OnClickListener {

    private RecyclerView voteRecycler;

    private TextView buyButton;

    private TextView balanceText;

    private TextView donateButton;

    /**
     * Null until showGifts runs with a non-empty list; while it is null, donate and
     * refreshDonateButton do nothing.
     */
    private GiftAdapter giftAdapter;
    private ComicBean comic;
    /**
     * Used as the event id of the analytics event logged in donate; it falls back to an empty
     * string when the argument is missing.
     */
    private String source;

    /**
     * The comic and source travel in the arguments bundle so that they survive fragment
     * re-creation; onCreate reads them back under the same keys.
     */
    public static ComicDonateVerticalFagment newInstance(ComicBean comic, String source) {
        ComicDonateVerticalFagment fagment = new ComicDonateVerticalFagment();
        Bundle arg = new Bundle();
        arg.putString("source", source);
        arg.putSerializable("comic", comic);
        fagment.setArguments(arg);
        return fagment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; a fragment created without them has no bundle
        // here.
        comic = (ComicBean) bundle.getSerializable("comic");
        source = bundle.getString("source", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_dialog_fragment_vertical_comic_donate,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voteRecycler = (RecyclerView) view.findViewById(R.id.vote_recycler);
        buyButton = (TextView) view.findViewById(R.id.tv_buy);
        // setFlags replaces every paint flag with just the underline flag, which clears
        // anti-aliasing, so the next line turns it back on.
        buyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyButton.getPaint().setAntiAlias(true);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the top-up screen through the router; this is the same target the send
                // button uses when the balance is too low.
                RouterUtils.startActivity("xmtj://mkz/chargeMoney");
            }
        });
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        donateButton = (TextView) view.findViewById(R.id.btn_donate);
        donateButton.setOnClickListener(this);
        // Until showGifts configures the send button, its listener is this fragment's onClick,
        // which does nothing. A click before the gifts arrive therefore has no effect.
        updateBalance();
        loadGifts();

        // Listens to user events until the fragment's DESTROY event. Each event value is cast to
        // Integer and handed to onStatusChanged.
        UserManager.getInstance().getEventSubject().compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onStatusChanged((Integer) o);
                    }

                    public void onStatusChanged(Integer status) {
                        // Only status 3 is acted on: the balance is re-read from the static
                        // UserManager.balance and the button is re-evaluated against the current
                        // selection.
                        if (status == 3) {
                            updateBalance();
                            refreshDonateButton();
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // An error handler is passed so that an error on the event stream ends the
                    // subscription quietly; RxJava 1 throws when a subscriber has no onError.
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Formats the cached static UserManager.balance into the balance string resource; it makes no
     * request.
     */
    private void updateBalance() {
        String balanceTxt =
                getString(R.string.mkz_novel_detail_money_balance, UserManager.balance);
        balanceText.setText(balanceTxt);
    }

    /**
     * Set in onAttach from the parent or target fragment. It may stay null, in which case a
     * successful send is not reported to anyone.
     */
    private DonateDialogCallback donateCallback;

    /**
     * Closes the enclosing dialog when this page sits inside a DialogFragment.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws if a network callback
     * arrives after the host has saved its state.
     */
    private void dismissParentDialog() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes precedence when it implements the callback. Otherwise a target
        // fragment is used only if it is a NovelDetailFragment, and it is then cast to the
        // callback type.
        if (getParentFragment() instanceof DonateDialogCallback) {
            donateCallback = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof NovelDetailFragment) {
            donateCallback = (DonateDialogCallback) getTargetFragment();
        }
    }

    private void loadGifts() {
        // Requests page 1 with a page size of 10 on the io scheduler and handles the reply on the
        // main thread. bindToLifecycle ends the subscription with the fragment's lifecycle, so a
        // late reply does not reach a torn-down view.
        NovelApiClient.getInstance().getGiftList(1, 10).compose(this.<MkzGiftCountListResult>bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        // A network failure still produces a grid, built from the local fallback
                        // gifts.
                        showGifts(defaultGifts());
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult result) {
                        // A null result or an empty list also falls back to the built-in gifts;
                        // only a non-empty server list is used as received.
                        if (result == null || !ListUtils.isNotEmpty(result.getList())) {
                            showGifts(defaultGifts());
                        } else {
                            showGifts(result.getList());
                        }
                    }
                });
    }

    /**
     * Builds the grid from the given list. A null or empty list returns early, leaving the adapter
     * null and the button unconfigured. The selection starts at index 0, and the button is
     * configured at the end once the adapter exists.
     */
    private void showGifts(List<MkzGift> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        Context context = getContext();
        // 0 dp between columns and 15 dp above every row after the first; GridSpacingDecoration
        // applies these offsets.
        GridSpacingDecoration voteItemDecoration =
                new GridSpacingDecoration(DisplayUtils.dpToPx(BaseApplication.getInstance(), 0), DisplayUtils.dpToPx(BaseApplication.getInstance(), 15));

        voteRecycler.addItemDecoration(voteItemDecoration);
        GiftAdapter giftAdapter = new GiftAdapter(context, gifts, 0);
        voteRecycler.setAdapter(giftAdapter);
        // The field is assigned before refreshDonateButton below, which returns early while it is
        // null.
        this.giftAdapter = giftAdapter;
        // Four columns. GridSpacingDecoration's first-row and first-column checks use the same 4,
        // so the two values must change together.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(layoutManager);
        refreshDonateButton();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends one of the selected gift for this comic at the gift's price, behind a progress dialog
     * that every result and error path dismisses. The analytics event and behaviour record are
     * written right after the request starts, before its result is known.
     */
    private void donate() {
        if (giftAdapter != null) {
            final MkzGift gift = giftAdapter.getSelectedGift();
            UserManager userManager = UserManager.getInstance();
            final Dialog dialog = DialogUtils.showProgressDialog(getContext(),
                    getString(R.string.mkz_requesting), true, null);
            // Arguments, in order: user id and sign from UserManager, comic id, null, gift id, a
            // count of 1, and the gift's price. The reply is handled on the main thread until the
            // fragment is destroyed.
            ComicApiClient.getInstance(getContext()).sendGift(userManager.getUid(), userManager.getSign(), comic.getComicId(), null, gift.getId(), 1, gift.getPrice())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            onRewardResult((BaseResult) o);
                        }

                        public void onRewardResult(BaseResult result) {
                            dialog.dismiss();
                            // On success, the reward-author daily task is checked, a toast names
                            // the gift, user info is refreshed, and the price goes to the
                            // callback, if one exists.
                            if (result.isSuccess()) {
                                // Requires the host activity to be a BaseRxActivity for this cast.
                                UserDailyTasks.checkTaskStatus(
                                         (BaseRxActivity) getActivity(),
                                        UserDailyTasks.TaskType.REWARDAUTHOR);
                                DialogUtils.showToastMessage(getContext(),
                                        getString(R.string.mkz_reward) + gift.getTitle() +
                                                getString(R.string.mkz_success), false);
                                UserManager.getInstance().refreshUserInfo(getContext());
                                if (donateCallback != null) {
                                    donateCallback.onDonateUpdated(gift.getPrice());
                                }
                            } else {
                                // A failed result shows the message returned with it.
                                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                            }
                            // Runs after both successful and failed results, so the enclosing
                            // dialog closes after one send attempt either way.
                            dismissParentDialog();
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            onRewardError((Throwable) o);
                        }

                        // Transport errors close the progress dialog and the parent dialog, then
                        // show a generic failure toast.
                        public void onRewardError(Throwable throwable) {
                            dialog.dismiss();
                            dismissParentDialog();
                            DialogUtils.showToastMessage(getContext(), R.string.mkz_request_failure, false);
                        }
                    });
            Map<String, String> params = new HashMap<>();
            params.put("comicTitle",comic.getComicName());
            params.put("authorTitle",comic.getAuthorName());
            params.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
            params.put("rewardAmount", String.valueOf(gift.getPrice()));
            // source is the event id, so each entry point that passes its own source logs under
            // its own event, with the comic, author, theme and price as parameters.
            MobclickAgent.onEvent(getActivity(),source,params);
            MmtjData mmtjData =
                    MmtjData.build().setCid(comic.getComicId()).setGiftID(gift.getId()).setUid(UserManager.getInstance().getUid());
            RecordUserBehavior.getInstance().recordMmtjData(mmtjData);

        }
    }

    /**
     * Sets the button's text and action from the selected gift's price: if the balance is below
     * the price, the button opens the top-up screen; otherwise it sends the gift. Example: with a
     * balance of 40 and the gift priced 50 selected, the top-up text appears, and selecting the
     * gift priced 10 switches the button to send. It runs after the grid is built, after each
     * selection and after status 3, replacing the listener each time.
     */
    private void refreshDonateButton() {
        if (this.giftAdapter == null) {
            return;
        }
        int price = this.giftAdapter.getSelectedGift().getPrice();
        // Equality counts as enough: a balance of 50 and a price of 50 take the send branch.
        if (UserManager.balance < price) {
            donateButton.setText(getText(R.string.mkz_read_balance_less_to_charge2));
            donateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                }
            });
        } else {
            donateButton.setText(getText(R.string.mkz_novel_reward));
            donateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    donate();
                }
            });
        }
    }

    /**
     * Builds the fallback gifts from a flat array of seven strings per gift, in the order id,
     * title, price, cover, thumb, intro, remark. The 56 entries yield 8 gifts; integer division
     * drops any incomplete trailing row.
     */
    private static List<MkzGift> defaultGifts() {
        String[] data = new String[]{
                "9", "爱心猫粮", "1", "http://cdn.example/image/20171201/5a210a1e2f1cc-100x100.jpg", "http://cdn.example/image/20180806/5b67bcd590cb1-100x100.png", "", "",
                "10", "南瓜喵", "10", "http://cdn.example/image/20171204/5a24c3b13ae09-100x100.jpg", "http://cdn.example/image/20180806/5b67bcc231388-100x100.png", "", "",
                "11", "喵喵玩具", "50", "http://cdn.example/image/20171204/5a24c42c6f170-100x100.jpg", "http://cdn.example/image/20180806/5b67bc8942639-100x100.png", "", "",
                "12", "喵喵毛线", "88", "http://cdn.example/image/20171204/5a24c46b9d267-100x100.jpg", "http://cdn.example/image/20180806/5b67bc76beb4f-100x100.png", "", "",
                "13", "喵喵项圈", "100", "http://cdn.example/image/20171204/5a24c4ab8eb59-100x100.jpg", "http://cdn.example/image/20180806/5b67bc6535896-100x100.png", "", "",
                "14", "喵喵手纸", "200", "http://cdn.example/image/20171204/5a24c4cd354c2-100x100.jpg", "http://cdn.example/image/20180806/5b67bc54584ce-100x100.png", "", "",
                "15", "喵喵跑车", "520", "http://cdn.example/image/20171204/5a24c50323919-100x100.jpg", "http://cdn.example/image/20180806/5b67bc3a6bf6e-100x100.png", "", "",
                "16", "喵喵别墅", "1314", "http://cdn.example/image/20171204/5a24c52db5823-100x100.jpg", "http://cdn.example/image/20180806/5b67bc19a06a4-100x100.png", "", "",
        };
        List<MkzGift> list = new ArrayList<>(data.length / 7);
        MkzGift bean;
        for (int i = 0; i < data.length / 7; i++) {
            bean = new MkzGift();
            // j restarts at 0 for each gift, and the post-increment walks the seven columns. For
            // the third gift (i = 2), the id is data[14] and the remark is data[20].
            int j = 0;
            bean.setId(data[i * 7 + (j++)]);
            bean.setTitle(data[i * 7 + (j++)]);
            bean.setPrice(data[i * 7 + (j++)]);
            bean.setCover(data[i * 7 + (j++)]);
            bean.setThumb(data[i * 7 + (j++)]);
            bean.setIntro(data[i * 7 + (j++)]);
            bean.setRemark(data[i * 7 + (j++)]);
            list.add(bean);
        }

        return list;
    }

    /**
     * Adds spacing only between cells of a 4-column grid: no top offset for the first row
     * (positions 0 to 3) and no left offset for the first column (positions divisible by 4).
     * Example: position 5 is in the second row and second column, so it gets verticalSpacing on
     * top and horizontalSpacing on the left.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int verticalSpacing;

        private int horizontalSpacing;

        public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Right and bottom always stay 0; only top and left can receive spacing below.
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.left = 0;

            if (parent.getChildLayoutPosition(view) < 4) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
            if (parent.getChildLayoutPosition(view)%4!=0) {
                outRect.left = horizontalSpacing;
            } else {
                outRect.left = 0;
            }
        }
    }

    /**
     * Each cell holds two images: coverImage is shown when the cell is not selected and
     * selectedImage when it is, while selectedLayout carries the highlight background.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        ImageView selectedImage;
        TextView titleText;
        TextView priceText;
        LinearLayout selectedLayout;

        public GiftViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.image);
            selectedImage = (ImageView) itemView.findViewById(R.id.image_selected);
            titleText = (TextView) itemView.findViewById(R.id.text);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            selectedLayout = (LinearLayout) itemView.findViewById(R.id.selected);
        }
    }

    /**
     * An inner class, so that item clicks can call the fragment's refreshDonateButton.
     * selectedPosition indexes gifts and starts at the value showGifts passes (0), which needs a
     * non-empty list; showGifts checks for that.
     */
    private class GiftAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<MkzGift> gifts;
        private int selectedPosition;
        /**
         * Pixel sizes for the unselected image (60 dp) and the selected image (50 dp), computed
         * once per adapter.
         */
        private int coverSize;
        private int thumbSize;

        public GiftAdapter(Context context, List<MkzGift> gifts,
                           int selectedPosition) {
            this.context = context;
            this.gifts = gifts;
            this.selectedPosition = selectedPosition;
            coverSize = DisplayUtils.dpToPx(context, 60);
            thumbSize = DisplayUtils.dpToPx(context, 50);
        }

        /**
         * Performs no range check; it relies on selectedPosition being 0 or a position taken from
         * a clicked holder.
         */
        public MkzGift getSelectedGift() {
            return gifts.get(selectedPosition);
        }

        /**
         * With a payload, as sent by the click handler, only the highlight background is updated.
         * An empty payload falls through to the full bind below.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                GiftViewHolder giftHolder = (GiftViewHolder) holder;
                if (position == selectedPosition) {
                    giftHolder.selectedLayout.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_red);
                } else {
                    giftHolder.selectedLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
            final GiftViewHolder holder = (GiftViewHolder) h;
            MkzGift gift = gifts.get(position);
            holder.titleText.setText(gift.getTitle());
            ImageQualityUtil.loadImageWithRatio(context, gift.getThumb(), R.drawable.default_donate_circle_bg,
                    holder.coverImage, coverSize, coverSize, true, "!avatar-100");
            ImageQualityUtil.loadImageWithRatio(context, gift.getThumb(), R.drawable.default_donate_circle_bg,
                    holder.selectedImage, thumbSize, thumbSize, true, "!avatar-100");
            holder.priceText.setText(gift.getPrice() + getString(R.string.mkz_gold));
            if (position == selectedPosition) {
                holder.selectedLayout.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_red);
                holder.coverImage.setVisibility(View.GONE);
                holder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectedLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.selectedImage.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured during bind, so it
                    // stays current if items shift; NO_POSITION, reported for a holder no longer
                    // in the adapter's data, is ignored.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = clickedPosition;
                    // The payload pass redraws the backgrounds, notifyDataSetChanged then rebinds
                    // every cell so the image swap follows the new selection, and the button is
                    // re-evaluated for the new price.
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    notifyDataSetChanged();
                    refreshDonateButton();
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        /**
         * Inflates with attachToRoot false, so the RecyclerView attaches the cell view itself.
         */
        public GiftViewHolder inflateHolder(ViewGroup parent, int index) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.mkz_comic_vertical_donate_item, parent, false);
            GiftViewHolder holder = new GiftViewHolder(view);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }
    }

}
