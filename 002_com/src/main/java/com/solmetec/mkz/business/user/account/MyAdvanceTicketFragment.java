/*
 * Shows the user's advance tickets in a pager with a comic/level filter popup and a compound mode
 * in which selected tickets are converted into luck value, paid for with integral or diamond. The
 * list fragment reports selection changes through TicketListener; each change runs
 * calculateSelection, which totals harvest range, cost and count off the main thread and then
 * calls refreshCostViews to redraw the panel. On submit, the cost from the last calculation is
 * checked against the user's balance. Then exchangeSelected builds a JSON array of the selected
 * tickets and exchangeLuckValue posts it, resetting the selection on success. An EventBus
 * registration lives from onCreate to onDestroy, and a user-event subscription lives from
 * onViewCreated until the view is destroyed.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.AdvanceComicFilter;
import com.solmetec.library.base.bean.AdvanceResolveBean;
import com.solmetec.library.base.bean.AdvanceTicketBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.LuckResolveResult;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.AdvanceManager;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.business.main.preview.PriorityActivity;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.task.MyTaskCenterActivity;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

/**
 * Serves as the click, page, checked-change and ticket-list listener at once, so each handler
 * dispatches on the view id or the callback type.
 */
public class MyAdvanceTicketFragment extends BaseDetailFragment implements
        View.OnClickListener,
        ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener, MyAdvanceTicketListFragment.TicketListener {
    /**
     * Bundle key written by newInstance and read in onCreate into selectedTab.
     */
    private static String TAB_INDEX_KEY = "tab_index";
    private View actionBar;
    private View actionPanel;
    private View advanceEntryView;
    /**
     * Rebuilt on every showFilterPopup completion; dismissFilterPopup acts on whichever instance
     * was built last.
     */
    AdvanceFilterPopup popupWindow;
    private ToggleButton filterToggle;
    private AtomicInteger locationInt = new AtomicInteger();
    private View contentView;
    private TextView remainText, selectedText, needPayText, convertButton;
    private RadioButton integralRadio, diamondRadio;
    /**
     * Totals written by the background job in calculateSelection and read on the main thread by
     * refreshCostViews and by the balance check in onClick.
     */
    private int harvestMin, harvestMax, consumeTotal, selectedCount;
    /**
     * Each calculateSelection call takes the next number, and a job stores its totals only if its
     * number is still the latest. For example, if runs 1 and 2 start and run 1 finishes last, it
     * sees 1 != 2 and discards its sums.
     */
    private final AtomicInteger calcGeneration = new AtomicInteger();
    /**
     * True pays with integral and false with diamond. It picks the condition used in the totals,
     * the balance checked, the texts shown and the mode value sent to resolveLuck, and it follows
     * the two radio buttons.
     */
    private boolean integralMode = true;
    private View priorityButton;
    private ViewPager viewPager;
    /**
     * Tab index from the arguments; initViews clamps it to a valid page before use.
     */
    private int selectedTab = 0;
    private UserManager userManager;
    /**
     * Set in onDestroy so that resetSelection, which async callbacks and dialogs can reach late,
     * stops touching views.
     */
    private boolean destroyed;
    private View submitButton;
    private TextView recordButton, compoundButton;
    private View anchorView;
    private MyTicketTypeFragment ticketTypeFragment;
    /**
     * Both are built with index arguments 0 and 2, but only normalTicketFragment feeds selection,
     * filtering, cost totals and the exchange request.
     */
    MyAdvanceTicketListFragment normalTicketFragment, advancedTicketFragment;
    private List<Fragment> fragmentList;

    /**
     * Returns pages straight from the given list. destroyItem is overridden without calling the
     * base implementation, so nothing is done when a page leaves the retained range.
     */
    private class TicketPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        TicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages; getItem relies on the pager asking only for
            // positions below this count.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 打开兑换面板
     */
    private void enterCompoundMode() {
        // Checking integralRadio fires onCheckedChanged when its state changes, which sets
        // integralMode before the recalculation at the end.
        actionPanel.setVisibility(View.VISIBLE);
        integralRadio.setChecked(true);
        actionBar.setVisibility(View.VISIBLE);
        if (normalTicketFragment != null) {
            normalTicketFragment.setSelectMode(true);
            // The 58 dp bottom margin is applied only while in select mode; resetSelection sets it
            // back to 0.
            normalTicketFragment.setListBottomMargin(DisplayUtils.dpToPx(getActivity(), 58.0F));
        }
        calculateSelection();
    }

    /**
     * 初始化View
     */
    private void initViews(View v) {
        anchorView = v.findViewById(R.id.ll_content);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The pager list holds only the normal fragment, and only that fragment gets this fragment
        // as its listener, so only its changes trigger recalculation.
        fragmentList = new ArrayList<>();
        normalTicketFragment = MyAdvanceTicketListFragment.newInstance(0);
        normalTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        normalTicketFragment.setListener(this);
        advancedTicketFragment = MyAdvanceTicketListFragment.newInstance(2);
        advancedTicketFragment.setTicketTypeFragment(ticketTypeFragment);
        fragmentList.add(normalTicketFragment);
        TicketPagerAdapter adapter = new TicketPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Any tab index outside 0..size-1 falls back to 0; with one page, newInstance(2) gives 2 >
        // 0 and so opens page 0.
        selectedTab = selectedTab < 0 || selectedTab > fragmentList.size() - 1 ? 0 : selectedTab;
        viewPager.setCurrentItem(selectedTab);
        setLoadingState(true);
        filterToggle = (ToggleButton) v.findViewById(R.id.cb_filter);
        recordButton = (TextView) v.findViewById(R.id.tv_ticket_reocrd);
        recordButton.setOnClickListener(this);
        compoundButton = (TextView) v.findViewById(R.id.tv_compound);
        compoundButton.setOnClickListener(this);
        filterToggle.setOnCheckedChangeListener(this);
        contentView = v.findViewById(R.id.content_view);
        v.findViewById(R.id.bottom_bar);
        priorityButton = v.findViewById(R.id.fl_priority);
        priorityButton.setOnClickListener(this);
        advanceEntryView = v.findViewById(R.id.fl_advance_entry);
        advanceEntryView.setOnClickListener(this);
        actionBar = v.findViewById(R.id.rl_remain_integer);
        actionPanel = v.findViewById(R.id.action_panel);
        RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg_integral);
        RadioGroup rg2 = (RadioGroup) v.findViewById(R.id.rg_integral);
        integralRadio = (RadioButton) v.findViewById(R.id.rb_integral);
        diamondRadio = (RadioButton) v.findViewById(R.id.rb_diamond);
        // The initial mode is read from the layout's checked state before the listeners are
        // attached. The action bar uses the same rule as the end of onCheckedChanged: visible only
        // in integral mode while the panel is shown.
        integralMode = integralRadio.isChecked();
        actionBar.setVisibility(integralMode && actionPanel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        integralRadio.setOnCheckedChangeListener(this);
        diamondRadio.setOnCheckedChangeListener(this);
        remainText = (TextView) v.findViewById(R.id.tv_remain);
        remainText.setOnClickListener(this);
        selectedText = (TextView) v.findViewById(R.id.tv_selected_quantity);
        submitButton = v.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        needPayText = (TextView) v.findViewById(R.id.tv_need_pay);
        convertButton = (TextView) v.findViewById(R.id.tv_exchange_luck);
        convertButton.setOnClickListener(this);
    }

    /**
     * 显示幸运值兑换比例，需要时先加载兑换配置
     */
    private void showConvertDialog() {
        // hasAdvanceList is true while the manager has no list yet: the conversion table is then
        // fetched and cached before the dialog opens. An empty or failed fetch shows no dialog.
        // Otherwise the dialog opens with whatever the manager holds.
        if (AdvanceManager.getInstance().hasAdvanceList()) {
            ComicApiClient.getInstance(getContext()).getAdvanceResolves()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<AdvanceResolveBean>>() {
                        @Override
                        public void call(List<AdvanceResolveBean> list) {
                            if (ListUtils.isNotEmpty(list)) {
                                AdvanceManager.getInstance().setAdvanceList(list);
                                DialogHelper.showAdvanceTicketConvertDialog(getActivity(), AdvanceManager.getInstance().getAdvanceList(), null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            DialogHelper.showAdvanceTicketConvertDialog(getActivity(), AdvanceManager.getInstance().getAdvanceList(), null);
        }
    }

    /**
     * @param isSelectMode 是否刷新列表
     */
    private void resetSelection(boolean isSelectMode) {
        // Returns at once after onDestroy, because dialog confirms and network success can call
        // this after the fragment is gone.
        if (destroyed) {
            return;
        }
        // Hides the panel and bar, turns off select mode and restores the list margin;
        // refreshAdapter runs only when the caller asks for it.
        actionPanel.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        if (normalTicketFragment != null) {
            normalTicketFragment.setSelectMode(false);
            if (isSelectMode) {
                normalTicketFragment.refreshAdapter();
            }
            normalTicketFragment.setListBottomMargin(0);
        }
        // The totals are zeroed so the fields hold no stale sums, then a new calculation starts
        // from the adapter's current selection flags. Its new generation number also makes any
        // in-flight older job discard its result.
        harvestMax = 0;
        harvestMin = 0;
        selectedCount = 0;
        consumeTotal = 0;
        calculateSelection();
    }

    /**
     * 计算选中的主人券的数量
     */
    private void calculateSelection() {
        // Runs on a new thread and reads the list fragment's adapter data there, so
        // normalTicketFragment must exist before this is first called.
        final int generation = calcGeneration.incrementAndGet();
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int tickMin = 0, tickMax = 0, tickCount = 0, consumeSum = 0;
                List<AdvanceTicketBean> list = normalTicketFragment.getAdapterData();
                // Each selected ticket adds its select count to tickCount even when no resolve
                // bean exists for its level; such a ticket adds nothing to harvest or cost.
                for (AdvanceTicketBean b : list) {
                    if (b.isSelected()) {
                        int count = b.getSelectCount();
                        tickCount += count;
                        AdvanceResolveBean advanceResolveBean = AdvanceManager.getInstance().getAdvanceByLevel(b.getLevel());
                        if (advanceResolveBean != null) {
                            int consumePerLevel;
                            // The integral condition is used only in integral mode when it is
                            // non-null; otherwise the diamond condition is used, and if that is
                            // null too the ticket adds no harvest or cost. For example, 2 tickets
                            // whose condition has harvest 5–10 and consume 100 add 10 to min, 20
                            // to max and 200 to the cost.
                            if (!integralMode || advanceResolveBean.getCondition_integral() == null) {
                                if (advanceResolveBean.getCondition_diamond() == null) {
                                    continue;
                                }
                                tickMin += advanceResolveBean.getCondition_diamond().getHarvest_min() * count;
                                tickMax += advanceResolveBean.getCondition_diamond().getHarvest_max() * count;
                                consumePerLevel = advanceResolveBean.getCondition_diamond().getConsume();
                            } else {
                                tickMin += advanceResolveBean.getCondition_integral().getHarvest_min() * count;
                                tickMax += advanceResolveBean.getCondition_integral().getHarvest_max() * count;
                                consumePerLevel = advanceResolveBean.getCondition_integral().getConsume();
                            }
                            consumeSum += consumePerLevel * count;
                        }
                    }
                }
                // Locking on the fragment and checking the generation together means only the
                // newest run writes the four fields, and writes them as one set.
                synchronized (MyAdvanceTicketFragment.this) {
                    if (generation == calcGeneration.get()) {
                        harvestMax = tickMax;
                        harvestMin = tickMin;
                        consumeTotal = consumeSum;
                        selectedCount = tickCount;
                    }
                }
                // The returned value is ignored; the subscriber only uses completion to trigger a
                // redraw.
                return 0;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Redraws even when this run was stale, which is harmless because the fields still
                // hold the newest stored totals. Errors are swallowed and leave the views as they
                // were.
                refreshCostViews();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 刷新View上显示的数据
     */
    private void refreshCostViews() {
        // Each text goes through Html.fromHtml, so any markup in the formatted string resources is
        // rendered.
        String countHint = getString(R.string.mkz_selected_advance_ticket_count, selectedCount);
        selectedText.setText(Html.fromHtml(countHint));
        String needPayHint;
        String luckHint;
        // The balance comes from userManager's fund info for the current currency. The cost label
        // differs by mode, while the luck text is the same range in both, e.g. harvestMin 10 and
        // harvestMax 20 give "10-20".
        if (integralMode) {
            remainText.setText(getString(R.string.mkz_intergral_remain, String.valueOf(userManager.getFundInfo().getIntegral())));
            needPayHint = getString(R.string.mkz_need_pay, consumeTotal + "积分");
            luckHint = getString(R.string.mkz_convert_luck_value, harvestMin + "-" + harvestMax);
        } else {
            remainText.setText(getString(R.string.mkz_diamond_remain, String.valueOf(userManager.getFundInfo().getDiamond())));
            needPayHint = getString(R.string.mkz_need_pay, consumeTotal + "星币");
            luckHint = getString(R.string.mkz_convert_luck_value, harvestMin + "-" + harvestMax);
        }
        // With at least one ticket counted, the convert button gets the first background and the
        // luck range; with none, it gets the other background and the not-selected text.
        if (selectedCount > 0) {
            convertButton.setBackgroundResource(R.drawable.mkz_bg_conner_19dp_color_ff620e);
            convertButton.setText(Html.fromHtml(luckHint));
        } else {
            convertButton.setBackgroundResource(R.drawable.mkz_bg_conner_19dp_color_ffc09f);
            convertButton.setText(R.string.mkz_have_not_select_advance_ticket);
        }
        needPayText.setText(Html.fromHtml(needPayHint));
    }

    /**
     * 填充筛选框里面的数据
     */
    private void showFilterPopup() {
        Observable.fromCallable(new Callable<List<AdvanceComicFilter>>() {
            @Override
            public List<AdvanceComicFilter> call() throws Exception {
                // maxLevel is reset and then raised to the highest ticket level on this background
                // thread; the main-thread callback reads it to build the popup.
                maxLevel = 0;
                List<AdvanceComicFilter> list = new ArrayList<>();
                if (normalTicketFragment != null) {
                    if (ListUtils.isNotEmpty(normalTicketFragment.getTickets())) {
                        for (AdvanceTicketBean f : normalTicketFragment.getTickets()) {
                            if (f.getLevel() > maxLevel) {
                                maxLevel = f.getLevel();
                            }
                            AdvanceComicFilter bean = new AdvanceComicFilter();
                            bean.setComic_id(f.getComic_id());
                            bean.setComic_title(f.getComic_title());
                            list.add(bean);
                        }
                        // The LinkedHashSet removes entries equal under AdvanceComicFilter's
                        // equals and hashCode and keeps first-seen order, so the popup lists each
                        // such comic once.
                        LinkedHashSet<AdvanceComicFilter> set = new LinkedHashSet<AdvanceComicFilter>(list);
                        list.clear();
                        list.addAll(set);
                    }
                }
                return list;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AdvanceComicFilter>>() {
            @Override
            public void call(List<AdvanceComicFilter> comicFilters) {
                // A new popup is built each time. Confirming forwards the chosen level and checked
                // comics to the normal list fragment, which does the filtering.
                popupWindow = new AdvanceFilterPopup(getActivity(), anchorView, contentView, comicFilters, maxLevel, new AdvanceFilterPopup.OnFilterConfirmListener() {
                    @Override
                    public void onConfirm(int level, List<AdvanceComicFilter> checkedItems) {
                        if (normalTicketFragment != null) {
                            normalTicketFragment.filterTickets(level, checkedItems);
                        }
                    }
                });
                popupWindow.showBelow(anchorView);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Unchecks the filter toggle 100 ms after dismissal, on the main thread.
                        // That uncheck fires onCheckedChanged, which swaps the drawable and calls
                        // dismissFilterPopup, a no-op because the popup is no longer showing.
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        filterToggle.setChecked(false);
                                    }
                                });
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 隐藏popWindow
     */
    private void dismissFilterPopup() {
        // Does nothing when no popup was ever built or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 创建Fragment对象
     */
    public static MyAdvanceTicketFragment newInstance(int tabIndex) {
        // Only the tab index is passed; onCreate reads it back from the arguments.
        MyAdvanceTicketFragment fragment = new MyAdvanceTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX_KEY, tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onListChanged() {
        // Any list change from the normal fragment triggers a recalculation.
        calculateSelection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //积分充值
            case R.id.tv_remain:
                // Leaves compound mode, refreshing the list, before opening the recharge screen
                // for the current currency.
                resetSelection(true);
                if (integralMode) {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                } else {
                    RouterUtils.startActivity("xmtj://mkz/chargediamond");
                }
                break;
            //主人券记录
            case R.id.tv_ticket_reocrd:
                RouterUtils.startActivity("xmtj://mkz/advanceticketrecord");
                break;
            //进入优先推介页面
            case R.id.fl_priority:
                startActivity(new Intent(getActivity(), PriorityActivity.class));
                break;
            //开启选择模式
            case R.id.fl_advance_entry:
                // Compound mode can be entered only from the first page.
                if (viewPager.getCurrentItem() == 0) {
                    enterCompoundMode();
                }
                break;
            //提交计算和兑换的的数据
            case R.id.tv_exchange_luck:
                // Stops with a toast when there is no normal fragment or its adapter data is
                // empty. Non-empty data with nothing selected still passes: consumeTotal is 0, the
                // balance check succeeds and exchangeSelected returns early.
                if (normalTicketFragment == null || (normalTicketFragment != null && ListUtils.isEmpty(normalTicketFragment.getAdapterData()))) {
                    DialogUtils.showToast(getActivity(), getString(R.string.mkz_master_your_advance_ticket_is_emtpy), false);
                    break;
                }
                // Compares the balance against consumeTotal from the last finished calculation, so
                // a recalculation still running is not reflected.
                if (integralMode) {
                    if (userManager.getFundInfo().getIntegral() < consumeTotal) {
                        showInsufficientDialog();
                    } else {
                        exchangeSelected();
                    }
                } else {
                    if (userManager.getFundInfo().getDiamond() < consumeTotal) {
                        showInsufficientDialog();
                    } else {
                        exchangeSelected();
                    }
                }
                break;
            //显示兑换的比例表格
            case R.id.btn_submit:
                showConvertDialog();
                break;
            //查看合成规则
            case R.id.tv_compound:
                // Falls through to default, which only breaks.
                showCompoundRemark();
            default:
                break;
        }
    }

    /**
     * 展示合成规则
     */
    private void showCompoundRemark() {
        // Same pattern as showConvertDialog: hasConfigs is true while no configs are cached, and
        // they are then fetched and cached first; an empty or failed fetch shows nothing.
        if (CompoundConfigManager.getInstance().hasConfigs()) {
            ComicApiClient.getInstance(getContext()).getCompoundConfigs().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CompoundConfig>>() {
                        @Override
                        public void call(List<CompoundConfig> configs) {
                            if (ListUtils.isNotEmpty(configs)) {
                                CompoundConfigManager.getInstance().setConfigs(configs);
                                DialogHelper.showCompoundRemarkDialog(getActivity(), CompoundConfigManager.getInstance().getConfigs(), null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {
            DialogHelper.showCompoundRemarkDialog(getActivity(), CompoundConfigManager.getInstance().getConfigs(), null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each radio button acts only when it becomes checked, so switching currency unchecks the
        // other button without a second recalculation.
        switch (buttonView.getId()) {
            case R.id.rb_integral:
                if (isChecked) {
                    integralMode = true;
                    calculateSelection();
                }
                break;
            case R.id.rb_diamond:
                if (isChecked) {
                    integralMode = false;
                    calculateSelection();
                }
                break;
            //操作筛选checkBox
            case R.id.cb_filter:
                // The arrow drawable follows the toggle state; checking it builds and shows the
                // popup, and unchecking closes it.
                filterToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.ic_qxqnav_select_off : R.drawable.ic_qxqnav_select_on, 0);
                if (filterToggle.isChecked()) {
                    showFilterPopup();
                } else {
                    dismissFilterPopup();
                }
                break;
        }
        // Runs after every branch, so the bar is shown only in integral mode while the action
        // panel is visible; in diamond mode it is always hidden.
        actionBar.setVisibility(integralMode && actionPanel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示星币或者积分不足的dialog
     */
    private void showInsufficientDialog() {
        // The texts and target depend on integralMode. Confirm leaves compound mode with a refresh
        // and then navigates; cancel and dismiss do nothing.
        if (integralMode) {
            DialogUtils.showTwoButtonDialog((Activity) getActivity(), "积分余额不足", "做任务可以获取大量积分呦~", "取消", "做任务赚积分", new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    resetSelection(true);
                    Intent intent = new Intent(getContext(), MyTaskCenterActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onDismiss2(Dialog dialog) {

                }
            });
        } else {
            DialogUtils.showTwoButtonDialog((Activity) getActivity(), "星币余额不足", "可前往充值星币", "取消", "充值星币", new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    resetSelection(true);
                    RouterUtils.startActivity("xmtj://mkz/chargediamond");
                }

                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onDismiss2(Dialog dialog) {

                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab index is read before super.onCreate so it is set by the time initViews clamps
        // it.
        if (getArguments() != null) {
            selectedTab = getArguments().getInt(TAB_INDEX_KEY, 0);
        }
        // Registered here and unregistered in onDestroy, which covers the code-95 event this
        // fragment posts to itself in onPageSelected.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        userManager = UserManager.getInstance();
        // An empty uid finishes the host activity, but onCreate itself still returns normally.
        if (userManager.isUidEmpty()) {
            getActivity().finish();
        }
    }

    /**
     * 兑换幸运值
     */
    private void exchangeSelected() {
        // With nothing selected no request is built or sent.
        if (selectedCount <= 0) {
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs on a new thread and emits one object per selected item, e.g.
                // [{"comic_id":…,"level":…,"count":2}]. Selected items are included even when
                // calculateSelection found no resolve bean for their level. A JSON error is
                // swallowed and nothing is sent.
                List<AdvanceTicketBean> dataList = normalTicketFragment.getAdapterData();
                JSONArray array = new JSONArray();
                for (AdvanceTicketBean d : dataList) {
                    if (d.isSelected()) {
                        JSONObject object = new JSONObject();
                        object.put("comic_id", d.getComic_id());
                        object.put("level", d.getLevel());
                        object.put("count", d.getSelectCount());
                        array.put(object);
                    }
                }
                return array.toString();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                exchangeLuckValue(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_my_advance_ticket_activity, parent, false);
    }

    /**
     * 将选择的张数提交到服务器兑换
     */
    private void exchangeLuckValue(String jsonArrayStr) {
        // Guards against an empty payload string before any network call.
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return;
        }
        // The mode is sent as 1 for integral and 2 for diamond. bindToLifecycle ties the request
        // to the fragment lifecycle, and the result is handled on the main thread.
        ComicApiClient.getInstance(getContext())
                .resolveLuck(userManager.getUid(), userManager.getSign(), jsonArrayStr, integralMode ? 1 : 2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LuckResolveResult>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.showToast(getActivity(), "幸运值转换失败", false);
                    }

                    @Override
                    protected void onSuccess(LuckResolveResult luckResolveResult) {
                        // Only a positive harvest counts as success: the selection is reset, the
                        // gained value shown, and the fund info and ticket list reloaded. A null
                        // result or zero harvest shows the same failure toast as onError.
                        if (luckResolveResult != null && luckResolveResult.getHarvest() > 0) {
                            resetSelection(true);
                            DialogHelper.showSubtitleDialog(getActivity(), String.valueOf(luckResolveResult.getHarvest()) + "幸运值", null);
                            UserManager.getInstance().refreshFundInfo(getActivity());
                            UserManager.getInstance().refreshAdvanceTicket(getActivity());
                        } else {
                            DialogUtils.showToast(getActivity(), "幸运值转换失败", false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The flag is set first so late callbacks into resetSelection return before touching
        // views.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The compound entry and filter toggle are shown only on page 0. Leaving it posts code 95,
        // which this fragment's own onMainEvent receives and answers with resetSelection(true).
        if (position == 0) {
            advanceEntryView.setVisibility(View.VISIBLE);
            filterToggle.setVisibility(View.VISIBLE);
        } else {
            advanceEntryView.setVisibility(View.GONE);
            filterToggle.setVisibility(View.GONE);
        }
        if (position != 0) {
            EventBusMsgBean msgBean = new EventBusMsgBean();
            msgBean.setCode(95);
            EventBus.getDefault().post(msgBean);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Shared between the background builder in showFilterPopup and its main-thread callback.
     */
    int maxLevel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        // Code 0 with message "3" clears the loading state; code 95 leaves compound mode with a
        // list refresh.
        if (bean != null && bean.getCode() == 0) {
            String msg = bean.getMsg();
            if (msg.equals("3")) {
                setLoadingState(false);
            }
        } else if (bean != null && bean.getCode() == 95) {
            resetSelection(true);
        }
    }

    private void setLoadingState(boolean isLoading) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the event subscription below, because those events call
        // refreshCostViews on the views it looks up.
        initViews(view);
        // User events 3, 19 and 15 redraw the cost views. The subscription ends with the view.
        setState(1);
        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer event) {
                        if (event == 3) {
                            setLoadingState(false);
                            refreshCostViews();
                        } else if (event == 19) {
                            refreshCostViews();
                        } else if (event == 15) {
                            refreshCostViews();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onRetry() {

    }

    /**
     * Must be called before onViewCreated, since initViews hands ticketTypeFragment to the list
     * fragments only then; a later call is not passed on.
     */
    public void setTicketTypeFragment(MyTicketTypeFragment fragment) {
        this.ticketTypeFragment = fragment;
    }

    @Override
    public void onTicketRemoved(AdvanceTicketBean advanceTicketBean, int position) {
        // A removal always triggers a recalculation, whether or not the ticket was selected.
        calculateSelection();
    }

    @Override
    public void onTicketUsed(AdvanceTicketBean advanceTicketBean, int position) {
        // Recalculates only when the used ticket is currently selected.
        if (advanceTicketBean != null && advanceTicketBean.isSelected()) {
            calculateSelection();
        }
    }

    @Override
    public void onTicketSelected(AdvanceTicketBean advanceTicketBean, int position) {
        // Looks up the compound config for the ticket's level and opens the compound dialog with
        // the ticket's comic, title, count and the pay source parameters; no recalculation happens
        // here.
        CompoundConfig config = CompoundConfigManager.getInstance().findBySourceLevel(advanceTicketBean.getLevel());
        AdvanceTicketCompoundDialog.newInstance(getActivity(), advanceTicketBean.getComic_id(), advanceTicketBean.getComic_title(), advanceTicketBean.getCount(),
                config, PayManager.buildSourceParams()).show(getFragmentManager(), "advance_ticket_compound_dialog");
    }

    @Override
    public void onTicketToggled(AdvanceTicketBean advanceTicketBean, int position) {
        // Recalculates only when the ticket is selected after the toggle.
        if (advanceTicketBean != null && advanceTicketBean.isSelected()) {
            calculateSelection();
        }
    }
}
