/*
 * Shows a dialog where the user picks one gift from a grid and sends it to a comic. onAttach finds
 * an optional callback, and onCreate reads the comic and an analytics source from the arguments.
 * onViewCreated wires the buttons, shows the cached gold balance and requests a gift list; the
 * reply, or a built-in list when the reply is missing, empty or fails, fills a four-column grid
 * through GiftAdapter. The adapter's selected position drives the donate button's state and
 * decides which gift donate() sends. After the send, the dialog closes, funds are refreshed on
 * success and the callback gets the gift price.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.pay.ChargeMoneyActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.library.network.CacheControls;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its state is the comic and source from the arguments, the adapter that holds the current
 * selection, and an optional callback; donate() and updateDonateButton() both read the selection
 * through giftAdapter.
 */
public class ComicDonateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the "comic" argument; supplies the id for the send request and the name, author
     * and label for analytics.
     */
    private ComicBean comic;
    /**
     * Used as the analytics event id in donate().
     */
    private String source;
    private RecyclerView voteRecycler;
    private TextView balanceText;
    private TextView donateButton;
    /**
     * Null until showGifts gets a non-empty list; donate() returns early while it is null.
     */
    private GiftAdapter giftAdapter;
    /**
     * Stays null when neither the parent nor the target fragment implements DonateCallback, so it
     * is null-checked before use.
     */
    private DonateCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so when both the parent and the target implement
        // the interface, the parent wins.
        if (getParentFragment() instanceof DonateCallback) {
            listener = (DonateCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DonateCallback) {
            listener = (DonateCallback) getTargetFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that carry both the "source" and "comic" keys.
        Bundle args = getArguments();
        source = args.getString("source");
        comic = (ComicBean) args.getSerializable("comic");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_donate_comic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_charge).setOnClickListener(this);
        voteRecycler = (RecyclerView) view.findViewById(R.id.vote_recycler);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        donateButton = (TextView) view.findViewById(R.id.btn_donate);
        donateButton.setOnClickListener(this);
        showBalance();
        loadGifts();
    }

    private void showBalance() {
        UserManager user = UserManager.getInstance();
        // The gold value comes from the fund info UserManager holds at this moment; nothing is
        // fetched here.
        String text = getString(R.string.mkz_my_money_balance, user.getFundInfo().getGold());
        balanceText.setText(text);
    }

    private void loadGifts() {
        // Passes a one-day cache control and the values 1 and 10. bindToLifecycle ties the
        // subscription to the fragment, so results are no longer delivered once it ends.
        ComicApiClient.getInstance(getContext()).getGiftRanking(CacheControls.oneDay, 1, 10)
                .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onGiftsLoaded((MkzGiftCountListResult) o);
                    }

                    public void onGiftsLoaded(MkzGiftCountListResult giftResult) {
                        // A null result and an empty list both fall back to the built-in gifts, so
                        // a reply never leaves the grid empty.
                        if (giftResult == null || !ListUtils.isNotEmpty(giftResult.getList())) {
                            showGifts(createDefaultGifts());
                        } else {
                            showGifts(giftResult.getList());
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }

                    public void onLoadError(Throwable throwable) {
                        // The error is not shown to the user; the built-in list takes the place of
                        // the server list.
                        showGifts(createDefaultGifts());
                    }
                });
    }

    private void showGifts(List<MkzGift> gifts) {
        // On null or empty input the method returns without creating an adapter, so giftAdapter
        // and the donate button keep their earlier state.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        Context context = getContext();
        // The selection starts at position 0, so the first gift is preselected.
        GiftAdapter adapter = new GiftAdapter(context, gifts, 0);
        voteRecycler.setAdapter(adapter);
        giftAdapter = adapter;
        // Four columns, so eight gifts fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(manager);
        // Must run after giftAdapter is assigned, because updateDonateButton reads the selected
        // gift from it.
        updateDonateButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                // The dialog closes before the charge screen opens.
                dismissAllowingStateLoss();
                Context context = getContext();
                context.startActivity(new Intent(context, ChargeMoneyActivity.class));
                break;
            case R.id.btn_donate:
                donate();
                break;
            default:
                break;
        }
    }

    private void donate() {
        if (giftAdapter == null) {
            return;
        }
        // Captured as final so that both callbacks report the gift that was actually sent.
        final MkzGift gift = giftAdapter.getSelectedGift();
        UserManager user = UserManager.getInstance();
        // Shown before the request starts; the success path and the error path both dismiss it.
        final Dialog progressDialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.mkz_requesting), true,
                null);
        // The request carries the user's uid and sign, the comic id, null, the gift id, the
        // literal 1 and the gift price.
        ComicApiClient.getInstance(getContext())
                .sendGift(user.getUid(), user.getSign(), comic.getComicId(), null,
                        gift.getId(), 1, gift.getPrice())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onDonateResult((BaseResult) o);
                    }

                    public void onDonateResult(BaseResult result) {
                        // The dialog closes whatever the outcome; the toasts below still use
                        // getContext().
                        dismissAllowingStateLoss();
                        progressDialog.dismiss();
                        if (result.isSuccess()) {
                            // Casts the host activity to BaseRxActivity, so this path requires
                            // that type of host.
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.REWARDAUTHOR);
                            DialogUtils.showToastMessage(getContext(), getString(R.string.mkz_reward) + gift.getTitle() + getString(R.string.mkz_success), false);
                            // Refreshes the cached gold, so the balance shown by a later dialog
                            // reflects this spend.
                            UserManager.getInstance().refreshFundInfo(getContext());
                            if (listener != null) {
                                listener.onDonated(gift.getPrice());
                            }
                        } else {
                            // On failure the server's message is shown, and funds and the callback
                            // are left untouched.
                            DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onDonateError((Throwable) o);
                    }

                    // Network or parsing errors show a generic failure toast instead of a server
                    // message.
                    public void onDonateError(Throwable throwable) {
                        dismissAllowingStateLoss();
                        progressDialog.dismiss();
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_request_failure, false);
                    }
                });
        // Analytics and the behaviour record run right after the request starts, not after it
        // succeeds, so they count attempts, failed ones included.
        Map<String, String> params = new HashMap<>();
        params.put("comicTitle", comic.getComicName());
        params.put("authorTitle", comic.getAuthorName());
        // The comic's label is turned into a title through ReadingUtils.lookupByIndex.
        params.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        params.put("rewardAmount", String.valueOf(gift.getPrice()));
        // The source argument serves as the event id.
        MobclickAgent.onEvent(getActivity(), source, params);
        // The record holds the comic id, the gift id and the user id.
        MmtjData data = MmtjData.build().setCid(comic.getComicId()).setGiftID(gift.getId())
                .setUid(UserManager.getInstance().getUid());
        RecordUserBehavior.getInstance().recordMmtjData(data);
    }

    // Disables the donate button when the balance cannot cover the selected gift.
    private void updateDonateButton() {
        // Runs after the grid is first shown and after every selection change. For example, 40
        // gold with a gift priced 50 takes the first branch: the button turns unclickable and half
        // transparent.
        int price = giftAdapter.getSelectedGift().getPrice();
        if (UserManager.getInstance().getFundInfo().getGold() < price) {
            donateButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mkz_red));
            // Only clickability changes; the view stays enabled.
            donateButton.setClickable(false);
            donateButton.setAlpha(0.5f);
        } else {
            donateButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mkz_red));
            donateButton.setClickable(true);
            donateButton.setAlpha(1f);
        }
    }

    // Built-in gift list used when the request fails or returns no gifts.
    // Each gift takes seven entries: id, title, price, cover, thumb, intro, remark.
    private static List<MkzGift> createDefaultGifts() {
        // The capacity of 8 matches the number of loop iterations below.
        List<MkzGift> gifts = new ArrayList<>(8);
        String[] array = new String[]{"9", "爱心猫粮", "1", "http://static.gifts.example/image/20171201/5a210a1e2f1cc-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bcd590cb1-100x100.png", "", "",
                "10", "南瓜喵", "10", "http://static.gifts.example/image/20171204/5a24c3b13ae09-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bcc231388-100x100.png", "", "",
                "11", "喵喵玩具", "50", "http://static.gifts.example/image/20171204/5a24c42c6f170-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc8942639-100x100.png", "", "",
                "12", "喵喵毛线", "88", "http://static.gifts.example/image/20171204/5a24c46b9d267-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc76beb4f-100x100.png", "", "",
                "13", "喵喵项圈", "100", "http://static.gifts.example/image/20171204/5a24c4ab8eb59-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc6535896-100x100.png", "", "",
                "14", "喵喵手纸", "200", "http://static.gifts.example/image/20171204/5a24c4cd354c2-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc54584ce-100x100.png", "", "",
                "15", "喵喵跑车", "520", "http://static.gifts.example/image/20171204/5a24c50323919-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc3a6bf6e-100x100.png", "", "",
                "16", "喵喵别墅", "1314", "http://static.gifts.example/image/20171204/5a24c52db5823-100x100.jpg", "http://static.gifts.example/image/20180806/5b67bc19a06a4-100x100.png", "", ""};
        // j walks the flat array in steps of seven; after gift i it equals 7*(i+1), so it ends at
        // 56, the array's length.
        int j = 0;
        for (int i = 0; i < 8; i++) {
            MkzGift gift = new MkzGift();
            gift.setId(array[j++]);
            gift.setTitle(array[j++]);
            gift.setPrice(array[j++]);
            gift.setCover(array[j++]);
            gift.setThumb(array[j++]);
            gift.setIntro(array[j++]);
            gift.setRemark(array[j++]);
            gifts.add(gift);
        }
        return gifts;
    }

    /**
     * Caches the image, title and price views of one grid cell so that binds skip findViewById.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView priceText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleText = (TextView) itemView.findViewById(R.id.text);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Non-static so that it can call getString and the outer updateDonateButton.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {

        /**
         * Thumbnail width and height in pixels: 60dp, converted once per adapter.
         */
        private int itemSize;
        private Context context;
        private List<MkzGift> gifts;
        /**
         * Index into gifts of the chosen cell; getSelectedGift relies on it being in range.
         */
        private int selectedPosition;

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position) {
            bindGift(holder, position);
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position, List<Object> payloads) {
            // RecyclerView calls this overload for every bind, so both full binds and payload
            // binds pass through bindSelection.
            bindSelection(holder, position, payloads);
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated without being attached; RecyclerView adds it to the parent
            // itself.
            return createItemHolder(parent, viewType);
        }

        public GiftAdapter(Context context, List<MkzGift> list, int selectedPosition) {
            this.context = context;
            this.gifts = list;
            this.selectedPosition = selectedPosition;
            itemSize = DisplayUtils.dpToPx(context, 60);
        }

        public GiftViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mkz_comic_donate_item, parent, false);
            return new GiftViewHolder(itemView);
        }

        public MkzGift getSelectedGift() {
            // Would throw on an empty list, but showGifts never builds an adapter from one.
            return gifts.get(selectedPosition);
        }

        // A payload bind only refreshes the selection background.
        public void bindSelection(GiftViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                // For a full bind, the base implementation forwards to the two-argument
                // onBindViewHolder, which means bindGift.
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // A payload bind keeps the title, image and click listener and redraws only the
                // background.
                int tempPosition = position;
                if (tempPosition == selectedPosition) {
                    holder.itemView.setBackgroundResource(R.drawable.mkz_donate_item_bg);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        public void bindGift(final GiftViewHolder holder, int position) {
            MkzGift gift = gifts.get(position);
            holder.titleText.setText(gift.getTitle());
            // Loads the thumbnail as an itemSize square with a placeholder drawable and the fixed
            // argument "!avatar-100".
            ImageQualityUtil.loadImageWithRatio(context, gift.getThumb(), R.drawable.default_donate_circle_bg, holder.imageView,
                    itemSize, itemSize, true, "!avatar-100");
            // The price number is followed by the gold unit string.
            holder.priceText.setText(gift.getPrice() + getString(R.string.mkz_gold));
            if (position == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.mkz_donate_item_bg);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the cell's current position rather than the one
                    // captured at bind time.
                    selectedPosition = holder.getAdapterPosition();
                    // A payload bind over every cell redraws both the old and the new selection's
                    // background without reloading images.
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    // Checks again whether the balance covers the newly chosen gift.
                    updateDonateButton();
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    /**
     * Implemented by a parent or target fragment to receive the price of a gift after a successful
     * send.
     */
    public interface DonateCallback {
        void onDonated(int giftPrice);
    }
}
