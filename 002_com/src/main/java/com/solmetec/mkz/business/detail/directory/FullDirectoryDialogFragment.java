/*
 * Shows a comic's chapter list in a full-height bottom sheet, drawn as a four-column grid or a
 * vertical list in either order. A tap opens the reader or, for an unbought forestall chapter, a
 * purchase dialog. The host calls initData, which copies the chapters and starts the
 * bookshelf-record and advance-ticket loads, and calls setupViews after onCreateDialog has bound
 * the views. switchLayoutManager rebuilds the manager, decoration and adapter around the shared
 * chapters list, which reverseChapters flips in place. ForeStallCallback reports purchases back
 * through markAdvanceBought and, via CompoundDoneCallback, through showForeStallDialog.
 */
package com.solmetec.mkz.business.detail.directory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.utils.widget.decoration.LinearItemDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.OnItemClickListener;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.common.views.ActionMenuPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 漫画详情目录
 */
public class FullDirectoryDialogFragment extends BottomSheetDialogFragment {

    /**
     * Activity handed in by initData; supplies resources, the popup context and the reader intent,
     * and is cast to ComicDetailActivity when a chapter opens, so the host must be that activity.
     */
    private Activity hostActivity;
    FullDirectoryDialogFragment.LayoutManagerType layoutType = FullDirectoryDialogFragment.LayoutManagerType.TEXT_LAYOUT_MANAGER;
    private boolean reversed; //是否是倒序  默认是正序
    /**
     * Current layout as the code ActionMenuPopup understands: 2 grid, 0 linear, 1 text;
     * updateViewState keeps it in step with layoutType, and the popup callback maps a choice back
     * the same way.
     */
    private int layoutTypeCode; //布局类型code
    private boolean readCardEnabled;
    TextView titleText;
    FrameLayout viewTypeButton;
    ImageView viewTypeIcon;
    ImageView backButton; //返回按钮
    TextView tabForward;
    TextView tabReverse;
    private TextView advanceText;
    private TextView rechargeLink;
    private RelativeLayout advanceLayout;
    /**
     * Tickets from the latest loadAdvanceTickets result, cleared and refilled on each result; each
     * forestall dialog is handed this list.
     */
    List<ComicAdvance> advanceList = new ArrayList<>();

    private ImageView cacheIcon;
    private TextView cacheCount;
    private TextView cacheLabel;
    private TextView downloadCount;
    private TextView readButton;
    /**
     * Bookshelf record for this comic; stays null, or keeps its old value, when loadComicRecord
     * finds none, and supplies the resume page when the current chapter is tapped.
     */
    ComicRecordBean comicRecord;
    private LinearLayout cacheEntry;
    private LinearLayout downloadEntry;
    ImageView locateButton; //定位按钮

    private RecyclerView recyclerView;//列表

    /**
     * The managers and decorations are kept in fields so the next layout switch can remove the old
     * decoration and the locate button can scroll the active manager.
     */
    GridLayoutManager gridLayoutManager;
    RecyclerView.LayoutManager linearLayoutManager;
    ItemSpacingDecoration gridDecoration;
    LinearItemDecoration linearDecoration;
    /**
     * Rebuilt by every switchLayoutManager call and null before the first one, which is why
     * reverseChapters checks it.
     */
    DirectoryAdapter chapterAdapter;
    /**
     * Private copy made in initData; reversed in place, shared with the adapter, and copied again
     * before being handed to the reader.
     */
    List<ChapterInfo> chapters;
    ComicBean comic;
    ComicDetailResult detailResult;
    private String chapterSource;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Scroll targets are derived as chapters.size() - readChapterIndex, or readChapterIndex - 1
     * when the flag is true. In the locate button, 0 means nothing read and scrolls to the top.
     */
    private int readChapterIndex; //阅读进度 已读到的最新章节的索引
    private OnItemClickListener actionListener;

    /**
     * Fetches this comic's advance tickets on an io thread, then on the main thread stores them
     * and updates the banner; comic must already be set, and the banner views must be bound by
     * onCreateDialog before the result arrives. Errors leave the list and banner unchanged.
     */
    private void loadAdvanceTickets() {
        ComicApiClient.getInstance(getActivity())
                .getComicAdvances(comic.getComicId(), UserManager.getCurrentUid(), UserManager
                        .getLoginAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicAdvance>>() {
                    @Override
                    public void call(List<ComicAdvance> result) {
                        advanceList.clear();
                        advanceList.addAll(result);
                        // Splits the current chapter list with ChapterListHelper and takes the
                        // forestall chapters stored under the foredata key.
                        Map<String, ?> groups = ChapterListHelper
                                .groupChapters(FullDirectoryDialogFragment.this.chapters);
                        List<ChapterInfo> forestallsChapters = (List<ChapterInfo>) groups.get("foredata");
                        // The banner shows only when at least one forestall chapter exists,
                        // whatever the number of tickets.
                        if (forestallsChapters.size() == 0) {
                            advanceLayout.setVisibility(View.GONE);
                        } else {
                            advanceLayout.setVisibility(View.VISIBLE);
                        }
                        // With 3 forestall chapters and 2 tickets, the two orange numbers read 3
                        // and 2; Html.fromHtml turns the font tags into colored spans.
                        String str = "抢先看章节<font color=\'#FF620E\'>" + forestallsChapters.size() + "</font>章 可用抢先券<font " +
                                "color=\'#FF620E\'>" + String.valueOf(FullDirectoryDialogFragment.this.advanceList.size()) +
                                "</font>张";

                        advanceText.setText(Html.fromHtml(str));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable result) {

                    }
                });
    }


    /**
     * Grid uses four columns; linear and text both use a vertical LinearLayoutManager and differ
     * only in the type passed to the adapter.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER,
        TEXT_LAYOUT_MANAGER
    }

    private void dismissDialog() {
        dismiss();
    }


    //初始化控件
    public void setupViews() {
        // Needs the views bound by onCreateDialog and the chapters and statusLabel set by
        // initData; with an empty list only the tab colors and icon are refreshed, and no
        // listeners or adapter are set up.
        updateViewState();
        if (ListUtils.isEmpty(chapters)) return;
        // For 50 chapters the title is the status label followed by （50）.
        titleText.setText(statusLabel + "（" + chapters.size() + "）");
        //切换布局管理器点击事件
        viewTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionMenuPopup menuPopup = new ActionMenuPopup(
                        hostActivity,
                        layoutTypeCode);
                menuPopup.showAtAnchor(viewTypeIcon);
                menuPopup.setOnOptionSelectedListener(new ActionMenuPopup.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int optionCode) {
                        // The choice is saved asynchronously under the type key before the layout
                        // changes; codes other than 2 and 0 fall through to the text layout.
                        SpDataUtils.putAsync("type", optionCode);
                        if (optionCode == 2) {
                            layoutType = FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
                        } else if (optionCode == 0) {
                            layoutType = FullDirectoryDialogFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                        } else {
                            layoutType = FullDirectoryDialogFragment.LayoutManagerType.TEXT_LAYOUT_MANAGER;
                        }
                        switchLayoutManager(hostActivity, layoutType);
                    }
                });
                menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Refreshing on dismiss rather than on selection also resets the icon when
                        // the popup closes with no choice made.
                        updateViewState();
                    }
                });
            }
        });
        // Flips the copied list once before the adapter exists, without toggling the flag, so the
        // adapter built at the end receives it in that order.
        if (!reversed) {
            reverseChapters();
        }
        //正序点击
        tabForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab reverses the list only when the order actually changes and then toggles
                // the flag, so repeated taps on the same tab only recolor.
                tabForward.setTextColor(Color.parseColor("#ff7830"));
                tabReverse.setTextColor(Color.parseColor("#28292d"));
                if (!reversed) {
                    reverseChapters();
                    reversed = !reversed;
                }
            }
        });
        tabReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabForward.setTextColor(Color.parseColor("#28292d"));
                tabReverse.setTextColor(Color.parseColor("#ff7830"));
                if (reversed) {
                    reverseChapters();
                    reversed = !reversed;
                }

            }
        });
        // Builds the first adapter and scrolls to the reading position; it must run after the list
        // has been put in order above.
        switchLayoutManager(hostActivity, layoutType);
    }

    //更新布局类型和 正序和倒序选择状态
    public void updateViewState() {
        // Colors the tab for the current order, then picks the icon and popup code for the current
        // layout from layoutType.
        if (reversed) {
            tabForward.setTextColor(Color.parseColor("#FF620E"));
            tabReverse.setTextColor(Color.parseColor("#28292d"));
        } else {
            tabForward.setTextColor(Color.parseColor("#28292d"));
            tabReverse.setTextColor(Color.parseColor("#FF620E"));
        }
        if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER) {
            layoutTypeCode = 2;
            viewTypeIcon.setBackgroundResource(R.drawable.mkz_ic_detail_list_xh);
        } else if (layoutType == FullDirectoryDialogFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER) {
            layoutTypeCode = 0;
            viewTypeIcon.setBackgroundResource(R.drawable.mkz_ic_detail_list_tw);
        } else {
            layoutTypeCode = 1;
            viewTypeIcon.setBackgroundResource(R.drawable.mkz_ic_detail_list_wz);
        }
    }

    //倒序列表
    public void reverseChapters() {
        // Reverses the shared list in place; the adapter is handed the list again only if one
        // exists, so calls before the first switchLayoutManager just reorder the data it will
        // later receive.
        if (ListUtils.isNotEmpty(chapters)) {
            Collections.reverse(chapters);
            if (chapterAdapter != null) {
                chapterAdapter.setData(chapters);
            }
        }
    }


    //设置下载的缓存数量
    public void setDownloadCount(int count) {
        // Tapping the download entry forwards code 1002 to actionListener, which must be set by
        // then.
        downloadCount.setText(FormatUtils.formatCountCompact(count));
        downloadEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(v, 1002);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflates the directory layout into the sheet, binds the view fields and their click
        // handling, and returns the dialog; the views used by setupViews and the setters exist
        // only after this runs.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.mkz_dialog_directory, null);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        //能控制他向下滑动多大的距离就取消dialog
        bottomSheetBehavior = BottomSheetBehavior.from((View) view
                .getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset is 1 when expanded and 0 at the collapsed height, so a drag down to,
                // for example, 0.6 dismisses the sheet instead of letting it rest partly open.
                if (slideOffset < 0.65) {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        backButton = (ImageView) view.findViewById(R.id.mkz_dialog_directory_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        titleText = (TextView) view.findViewById(R.id.mkz_dialog_directory_title);
        viewTypeButton = (FrameLayout) view.findViewById(R.id.mkz_dialog_directory_layout_type);
        viewTypeIcon = (ImageView) view.findViewById(R.id.mkz_dialog_directory_layout_type_icon);
        tabForward = (TextView) view.findViewById(R.id.tab_forward);
        tabReverse = (TextView) view.findViewById(R.id.tab_reverse);
        locateButton = (ImageView) view.findViewById(R.id.iv_locate);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any fling first so that the ongoing scroll does not carry on after the
                // jump.
                recyclerView.stopScroll();
                int index = 0;
                lastScrollPos = 0;
                // A readChapterIndex of 0 keeps index 0, the top; otherwise, with 20 chapters and
                // an index of 20, it scrolls to 0 when the flag is false and to 19 when it is
                // true.
                if (readChapterIndex != 0) {
                    if (!reversed) {
                        index = chapters.size() - readChapterIndex;
                    } else {
                        index = readChapterIndex - 1;
                    }
                }
                // The grid manager is used only in grid layout; the linear field serves both other
                // layouts, and either may be null before the first switch.
                if (FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER == layoutType) {
                    if (gridLayoutManager != null) {
                        gridLayoutManager.scrollToPosition(index);
                    }
                } else {
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPosition(index);
                    }
                }
            }
        });
        advanceText = (TextView) view.findViewById(R.id.advance_text);
        rechargeLink = (TextView) view.findViewById(R.id.rechargeLink);
        advanceLayout = (RelativeLayout) view.findViewById(R.id.layout_avance);
        cacheIcon = (ImageView) view.findViewById(R.id.cache_icon);
        cacheCount = (TextView) view.findViewById(R.id.cacheCount);
        cacheLabel = (TextView) view.findViewById(R.id.cacheLabel);
        downloadCount = (TextView) view.findViewById(R.id.downloadCount);
        readButton = (TextView) view.findViewById(R.id.read_button);
        cacheEntry = (LinearLayout) view.findViewById(R.id.layout_cache_entry);
        downloadEntry = (LinearLayout) view.findViewById(R.id.layout_down_entry);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rechargeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rechargeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-empty comic id, the route gets ?comicId= and that id appended;
                // otherwise the bare route is opened.
                String url = "xmtj://mkz/draw/diamond";
                if (StringUtils2.isNotEmpty(comic.getComicId())) {
                    url = url + "?comicId=" + comic.getComicId();
                }
                RouterUtils.startActivity(url);
            }
        });
        // Youth mode hides the download and cache entries and stretches the read button across the
        // width with 37dp side margins; the cast needs the read button's parent to be a
        // FrameLayout.
        if (UserManager.isYouthMode()) {
            view.findViewById(R.id.layout_download_and_cache).setVisibility(View.GONE);
            downloadEntry.setVisibility(View.GONE);
            cacheEntry.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) readButton
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int pandding = DisplayUtils.dpToPx(37f);
            params.setMargins(pandding, 0, pandding, 0);
            readButton.setBackgroundResource(R.drawable.mkz_bm_drawable_3b9);
        }
        return dialog;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Forces the sheet fully open each time the dialog starts, so it does not rest at peek
        // height; bottomSheetBehavior comes from onCreateDialog, which runs first.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    int lastScrollPos;  //最后一次滚动

    /**
     * 标题
     */
    String statusLabel;


    /**
     * Looks up the first bookshelf record for comicId on an io thread and stores it on the main
     * thread; a null result leaves comicRecord untouched.
     */
    void loadComicRecord(final String comicId) {
        rx.Observable.fromCallable(new Callable<ComicRecordBean>() {
            @Override
            public ComicRecordBean call() throws Exception {
                return BookshelfManager.getInstance().findFirstByComicId(comicId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ComicRecordBean>() {
                    @Override
                    protected void onSuccess(ComicRecordBean comicRecordBean) {
                        if (comicRecordBean != null) {
                            comicRecord = comicRecordBean;
                        }
                    }
                });
    }


    //设置阅读按钮文本
    public void setReadButtonText(String text) {
        // Tapping the read button forwards code 1003 to actionListener and then closes the
        // directory.
        readButton.setText(text);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(v, 1003);
                dismissDialog();
            }
        });
    }


    /**
     * Opens a new forestall dialog for one chapter, with the chapter, comic id, name and chapter
     * level as arguments plus the current ticket list. Its ForeStallCallback keeps this fragment,
     * the chapter and the dialog, so a result can update the list or hand off to ticket
     * compounding.
     */
    void showForeStallDialog(ChapterInfo item) {
        ForeStallDialogFragment dialog = new ForeStallDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("chapterInfo", item);
        args.putString("comicid", comic.getComicId());
        args.putString("comic_name", comic.getComicName());
        args.putInt("chapterLevel", item.getStarStr());
        dialog.setArguments(args);
        dialog.addAdvances(advanceList);
        dialog.setCallback(new ForeStallCallback(this, item, dialog));
        dialog.show(getFragmentManager(), "forestall");
    }


    /**
     * Stores a copy of the chapters and the display settings, picks one of two status labels by
     * whether the comic is finished, and starts both background loads; setupViews relies on what
     * it stores.
     */
    public void initData(Activity hostActivity, List<ChapterInfo> chapters, String
            chapterSource, int readChapterIndex, ComicDetailResult comicDetailResult,
                         FullDirectoryDialogFragment.LayoutManagerType layoutType, boolean reversed,
                         boolean readCardEnabled) {
        this.hostActivity = hostActivity;
        // Because of the copy, reversing changes only this fragment's list and not the caller's.
        this.chapters = new ArrayList<>(chapters);
        this.comic = comicDetailResult.getComicDetail();
        this.detailResult = comicDetailResult;
        this.readCardEnabled = readCardEnabled;
        this.chapterSource = chapterSource;
        this.readChapterIndex = readChapterIndex;
        this.layoutType = layoutType;
        this.reversed = reversed;
        boolean isFinish = comicDetailResult.getComicDetail().isFinish();
        statusLabel = hostActivity.getResources().getString(isFinish ? R.string
                .mkz_novel_have_finished :
                R.string.mkz_status_serialize2);
        loadComicRecord(comic.getComicId());
        loadAdvanceTickets();

    }


    /**
     * Replaces the layout manager and swaps in the matching item decoration, so decorations never
     * stack. It then builds a new adapter over the shared list with the current click listener and
     * scrolls to the reading position.
     */
    public void switchLayoutManager(Context context, FullDirectoryDialogFragment.LayoutManagerType type) {
        if (recyclerView.getLayoutManager() != null) {//以前已经创建过布局管理器
            ((LinearLayoutManager) recyclerView
                    .getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (type) {
            case LINEAR_LAYOUT_MANAGER:  //列表
                linearLayoutManager = new LinearLayoutManager(context);
                if (gridDecoration != null) {
                    recyclerView.removeItemDecoration(gridDecoration);
                }
                if (linearDecoration != null) {
                    recyclerView.removeItemDecoration(linearDecoration);
                }
                linearDecoration = new LinearItemDecoration(context);
                recyclerView.addItemDecoration(linearDecoration);
                recyclerView.setLayoutManager(linearLayoutManager);
                break;
            case GRID_LAYOUT_MANAGER:  //网格
                gridLayoutManager = new GridLayoutManager(context, 4);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Rows that the adapter reports as extra view types span all four columns;
                        // chapters take one cell each.
                        return chapterAdapter.isExtraViewType(position) ? gridLayoutManager
                                .getSpanCount() : 1;
                    }
                });
                if (gridDecoration != null) {
                    recyclerView.removeItemDecoration(gridDecoration);
                }
                gridDecoration = new ItemSpacingDecoration(gridLayoutManager.getSpanCount(),
                        DisplayUtils.dpToPx(context, 15f), true, 1, 0);
                recyclerView.addItemDecoration(gridDecoration);
                if (linearDecoration != null) {
                    recyclerView.removeItemDecoration(linearDecoration);
                }
                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case TEXT_LAYOUT_MANAGER://文字
                linearLayoutManager = new LinearLayoutManager(context);
                if (gridDecoration != null) {
                    recyclerView.removeItemDecoration(gridDecoration);
                }
                if (linearDecoration != null) {
                    recyclerView.removeItemDecoration(linearDecoration);
                }
                linearDecoration = new LinearItemDecoration(context);
                recyclerView.addItemDecoration(linearDecoration);
                recyclerView.setLayoutManager(linearLayoutManager);
                break;
        }
        // A new adapter each time means the list, order and layout type are read fresh, and the
        // earlier adapter is dropped.
        chapterAdapter = new DirectoryAdapter(context, chapters, chapterSource, type,
                detailResult.getComicDetail().isReadCard());
        chapterAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(chapterAdapter);
        int scrollIndex = reversed ? readChapterIndex - 1 : chapters.size() - readChapterIndex;
        if (FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER == type) {
            // Example with 50 chapters and readChapterIndex 3: scrolls to position 47, or 2 when
            // the flag is true.
            gridLayoutManager.scrollToPosition(scrollIndex);
        } else {
            linearLayoutManager.scrollToPosition(scrollIndex);
        }
    }

    /**
     * A forestall chapter that is not yet bought opens the forestall dialog and leaves the
     * directory open; any other chapter closes the directory and launches the reader.
     */
    DirectoryAdapter.OnItemClickListener itemClickListener = new DirectoryAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(View view, ChapterInfo item) {
            if (item.isForeStall() && !item.isAcvanceBuy()) {
                showForeStallDialog(item);
            } else {
                dismissDialog();
                String prevChapterId = item.getChapterId();
                String curChapterId = chapterAdapter.getCurrentChapterId();
                String prevPageId = null;
                // Only when the tapped chapter is the one the adapter marks as current does the
                // reader get the last page id from the bookshelf record; otherwise it gets null.
                if (TextUtils.equals(curChapterId, prevChapterId)) {
                    if (comicRecord != null) {
                        prevPageId = comicRecord.getLastPageId();
                    }
                }
                // The reader gets its own copy, so later reversing here cannot change its list.
                final ArrayList<ChapterInfo> chapters = new ArrayList<>(FullDirectoryDialogFragment
                        .this.chapters);
                Intent intent = ReadActivity.createIntent(hostActivity, comic, true, chapters,
                        item.getChapterId(), prevPageId, detailResult.getComicRelatedList(),
                        readCardEnabled);
                ComicDetailActivity activity = (ComicDetailActivity) hostActivity;
                // Calls the host's suppressDirectoryClickBriefly before starting the reader for a
                // result with request code 10005.
                activity.suppressDirectoryClickBriefly();
                activity.startActivityForResult(intent, 10005);
            }
        }
    };

    /**
     * Called when a forestall purchase succeeds: posts event code 94, flags the matching item in
     * the adapter's data and redraws the whole list. indexOf relies on ChapterInfo equality, so
     * the chapter must be present in that data.
     */
    public void markAdvanceBought(ChapterInfo chapterInfo) {
        EventBusPoster.postEventCode(94);
        int pos = chapterAdapter.getData().indexOf(chapterInfo);
        chapterAdapter.getData().get(pos).setAcvanceBuy(true);
        chapterAdapter.notifyDataSetChanged();
    }

    public void setActionListener(OnItemClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Sets the compact count, picks one of two icons and label colors according to cached, and
     * forwards taps on the cache entry to actionListener as code 1001.
     */
    public void setCacheState(int count, boolean cached) {
        cacheCount.setText(FormatUtils.formatCountCompact(count));
        if (cached) {
            cacheIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_875);
            cacheLabel.setTextColor(hostActivity.getResources().getColor(R.color.mkz_color_999999));
        } else {
            cacheIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_874);
            cacheLabel.setTextColor(hostActivity.getResources().getColor(R.color.mkz_color_1C1E21));
        }
        cacheEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(v, 1001);
            }
        });
    }

}
