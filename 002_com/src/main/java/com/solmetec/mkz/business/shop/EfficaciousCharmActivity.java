/*
 * Screen for one group's charm shop. It reads the group from the launching URI, builds
 * EfficaciousCharmPresenter over a CharmShopRepository, and switches among loading, content and
 * error panels as results arrive. Goods show in a three-column grid whose header carries the
 * refresh tip and button. Tapping an unbought item opens a buy dialog, and a purchase marks the
 * item bought and may lead to an exchange or a charm-use dialog. Actions that need a login start
 * the login route for a result and reload the shop when it returns.
 */
package com.solmetec.mkz.business.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.app.pro.BaseListAdapter2;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.bean.CharmUsedBean;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.shop.dialogview.BaseFramLayout;
import com.solmetec.mkz.business.shop.dialogview.BuyCharmDialogView;
import com.solmetec.mkz.business.shop.dialogview.CharmBuySuccessDialogView;
import com.solmetec.mkz.business.shop.dialogview.CharmRuleDialogView;
import com.solmetec.mkz.business.shop.dialogview.RefreshShopDialogView;
import com.solmetec.mkz.business.shop.mycharm.MyCharmBean;
import com.solmetec.mkz.business.shop.mycharm.MyCharmFragment;
import com.solmetec.mkz.business.shop.mycharm.UserCharmDialog;
import com.solmetec.mkz.business.user.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class EfficaciousCharmActivity extends BaseRxActivity implements EfficaciousCharmView, View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Name of the URI query parameter that holds the group id.
     */
    String groupParam = "group";
    /**
     * Stays "0" when the activity starts without URI data; otherwise it is replaced by the URI
     * value or by "1".
     */
    String groupId = "0";
    EfficaciousCharmPresenter presenter;
    ImageView backButton;
    ImageView ruleButton;
    ImageView myCharmButton;
    ImageView readTicketButton;
    ImageView diamondButton;
    TextView diamondText;
    TextView luckyText;
    TextView titleText;
    /**
     * Latest info from showCharmShop. updateRefreshTip, the refresh dialog and the buy request all
     * read it, so they need a loaded shop first.
     */
    CharmShopInfo shopInfo;
    CharmGoodsAdapter adapter;
    ImageView refreshButton;
    TextView refreshTipText;
    TextView refreshHintText;
    /**
     * Built on first use and kept, so reopening shows the same fragment instance.
     */
    MyCharmFragment myCharmFragment;
    /**
     * Most recent buy dialog, kept so showBuySuccess can dismiss it.
     */
    BuyCharmDialogView buyDialog;
    /**
     * Request code for every login launch; onActivityResult matches it before reloading the shop.
     */
    private static int loginRequestCode = 0x10;
    /**
     * Kept as a field because the span lookup reads its span count.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Needs shopInfo set. When refreshes remain, the tip shows the count highlighted plus the
     * price, and the refresh button is visible; at zero the button is hidden. For example, residue
     * 2 and price 10 give a tip with 2 in the highlight colour and 10 as the price.
     */
    private void updateRefreshTip() {
        if (shopInfo.getRefresh_times_residue() > 0) {
            String tip = "还剩<font color='#FFEA6F'>" + shopInfo.getRefresh_times_residue() + "</font>次刷新机会，本次刷新需" + shopInfo.getRefresh_price() + "星币";
            // Html.fromHtml turns the font tag around the count into coloured text.
            refreshTipText.setText(Html.fromHtml(tip));
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            refreshTipText.setText("T-T 今日刷新机会已用完");
            refreshButton.setVisibility(View.GONE);
        }
        refreshHintText.setText("次日0点自动换下一批灵符");
    }

    /**
     * After this only the content panel is visible, matching the pattern of showErrorView and
     * showLoading.
     */
    private void showContent() {
        findViewById(R.id.line_loading).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_error).setVisibility(View.INVISIBLE);
    }

    private void showErrorView() {
        findViewById(R.id.line_loading).setVisibility(View.INVISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
        FrameLayout errorLayout = (FrameLayout) findViewById(R.id.fl_error);
        // Retry shows loading and reloads. The listeners are set again on each call, replacing
        // earlier ones.
        errorLayout.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.loadCharmShop();
            }
        });
        errorLayout.findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Without a user id the login page opens for a result instead. The fragment is built with 0 as
     * its first argument and the current group id.
     */
    private void openMyCharm() {
        if (UserManager.getInstance().isUidEmpty()) {
            RouterUtils.startActivityForResult(this, "xmtj://mkz/login", loginRequestCode);
            return;
        }
        if (myCharmFragment == null) {
            myCharmFragment = MyCharmFragment.newInstance(0, groupId);
        }
        myCharmFragment.show(this.getSupportFragmentManager(), "user_charm");
    }

    private void showRefreshDialog() {
        RefreshShopDialogView refreshDialogView = new RefreshShopDialogView(this);
        // Pay calls refreshCharmShop with the pay source params; recharge opens the diamond page,
        // or login first.
        refreshDialogView.bindData(shopInfo).setClickListener(new BaseFramLayout.ClickListener() {
            @Override
            public void onClick(int type) {
                if (type == RefreshShopDialogView.TYPE_REFRESH_PAY) {
                    //刷新操作
                    presenter.refreshCharmShop(extraParams);
                } else if (type == RefreshShopDialogView.TYPE_REFRESH_RECHARGE) {
                    //充值
                    openRecharge();
                }
            }
        }).showDialog();
    }

    private void showRuleDialog() {
        CharmRuleDialogView dialogView = new CharmRuleDialogView(this);
        dialogView.showDialog();
    }

    /**
     * Pay source params from PayManager, assigned in onCreate after initData. Only click handlers
     * read them, and those run after onCreate.
     */
    private HashMap<String, Object> extraParams;

    /**
     * Without URI data, groupId keeps "0" and groupName stays null, leaving the title as laid out.
     */
    private void initData() {
        if (getIntent().getData() != null) {
            groupId = getIntent().getData().getQueryParameter(groupParam);
            groupName = getIntent().getData().getQueryParameter("group_name");

            // isNumeric also fails for a missing parameter, since BigDecimal rejects null, so such
            // a URI falls back to group "1".
            if (!isNumeric(groupId)) {
                groupId = "1";
            }
        }

        String name = groupName;
        if (name != null) {
            titleText.setText(name);
        }
        // Loading shows before the first request so the request runs under the loading panel.
        showLoading();
        // The repository captures groupId, so the presenter is built only after the URI is parsed.
        presenter = new EfficaciousCharmPresenter(this, new CharmShopRepository(this, groupId));
        presenter.loadCharmShop();
        // Bound to destroy so the subscription ends with the activity. Code 0x13 rereads the lucky
        // count, 0x0f rereads the diamond count, and other codes are ignored.
        UserManager.getInstance().getEventSubject().compose(this.bindToDestroy()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer code) {
                if (code == 0x13) {
                    luckyText.setText(UserManager.getInstance().getFundInfo().getLucky() + "");
                } else if (code == 0x0f) {
                    diamondText.setText(UserManager.getInstance().getFundInfo().getDiamond() + "");
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the event subject are ignored.
            @Override
            public void call(Throwable throwable) {
            }
        });
        // The rules dialog shows only on the first visit; the flag is stored before the dialog
        // opens.
        if(!SpDataUtils.get("charm_rules", false)) {
            SpDataUtils.putAsync("charm_rules", true);
            showRuleDialog();
        }
    }
    View headerView;
    String groupName;
    /**
     * The first call builds the header, footer, grid and decoration around a new adapter; later
     * calls only refresh the tip and swap the data. Header creation runs updateRefreshTip, so both
     * paths show the current refresh counts.
     */
    private void setupGoods(List<CharmShopInfo.CharmBean> beanList) {
        if (adapter == null) {
            addHeaderView();
            adapter = new CharmGoodsAdapter(this, beanList);
            adapter.setHeaderView(headerView);
            // A blank 20dp footer leaves space under the last row.
            View footerView = new View(this);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(20)));
            adapter.setFooterView(footerView);
            recyclerView.setAdapter(adapter);
            // Three columns, vertical, not reversed; the lookup below decides which positions take
            // a whole row.
            gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // items of view type 100 or 101 take the whole row
                    if (adapter.getItemViewType(position) == 100
                            || adapter.getItemViewType(position) == 101) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Every item gets a 7.5dp offset on its left and 15dp above.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = DisplayUtils.dpToPx(7.5f);

                    if (parent.getChildAdapterPosition(view) % 3 != 0) {
                        int position = parent.getChildAdapterPosition(view) % 3;
                    }
                    outRect.top = DisplayUtils.dpToPx(15);
                }
            });
            // The 7.5dp right padding matches the items' left offset, so the grid is inset equally
            // on both sides.
            recyclerView.setPadding(0, 0, DisplayUtils.dpToPx(7.5f), 0);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Only unbought items open the buy dialog; taps on bought items do nothing.
            adapter.setItemClickListener(new BaseListAdapter2.OnItemClickListener<CharmShopInfo.CharmBean>() {
                @Override
                public void onItemClick(View view, CharmShopInfo.CharmBean item, int position) {
                    if (!item.isBuy()) {
                        showBuyDialog(item);
                    }
                }
            });
        } else {
            // shopInfo has already been replaced by this point, so the tip shows the new counts.
            updateRefreshTip();
            adapter.setData(beanList);
        }
    }

    /**
     * Login comes first; the diamond recharge page opens only for a logged-in user.
     */
    private void openRecharge() {
        if (UserManager.getInstance().isUidEmpty()) {
            RouterUtils.startActivityForResult(this, "xmtj://mkz/login", loginRequestCode);
        } else {
            RouterUtils.startActivity("xmtj://mkz/chargediamond");
        }
    }

    private void openReadTicket() {
        if (UserManager.getInstance().isUidEmpty()) {
            RouterUtils.startActivityForResult(this, "xmtj://mkz/login", loginRequestCode);
        } else {
            // Opens the read-ticket page at tab index 1 and sub-tab index 0.
            String url = String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "1", "0");
            RouterUtils.startActivity(url);
        }

    }

    /**
     * Buttons route to onClick; the text views are kept for the fund and title updates.
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        ruleButton = (ImageView) findViewById(R.id.rule_button);
        ruleButton.setOnClickListener(this);
        myCharmButton = (ImageView) findViewById(R.id.mine_charm_button);
        myCharmButton.setOnClickListener(this);
        readTicketButton = (ImageView) findViewById(R.id.read_ticket_button);
        readTicketButton.setOnClickListener(this);
        diamondButton = (ImageView) findViewById(R.id.diamond_button);
        diamondButton.setOnClickListener(this);
        diamondText = (TextView) findViewById(R.id.diamond);
        luckyText = (TextView) findViewById(R.id.lucky);
        titleText = (TextView) findViewById(R.id.title);
        LinearLayout adjustLayout = (LinearLayout) findViewById(R.id.ll_adjust);

        // Pushes the top bar down by the status bar height.
        adjustLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Inflated with a null parent because the adapter places it as its header. Its views are bound
     * before updateRefreshTip runs, since that method writes to them.
     */
    private void addHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_charm_refresh, null);
        refreshButton = (ImageView) headerView.findViewById(R.id.refresh_button);
        refreshTipText = (TextView) headerView.findViewById(R.id.title_text);
        refreshHintText = (TextView) headerView.findViewById(R.id.tip);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefreshDialog();
            }
        });
        updateRefreshTip();
    }

    /**
     * Switches to the error panel, whose retry button reloads the shop.
     */
    @Override
    public void showLoadError() {
        showErrorView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * BigDecimal accepts forms such as "12", "-3" and "1.5e3". Anything it rejects, null included,
     * gives false.
     */
    public boolean isNumeric(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the login page returns result 0x20 for loginRequestCode. presenter is
        // null only if initData has not run.
        if (resultCode == 0x20) {
            if (requestCode == loginRequestCode) {
                if (presenter != null) {
                    presenter.loadCharmShop();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.rule_button:
                showRuleDialog();
                break;
            case R.id.diamond_button:
                ViewVisibilityUtils.disableClickTemporarily(v);
                openRecharge();
                break;
            case R.id.read_ticket_button:
                ViewVisibilityUtils.disableClickTemporarily(v);
                openReadTicket();
                break;
            case R.id.mine_charm_button:
                openMyCharm();
                break;
            default:
                break;
        }
    }

    /**
     * bindViews must run before initData, which writes the title and fund text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.activity_charm_shop);
        bindViews();
        initData();

        // A null from PayManager becomes an empty map, so request methods always receive a map.
        extraParams = PayManager.buildSourceParams();
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reread on every resume so counts changed on other pages appear on return.
        diamondText.setText(UserManager.getInstance().getFundInfo().getDiamond() + "");
        luckyText.setText(UserManager.getInstance().getFundInfo().getLucky() + "");
    }

    @Override
    public Observable<ActivityEvent> lifecycleObservable() {
        return super.lifecycleObservable();
    }

    /**
     * Shows only the loading panel; used at start and before each retry.
     */
    public void showLoading() {
        findViewById(R.id.line_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_error).setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the item by indexOf, so equals decides the match, and -1 means it is no longer listed
     * and nothing changes. Setting is_buy to "1" makes later taps on that item skip the buy
     * dialog.
     */
    private void markBought(CharmShopInfo.CharmBean item) {

        if (adapter != null) {

            int position = adapter.getData().indexOf(item);
            if (position != -1) {
                CharmShopInfo.CharmBean charmBean = adapter.getData().get(position);
                charmBean.setIs_buy("1");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call makes a new dialog and replaces buyDialog. Pay sends the dialog's current type as
     * payType, with the shop's store id and the item's goods id.
     */
    private void showBuyDialog(CharmShopInfo.CharmBean item) {
        buyDialog = new BuyCharmDialogView(this);
        buyDialog.bindData(item);
        buyDialog.setClickListener(new BaseFramLayout.ClickListener() {
            @Override
            public void onClick(int type) {
                if (type == BuyCharmDialogView.TYPE_PAY) {
                    //去支付
                    presenter.buyCharm(item, buyDialog.getCurrentType() + "", shopInfo.getStore_id(), item.getGoods_id(), extraParams);
                } else if (type == BuyCharmDialogView.TYPE_RECHARGE_STAR) {
                    //去充值
                    openRecharge();
                } else if (type == BuyCharmDialogView.TYPE_EXCHANGE_LUCKY) {
                    // The lucky-exchange choice opens the read-ticket page.
                    openReadTicket();
                }
            }
        });
        buyDialog.showDialog();
    }


    /**
     * Copies the goods into a new list, so the adapter's list is separate from the one inside
     * info.
     */
    @Override
    public void showCharmShop(CharmShopInfo info) {
        showContent();
        recyclerView.setVisibility(View.VISIBLE);
        shopInfo = info;
        List<CharmShopInfo.CharmBean> charmBeans = info.getGoods_list();
        List<CharmShopInfo.CharmBean> goods = new ArrayList<>();
        goods.addAll(charmBeans);
        setupGoods(goods);
    }

    @Override
    public void showRefreshResult(BaseResult baseResult) {
        // Success reloads the whole shop. Code "102" zeroes the local refresh count and reopens
        // the refresh dialog with it. Any other failure toasts the server message.
        if (baseResult.isSuccess()) {
            presenter.loadCharmShop();
        } else {
            if ("102".equals(baseResult.getCode())) {
                shopInfo.setRefresh_times_residue(0);
                showRefreshDialog();
            } else {
                DialogUtils.showToast(BaseApplication.getInstance(), baseResult.getMessage(), false);
            }
        }
    }

    @Override
    public void showBuySuccess(CharmShopInfo.CharmBean bean) {

        // The buy dialog closes first, then the item is marked bought before the success dialog
        // shows.
        if (buyDialog != null) {
            buyDialog.dismissDialog();
        }
        markBought(bean);

        CharmBuySuccessDialogView dialogView = new CharmBuySuccessDialogView(this);
        dialogView.bindData(bean).setClickListener(new BaseFramLayout.ClickListener() {
            @Override
            public void onClick(int type) {
                if (type == CharmBuySuccessDialogView.TYPE_CONFIRM) {
                    // Types 3 and 4 first fetch the used charm. Other types exchange at once.
                    // getLevel() is passed in the chapterId slot.
                    if (bean.getType() == 3 || bean.getType() == 4) {
                        presenter.loadUsedCharm(bean);
                    } else {
                        presenter.exchangeCharm(bean.getComic_id(), bean.getLevel() + "", bean.getType() + "");
                    }
                }
            }
        }).showDialog();
    }

    @Override
    public void showUsedCharm(CharmShopInfo.CharmBean bean, CharmUsedBean usedBean) {

        // The use dialog opens only for type 3 with a fortune reporting isOnTime, or for type 4
        // with a wish naming a comic. For example, type 4 whose wish comic id is empty falls
        // through to a direct exchange.
        if (usedBean != null && ((bean.getType() == 3 && usedBean.getFortune() != null && usedBean.getFortune().isOnTime()) || (bean.getType() == 4 && usedBean.getWish() != null && StringUtils2.isNotEmpty(usedBean.getWish().getComic_id())))) {

            // The dialog binds the bought charm as the charm bean it shows and uses.
            MyCharmBean charm = new Gson().fromJson(new Gson().toJson(bean), MyCharmBean.class);
            // Type 3 hands the dialog the fortune; type 4 hands it the wish.
            if (bean.getType() == 3) {
                new UserCharmDialog(getContext()).setCharm(usedBean.getFortune()).setGroupId(groupId).bindData(charm).showDialog();
            } else {
                new UserCharmDialog(getContext()).setCharm(usedBean.getWish()).setGroupId(groupId).bindData(charm).showDialog();
            }
        } else {
            // Every other case exchanges at once, the same call showBuySuccess makes for the other
            // types.
            presenter.exchangeCharm(bean.getComic_id(), bean.getLevel() + "", bean.getType() + "");
        }

    }

    /**
     * Handed to the presenter for UserManager fund refreshes.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
