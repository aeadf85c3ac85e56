/*
 * Shows the purchasable packages for one honour tier in a horizontal list, lets the user pick a
 * tier option, and reports each choice to an outside listener. createRequest fetches packages for
 * vipType, and the base class passes them to showData. showData refills the list the adapter
 * shares, takes the adapter's selected package as currentVip, switches the auto-renew layout and
 * forces the duke option. Card taps come back through onItemClick, which updates currentVip and
 * either forces duke or forwards to itemListener. updateUserInfo, setAutoRenewMode and
 * updateRights do nothing to views until onViewCreated has bound them, and updateRights keeps its
 * bean for the result dialog.
 */
package com.solmetec.mkz.business.main.firstlook.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.fragment.BaseRefreshDetailFragment;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FirstRightBean;
import com.solmetec.mkz.bean.FirstVipBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.pay.EdgeSpacingDecoration;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FirstLookVipFragment extends BaseRefreshDetailFragment<List<FirstVipBean>> implements FirstVipAdapter.OnVipItemClickListener {

    /**
     * Tier code read from the "vip_type" argument; 1, 2 and 3 pick the knight, duke or king honour
     * time and title, and it stays 0 without arguments.
     */
    private int vipType;
    /**
     * The adapter gets this same instance, so showData must refill it in place rather than assign
     * a new list.
     */
    private List<FirstVipBean> vipList = new ArrayList<>();
    private TextView titleView;
    private TextView taskTipView;
    private TextView drawTipView;
    private TextView honourTimeView;
    private InterceptParentRecyclerView vipRecyclerView;
    private TextView renewTipView;
    private TextView memberAgreementView;
    private TextView autoRenewAgreementView;
    private TextView balanceView;
    private LinearLayout knightOption;
    private LinearLayout dukeOption;
    private LinearLayout kingOption;
    private LinearLayout monthlyOption;

    /**
     * Set to 1 to 4 for the knight, duke, king and monthly options; clicks on any other view leave
     * it unchanged.
     */
    private int selectedType;
    /**
     * Last gold value read from fund info; it keeps that value when fund info later comes back
     * null.
     */
    private long goldBalance = 0L;
    /**
     * True while the tier's honour expiry lies in the future; onItemClick forwards this flag
     * rather than the adapter's argument.
     */
    private boolean honourActive = false;

    /**
     * The tier is stored under "vip_type", the key onCreate reads back.
     */
    public static FirstLookVipFragment newInstance(int vipType) {
        FirstLookVipFragment fragment = new FirstLookVipFragment();
        Bundle args = new Bundle();
        args.putInt("vip_type", vipType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createStaticContent() {
        return layoutInflater.inflate(R.layout.mkz_first_vip_layout, null);
    }

    /**
     * Null until showData or a card tap sets it.
     */
    public FirstVipBean getCurrentVip() {
        return currentVip;
    }

    private FirstVipBean currentVip;

    /**
     * Remembered so the next option click can clear its selected state, keeping a single option
     * highlighted.
     */
    private View selectedOptionView;

    /**
     * Besides real clicks, this is called directly with dukeOption to make duke the default after
     * view setup, after each data load and when auto-renew hides the chosen option.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.option_knight) {
                selectedType = 1;
            } else if (v.getId() == R.id.option_duke) {
                selectedType = 2;
            } else if (v.getId() == R.id.option_king) {
                selectedType = 3;
            } else if (v.getId() == R.id.option_monthly) {
                selectedType = 4;
            }
            if (null != selectedOptionView) {
                selectedOptionView.setSelected(false);
            }
            v.setSelected(true);
            selectedOptionView = v;
            // The adapter is created after the first forced duke click in onViewCreated, so that
            // call only marks the view and skips the listener.
            if (itemListener != null && null != adapter) {
                itemListener.onItemClick(null, 0, adapter.getSelectedVip(), honourActive);
            }
        }
    };

    /**
     * Reloads through the base class's onRefresh, and does nothing before refreshView exists.
     */
    public void setupScrollView() {
        if (refreshView != null) {
            onRefresh(refreshView);
        }
    }

    public long getGoldBalance() {
        return goldBalance;
    }

    public boolean isHonourActive() {
        return honourActive;
    }

    public void updateUserInfo() {
        // A null view means onViewCreated has not run yet, so there is nothing to update.
        if (null == honourTimeView) {
            return;
        }
        BaseUserFundInfo fundInfo = UserManager.getInstance().getFundInfo();
        if (fundInfo != null) {
            goldBalance = fundInfo.getGold();
            String balanceStr = getString(com.aliyun.svideo.common.R.string.mkz_my_money_balance, goldBalance);
            balanceView.setText(balanceStr);
            long honourTime = 0L;
            if (vipType == 1) {
                // Tiers other than 1 to 3 keep honourTime at 0, which makes the tier count as not
                // open.
                honourTime = fundInfo.getHonour_time_knight();
            } else if (vipType == 2) {
                honourTime = fundInfo.getHonour_time_duke();
            } else if (vipType == 3) {
                honourTime = fundInfo.getHonour_time_king();
            }
            long currentTime = System.currentTimeMillis();
            // Honour times are in seconds and currentTimeMillis is in milliseconds, so 1,000
            // seconds becomes 1,000,000 ms before comparing.
            boolean active = currentTime < honourTime * 1000L;
            if (active) {
                String formatTime = TimeUtils.createDateFormat("yyyy.MM.dd").format(honourTime * 1000L);
                String tip = getString(com.aliyun.svideo.common.R.string.mkz_honour_time_vip_format, formatTime);
                honourTimeView.setText(tip);
                honourActive = true;
            } else {
                honourTimeView.setText(getString(com.aliyun.svideo.common.R.string.mkz_honour_vip_no_open));
                honourActive = false;
            }
        } else {
            honourTimeView.setText(getString(com.aliyun.svideo.common.R.string.mkz_honour_vip_no_open));
            honourActive = false;
        }
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Auto-renew mode hides the knight and monthly options and shows the renew tip and its
     * agreement link. The else branch shows monthly and king again but does not touch knight.
     */
    public void setAutoRenewMode(boolean mode) {
        if (null == knightOption) {
            return;
        }
        if (mode) {
            knightOption.setVisibility(View.GONE);
            monthlyOption.setVisibility(View.GONE);
            renewTipView.setVisibility(View.VISIBLE);
            autoRenewAgreementView.setVisibility(View.VISIBLE);
            // order_fee is in hundredths, like the adapter's prices, so a fee of 10100 gives 101,
            // which is over 100 and hides the king option, while 10000 gives 100 and keeps it.
            if (null != currentVip && currentVip.getOrder_fee() / 100 > 100) {
                kingOption.setVisibility(View.GONE);
            } else {
                kingOption.setVisibility(View.VISIBLE);
            }
        } else {
            monthlyOption.setVisibility(View.VISIBLE);
            kingOption.setVisibility(View.VISIBLE);
            renewTipView.setVisibility(View.GONE);
            autoRenewAgreementView.setVisibility(View.GONE);
        }
    }

    public void showResultDialog() {
        // Uses the bean last passed to updateRights, which may be null.
        new FirstVipResultDialog(getContext()).bindData(rightInfo).showDialog();
    }


    private FirstVipAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vipType = args.getInt("vip_type", 0);
        }
    }

    /**
     * Views are bound first because updateUserInfo and updateRights return early while their views
     * are null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView.setPullToRefreshOverScrollEnabled(false);
        titleView = view.findViewById(R.id.vip_title);
        taskTipView = view.findViewById(R.id.task_upgrade_tip);
        drawTipView = view.findViewById(R.id.draw_upgrade_tip);
        honourTimeView = view.findViewById(R.id.honour_time_tip);
        vipRecyclerView = view.findViewById(R.id.vip_recycle_view);
        renewTipView = view.findViewById(R.id.renew_tip);
        memberAgreementView = view.findViewById(R.id.member_agreement);
        autoRenewAgreementView = view.findViewById(R.id.auto_renew_agreement);
        balanceView = view.findViewById(R.id.good_balance);
        knightOption = view.findViewById(R.id.option_knight);
        dukeOption = view.findViewById(R.id.option_duke);
        kingOption = view.findViewById(R.id.option_king);
        monthlyOption = view.findViewById(R.id.option_monthly);
        View linkComic = view.findViewById(R.id.tv_export);
        // The extra link is shown only when the stored switch is 1; otherwise it keeps its layout
        // visibility.
        int exportLab = SpDataUtils.get("export_switch", 0);
        if (exportLab == 1) {
            linkComic.setVisibility(View.VISIBLE);
            linkComic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(BaseApplication.getInstance());
                }
            });
        }
        updateUserInfo();
        if (vipType == 1) {
            titleView.setText("贵族·骑士专属特权");
        } else if (vipType == 2) {
            titleView.setText("贵族·公爵专属特权");
        } else if (vipType == 3) {
            titleView.setText("贵族·国王专属特权");
        }
        // The two agreement views get their own click handlers further down, which replace this
        // shared listener.
        memberAgreementView.setOnClickListener(optionClickListener);
        autoRenewAgreementView.setOnClickListener(optionClickListener);
        knightOption.setOnClickListener(optionClickListener);
        dukeOption.setOnClickListener(optionClickListener);
        kingOption.setOnClickListener(optionClickListener);
        monthlyOption.setOnClickListener(optionClickListener);
        optionClickListener.onClick(dukeOption);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        EdgeSpacingDecoration decoration = new EdgeSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 15.0F),
                DisplayUtils.dpToPx(getActivity(), 12.0F));
        vipRecyclerView.setLayoutManager(manager);
        vipRecyclerView.addItemDecoration(decoration);
        // The adapter starts with index 0 selected and reads the shared vipList.
        adapter = new FirstVipAdapter(getActivity(), vipList, 0);
        adapter.setItemClickListener(this);
        vipRecyclerView.setAdapter(adapter);
        // Applies rights that arrived before the views existed, since updateRights only stored
        // them then.
        updateRights(rightInfo);
        memberAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                // Traditional-Chinese locales get a different help page for the member agreement.
                if (StringUtils2.isTraditionalLocale()) {
                    url = "https://m.comic-site.example/help/10033.html";
                } else {
                    url = "https://m.comic-site.example/help/10011.html";
                }
                startActivity(WebViewActivity.createWebIntent(url, "会员协议"));
            }
        });
        autoRenewAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://m.comic-site.example/help/10061.html";
                startActivity(WebViewActivity.createWebIntent(url, "自动续费协议"));
            }
        });
    }

    @Override
    protected void showData(@Nullable List<FirstVipBean> data) {
        if (ListUtils.isNotEmpty(data)) {
            vipList.clear();
            vipList.addAll(data);
            adapter.notifyDataSetChanged();
            currentVip = adapter.getSelectedVip();
            setAutoRenewMode("2".equals(currentVip.getType()));
            optionClickListener.onClick(dukeOption);
        } else {
            setState(3);
        }
        ((FirstLookVipActivity) getContext()).completeRefresh();
    }

    @Override
    protected View createErrorView(ViewGroup rootView) {
        // Tapping the error view sets base state 2 and then retries the request.
        View errLayout = layoutInflater.inflate(com.aliyun.svideo.common.R.layout.mkz_layout_error_default_lr, rootView, false);
        errLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        return errLayout;
    }

    public void setItemListener(FirstVipAdapter.OnVipItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected Observable<List<FirstVipBean>> createRequest(boolean isNewOrRefresh) {
        return ComicApiClient.getInstance(getContext()).getFirstVipPackages(String.valueOf(vipType));
    }

    @Override
    protected void showError(Throwable e) {
        // getContext is null once the fragment is detached, so the refresh is ended only while
        // attached.
        if (getContext() != null) {
            ((FirstLookVipActivity) getContext()).completeRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position, FirstVipBean vip, boolean honourActive) {
        currentVip = vip;
        boolean autoMode = "2".equals(vip.getType());
        setAutoRenewMode(autoMode);
        //自动续费模式下骑士和月费选项被隐藏,改选公爵
        if (autoMode && (selectedType == 1 || selectedType == 4)) {
            optionClickListener.onClick(dukeOption);
        } else if (itemListener != null) {
            itemListener.onItemClick(view, position, vip, this.honourActive);
        }
    }

    /**
     * Stored even when it has no rights, so showResultDialog and onViewCreated can still use it.
     */
    private FirstRightBean rightInfo;
    private FirstVipAdapter.OnVipItemClickListener itemListener;


    /**
     * Stores the bean first, then returns if it has no rights or the tip views are not bound yet.
     * Both tips are hidden and only shown again by a matching right type.
     */
    public void updateRights(FirstRightBean info) {
        rightInfo = info;
        if (null == info || !ListUtils.isNotEmpty(info.getRights())) {
            return;
        }
        if (null == taskTipView || null == drawTipView) {
            return;
        }
        taskTipView.setVisibility(View.INVISIBLE);
        drawTipView.setVisibility(View.INVISIBLE);
        List<FirstRightBean.RightsBean> rights = info.getRights();
        for (FirstRightBean.RightsBean right : rights) {
            if (right.getType().equals("2")) {
                //日常任务
                taskTipView.setVisibility(View.VISIBLE);
                String txt = "任务中心-日常任务\n" + "手动领取" + right.getNum() + "星币";
                taskTipView.setText(txt);
            } else if (right.getType().equals("3")) {
                //抽卡
                String numStr = right.getNum();
                if (StringUtils2.isNotEmpty(numStr)) {
                    drawTipView.setVisibility(View.VISIBLE);
                    // The draw right gives its interval in seconds, so 7200 becomes 2 hours and
                    // 5400 becomes 1 by integer division. A non-numeric value makes
                    // Integer.valueOf throw.
                    int h = Integer.valueOf(numStr).intValue() / 3600;
                    String ts = "每隔" + h + "小时\n" + "免费抽1次抢先券";
                    drawTipView.setText(ts);
                }
            }
        }
    }
}
