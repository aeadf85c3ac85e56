/*
 * Shows a six-column grid of gifts and keeps track of which gift the user picked. newInstance
 * packs the comic, gift list, selected index and source into arguments, and onCreate unpacks them.
 * onViewCreated then hands the list to setupGiftList, which builds the adapter. Tapping a cell
 * writes its position into both the adapter and the fragment's selectedIndex, rebinds the cells
 * and calls the listener. setSelectedIndex lets the caller move the highlight from outside, but it
 * only redraws once setupGiftList has created an adapter.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.library.utils.DisplayUtils;

import java.io.Serializable;
import java.util.List;

public class ComicDonateHorizontalSubFragment extends BaseRxFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private DonateAdapter adapter;
    private List<MkzGift> giftList;
    /**
     * -1 means no gift is highlighted. Item taps and setSelectedIndex keep this value in step with
     * the adapter's selectedPosition.
     */
    private int selectedIndex = -1;
    private String source;
    private ComicBean comic;
    /**
     * Filled in onAttach only when the parent or target fragment is a NovelDetailFragment,
     * checking the parent first; otherwise it stays null.
     */
    private NovelDetailFragment host;
    private OnGiftSelectedListener listener;

    /**
     * Called after a tap with the tapped gift and the position it was bound at.
     */
    interface OnGiftSelectedListener {
        void onGiftSelected(MkzGift gift, int position);
    }

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A call made before onCreate is lost, because onCreate overwrites the field from the
     * arguments. A call made before setupGiftList builds the adapter only stores the value, which
     * is used later.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.selectedPosition = selectedIndex;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof NovelDetailFragment) {
            host = (NovelDetailFragment) getParentFragment();
        } else if (getTargetFragment() instanceof NovelDetailFragment) {
            host = (NovelDetailFragment) getTargetFragment();
        }
    }

    /**
     * The list is cast to Serializable, so the caller must pass a list implementation that is
     * serializable or this throws ClassCastException.
     */
    public static ComicDonateHorizontalSubFragment newInstance(ComicBean bean, List<MkzGift> giftList, int selected, String source) {
        ComicDonateHorizontalSubFragment fragment = new ComicDonateHorizontalSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putSerializable("comic", bean);
        bundle.putSerializable("gift_list", (Serializable) giftList);
        bundle.putInt("selected_index", selected);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; if there are no arguments, args is
        // null and the next line throws.
        final Bundle args = getArguments();
        comic = (ComicBean) args.getSerializable("comic");
        source = args.getString("source");
        giftList = (List<MkzGift>) args.getSerializable("gift_list");
        selectedIndex = args.getInt("selected_index", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mkz_layout_dialog_fragment_horizontal_sub_comic_donate, container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Passes the field, so any index set through setSelectedIndex after onCreate is used here.
        setupGiftList(giftList, selectedIndex);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * On a null or empty list it returns early and adapter stays null. Each later call adds
     * another decoration and replaces the adapter.
     */
    public void setupGiftList(List<MkzGift> gifts, int selected){
        if (null == gifts || gifts.isEmpty()) {
            return;
        }
        // Both spacings are 0 dp, and getItemOffsets ignores them in any case.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtils.dpToPx(BaseApplication.getInstance(), 0f), DisplayUtils.dpToPx(BaseApplication.getInstance(), 0f));
        recyclerView.addItemDecoration(spaceItemDecoration);
        adapter = new DonateAdapter(MkzApplication.getInstance(), gifts, selected);
        recyclerView.setAdapter(adapter);
        // Six columns in vertical rows; for example, 14 gifts lay out as rows of 6, 6 and 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        updateSelection();
    }

    private class DonateAdapter extends RecyclerView.Adapter<DonateViewHolder> {

        private Context context;
        private List<MkzGift> gifts;
        /**
         * Position of the highlighted cell, or -1 for none. It is changed by taps here and by the
         * fragment's setSelectedIndex.
         */
        private int selectedPosition;
        /**
         * Unselected images are loaded at 60 dp and selected images at 50 dp.
         */
        private int largeSize;
        private int smallSize;

        public DonateAdapter(Context context, List<MkzGift> gifts, int selectedPosition) {
            this.context = context;
            this.gifts = gifts;
            this.selectedPosition = selectedPosition;
            largeSize = DisplayUtils.dpToPx(context, 60f);
            smallSize = DisplayUtils.dpToPx(context, 50f);
        }

        @Override
        public DonateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.mkz_comic_horizontal_donate_item, parent, false);
            DonateViewHolder holder = new DonateViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(final DonateViewHolder holder, final int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // Partial rebind: only the selection background changes
                if (position == selectedPosition) {
                    holder.selectedBackground.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_red);
                } else {
                    holder.selectedBackground.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        @Override
        public void onBindViewHolder(final DonateViewHolder holder, final int position) {
            final MkzGift gift = gifts.get(position);
            holder.title.setText(gift.getTitle());
            holder.price.setText(gift.getPrice() + getString(R.string.mkz_gold));
            // Both image views get the thumbnail, each at its own size. Changing the selection
            // then only toggles visibility and needs no reload.
            ImageQualityUtil.loadImageWithRatio(context, gift.getThumb(), R.drawable.default_donate_circle_bg, holder.image, largeSize, largeSize, true, "!avatar-100");
            ImageQualityUtil.loadImageWithRatio(context, gift.getThumb(), R.drawable.default_donate_circle_bg, holder.imageSelected, smallSize, smallSize, true, "!avatar-100");
            if (position == selectedPosition) {
                holder.selectedBackground.setBackgroundResource(R.drawable.mkz_bg_donate_item_selected_red);
                holder.image.setVisibility(View.GONE);
                holder.imageSelected.setVisibility(View.VISIBLE);
            } else {
                holder.selectedBackground.setBackgroundColor(Color.TRANSPARENT);
                holder.image.setVisibility(View.VISIBLE);
                holder.imageSelected.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and captures this holder and this gift.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current adapter position at tap time rather than the
                    // position captured at bind time.
                    selectedPosition = holder.getAdapterPosition();
                    selectedIndex = selectedPosition;
                    // The payload notify redraws only the backgrounds. The notifyDataSetChanged
                    // that follows then rebinds every cell fully, which also swaps the large and
                    // small images.
                    notifyItemRangeChanged(0, gifts.size(), "changeViewStatus");
                    notifyDataSetChanged();
                    updateSelection();
                    if (listener != null) {
                        // Passes the position captured at bind time, which can differ from
                        // selectedPosition if items have moved since then.
                        listener.onGiftSelected(gift, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor, which is the same reference the fragment
            // was given.
            return gifts.size();
        }
    }

    private void updateSelection() {

    }

    /**
     * Holds the views of one inflated item, found once when the holder is created.
     */
    private static class DonateViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView imageSelected;
        TextView title;
        TextView price;
        LinearLayout selectedBackground;

        public DonateViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            imageSelected = (ImageView) itemView.findViewById(R.id.image_selected);
            title = (TextView) itemView.findViewById(R.id.text);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            // The background of this layout shows the red highlight when the item is selected.
            selectedBackground = (LinearLayout) itemView.findViewById(R.id.selected);
        }
    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        private int verticalSpacing;

        public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        /**
         * Sets every side to zero regardless of the stored spacings, so the decoration adds no
         * gaps between cells.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.left = 0;
        }
    }
}
