/*
 * Shows a bottom sheet where the user picks a gift for a novel and sends it, paid from the account
 * balance. When the view is created it shows the balance held in UserManager and requests the gift
 * list. A failed, null or empty response falls back to a built-in list. Either list goes to
 * showGifts, which installs a GiftAdapter in a four-column grid and then sets up the donate
 * button. Each tap on a gift changes the adapter's selected index and re-runs updateDonateButton,
 * which points the button either at the charge route or at donate(). donate() sends the selected
 * gift and, on success, tells the detail fragment captured in onAttach.
 */
package com.midafen.novel.ui.detail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class NovelDonateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Story read from the "novel" argument in onCreate; donate() reads its story id, so it must be
     * present before any send.
     */
    private NovelIntroBean novel;
    private RecyclerView giftRecycler;
    private TextView buyText;
    private TextView balanceText;
    private TextView donateButton;
    /**
     * Stays null until showGifts installs a non-empty list; donate() returns early while it is
     * null.
     */
    private GiftAdapter adapter;
    /**
     * Host detail fragment set in onAttach; it receives onGift with the sent gift after a
     * successful send.
     */
    private com.midafen.novel.ui.detail.NovelDetailFragment listener;

    /**
     * The gravity, height and width entries ask for a full-width sheet at the bottom whose height
     * wraps its content. Source is stored in the arguments, but this class never reads it back.
     */
    public static NovelDonateDialogFragment newInstance(NovelIntroBean intro, String source) {
        NovelDonateDialogFragment fragment = new NovelDonateDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gravity", Gravity.BOTTOM);
        args.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        args.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        args.putString("source", source);
        args.putSerializable("novel", intro);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the static UserManager.balance once and formats it into the balance string; it is
     * called only from onViewCreated, so the text is not refreshed while the sheet stays open.
     */
    private void showBalance() {
        long balance = UserManager.balance;
        balanceText.setText(getString(R.string.mkz_novel_detail_money_balance, balance));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the target fragment. If neither one matches, listener
        // stays null, so donate() null-checks it before reporting the gift.
        if (getParentFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getParentFragment();
        } else if (getTargetFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getTargetFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        novel = (NovelIntroBean) getArguments().getSerializable("novel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_donate_novel, container, false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Views are looked up before showBalance and loadGifts run, because showGifts and
     * updateDonateButton write to giftRecycler and donateButton.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        giftRecycler = view.findViewById(R.id.vote_recycler);
        buyText = view.findViewById(R.id.tv_buy);
        // setFlags replaces every paint flag with the underline flag alone, so antialiasing has to
        // be switched back on in the next step.
        buyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyText.getPaint().setAntiAlias(true);
        buyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/chargeMoney");
            }
        });

        balanceText = view.findViewById(R.id.tv_balance);
        donateButton = view.findViewById(R.id.btn_donate);
        // Until showGifts runs, a click reaches the empty onClick of this class and does nothing;
        // updateDonateButton later swaps in the real listener.
        donateButton.setOnClickListener(this);

        showBalance();
        loadGifts();
    }

    // Fallback gifts, seven fields each: id, title, price, cover, thumb, intro, remark
    private static List<MkzGift> buildGiftList() {
        String[] gifts = new String[]{
                "9", "爱心猫粮", "1", "http://cdn.example/image/20171201/5a210a1e2f1cc-100x100.jpg", "http://cdn.example/image/20180806/5b67bcd590cb1-100x100.png", "", "",
                "10", "南瓜喵", "10", "http://cdn.example/image/20171204/5a24c3b13ae09-100x100.jpg", "http://cdn.example/image/20180806/5b67bcc231388-100x100.png", "", "",
                "11", "喵喵玩具", "50", "http://cdn.example/image/20171204/5a24c42c6f170-100x100.jpg", "http://cdn.example/image/20180806/5b67bc8942639-100x100.png", "", "",
                "12", "喵喵毛线", "88", "http://cdn.example/image/20171204/5a24c46b9d267-100x100.jpg", "http://cdn.example/image/20180806/5b67bc76beb4f-100x100.png", "", "",
                "13", "喵喵项圈", "100", "http://cdn.example/image/20171204/5a24c4ab8eb59-100x100.jpg", "http://cdn.example/image/20180806/5b67bc6535896-100x100.png", "", "",
                "14", "喵喵手纸", "200", "http://cdn.example/image/20171204/5a24c4cd354c2-100x100.jpg", "http://cdn.example/image/20180806/5b67bc54584ce-100x100.png", "", "",
                "15", "喵喵跑车", "520", "http://cdn.example/image/20171204/5a24c50323919-100x100.jpg", "http://cdn.example/image/20180806/5b67bc3a6bf6e-100x100.png", "", "",
                "16", "喵喵别墅", "1314", "http://cdn.example/image/20171204/5a24c52db5823-100x100.jpg", "http://cdn.example/image/20180806/5b67bc19a06a4-100x100.png", "", ""
        };
        // The array holds 56 strings, so the list is sized 56 / 7 = 8 and the loop builds eight
        // gifts; the integer division would drop any trailing partial row.
        List<MkzGift> list = new ArrayList<>(gifts.length / 7);
        for (int i = 0; i < gifts.length / 7; i++) {
            MkzGift gift = new MkzGift();
            // j points at the row's first field: for i = 2 it is 14, and the post-increments read
            // fields 14 through 20, with the last read taking no increment.
            int j = 7 * i;
            gift.setId(gifts[j++]);
            gift.setTitle(gifts[j++]);
            gift.setPrice(gifts[j++]);
            gift.setCover(gifts[j++]);
            gift.setThumb(gifts[j++]);
            gift.setIntro(gifts[j++]);
            gift.setRemark(gifts[j]);
            list.add(gift);
        }
        return list;
    }

    /**
     * Requests page 1 with 10 entries, bound to the fragment lifecycle, on the io scheduler with
     * delivery on the main thread. An error and an empty or null result both show the built-in
     * list.
     */
    private void loadGifts() {
        NovelApiClient.getInstance().getGiftList(1, 10)
                .compose(this.<MkzGiftCountListResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showGifts(buildGiftList());
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult result) {
                        // Example: a result whose list is empty fails isNotEmpty, so the eight
                        // built-in gifts are shown instead.
                        if (result == null || !ListUtils.isNotEmpty(result.getList())) {
                            showGifts(buildGiftList());
                        } else {
                            showGifts(result.getList());
                        }
                    }
                });
    }

    /**
     * Sends one unit of the selected gift at its price for the current user. The progress dialog
     * opens before the request and is closed together with this sheet on both the success and the
     * error path.
     */
    private void donate() {
        if (adapter == null) {
            return;
        }
        // selectedIndex starts at 0, so if the user never taps a cell, the first gift is sent.
        final MkzGift gift = adapter.getSelectedGift();
        final Dialog dialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.mkz_requesting), true, null);
        NovelApiClient.getInstance().sendGift(
                UserManager.userId,
                UserManager.openId,
                novel.getStory_id(),
                gift.getId(),
                1,
                gift.getPrice())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        // Both this sheet and the progress dialog close whatever the outcome;
                        // allowing state loss lets the dismissal go through even after the host
                        // has saved its state.
                        dismissAllowingStateLoss();
                        dialog.dismiss();
                        if (result.isSuccess()) {
                            // On success the shared change listener is notified first, then the
                            // host gets the gift; both branches toast the server's message.
                            if (UserManager.changeListener != null) UserManager.changeListener.onChanged();
                            if (listener != null) {
                                listener.onGift(gift);
                            }
                            DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        } else {
                            DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissAllowingStateLoss();
                        dialog.dismiss();
                        // A transport error shows the fixed failure string rather than any server
                        // message.
                        DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_request_failure), false);
                    }
                });
    }

    /**
     * Compares the balance with the selected gift's price and swaps the button's text and
     * listener. Example: with a balance of 50, picking the gift priced 88 gives 50 < 88, so the
     * button shows the charge text and opens the charge route. Picking the gift priced 50 gives 50
     * < 50, which is false, so the button shows the reward text and calls donate(). It needs a
     * non-null adapter, which its two callers, showGifts and the item click, always have.
     */
    private void updateDonateButton() {
        int price = adapter.getSelectedGift().getPrice();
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
     * A null or empty list leaves any existing adapter in place. Every other call builds a new
     * adapter with the selection reset to 0 and a new grid manager.
     */
    private void showGifts(List<MkzGift> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        Context context = getContext();
        // This local shadows the field; the field is assigned right after so that donate and
        // updateDonateButton see the new adapter.
        GiftAdapter adapter = new GiftAdapter(context, gifts, 0);
        giftRecycler.setAdapter(adapter);
        this.adapter = adapter;
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 4);
        ((GridLayoutManager) manager).setOrientation(OrientationHelper.VERTICAL);
        giftRecycler.setLayoutManager(manager);
        updateDonateButton();
    }

    /**
     * Holds the gift list and the selected index. A selection change repaints only the cell
     * backgrounds through the payload bind instead of reloading images.
     */
    private class GiftAdapter extends RecyclerView.Adapter<GiftViewHolder> {

        private List<MkzGift> gifts;
        private Context context;
        private int selectedIndex;
        /**
         * 60dp converted to pixels once and used as both the width and the height of every
         * thumbnail.
         */
        private int coverSize;

        public GiftAdapter(Context context, List<MkzGift> gifts, int selectedIndex) {
            this.context = context;
            this.gifts = gifts;
            this.selectedIndex = selectedIndex;
            coverSize = DisplayUtils.dpToPx(context, 60.0F);
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_novel_donate_item, parent, false);
            return new GiftViewHolder(view);
        }

        /**
         * Would throw on an empty list, but the only constructor call, in showGifts, runs after
         * the empty check.
         */
        public MkzGift getSelectedGift() {
            return gifts.get(selectedIndex);
        }

        /**
         * A non-empty payload comes from the click's notifyItemRangeChanged and repaints only the
         * selection frame. An empty payload falls through to the full two-argument bind below.
         */
        @Override
        public void onBindViewHolder(final GiftViewHolder holder, final int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                if (position == selectedIndex) {
                    holder.selectedFrame.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_2ccccc);
                } else {
                    holder.selectedFrame.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        @Override
        public void onBindViewHolder(final GiftViewHolder holder, final int position) {
            MkzGift entity = gifts.get(position);
            holder.title.setText(entity.getTitle());
            ImageQualityUtil.loadImageWithRatio(
                    context, entity.getThumb(), R.drawable.default_donate_circle_bg,
                    holder.image, coverSize, coverSize,
                    true, "!avatar-100");
            // Example: price 88 shows as 88 followed by the gold unit string.
            holder.price.setText(entity.getPrice() + getString(R.string.mkz_gold));
            if (position == selectedIndex) {
                holder.selectedFrame.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_2ccccc);
            } else {
                holder.selectedFrame.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time rather than the captured position,
                    // which can be stale once items have moved.
                    selectedIndex = holder.getAdapterPosition();
                    // Every cell gets the "changeViewStatus" payload, so both the old and the new
                    // selection repaint through the payload bind above.
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    updateDonateButton();
                }
            });
        }

    }

    /**
     * Caches the image, title, price and selection frame of one gift cell.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        LinearLayout selectedFrame;

        public GiftViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            price = itemView.findViewById(R.id.tv_price);
            selectedFrame = itemView.findViewById(R.id.selected);
        }
    }

}
