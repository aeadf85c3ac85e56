/*
 * Shows a supplied gift list in a six-column grid with one highlighted position, and reports taps
 * to a GiftSelectListener. newInstance packs the comic, source, gift list and selected index into
 * the arguments. onCreate reads the gift list and index back, and onViewCreated binds them into a
 * GiftPagerAdapter. The selection lives both in the fragment's selectedIndex and in the adapter's
 * selectedPosition. setSelectedIndex changes both from outside, and a tap changes both from
 * inside.
 */
package com.solmetec.mkz.business.detail.reward;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.bean.MkzGift;
import com.umeng.umzid.pro.GiftRewardListener;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.ImageQualityUtil;

import java.io.Serializable;
import java.util.List;

public class RewardHorizontalSubFragment extends BaseRxFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GiftSelectListener listener;
    private GiftPagerAdapter adapter;
    private List<MkzGift> gifts;
    /**
     * -1 means no gift is selected, since no adapter position equals it.
     */
    private int selectedIndex = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof GiftRewardListener) {
        } else if (getTargetFragment() instanceof GiftRewardListener) {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();

        ComicBean cb = (ComicBean) b.getSerializable(EXTRA_COMIC);
        String source = b.getString(EXTRA_SOURCE);
        // The gift list comes back from the arguments and is bound in onViewCreated.
        gifts = (List<MkzGift>) b.getSerializable(EXTRA_GIFT_LIST);
        selectedIndex = b.getInt(EXTRA_SELECTED_INDEX, -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_detail_reward_horizontal_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);

        bindGifts(gifts, selectedIndex);


    }

    /**
     * Before the view exists, only the field is set, and bindGifts uses it later. If this is
     * called before onCreate, the argument value read there replaces it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.selectedPosition=(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnGiftSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    static private final String EXTRA_COMIC = "comic",
            EXTRA_SOURCE = "source",
            EXTRA_GIFT_LIST = "gift_list",
            EXTRA_SELECTED_INDEX = "selected_index";

    public static RewardHorizontalSubFragment newInstance(ComicBean comic, List<MkzGift> gifts, int selectedIndex, String source) {
        RewardHorizontalSubFragment fragment = new RewardHorizontalSubFragment();

        Bundle b = new Bundle();
        b.putString(EXTRA_SOURCE, source);
        b.putSerializable(EXTRA_COMIC, comic);
        // The cast requires the caller's list to be Serializable; otherwise newInstance throws
        // ClassCastException.
        b.putSerializable(EXTRA_GIFT_LIST, (Serializable) gifts);
        b.putInt(EXTRA_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(b);

        return fragment;
    }

    public void bindGifts(List<MkzGift> gifts, int selectedIndex) {
        // A null or empty list returns early and keeps any adapter already bound.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        // The adapter inflates items with the application context. It is kept in a field so
        // setSelectedIndex can change its highlight later.
        GiftPagerAdapter adapter = new GiftPagerAdapter(BaseApplication.getInstance(), gifts, selectedIndex);
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;

        // Six columns per row, so 8 gifts fill one row and 2 cells of the next.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        onSelectionChanged();
    }

    private void onSelectionChanged() {


    }

    private class GiftPagerAdapter extends RecyclerView.Adapter<GiftViewHolder> {
        private Context context;
        private List<MkzGift> gifts;
        /**
         * Adapter position of the highlighted item, or -1 for none.
         */
        private int selectedPosition;

        public GiftPagerAdapter(Context context, List<MkzGift> gifts, int selectedPosition) {
            this.context = context;
            this.gifts = gifts;
            this.selectedPosition = selectedPosition;
        }


        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_item_reward2, parent, false);
            return new GiftViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, int position, List<Object> payloads) {
            // With no payload, the full bind below runs. With a payload, only the highlight
            // styling is reapplied, so the text and image are not reloaded.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                if (position == selectedPosition) {
                    holder.root.setBackgroundResource(R.drawable.mkz_shape_ff620e_fffbf4_radio_8dp);
                    holder.titleView.setTextColor(0xffff620e);
                    holder.priceView.setTextColor(0xffff620e);
                } else {
                    holder.root.setBackground(null);
                    holder.titleView.setTextColor(0xff28292d);
                    holder.priceView.setTextColor(0xff999999);
                }
            }
        }

        @Override
        public void onBindViewHolder(GiftViewHolder holder, final int position) {
            // The full bind sets the text, the price with the resource's currency label, and the
            // thumbnail, then applies the same highlight rules as the payload path.
            final MkzGift gift = gifts.get(position);
            holder.titleView.setText(gift.getTitle());
            holder.priceView.setText(gift.getPrice() + getString(R.string.mkz_gold));
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(gift.getThumb(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_1_1, holder.cover);

            if (position == selectedPosition) {
                holder.root.setBackgroundResource(R.drawable.mkz_shape_ff620e_fffbf4_radio_8dp);
                holder.titleView.setTextColor(0xffff620e);
                holder.priceView.setTextColor(0xffff620e);
            } else {
                holder.root.setBackground(null);
                holder.titleView.setTextColor(0xff28292d);
                holder.priceView.setTextColor(0xff999999);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中状态更改
                    selectedPosition = holder.getAdapterPosition();
                    // Copies the new position into the fragment field so a later bindGifts call
                    // keeps this selection.
                    selectedIndex = selectedPosition;
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    notifyDataSetChanged();
                    onSelectionChanged();
                    if (listener != null) {
                        // The index passed to the listener is the position captured at bind time,
                        // while the highlight uses getAdapterPosition.
                        listener.onGiftSelected(gift, position);
                    }
                }
            });
        }
    }

    /**
     * Looks up the four child views once per holder, so rebinding only updates their content.
     */
    private static class GiftViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private ImageView cover;
        private TextView titleView;
        private TextView priceView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            cover = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.gift_title_tv);
            priceView = itemView.findViewById(R.id.gift_price_tv);
        }
    }

    public interface GiftSelectListener {
        void onGiftSelected(MkzGift gift, int index);
    }
}
