/*
 * Shows one paged list of the user's limit tickets. The ticket type from the arguments picks the
 * API call that fetches each page, the adapter that renders it and the page id given to the
 * page-tracking bean. The base page-list fragment drives loading through createRequest,
 * parseResponse and getPageSize. Each fetched List is wrapped in a PageDataList so parseResponse
 * can pass it on unchanged. Reloads come from two outside sources: the static ticketEventSubject,
 * where code 1002 reloads silently, and EventBus messages, where code 0 restarts loading of the
 * type-0 list only.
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

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.functions.Action1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.LimitBean;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLimitTicketListFragment extends BasePageListFragment<LimitBean, PageDataList<LimitBean>, PageDataList<LimitBean>> {
    /**
     * Static, so every instance shares it and one onNext reaches each fragment that subscribed in
     * onCreate and has not yet reached DESTROY; only the value 1002 has an effect here.
     */
    public static final PublishSubject<Integer> ticketEventSubject = PublishSubject.create();
    /**
     * Bundle key under which newInstance stores the ticket type and onCreate reads it back.
     */
    private static final String TICKET_TYPE = "args_limit_ticket_type";

    /**
     * Parent tab host handed in through setTicketTypeFragment; it stays null if the setter is
     * never called, and onVisible then skips its check.
     */
    private MyTicketTypeFragment ticketTypeFragment;

    /**
     * The type travels in the arguments Bundle, so it is still there when the fragment is
     * re-created. The branches below handle 0, 1 and 2: 0 unused, 2 used and 1 expired.
     */
    public static MyLimitTicketListFragment newInstance(int ticketType) {
        MyLimitTicketListFragment fragment = new MyLimitTicketListFragment();
        Bundle args = new Bundle();
        args.putInt(TICKET_TYPE, ticketType);
        fragment.setArguments(args);
        return fragment;
    }

    private UserManager userManager;

    /**
     * Defaults to 0, so a missing Bundle or key gives the type-0 branch in every override.
     */
    private int ticketType = 0;

    @Override
    protected UmengLookBean createUmengBean() {
        // Starts from the base bean and replaces only the page id. Each known type appends the
        // class name to its own prefix. Any type other than 0, 1 or 2 keeps the id the base class
        // set.
        UmengLookBean umengLookBean = super.createUmengBean();
        if (ticketType == 0) {
            umengLookBean.setCurrent_page_id("final_&\u7528\u6237&\u5361\u5238\u9650\u514d\u5238\u672a\u4f7f\u7528_" +
                    MyLimitTicketListFragment.class.getName());
        } else if (ticketType == 2) {
            umengLookBean.setCurrent_page_id("final_&\u7528\u6237&\u5361\u5238\u9650\u514d\u5238\u5df2\u4f7f\u7528_" +
                    MyLimitTicketListFragment.class.getName());
        } else if (ticketType == 1) {
            umengLookBean.setCurrent_page_id("final_&\u7528\u6237&\u5361\u5238\u9650\u514d\u5238\u5df2\u8fc7\u671f_" +
                    MyLimitTicketListFragment.class.getName());
        }
        return umengLookBean;
    }

    @Override
    protected void onVisible() {
        // After the base class marks the page visible, it is marked hidden again while the parent
        // tab host is not the user-visible one, so a list inside a background tab does not count
        // as shown.
        super.onVisible();
        if (ticketTypeFragment != null && !ticketTypeFragment.getUserVisibleHint()){
            isPageVisible = false;
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the base class
        // places the returned view; the hint text is replaced with the limit-ticket message.
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_no_data, parent, false);
        TextView tvEmptyTip = (TextView) emptyView.findViewById(R.id.hint);
        tvEmptyTip.setText(R.string.mkz_master_no_limit_tip);
        return emptyView;
    }

    @Override
    protected rx.Observable<PageDataList<LimitBean>> createRequest(boolean isScheduleIgnoreRequest, int page, int pageSize) {
        // Type 0 fetches current cards, 2 used cards and every other value expired cards. The user
        // id and sign from UserManager are passed with each call, together with the page and page
        // size the base class asks for.
        if (ticketType == 0) {
            return ComicApiClient.getInstance(getContext())
                    .getLimitCards(userManager.getUid(),
                            userManager.getSign(), page, pageSize)
                    .map(new Func1<List<LimitBean>, PageDataList<LimitBean>>() {
                        @Override
                        public PageDataList<LimitBean> call(List<LimitBean> list) {
                            PageDataList<LimitBean> pageDataList = new PageDataList<>();
                            pageDataList.setList(list);
                            return pageDataList;
                        }
                    });
        } else if (ticketType == 2) {
            // Same wrapping as the type-0 branch, for the used-card request.
            return ComicApiClient.getInstance(getContext())
                    .getUsedLimitCards(userManager.getUid(),
                            userManager.getSign(), page, pageSize)
                    .map(new Func1<List<LimitBean>, PageDataList<LimitBean>>() {
                        @Override
                        public PageDataList<LimitBean> call(List<LimitBean> list) {
                            PageDataList<LimitBean> pageDataList = new PageDataList<>();
                            pageDataList.setList(list);
                            return pageDataList;
                        }
                    });
        } else {
            // Same wrapping again, for the expired-card request that also serves any unknown type.
            return ComicApiClient.getInstance(getContext())
                    .getExpiredLimitCards(userManager.getUid(), userManager.getSign(), page, pageSize)
                    .map(new Func1<List<LimitBean>, PageDataList<LimitBean>>() {
                        @Override
                        public PageDataList<LimitBean> call(List<LimitBean> list) {
                            PageDataList<LimitBean> pageDataList = new PageDataList<>();
                            pageDataList.setList(list);
                            return pageDataList;
                        }
                    });
        }
    }

    @Override
    protected BaseListAdapter<LimitBean> createAdapter() {
        // The adapter gets the same type code as the request, so rows and request always refer to
        // one ticket state; a type other than 0, 1 or 2 returns null.
        if (ticketType == 0) {
            return new LimitTicketAdapter(getActivity(), 0);
        } else if (ticketType == 2) {
            return new LimitTicketAdapter(getActivity(), 2);
        } else if (ticketType == 1) {
            return new LimitTicketAdapter(getActivity(), 1);
        } else {
            return null;
        }
    }

    @Override
    protected PageDataList<LimitBean> parseResponse(PageDataList<LimitBean> response) {
        // createRequest already yields PageDataList, so the response is handed back as it is.
        return response;
    }

    @Override
    protected int getPageSize() {
        // Fixed page size of 10 items per request.
        return 10;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with EventBus before super.onCreate so onMainEvent can run for the fragment's
        // whole created life; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Bound to DESTROY, so the static subject drops this fragment's subscriber when it is
        // destroyed instead of keeping it reachable. The error action is empty, so errors are
        // swallowed.
        ticketEventSubject
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 1002:
                                // 1002 calls reloadPageSilently; every other code falls through
                                // the switch with no effect.
                                reloadPageSilently();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 0, the same default as the field.
            ticketType = bundle.getInt(TICKET_TYPE, 0);
        }
        userManager = UserManager.getInstance();
        // A logged-out user finishes the host activity, but onCreate has already finished its own
        // setup by then.
        if (!UserManager.isLogin()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean messageBean) {
        if (messageBean != null) {
            // Only code-0 messages act, and only on the type-0 list, which restarts with
            // startLoading(true); the used and expired lists ignore them.
            if (messageBean.getCode() == 0 && ticketType == 0) {
                startLoading(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are spaced 10 dp apart and the selector is transparent, so a pressed row shows no
        // highlight over the light grey background.
        ListView lvBody = pullRefreshView.getRefreshableView();
        lvBody.setDividerHeight(DisplayUtils.dpToPx(getContext(), 10.0F));
        lvBody.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pullRefreshView.setBackgroundColor(getResources().getColor(R.color.mkz_color_f8f8f9));
    }

    /**
     * MyPurifyTicketFragment calls the matching setter on its own list fragments in the same way;
     * this reference is only read in onVisible.
     */
    public void setTicketTypeFragment(MyTicketTypeFragment fragment){
        this.ticketTypeFragment = fragment;
    }
}
