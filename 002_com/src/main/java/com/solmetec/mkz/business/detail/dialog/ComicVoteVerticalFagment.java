/*
 * Shows a comic's cover, name and, for detail beans, its vote count, along with the user's monthly
 * ticket balance and a three-column grid of vote amounts from 1 to 6. Picking an amount
 * re-evaluates the vote button. If the balance is below the amount, the button opens the ticket
 * purchase page; otherwise it submits a reward request. After the request the fragment reports
 * success through the parent or target callback and dismisses a parent DialogFragment, whether the
 * request succeeded or failed. User events with flag 3 refresh the balance and the button until
 * the fragment is destroyed.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComicVoteVerticalFagment extends BaseRxFragment implements View.OnClickListener {
    private ComicBean comic;
    private String source;
    private RecyclerView voteRecycler;
    private TextView monthTicketView;
    private TextView buyView;
    private TextView voteButton;
    private VoteAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so vote results reach it only while this fragment
     * is attached.
     */
    private DonateDialogCallback callback;

    /**
     * Acts only when hosted inside a DialogFragment. The state-loss variant avoids the exception
     * dismiss would throw if a late network response arrives after state was saved.
     */
    private void dismissParent() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins. The target fragment is used only when it is a
        // NovelDetailFragment. Otherwise callback stays null and successful votes are not
        // reported.
        if (getParentFragment() instanceof DonateDialogCallback) {
            callback = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof NovelDetailFragment) {
            callback = (DonateDialogCallback) getTargetFragment();
        }
    }


    /**
     * Passing values through arguments keeps them across fragment recreation. The comic must be
     * serializable to fit in the bundle.
     */
    public static ComicVoteVerticalFagment newInstance(ComicBean comicBean, String source) {
        ComicVoteVerticalFagment fragment = new ComicVoteVerticalFagment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putSerializable("comic", comicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments and the comic are used without null checks, so the fragment must be created
        // through newInstance. A missing source falls back to an empty string.
        comic = (ComicBean) bundle.getSerializable("comic");
        source = bundle.getString("source", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_dialog_fragment_vertical_comic_vote,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        voteRecycler = (RecyclerView) view.findViewById(R.id.vote_recycler);
        monthTicketView = (TextView) view.findViewById(R.id.tv_month_ticket);
        buyView = (TextView) view.findViewById(R.id.tv_buy);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        buyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        buyView.getPaint().setAntiAlias(true);//抗锯齿
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.startActivity("xmtj://mkz/buyTicket");
            }
        });
        voteButton = (TextView) view.findViewById(R.id.btn_vote);
        // This listener does not last: initRecycler calls refreshVoteButton, which installs its
        // own listener on the button.
        voteButton.setOnClickListener(this);
        // Order matters here: the views must be looked up first, and initRecycler must run after
        // voteButton is set because it ends by writing to the button.
        bindComic(view, comic);
        showMonthTicket();
        initRecycler();
        //收到类型为 3 的用户事件时，刷新月票数和投票按钮
        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer flag) {
                handleTicketCount(flag);
            }

            public void handleTicketCount(Integer flag) {
                if (flag == 3) {
                    showMonthTicket();
                    refreshVoteButton();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets submitVote's null check skip the callback when a response
        // arrives after detach.
        callback = null;
    }

    private void bindComic(View view, ComicBean comic) {
        ImageLoader.loadImageWithListener((ImageView) view.findViewById(R.id.comic_img),
                ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4,
                R.drawable.mkz_bg_loading_img_3_4, null, 8);
        ((TextView) view.findViewById(R.id.comic_name)).setText(comic.getComicName());
        TextView voteCountView = (TextView) view.findViewById(R.id.comic_ticket);
        // Only ComicDetail carries a vote count. Other beans hide the view with INVISIBLE, which
        // keeps its layout space so neighbouring views do not shift.
        if (comic instanceof ComicDetail) {
            voteCountView.setText(FormatUtils.formatCount(((ComicDetail) comic).getVoteCount())
                    + getText(R.string.mkz_sheet));
            voteCountView.setVisibility(View.VISIBLE);
        } else {
            voteCountView.setVisibility(View.INVISIBLE);
        }
    }

    private void showMonthTicket() {
        // Reads the current balance from UserManager each time, so calling this after a fund
        // refresh shows the new value.
        String content = getString(R.string.mkz_novel_detail_month_ticket,
                UserManager.getInstance().getFundInfo().getTicket());
        monthTicketView.setText(content);
    }

    /**
     * Assumes three columns, matching the GridLayoutManager span count set in initRecycler.
     * Spacing is added only between items, never on the outer edges.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        private int verticalSpacing;

        public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.left = 0;
            // Positions 0 to 2 form the first row with no top offset. Positions 3 to 5 get
            // verticalSpacing above them.
            if (parent.getChildLayoutPosition(view) >= 3) {
                //第二排 增加垂直间距
                outRect.top = verticalSpacing;
            } else {
                outRect.top = 0;
            }
            // Example: position 4 gives 4 % 3 = 1, so it gets a left gap; position 3 gives 0 and
            // sits flush with the left edge.
            if (parent.getChildLayoutPosition(view) % 3 != 0) {
                //不是3的整数 增加水平间距
                outRect.left = horizontalSpacing;
            } else {
                outRect.left = 0;
            }
        }
    }

    /**
     * 初始化投票数量列表
     */
    private void initRecycler() {
        // Each item's value is the number of tickets it votes, so position 0 means 1 ticket and
        // position 5 means 6.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
        Context context = getContext();
        // Converts 8dp of horizontal and 15dp of vertical spacing into pixels for the current
        // screen.
        GridSpacingDecoration decoration = new GridSpacingDecoration(DisplayUtils.dpToPx(BaseApplication.getInstance(), 8.0F),
                DisplayUtils.dpToPx(BaseApplication.getInstance(), 15.0F));
        voteRecycler.addItemDecoration(decoration);
        // Selection starts at position 0, so the initial amount is 1.
        adapter = new VoteAdapter(context, list, 0);
        voteRecycler.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(layoutManager);
        // Must come after the adapter is assigned, because refreshVoteButton does nothing while
        // adapter is null.
        refreshVoteButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_buy) {
            RouterUtils.startActivity("xmtj://mkz/buyTicket");
        }
    }

    /**
     * 月票投票
     */
    private void submitVote() {
        final Context context = getContext();
        // Captured once, so the request, the callback and the analytics event all use the same
        // amount even if the selection changes mid-request.
        final int amount = adapter.getSelectedVoteAmount();
        final UserManager userManager = UserManager.getInstance();
        final Dialog dialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        // The request runs on the io scheduler, results are delivered on the main thread, and
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        ComicApiClient.getInstance(context)
                .rewardComic(userManager.getUid(), userManager.getSign(), comic.getComicId(), amount)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the parent dialog and the progress dialog are closed and a
                        // generic failure toast is shown.
                        dismissParent();
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context,
                                Integer.valueOf(R.string.mkz_request_failure), false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        DialogUtils.dismissDialog(dialog);
                        // The server message is shown whether or not the vote succeeded.
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        // Only a successful vote checks the daily monthly-ticket task, reloads
                        // fund info, records the reward statistic and notifies the callback with
                        // the amount.
                        if (result.isSuccess()) {
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(),
                                    UserDailyTasks.TaskType.MONTHLYTICKET);
                            UserManager.getInstance().refreshFundInfo(context);
                            //统计: 月票打赏
                            RecordUserBehavior.getInstance().recordMmtjData(MmtjData.build().setCid(comic.getComicId())
                                    .setCallNum(String.valueOf(amount)).setUid(userManager.getUid()));
                            if (callback != null) {
                                callback.onVoteUpdated(amount);
                            }
                        }
                        // Runs for both outcomes, so the parent dialog closes after any server
                        // reply.
                        dismissParent();
                    }
                });
        // Sent as soon as the request starts, regardless of its outcome. source is used as the
        // event id, and the label index is turned into a theme title.
        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", comic.getComicName());
        map.put("authorTitle", comic.getAuthorName());
        map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        map.put("voteAmount", String.valueOf(amount));
        MobclickAgent.onEvent(getActivity(), source, map);
    }

    private void refreshVoteButton() {
        // Events can arrive before initRecycler creates the adapter; in that case nothing happens.
        if (adapter != null) {
            int amount = adapter.getSelectedVoteAmount();
            // Example: a balance of 2 with 3 selected takes this branch. setOnClickListener makes
            // a view clickable again, so after this branch the button still responds and opens the
            // purchase page.
            if (UserManager.getInstance().getFundInfo().getTicket() < amount) {
                voteButton.setText(getText(R.string.mkz_novel_ticket_to_charge));
                voteButton.setClickable(false);
                voteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.startActivity("xmtj://mkz/buyTicket");
                    }
                });
            } else {
                voteButton.setText(getText(R.string.mkz_novel_vote));
                voteButton.setClickable(true);
                voteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitVote();
                    }
                });
            }
        }
    }


    /**
     * Looks up the item's child views once per item view so rebinding does not search the view
     * tree again.
     */
    private static class VoteItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout container;
        ImageView selectedIcon;

        public VoteItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            container = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selected);
        }
    }

    /**
     * selectedPosition indexes items, and the selected amount is the value stored there, not the
     * index itself.
     */
    private class VoteAdapter extends RecyclerView.Adapter<VoteItemHolder> {
        private List<Integer> items;
        private Context context;
        private int selectedPosition;

        public VoteAdapter(Context context, List<Integer> list,
                           int selectedPosition) {
            this.context = context;
            this.items = list;
            this.selectedPosition = selectedPosition;
        }

        public VoteItemHolder createVoteHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.mkz_comic_vertical_vote_item,
                    parent, false);
            return new VoteItemHolder(itemView);
        }

        /**
         * Requires selectedPosition to be a valid index, so with the default of 0 the list must
         * not be empty.
         */
        public int getSelectedVoteAmount() {
            return items.get(selectedPosition);
        }

        public void bindVoteHolder(final VoteItemHolder holder, int position) {
            Integer data = items.get(position);
            // Example: an item holding 4 is shown as "X 4".
            holder.text.setText(String.format("X %d", data));
            if (position == selectedPosition) {
                holder.container.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_red);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.container.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_dddddd);
                holder.selectedIcon.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time rather than capturing the bound one.
                    // NO_POSITION means the holder is no longer tied to an item, and the click is
                    // ignored.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = clickedPosition;
                    // Rebinding every item clears the previous highlight and marks the new one.
                    notifyDataSetChanged();
                    // Re-evaluates whether the balance covers the newly selected amount.
                    refreshVoteButton();
                }
            });
        }

        @Override
        public VoteItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVoteHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VoteItemHolder holder, int position) {
            bindVoteHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
