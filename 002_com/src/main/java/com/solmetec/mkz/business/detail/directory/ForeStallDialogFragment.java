/*
 * Bottom-sheet dialog for releasing a fore-stall chapter with an advance coupon. onCreateView
 * reads the arguments, bindViews wires the clicks and calls setupContent, and that starts
 * loadAdvances. The fetched coupons are grouped, then showAdvances orders them, builds the adapter
 * and sets the confirm label. onClick reads that label to either submit the selected coupon or
 * open the draw page. Outcomes reach the caller through callback (release, compound tap, dismiss)
 * and dismissCallback (closed without releasing).
 */
package com.solmetec.mkz.business.detail.directory;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.business.shop.dialogview.GetEfficaciousCharmView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForeStallDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    TextView titleView;
    LinearLayout contentLayout;
    RecyclerView recyclerView;
    Button confirmButton;
    TextView timeText;
    StarCouponAdapter adapter;
    LinearLayout emptyLayout;
    TextView helpText;
    /**
     * Read from the arguments. True gives a 375dp right-side panel without a title; false gives a
     * full-width bottom sheet.
     */
    boolean isLandscape = false;
    /**
     * Set only when a compound entry is tapped while a callback exists; it stops onDismiss from
     * running dismissCallback.
     */
    boolean hasCompound = false;
    ChapterInfo chapterInfo;
    ResultCallback callback;
    DialogUtils.ActionCallback dismissCallback;
    String comicId, comicName;
    /**
     * Minimum star level a coupon needs to release this chapter. Coupons below it are listed last,
     * and if none reach it the confirm button leads to the draw page.
     */
    int chapterLevel;
    /**
     * Indexed by star level minus one: level 1 picks the first label, level 5 the last.
     */
    String[] levelLabels = {"可释放第一个抢先看章节", "可释放前两个抢先看章节的任意一章", "可释放前三个抢先看章节的任意一章", "可释放前四个抢先看章节的任意一章", "可释放前五个抢先看章节的任意一章"};

    List<ComicAdvance> advances = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.transparent_Dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        // Keeps the window from resizing or panning when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_directory_dialog_foreshorten, container, false);
        // Must run before bindViews, because bindViews calls setupContent, which dereferences
        // chapterInfo and uses comicId, and bindViews checks isLandscape for the background.
        if (getArguments() != null) {
            chapterInfo = (ChapterInfo) getArguments().getSerializable("chapterInfo");
            comicId = getArguments().getString("comicid");
            comicName = getArguments().getString("comic_name");
            chapterLevel = getArguments().getInt("chapterLevel");
            isLandscape = getArguments().getBoolean("isLandscape");
        }
        bindViews(view);
        if (isLandscape) {
            // The landscape panel is 375dp wide, DeviceInfo.screenWidth tall and pinned right;
            // taps on the root view outside child handlers dismiss it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(375.0F), DeviceInfo.screenWidth);
            params.gravity = Gravity.RIGHT;
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        titleView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        contentLayout.setPadding(0, DisplayUtils.dpToPx(isLandscape ? 16.0F : 6.0F), 0, 0);
        return view;
    }


    /**
     * Fills the title and normal update time from chapterInfo, with start time in seconds
     * converted to milliseconds. It then configures the list and starts loading, so the view
     * fields must already be bound.
     */
    private void setupContent() {
        titleView.setText(chapterInfo.getTitle());
        timeText.setText("本章节正常更新时间：" + TimeFormatter.formatDate(chapterInfo.getStartTime() * 1000L));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row after the first gets an 8dp top gap; all other edges stay zero.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.left = 0;
                int position = parent.getChildLayoutPosition(view);
                if (position >= 1)
                    outRect.top = DisplayUtils.dpToPx(8.0F);
                else outRect.top = 0;
            }
        });
        loadAdvances();
    }

    /**
     * @Title: submitAdvanceBuy
     * @Description:提交抢先券
     */
    private void submitAdvanceBuy() {
        // Does nothing until coupons are loaded and non-empty. It then takes the selected group
        // and sends only its first advance id, so one release uses one coupon.
        if (adapter == null || !ListUtils.isNotEmpty(adapter.getData())) {
            return;
        }
        CouponInfo couponInfo = adapter.getData().get(adapter.getCurrentPosition());
        if (couponInfo == null || !ListUtils.isNotEmpty(couponInfo.getItems())) {
            return;
        }
        String advanceId = couponInfo.getItems().get(0);
        // The result arrives on the main thread. With a callback and success, callback.onSuccess
        // gets the chapter before it is marked released, tickets are refreshed, a toast shows and
        // the dialog closes. Otherwise only the server message is toasted.
        ComicApiClient.getInstance(getActivity()).reportTalk(chapterInfo.getChapterId(), comicId, advanceId,
                AccountUtils.getUserId(), AccountUtils.getLoginAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult o) {
                        if (callback != null && o.isSuccess()) {
                            callback.onSuccess(chapterInfo);
                            chapterInfo.setAcvanceBuy(true);
                            UserManager.getInstance().refreshAdvanceTicket(getActivity());
                            DialogUtils.showToastMessage(BaseApplication.getInstance(), o.getMessage(), false);
                            dismiss();
                        } else {
                            DialogUtils.showToastMessage(BaseApplication.getInstance(), o.getMessage(), false);
                        }
                    }
                });
    }

    /**
     * @Title: loadAdvances
     * @Description:加载抢先券
     */
    private void loadAdvances() {
        // Fetches the comic's coupons on an io thread, maps them into CouponInfo groups and hands
        // them to showAdvances on the main thread.
        ComicApiClient.getInstance(getActivity())
                .getComicAdvances(comicId, AccountUtils.getUserId(), AccountUtils.getLoginAccount())
                .map(new Func1<List<ComicAdvance>, List<CouponInfo>>() {

                    @Override
                    public List<CouponInfo> call(List<ComicAdvance> advances) {
                        List<CouponInfo> list = new ArrayList<>();
                        for (ComicAdvance advance : advances) {
                            CouponInfo couponInfo = new CouponInfo();
                            couponInfo.setSubtitle(levelLabels[advance.getLevel() - 1]);
                            couponInfo.setTitle(advance.getLevel() + "星抢先券");
                            couponInfo.setNote(advance.getTitle());
                            couponInfo.setStarLevel(advance.getLevel());
                            // Grouping relies on CouponInfo equality through contains and indexOf.
                            // A match gets the new advance id and a higher count; otherwise a new
                            // entry starts with count 1. For example, two 3-star advances that
                            // compare equal become one entry with two ids and count 2.
                            if (list.contains(couponInfo)) {
                                CouponInfo couponInfo2 = list.get(list.indexOf(couponInfo));
                                couponInfo2.getItems().add(advance.getAdvance_id());
                                couponInfo2.setCount(couponInfo2.getCount() + 1);
                            } else {
                                couponInfo.getItems().add(advance.getAdvance_id());
                                couponInfo.setCount(1);
                                list.add(couponInfo);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CouponInfo>>() {
            @Override
            public void call(List<CouponInfo> couponInfos) {
                showAdvances(couponInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed load is shown as the empty state, so the button leads to the draw page.
                throwable.printStackTrace();
                showAdvances(new ArrayList<CouponInfo>());
            }
        });
    }

    /**
     * @Title: jumpToDiamondPage
     * @Description:跳转到抽券页
     */
    private void jumpToDiamondPage() {
        // comicId and chapterId are added as query parameters only when non-empty, the first after
        // "?" and the second after "&". For example, ids 12 and 34 give
        // "?comicId=12&chapterId=34", and a chapter id alone gives "?chapterId=34".
        String url = "xmtj://mkz/draw/diamond";
        if (StringUtils2.isNotEmpty(comicId)) {
            url += "?comicId=" + comicId;
        }
        if (chapterInfo != null && StringUtils2.isNotEmpty(chapterInfo.getChapterId())) {
            url += (url.contains("?") ? "&" : "?") + "chapterId=" + chapterInfo.getChapterId();
        }
        RouterUtils.startActivity(url);
        dismiss();
    }

    /**
     * The callback gets onSuccess with the ChapterInfo after a release, or with the CouponInfo
     * after a compound tap, and onError("") from onDismiss in the cases described there.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on dismiss only when nothing was released and no compound entry was tapped.
     */
    public void setDismissCallback(DialogUtils.ActionCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * iv_close dismisses, btn_close opens the help page, btn_market and tv_help both open the item
     * dialog, and the confirm button goes through onClick. It ends with setupContent, so loading
     * starts as soon as the views are bound.
     */
    private void bindViews(View parent) {
        contentLayout = (LinearLayout) parent.findViewById(R.id.ll_content);
        ((ImageView) parent.findViewById(R.id.iv_close)).setOnClickListener(this);
        titleView = (TextView) parent.findViewById(R.id.tv_title);
        ((ImageView) parent.findViewById(R.id.btn_close)).setOnClickListener(this);
        recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        confirmButton = (Button) parent.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        timeText = (TextView) parent.findViewById(R.id.tv_time);
        ((TextView) parent.findViewById(R.id.btn_market)).setOnClickListener(this);
        emptyLayout = (LinearLayout) parent.findViewById(R.id.ll_empty);
        helpText = (TextView) parent.findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);
        FrameLayout btnLayout = (FrameLayout) parent.findViewById(R.id.fl_btn);
        if (isLandscape)
            parent.setBackgroundResource(R.drawable.mkz_bg_rectangle_ffffff_radius_0_0_0_0);
        setupContent();
    }

    /**
     * A non-empty list shows the recycler with the release label; an empty one shows the empty
     * layout with the draw-page label.
     */
    private void showAdvances(List<CouponInfo> list) {
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            confirmButton.setText("立即释放");
            List<CouponInfo> copyList = new ArrayList<>(list);
            // Orders higher star levels first.
            Collections.sort(copyList, new Comparator<CouponInfo>() {
                @Override
                public int compare(CouponInfo o1, CouponInfo o2) {
                    if (o1.getStarLevel() < o2.getStarLevel()) {
                        return 1;
                    }
                    return -1;
                }
            });
            //排序，可以使用的排在前面
            List<CouponInfo> safeCopyList = new ArrayList<>();
            // Usable coupons are inserted at the front, which reverses their order, so the list
            // becomes usable coupons ascending followed by unusable ones descending. With
            // chapterLevel 3 and sorted levels 5, 4, 2: [5], then [4, 5], then [4, 5, 2].
            for (int i = 0; i < copyList.size(); i++) {
                CouponInfo couponInfo = copyList.get(i);
                if (couponInfo.getStarLevel() >= chapterLevel) {
                    safeCopyList.add(0, couponInfo);
                } else {
                    safeCopyList.add(couponInfo);
                }
            }
            // True if at least one coupon reaches chapterLevel.
            boolean canUse = false;
            for (CouponInfo couponInfo : safeCopyList) {
                if (couponInfo.getStarLevel() >= chapterLevel) {
                    canUse = true;
                }
            }
            if (safeCopyList.size() > 0) {
                adapter = new StarCouponAdapter(safeCopyList, chapterLevel, getActivity());
                recyclerView.setAdapter(adapter);
                // Preselects the first entry, which is the lowest usable star level whenever any
                // coupon is usable.
                adapter.setCurrentPosition(0);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick3(Object object, int position) {
                        // The adapter reports the compound action as the string "toCompound", and
                        // the callback then gets the CouponInfo at that position. Any other click
                        // only moves the selection.
                        if (object != null && object instanceof String) {
                            if ("toCompound".equals(object)) {
                                if (callback != null) {
                                    hasCompound = true;
                                    callback.onSuccess(adapter.getData().get(position));
                                }
                            }
                        } else {
                            adapter.setCurrentPosition(position);
                        }
                    }
                });
                // Without a usable coupon the list still shows, but the changed label sends the
                // confirm tap to the draw page.
                if (!canUse) {
                    confirmButton.setText("没有可使用的抢先券 去抽券吧");
                }
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            confirmButton.setText("没有可使用的抢先券 去抽券吧");
        }
    }

    public void addAdvances(List<ComicAdvance> advances) {
        this.advances.addAll(advances);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The action depends on the label showAdvances set: "立即释放" submits the coupon, and
                // any other text opens the draw page.
                if ("立即释放".equals(confirmButton.getText())) {
                    submitAdvanceBuy();
                } else jumpToDiamondPage();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_close:
                RouterUtils.startActivity("https://comics.example/help/10058.html");
                break;
            case R.id.btn_market:
            case R.id.tv_help:
                //效力道具
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("comicId", comicId);
                paramsMap.put("comic_name", comicName);
                new GetEfficaciousCharmView(getActivity()).bindData(paramsMap).showDialog();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment in its own committed transaction before showing, clearing any
        // earlier addition of this instance. Any exception is printed and swallowed, and the
        // dialog is then not shown.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If nothing was released and a dismissCallback exists, that callback runs unless a
        // compound entry was tapped, and the method returns. Otherwise (after a release, or
        // without a dismissCallback) callback.onError("") is called, so a successful release
        // reports onSuccess and then onError("").
        if (!chapterInfo.isAcvanceBuy()) {
            if (dismissCallback != null) {
                if (!hasCompound) {
                    //主动取消
                    dismissCallback.execute();
                }
                return;
            }
        }
        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in
        // onCreateDialog.
        BottomSheetDialog bottomSheetDialog = ((BottomSheetDialog) getDialog());
        //获取到底部弹窗的实际容器
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            //获得其Behavior
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            //于此设置弹窗的初始弹出位置。这里设置的展开，会强制从底部进行展开
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Dragging the sheet down hides it directly instead of stopping at a collapsed height.
            behavior.setSkipCollapsed(true);
        }
    }
}
