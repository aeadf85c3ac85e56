/*
 * Shows a bottom sheet with two tabs of coupons, usable and unusable, and reports the coupon the
 * user confirms. newInstance packs the price, the current coupon, both lists and the sheet's
 * gravity, height and width into the arguments. onCreate reads them back and closes the dialog at
 * once when there is no user id. onViewCreated builds a DiscountAbleFragment and a
 * DiscountUnableFragment as ViewPager pages, labels each tab with its list's size and bolds the
 * tab of the page under the scroll. A confirmation on the usable page is forwarded to the
 * OnDiscountConfirmListener taken in onAttach or given by setListener.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.business.user.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名: 优惠券页面
 * @描述: 当前tabs 0:可用优惠券，1：不可用优惠券
 */

public class DiscountDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_choose_discount, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectPrice = bundle.getFloat(ARG_SELECT_PRICE, DEFAULT_SELECT_PRICE);
            selectedDiscount = (DiscountBean) bundle.getSerializable(ARG_SELECT_DISCOUNT);
            ableDiscounts = (List<DiscountBean>) bundle.getSerializable(ARG_ABLE_DISCOUNT_LIST);
            unableDiscounts = (List<DiscountBean>) bundle.getSerializable(ARG_UNABLE_DISCOUNT_LIST);
        }
        userManager = UserManager.getInstance();
        // Without a user id, the dialog dismisses itself during creation. The state-loss-allowing
        // variant avoids an exception if the state has already been saved.
        if (userManager.isUidEmpty()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) view.findViewById(R.id.close_imgView);
        closeButton.setOnClickListener(this);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.view_pager_tab);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The views must be found first, because setupViewPager uses tabLayout and viewPager.
        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_imgView) {
            dismissAllowingStateLoss();
        }
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        ableFragment = DiscountAbleFragment.newInstance(selectPrice, selectedDiscount, ableDiscounts);
        // The child page knows only its own listener. This bridge reads the dialog's listener
        // field at confirm time, so a listener replaced later is still reached. After detach, when
        // the field is null, the confirmation is dropped.
        ableFragment.setListener(new DiscountAbleFragment.OnDiscountSelectedListener() {

            @Override
            public void onDiscountSelected(DiscountBean discountBean) {
                if (listener != null) {
                    listener.onDiscountConfirmed(discountBean);
                }
            }
        });
        unableFragment = DiscountUnableFragment.newInstance(unableDiscounts);
        fragments.add(ableFragment);
        fragments.add(unableFragment);
        // The child fragment manager is used because the pages live inside this dialog fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
        if (ListUtils.isNotEmpty(fragments)) {
            tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {

                @Override
                public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View customView = inflater.inflate(R.layout.mkz_layout_discount_tabs_item, container, false);
                    TextView tabText = (TextView) customView.findViewById(R.id.tab_tv);
                    // Each count defaults to 0 when its list is null or empty, so the tab reads 0
                    // instead of failing.
                    int ableCount = 0, unableCount = 0;
                    if (ListUtils.isNotEmpty(ableDiscounts)) {
                        ableCount = ableDiscounts.size();
                    }
                    if (ListUtils.isNotEmpty(unableDiscounts)) {
                        unableCount = unableDiscounts.size();
                    }
                    // Position 0 is the usable page and 1 the unusable one, matching the order the
                    // fragments were added. The text views are kept so updateTabStyle can restyle
                    // them later.
                    if (position == 0) {
                        ableTab = tabText;
                        ableTab.setText(getString(R.string.mkz_can_use_discount, "" + ableCount));
                    } else if (position == 1) {
                        unableTab = tabText;
                        unableTab.setText(getString(R.string.mkz_can_not_use_discount, "" + unableCount));
                    }
                    return customView;
                }
            });
        }
        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
            // The dialog always opens on the usable page.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page at the left edge. So while moving from page 0 to
        // page 1, the first tab stays bold until page 1 settles.
        updateTabStyle(position);
    }

    /**选中tab加粗字体*/
    private void updateTabStyle(int position) {
        // The null checks cover calls made before the tab views have been created.
        if (position == 0) {
            if (ableTab != null) {
                ableTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (unableTab != null) {
                unableTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            if (ableTab != null) {
                ableTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (unableTab != null) {
                unableTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes precedence over a target fragment when both implement the
        // interface. A listener set through setListener before attach is replaced only when one of
        // them implements it.
        if (getParentFragment() instanceof OnDiscountConfirmListener) {
            listener = (OnDiscountConfirmListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnDiscountConfirmListener) {
            listener = (OnDiscountConfirmListener) getTargetFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops confirmations from reaching a host after the dialog is
        // detached.
        listener = null;
    }

    /**
     * @param context
     * @param selectPrice 应付金额
     * @param selectedDiscount 选用的优惠券
     * @param ableDiscounts 可用的优惠券
     * @param unableDiscounts 不可用优惠券
     */
    public static DiscountDialogFragment newInstance(Context context, float selectPrice,
                                                     DiscountBean selectedDiscount,
                                                     List<DiscountBean> ableDiscounts,
                                                     List<DiscountBean> unableDiscounts) {
        DiscountDialogFragment fragment = new DiscountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        // Height is 534 dp converted to pixels with the given context. Width fills the parent, and
        // gravity pins the sheet to the bottom.
        bundle.putInt("height", DisplayUtils.dpToPx(context, 534));
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putFloat(ARG_SELECT_PRICE, selectPrice);
        bundle.putSerializable(ARG_SELECT_DISCOUNT, selectedDiscount);
        // Both list casts need serializable List implementations. A null list is stored as null
        // and later shows as a count of 0.
        bundle.putSerializable(ARG_ABLE_DISCOUNT_LIST, (Serializable) ableDiscounts);
        bundle.putSerializable(ARG_UNABLE_DISCOUNT_LIST, (Serializable) unableDiscounts);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnDiscountConfirmListener listener) {
        this.listener = listener;
    }
    private ImageView closeButton;
    private TextView unableTab;
    private TextView ableTab;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private DiscountBean selectedDiscount;
    private float selectPrice;
    private OnDiscountConfirmListener listener;
    private static final float DEFAULT_SELECT_PRICE = 0f;
    private static final String ARG_SELECT_PRICE = "select_price";
    private static final String ARG_SELECT_DISCOUNT = "select_discount";
    private static final String ARG_ABLE_DISCOUNT_LIST = "able_discount_list";
    private static final String ARG_UNABLE_DISCOUNT_LIST = "unable_discount_list";
    private List<DiscountBean> ableDiscounts;
    private List<DiscountBean> unableDiscounts;
    UserManager userManager;
    DiscountAbleFragment ableFragment;
    DiscountUnableFragment unableFragment;
    private List<Fragment> fragments;

    public interface OnDiscountConfirmListener {
        void onDiscountConfirmed(DiscountBean discountBean);
    }

    private class TabPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * Holds the same list instance as the dialog, so its pages are the two pre-built
         * fragments.
         */
        TabPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list instead of failing.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the pre-built instances rather than creating new ones, so the listener set
            // in setupViewPager stays on the usable page.
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
