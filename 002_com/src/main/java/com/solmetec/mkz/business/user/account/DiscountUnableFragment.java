/*
 * Shows the coupons that cannot be used, as a read-only list. newInstance stores the list in the
 * arguments and onCreate reads it back. onViewCreated then shows either the list, filled by a
 * DiscountAdapter in its TYPE_USED mode, or an empty view when the list is null or empty. No row
 * click listener is set, so tapping a row does nothing.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名: 不可用的优惠券
 */

public class DiscountUnableFragment extends BaseRxFragment implements View.OnClickListener{

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mkz_fragment_unable_discount, container, false);
        return contentView;
    }

    public static DiscountUnableFragment newInstance(List<DiscountBean> unableDiscountList) {
        Bundle bundle = new Bundle();
        // The cast needs a serializable List implementation. A null list is stored as null and
        // later leads to the empty view.
        bundle.putSerializable(ARG_UNABLE_DISCOUNT_LIST, (Serializable) unableDiscountList);
        DiscountUnableFragment fragment = new DiscountUnableFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            unableDiscounts = (List<DiscountBean>) bundle.getSerializable(ARG_UNABLE_DISCOUNT_LIST);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView =  (ListView) view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter is created only when there are rows to show.
        if (ListUtils.isNotEmpty(unableDiscounts)) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setupAdapter();
        } else {

            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setupAdapter() {
        // Unlike the usable page, this adapter is built without a selected coupon or a price.
        adapter = new DiscountAdapter(getActivity(), DiscountAdapter.TYPE_USED);
        listView.setAdapter(adapter);
        adapter.setData(unableDiscounts);
        adapter.notifyDataSetChanged();
    }
    private ListView listView;
    private View emptyView;
    private List<DiscountBean> unableDiscounts;
    private DiscountAdapter adapter;
    private static final String ARG_UNABLE_DISCOUNT_LIST = "unable_discount_list";

}
