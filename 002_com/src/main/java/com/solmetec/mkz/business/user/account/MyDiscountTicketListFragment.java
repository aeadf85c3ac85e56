/*
 * Shows one paged list of the user's discount tickets. The ticket type from the arguments (0, 1 or
 * 2) selects the API request, the list adapter and the analytics page id. The base list fragment
 * drives loading through createRequest, parseResponse and getPageSize, and each request's plain
 * list is wrapped into a PageDataList. A page is kept out of the visibility tracking while the
 * outer ticket-type fragment is not visible, and the type 0 list reloads whenever an EventBus
 * message with code 0 arrives.
 */
package com.solmetec.mkz.business.user.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 优惠券列表
 */
public class MyDiscountTicketListFragment extends BasePageListFragment<DiscountBean, PageDataList<DiscountBean>, PageDataList<DiscountBean>> {

    /**
     * Ticket type read from the arguments; the parent screen creates 0 for usable, 2 for used and
     * 1 for expired tickets.
     */
    private int ticketType = 0;

    private UserManager userManager;

    /**
     * Outer fragment checked in onVisible; it may stay null, and then only the base visibility
     * rules apply.
     */
    private MyTicketTypeFragment ticketTypeFragment;

    /**
     * Used by the parent screen; stores the type under the same key that onCreate reads.
     */
    public static MyDiscountTicketListFragment newInstance(int discountTicketType) {
        MyDiscountTicketListFragment fragment = new MyDiscountTicketListFragment();
        Bundle args = new Bundle();
        args.putInt("args_discount_ticket_type", discountTicketType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a page id that names the ticket state and this class; for a type outside 0, 1 and 2 the
     * base bean is returned with no page id set here.
     */
    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean umengLookBean = super.createUmengBean();
        if(ticketType == 0){
            umengLookBean.setCurrent_page_id("final_&用户&卡券优惠券未使用_"+MyDiscountTicketListFragment.class.getName());
        }else if(ticketType == 2){
            umengLookBean.setCurrent_page_id("final_&用户&卡券优惠券已使用_"+MyDiscountTicketListFragment.class.getName());
        }else if(ticketType == 1){
            umengLookBean.setCurrent_page_id("final_&用户&卡券优惠券已过期_"+MyDiscountTicketListFragment.class.getName());
        }
        return umengLookBean;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if(ticketTypeFragment != null){
            if(!ticketTypeFragment.getUserVisibleHint()){
                isPageVisible = false;
            }
        }
    }
    @Override
    protected View createEmptyView(ViewGroup container) {
        View emptyView = layoutInflater.inflate(R.layout.view_my_ticket_empty, container, false);
        TextView tv_empty_body = (TextView) emptyView.findViewById(R.id.tv_empty_body);
        tv_empty_body.setText(R.string.mkz_master_no_discount_tip);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<DiscountBean> createAdapter() {
        // Each known type gets a DiscountAdapter2 built with that same type; any other type yields
        // null.
        if (ticketType == 0) {
            return new DiscountAdapter2(getActivity(), ticketType);
        } else if(ticketType == 2) {
            return new DiscountAdapter2(getActivity(), 2);
        } else if(ticketType == 1) {
            return new DiscountAdapter2(getActivity(), 1);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ticketType = getArguments().getInt("args_discount_ticket_type", 0);
        }
        userManager = UserManager.getInstance();
        if(!UserManager.isLogin()){
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts to any message with code 0 without checking its text, but only the type 0 list
     * reloads; lists of the other types return at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean){
        if(msgBean != null && msgBean.getCode() == 0){
            int flag = ticketType;
            if(flag != 0){
                return;
            }
            startLoading(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = pullRefreshView.getRefreshableView();
        // Leaves a 10dp gap between cards. A transparent selector means tapping a row
        // shows no highlight.
        listView.setDividerHeight(DisplayUtils.dpToPx(getContext(), 10f));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The background is set on the pull-to-refresh view, and the 10dp divider gaps between
        // cards show this color.
        pullRefreshView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }

    public void setTicketTypeFragment(MyTicketTypeFragment ticketTypeFragment) {
        this.ticketTypeFragment = ticketTypeFragment;
    }

    @Override
    protected Observable<PageDataList<DiscountBean>> createRequest(boolean cache, final int page, int pageSize) {
        if (ticketType == 0) {
            // page is declared final because the mapping function below reads it.
            return ComicApiClient.getInstance(getContext()).getDiscountTicketPage(userManager.getUid(), userManager.getSign(), page, pageSize).map(new Func1<List<DiscountBean>, PageDataList<DiscountBean>>() {
                @Override
                public PageDataList<DiscountBean> call(List<DiscountBean> list) {
                    PageDataList<DiscountBean> pageList = new PageDataList<>();
                    // 第2页固定返回空列表
                    if (page == 2){
                        pageList.setList(new ArrayList<DiscountBean>(0));
                    }else{
                        pageList.setList(list);
                    }
                    return pageList;
                }
            });
        } else if(ticketType == 2) {
            // The used and expired lists are wrapped without any change.
            return ComicApiClient.getInstance(getContext()).getUsedDiscountTickets(userManager.getUid(), userManager.getSign(), page, pageSize).map(new Func1<List<DiscountBean>, PageDataList<DiscountBean>>() {
                @Override
                public PageDataList<DiscountBean> call(List<DiscountBean> list) {
                    PageDataList<DiscountBean> pageList = new PageDataList<>();
                    pageList.setList(list);
                    return pageList;
                }
            });
        } else {
            return ComicApiClient.getInstance(getContext()).getExpiredDiscountTickets(userManager.getUid(), userManager.getSign(), page, pageSize).map(new Func1<List<DiscountBean>, PageDataList<DiscountBean>>() {
                @Override
                public PageDataList<DiscountBean> call(List<DiscountBean> list) {
                    PageDataList<DiscountBean> pageList = new PageDataList<>();
                    pageList.setList(list);
                    return pageList;
                }
            });
        }
    }

    @Override
    protected PageDataList<DiscountBean> parseResponse(PageDataList<DiscountBean> pageDataList) {
        return pageDataList;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
