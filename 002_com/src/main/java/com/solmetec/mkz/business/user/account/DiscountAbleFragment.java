/*
 * Lists the coupons the user can apply, lets them pick one and shows how much the chosen coupon
 * takes off the price. The price, the preselected coupon and the list come from the arguments
 * Bundle: newInstance builds it and onCreate reads it. onViewCreated then shows either the list
 * with the current selection or an empty view. Tapping a row changes the selection only after the
 * coupon's unlock time has passed; it refreshes both the adapter's highlight and the top bar. The
 * confirm button hands the current selection, which may be null, to the listener given through
 * setListener.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: 可用的优惠券
 * @描述:优惠券和券码 选用功能
 */

public class DiscountAbleFragment extends BaseRxFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mkz_fragment_able_discount, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listLayout =  (LinearLayout) view.findViewById(R.id.list_layout);
        topBar =  (LinearLayout) view.findViewById(R.id.top_bar);
        selectedTitle = (TextView) view.findViewById(R.id.select_title);
        minusMoneyText =  (TextView) view.findViewById(R.id.minus_money);
        listView =  (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        confirmButton =  (TextView) view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        // The top bar and adapter are set up only when there is data. With a null or empty list,
        // the list layout is hidden and the empty view is shown instead.
        if (ListUtils.isNotEmpty(discountList)) {
            listLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            updateSelectedDiscount(selectedDiscount);
            setupAdapter();
        } else {
            listLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirming with nothing picked passes null to the listener. Without a listener, the tap
        // does nothing.
        if (v.getId() == R.id.confirm_button) {
            if (listener != null) {
                listener.onDiscountSelected(selectedDiscount);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing price falls back to 0, which later keeps the top bar hidden.
            selectPrice = bundle.getFloat(ARG_SELECT_PRICE, DEFAULT_SELECT_PRICE);
            selectedDiscount = (DiscountBean) bundle.getSerializable(ARG_SELECT_DISCOUNT);
            discountList = (List<DiscountBean>) bundle.getSerializable(ARG_ABLE_DISCOUNT_LIST);
        }
    }


    /**
     * @param selectPrice      选中的价格
     * @param selectedDiscount 选中的优惠券
     * @param ableDiscountList 可用的优惠券
     */
    public static DiscountAbleFragment newInstance(float selectPrice, DiscountBean selectedDiscount,
                                                   List<DiscountBean> ableDiscountList) {
        Bundle bundle = new Bundle();
        bundle.putFloat(ARG_SELECT_PRICE, selectPrice);
        // The cast requires a serializable List implementation such as ArrayList; any other
        // implementation makes the cast throw.
        bundle.putSerializable(ARG_ABLE_DISCOUNT_LIST, (Serializable) ableDiscountList);
        bundle.putSerializable(ARG_SELECT_DISCOUNT, selectedDiscount);
        DiscountAbleFragment fragment = new DiscountAbleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupAdapter() {
        // The adapter receives the current selection and price so it can mark the chosen row when
        // it draws.
        adapter = new DiscountAdapter(getActivity(), selectedDiscount, selectPrice, DiscountAdapter.TYPE_AVAILABLE);
        listView.setAdapter(adapter);
        adapter.setData(discountList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose item is not a DiscountBean are ignored.
        Object o = adapter.getItem(position);
        if (o instanceof DiscountBean) {
            DiscountBean discount = (DiscountBean) o;
            // Unlock time is in seconds and is scaled to milliseconds before the comparison. For
            // example, an unlock_time of 1700 becomes 1,700,000 ms, and the coupon can be selected
            // only once the clock is past that.
            if (System.currentTimeMillis() > discount.getUnlock_time() * MS_PER_SECONDS) {
                this.selectedDiscount = discount;
                adapter.setSelectedDiscount(selectedDiscount);
                adapter.notifyDataSetChanged();
                updateSelectedDiscount(selectedDiscount);
            } else {
                // A coupon that is still locked leaves the selection unchanged and only shows a
                // tip.
                DialogUtils.showToast(getActivity(), getString(R.string.mkz_discount_lock_tip), false);
            }
        }
    }

    /**
     * 选票数后的总价格，标识选择了哪张卷*/
    private void updateSelectedDiscount(DiscountBean selectedDiscount) {
        // The top bar is hidden in three cases: the price is not positive (this also catches NaN),
        // no coupon is selected, or the coupon has no title.
        if (!(selectPrice > 0) || selectedDiscount == null || TextUtils.isEmpty(selectedDiscount.getTitle())) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            selectedTitle.setText(getString(R.string.mkz_you_selected_discount, selectedDiscount.getTitle()));
            if ("1".equals(selectedDiscount.getType())) {
                // For type "1", the reduction is selectPrice / 100 times the share (100 -
                // consequence) out of 100. With selectPrice 500 and consequence 80: 500 / 100 = 5,
                // and (100 - 80) / 100 = 0.2, giving 1.0.
                float discountMinusPrice = selectPrice / 100f * ((100f - selectedDiscount.getConsequence()) / 100f);
                minusMoneyText.setText(getString(R.string.mkz_you_selected_discount_minus_money, discountMinusPrice));
            } else {
                // Any other type shows consequence itself as the reduction, independent of the
                // price.
                float discountMinusPrice = selectedDiscount.getConsequence();
                minusMoneyText.setText(getString(R.string.mkz_you_selected_discount_minus_money, discountMinusPrice));
            }
        }
    }

    public void setListener(OnDiscountSelectedListener listener) {
        this.listener = listener;
    }
    private float selectPrice;
    private DiscountBean selectedDiscount;
    private OnDiscountSelectedListener listener;
    private static final float DEFAULT_SELECT_PRICE = 0f;
    private static final long MS_PER_SECONDS = 1000L;
    private static final String ARG_SELECT_PRICE = "select_price";
    private static final String ARG_SELECT_DISCOUNT = "select_discount";
    private static final String ARG_ABLE_DISCOUNT_LIST = "able_discount_list";

    private LinearLayout listLayout;
    private LinearLayout topBar;
    private TextView selectedTitle;
    private TextView minusMoneyText;
    private ListView listView;
    private View emptyView;
    private TextView confirmButton;
    private DiscountAdapter adapter;
    private List<DiscountBean> discountList;

    public interface OnDiscountSelectedListener {
        void onDiscountSelected(DiscountBean discountBean);
    }
}
