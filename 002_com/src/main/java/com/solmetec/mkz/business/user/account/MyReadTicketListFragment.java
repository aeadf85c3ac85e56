/*
 * Pages through one kind of the user's read tickets, chosen by the "args_read_ticket_type"
 * argument: 0 for not used, 2 for used, 1 for expired. The ticket type decides the request in
 * createRequest, the adapter, and the analytics page id. createRequest, getPageSize and
 * parseResponse are the hooks overridden from BasePageListFragment, and createEmptyView supplies
 * the no-ticket view. The not-used list reloads on EventBus messages. When a parent
 * MyTicketTypeFragment is set, a hidden parent keeps this page marked not visible.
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
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.ReadTicketBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyReadTicketListFragment extends BasePageListFragment<ReadTicketBean, PageDataList<ReadTicketBean>, PageDataList<ReadTicketBean>> {
    /**
     * Parent host set by MyReadTicketFragment; when it is null, the check in onVisible is skipped.
     */
    private MyTicketTypeFragment ticketTypeFragment;
    /**
     * Ticket kind read from the arguments; it defaults to 0 (not used).
     */
    private int ticketType = 0;
    private UserManager userManager;

    @Override
    protected PageDataList<ReadTicketBean> parseResponse(PageDataList<ReadTicketBean> pageDataList) {
        // Returned as is, because createRequest already wraps each raw list into a PageDataList.
        return pageDataList;
    }

    public static MyReadTicketListFragment newInstance(int type) {
        MyReadTicketListFragment myReadTicketListFragment = new MyReadTicketListFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the type back, and the request, adapter and page id all branch on it.
        bundle.putInt("args_read_ticket_type", type);
        myReadTicketListFragment.setArguments(bundle);
        return myReadTicketListFragment;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        // Type 0 = not used, 2 = used, 1 = expired
        int type = this.ticketType;
        // Each id joins a fixed label for the ticket kind with this class name; any other type
        // keeps the id from the base bean.
        if (type == 0) {
            bean.setCurrent_page_id("final_&用户&卡券阅读券未使用_" + MyReadTicketListFragment.class.getName());
        } else if (type == 2) {
            bean.setCurrent_page_id("final_&用户&卡券阅读券已使用_" + MyReadTicketListFragment.class.getName());
        } else if (type == 1) {
            bean.setCurrent_page_id("final_&用户&卡券阅读券已过期_" + MyReadTicketListFragment.class.getName());
        }
        return bean;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MyTicketTypeFragment myTicketTypeFragment = this.ticketTypeFragment;
        // A page inside a hidden parent tab is marked not visible again, even though
        // super.onVisible has just run.
        if (myTicketTypeFragment != null && !myTicketTypeFragment.getUserVisibleHint()) {
            this.isPageVisible = false;
        }
    }

    @Override
    protected BaseListAdapter<ReadTicketBean> createAdapter() {
        // Each known type gets a ReadTicketAdapter2 built with that type code; an unknown type
        // yields no adapter.
        int type = this.ticketType;
        if (type == 0) {
            return new ReadTicketAdapter2(getActivity(), this.ticketType);
        }
        if (type == 2) {
            return new ReadTicketAdapter2(getActivity(), 2);
        }
        if (type == 1) {
            return new ReadTicketAdapter2(getActivity(), 1);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Registered before super.onCreate and released in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Read here, before any request or adapter is built, since both branch on it.
            this.ticketType = getArguments().getInt("args_read_ticket_type", 0);
        }
        this.userManager = UserManager.getInstance();
        // The tickets belong to a user, so a logged-out user is sent off this screen.
        if (!UserManager.isLogin()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        // Unlike the parent, which also checks for message "3", any event with code 0 triggers a
        // reload here. Only the not-used list reacts; the used and expired lists stay as they are.
        if (eventBusMsgBean != null && eventBusMsgBean.getCode() == 0 && this.ticketType == 0) {
            startLoading(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ListView listView = this.pullRefreshView.getRefreshableView();
        // Ten dp converted to pixels sets the gap between ticket rows, and the transparent
        // selector hides the press highlight.
        listView.setDividerHeight(DisplayUtils.dpToPx(getContext(), 10.0f));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.pullRefreshView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }

    public void setTicketTypeFragment(MyTicketTypeFragment myTicketTypeFragment) {
        this.ticketTypeFragment = myTicketTypeFragment;
    }

    @Override
    protected rx.Observable<PageDataList<ReadTicketBean>> createRequest(boolean refresh, int page, int pageSize) {
        // Types 0 and 2 have their own endpoints; every other value, 1 included, falls through to
        // the expired-ticket request.
        int type = this.ticketType;
        if (type == 0) {
            return ComicApiClient.getInstance(getContext()).getReadTickets(this.userManager.getUid(), this.userManager.getSign(), page, pageSize).map(new Func1<List<ReadTicketBean>, PageDataList<ReadTicketBean>>() {
                @Override
                public PageDataList<ReadTicketBean> call(List<ReadTicketBean> list) {
                    // Only the list is set on the wrapper.
                    PageDataList<ReadTicketBean> pageDataList = new PageDataList<>();
                    pageDataList.setList(list);
                    return pageDataList;
                }
            });
        }
        if (type == 2) {
            return ComicApiClient.getInstance(getContext()).getUsedReadTickets(this.userManager.getUid(), this.userManager.getSign(), page, pageSize).map(new Func1<List<ReadTicketBean>, PageDataList<ReadTicketBean>>() {
                @Override
                public PageDataList<ReadTicketBean> call(List<ReadTicketBean> list) {
                    PageDataList<ReadTicketBean> pageDataList = new PageDataList<>();
                    pageDataList.setList(list);
                    return pageDataList;
                }
            });
        }
        return ComicApiClient.getInstance(getContext()).getExpiredReadTickets(this.userManager.getUid(), this.userManager.getSign(), page, pageSize).map(new Func1<List<ReadTicketBean>, PageDataList<ReadTicketBean>>() {
            @Override
            public PageDataList<ReadTicketBean> call(List<ReadTicketBean> list) {
                PageDataList<ReadTicketBean> pageDataList = new PageDataList<>();
                pageDataList.setList(list);
                return pageDataList;
            }
        });
    }

    @Override
    protected int getPageSize() {
        // Ten tickets per page.
        return 10;
    }

    @Override
    protected View createEmptyView(ViewGroup viewGroup) {
        // Reuses the no-ticket layout, with the read-ticket message set on it.
        View view = this.layoutInflater.inflate(R.layout.mkz_dialog_user_no_ticket, viewGroup, false);
        ((TextView) view.findViewById(R.id.textview_message)).setText(R.string.mkz_master_no_read_tip);
        return view;
    }
}
