/*
 * Lets the user spend monthly tickets on a comic from a dialog. View setup shows the comic's cover
 * and name, shows its current vote count only for detailed comics, shows the user's ticket
 * balance, and fills a grid of three amounts (1, 2, 5). The selected amount decides whether the
 * vote button is enabled. Voting sends the selected amount through the API client on an IO thread
 * and handles the reply on the main thread. The dialog closes on both outcomes, and success also
 * refreshes the user, checks the daily task, records behaviour data and notifies the listener.
 * Recharging closes the dialog and opens the ticket purchase screen.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.pay.BuyTicketActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 漫画投月票
 */
public class ComicVoteDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ComicBean comic;
    private TextView monthTicketView;
    private RecyclerView voteRecycler;
    private TextView voteButton;
    private TicketAdapter ticketAdapter;
    /**
     * Resolved in onAttach and cleared in onDetach; the success path checks it for null before
     * calling it.
     */
    private OnVoteListener listener;
    /**
     * Used as the analytics event id when a vote is submitted.
     */
    private String source;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // As with the callback lookup, the parent fragment wins over the target fragment, and the
        // listener stays null if neither implements it.
        if (getParentFragment() instanceof OnVoteListener) {
            listener = (OnVoteListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnVoteListener) {
            listener = (OnVoteListener) getTargetFragment();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        source = arguments.getString("source");
        // The caller must supply both arguments. comic must be non-null because bindComicInfo and
        // submitVote dereference it.
        comic = (ComicBean) arguments.getSerializable("comic");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_vote_comic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.mkz_title_vote);
        voteRecycler = (RecyclerView) view.findViewById(R.id.vote_recycler);
        monthTicketView = (TextView) view.findViewById(R.id.tv_month_ticket);
        view.findViewById(R.id.btn_charge).setOnClickListener(this);
        voteButton = (TextView) view.findViewById(R.id.btn_vote);
        voteButton.setOnClickListener(this);
        // Order matters: setupTickets ends by calling refreshVoteButton, which needs voteButton to
        // be found first and ticketAdapter to be assigned inside setupTickets.
        bindComicInfo(view);
        bindTicketBalance();
        setupTickets();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 绑定漫画相关信息
     */
    private void bindComicInfo(View view) {
        ImageView comicImg = (ImageView) view.findViewById(R.id.comic_img);
        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, comicImg);
        ((TextView) view.findViewById(R.id.comic_name)).setText(comic.getComicName());
        TextView comicTicket = (TextView) view.findViewById(R.id.comic_ticket);
        // Only ComicDetail carries a vote count. For a plain ComicBean the line is made INVISIBLE,
        // so it still keeps its space in the layout.
        if (comic instanceof ComicDetail) {
            ComicDetail detail = (ComicDetail) comic;
            // Appends a full-width colon and the count to the localized label.
            comicTicket.setText(String.format(getString(R.string.mkz_current_month_tickets) + "：%d", detail.getVoteCount()));
        } else {
            comicTicket.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定余额
     */
    private void bindTicketBalance() {
        // Reads the cached fund info; the balance is not refetched while the dialog is open.
        String format = getString(R.string.mkz_my_month_ticket, UserManager.getInstance().getFundInfo().getTicket());
        monthTicketView.setText(format);
    }

    private void setupTickets() {
        List<Integer> tickets = new ArrayList<>();// TODO 硬编码
        tickets.add(1);
        tickets.add(2);
        tickets.add(5);
        Context context = getContext();
        // Default index 0 preselects the first amount, 1 ticket.
        TicketAdapter adapter = new TicketAdapter(context, tickets, 0);
        voteRecycler.setAdapter(adapter);
        ticketAdapter = adapter;
        // Three columns match the three amounts, so they sit in a single row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(linearLayoutManager);
        voteRecycler.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPx(context, 10.0F)));
        // Must run after ticketAdapter is assigned, since it reads the current selection.
        refreshVoteButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                openRecharge();
                break;
            case R.id.btn_vote:
                submitVote();
                break;
        }
    }

    private void openRecharge() {
        // The dialog is closed before the purchase screen starts. The state-loss variant avoids an
        // exception if the fragment state is already saved.
        dismissAllowingStateLoss();
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, BuyTicketActivity.class));
    }

    private void submitVote() {
        final Context context = getContext();
        // The amount is read at click time and held as final, so the value recorded on success is
        // the value that was sent, even if the selection changes meanwhile.
        final int voteAmount = ticketAdapter.getSelectedTicket();
        final UserManager userManager = UserManager.getInstance();
        // The progress dialog is shown before the request, and both the result path and the error
        // path dismiss it.
        final Dialog progressDialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        ComicApiClient.getInstance(context).rewardComic(userManager.getUid(), userManager.getSign(),
                comic.getComicId(), voteAmount)
                .compose(this.bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                handleResult(baseResult);
            }

            private void handleResult(BaseResult baseResult) {
                // The dialog closes whatever the outcome, and the server's message is toasted in
                // both the success and failure cases.
                dismissAllowingStateLoss();
                DialogUtils.dismissDialog(progressDialog);
                DialogUtils.showToastMessage(context, baseResult.getMessage(), false);
                if (baseResult.isSuccess()) {
                    // 检查任务完成情况
                    UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.MONTHLYTICKET);
                    UserManager.getInstance().refreshUserInfo(context);
                    RecordUserBehavior.getInstance().recordMmtjData(MmtjData.build().setCid(comic.getComicId())
                            .setCallNum(String.valueOf(voteAmount)).setUid(userManager.getUid()));
                    if (listener != null) {
                        listener.onVoteSuccess(voteAmount);
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            // Network or parsing errors show a generic failure toast, and the listener is not
            // notified.
            private void handleError(Throwable throwable) {
                dismissAllowingStateLoss();
                DialogUtils.dismissDialog(progressDialog);
                DialogUtils.showToastMessage(context, R.string.mkz_request_failure, false);
            }
        });
        // Analytics is logged right after subscribing, before any reply arrives, so the event
        // counts every attempt, including failed ones.
        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", comic.getComicName());
        map.put("authorTitle", comic.getAuthorName());
        map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        map.put("voteAmount", String.valueOf(voteAmount));
        MobclickAgent.onEvent(getActivity(), source, map);
    }

    private void refreshVoteButton() {
        int selectedTicket = ticketAdapter.getSelectedTicket();
        // Compares the balance with the chosen amount: with a balance of 3, choosing 5 dims the
        // button to half alpha and blocks clicks, while choosing 2 enables it.
        if (UserManager.getInstance().getFundInfo().getTicket() < selectedTicket) {
            voteButton.setAlpha(0.5f);
            voteButton.setClickable(false);
        } else {
            voteButton.setAlpha(1);
            voteButton.setClickable(true);
            // Registering the listener again also makes the view clickable.
            voteButton.setOnClickListener(this);
        }
    }

    private static class TicketViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public TicketViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image);
            label = (TextView) itemView.findViewById(R.id.text);
        }
    }

    private class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {
        private Context context;
        /**
         * Position in tickets of the single current choice; it starts at the index given to the
         * constructor.
         */
        private int selectedIndex;
        private List<Integer> tickets;

        public TicketAdapter(Context context, List<Integer> tickets, int defaultIndex) {
            this.context = context;
            this.tickets = tickets;
            selectedIndex = defaultIndex;
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_comic_vote_item, parent, false);
            return new TicketViewHolder(view);
        }

        public int getSelectedTicket() {
            // Returns the amount, not the index: index 2 gives 5.
            return tickets.get(selectedIndex);
        }

        @Override
        public void onBindViewHolder(final TicketViewHolder holder, final int position) {
            Integer ticket = tickets.get(position);
            holder.label.setText(String.format("X %d", ticket));
            // Only the selected position gets the "on" icon, the red text and the selected
            // background; every other item is reset, because recycled holders keep old styling.
            if (position == selectedIndex) {
                holder.icon.setImageResource(R.drawable.mkz_toast_ticket_on);
                holder.label.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_red));
                holder.itemView.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected);
            } else {
                holder.icon.setImageResource(R.drawable.mkz_toast_ticket_off);
                holder.label.setTextColor(ContextCompat.getColor(getContext(), R.color.mkz_black3));
                holder.itemView.setBackgroundResource(R.drawable.mkz_bg_vote_item);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the bind,
                    // since the bound position can be stale. NO_POSITION, which occurs during
                    // layout changes, is ignored.
                    int clickedIndex = holder.getAdapterPosition();
                    if (clickedIndex == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = clickedIndex;
                    // Rebinding every item removes the highlight from the previous choice. The
                    // button state is then rechecked against the balance for the new amount.
                    notifyDataSetChanged();
                    refreshVoteButton();
                }
            });
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }
    }

    /**
     * Adds a horizontal gap to the left of each item except the first and sets every other side to
     * zero.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.left = 0;
            // Worked example: position 0 gets no offset, and positions 1 and 2 each get spacing on
            // their left, which places two gaps across the row.
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Implemented by the parent or target fragment. amount is the number of tickets that were
     * sent.
     */
    public interface OnVoteListener {
        void onVoteSuccess(int amount);
    }
}
