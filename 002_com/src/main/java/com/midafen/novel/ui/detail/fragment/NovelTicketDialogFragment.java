/*
 * Shows a bottom sheet where the user votes tickets for a novel. When the view is created it fills
 * the header with the novel's cover, title and ticket count, shows the user's ticket balance, and
 * puts six fixed vote amounts in a three-column grid. Choosing an amount re-runs updateVoteButton,
 * which points the button at the buy-ticket route when the balance is below the amount and at
 * vote() otherwise. vote() submits the amount and, on success, reports it to the host detail
 * fragment, which is captured in onAttach and cleared in onDetach.
 */
package com.midafen.novel.ui.detail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class NovelTicketDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private NovelIntroBean novel;
    private RecyclerView ticketRecycler;
    private TextView buyText;
    private TextView monthTicketText;
    private TextView voteButton;
    private TicketAdapter adapter;
    /**
     * Host detail fragment, taken from the parent first and the target second, and left null when
     * neither matches; it receives addVoteCount after a successful vote.
     */
    private com.midafen.novel.ui.detail.NovelDetailFragment listener;

    /**
     * Uses the same argument keys as the gift dialog: a full-width, content-high sheet at the
     * bottom, with the novel serialized under "novel".
     */
    public static NovelTicketDialogFragment newInstance(NovelIntroBean intro, String source) {
        NovelTicketDialogFragment fragment = new NovelTicketDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gravity", Gravity.BOTTOM);
        args.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        args.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        args.putString("source", source);
        args.putSerializable("novel", intro);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing fund info counts as zero tickets.
     */
    private void showMonthTicket() {
        long balance = (UserManager.fundInfo == null ? 0L : UserManager.fundInfo.getTicket());
        monthTicketText.setText(getString(R.string.mkz_novel_detail_month_ticket, balance));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getParentFragment();
        } else if (getTargetFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getTargetFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        novel = (NovelIntroBean) getArguments().getSerializable("novel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_vote_novel, container, false);
    }

    /**
     * Views are found before bindNovel and loadTickets run, because loadTickets calls
     * updateVoteButton, which writes to voteButton.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ticketRecycler = view.findViewById(R.id.vote_recycler);
        monthTicketText = view.findViewById(R.id.tv_month_ticket);
        buyText = view.findViewById(R.id.tv_buy);
        buyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyText.getPaint().setAntiAlias(true);
        buyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.startActivity("xmtj://mkz/buyTicket");
            }
        });

        voteButton = view.findViewById(R.id.btn_vote);
        // loadTickets below replaces this listener through updateVoteButton, so vote clicks are
        // handled by the listener set there.
        voteButton.setOnClickListener(this);

        bindNovel(view, novel);
        showMonthTicket();
        loadTickets();
    }

    /**
     * Requires a non-null novel. The cover URL is passed through ImageQualityUtil with the
     * "!cover-200-x" parameter before loading, with a placeholder drawable for the loading state.
     */
    private void bindNovel(View view, NovelIntroBean novelIntroBean) {
        ImageView cover = view.findViewById(R.id.comic_img);
        String coverUrl = ImageQualityUtil.getImageUrl(novelIntroBean.getCover(), "!cover-200-x");
        ImageQualityUtil.loadImageWithFallback(getContext(), coverUrl, R.drawable.mkz_bg_loading_img_3_4, cover);
        TextView titleView = view.findViewById(R.id.comic_name);
        titleView.setText(novelIntroBean.getTitle());
        TextView ticket = view.findViewById(R.id.comic_ticket);
        // The leading empty string forces string concatenation; a count of 120 shows as 120
        // followed by the sheet unit string.
        ticket.setText("" + novelIntroBean.getTicketNum() + getText(R.string.mkz_sheet));
    }

    /**
     * Builds the amounts 1 through 6 locally, with no request, preselects index 0 (one ticket) and
     * then sets the button for that amount.
     */
    private void loadTickets() {
        List<Integer> tickets = new ArrayList<>();
        tickets.add(1);
        tickets.add(2);
        tickets.add(3);
        tickets.add(4);
        tickets.add(5);
        tickets.add(6);

        Context context = getContext();
        TicketAdapter adapter = new TicketAdapter(context, tickets, 0);
        ticketRecycler.setAdapter(adapter);
        this.adapter = adapter;
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 3);
        ((GridLayoutManager) manager).setOrientation(OrientationHelper.VERTICAL);
        ticketRecycler.setLayoutManager(manager);
        updateVoteButton();
    }

    /**
     * Example: with 3 tickets in the balance, choosing 5 gives 3 < 5, so the button shows the
     * charge text and opens the buy-ticket route. Choosing 3 gives 3 < 3, which is false, so the
     * button shows the vote text and calls vote().
     */
    private void updateVoteButton() {
        final int number = adapter.getSelectedNumber();
        if ((UserManager.fundInfo == null ? 0L : UserManager.fundInfo.getTicket()) < number) {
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
                    vote();
                }
            });
        }
    }

    /**
     * Context and amount are captured before the request so that the callbacks still have them
     * after this sheet is dismissed. The request is bound to the fragment lifecycle.
     */
    private void vote() {
        final Context context = getContext();
        final int number = adapter.getSelectedNumber();
        final Dialog dialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        NovelApiClient.getInstance().voteTicket(UserManager.userId,
                UserManager.openId,
                novel.getStory_id(),
                number)
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes both dialogs and shows the fixed failure string.
                        dismissAllowingStateLoss();
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, Integer.valueOf(R.string.mkz_request_failure), false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // Any response closes both dialogs and toasts the server message; only
                        // success notifies the change listener and adds the amount to the host's
                        // count.
                        dismissAllowingStateLoss();
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        if (result.isSuccess()) {
                            if (UserManager.changeListener != null) UserManager.changeListener.onChanged();
                            if (listener != null) {
                                listener.addVoteCount(number);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here means that any vote result arriving after detach skips
        // addVoteCount.
        listener = null;
    }

    /**
     * Reacts only to a view with the tv_buy id, opening the buy-ticket route.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_buy) {
            RouterUtils.startActivity("xmtj://mkz/buyTicket");
        }
    }

    /**
     * Holds the vote amounts and the index of the chosen one; every click rebinds all cells.
     */
    private class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {

        private List<Integer> tickets;
        private Context context;
        private int selectedIndex;

        public TicketAdapter(Context context, List<Integer> tickets, int selectedIndex) {
            this.context = context;
            this.tickets = tickets;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        /**
         * Returns the amount, not the index: index 2 gives 3 tickets.
         */
        public int getSelectedNumber() {
            return tickets.get(selectedIndex);
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_novel_vote_item, parent, false);
            return new TicketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TicketViewHolder holder, final int position) {
            final Integer ticket = tickets.get(position);
            // Formats, for example, 4 as "X 4".
            holder.text.setText(String.format("X %d", ticket));
            // Both branches set the background and the marker visibility, so a recycled cell never
            // keeps the state of its previous position.
            if (position == selectedIndex) {
                holder.container.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_2ccccc);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.container.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_dddddd);
                holder.image.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    // Ignores a click on a holder that no longer has an adapter position.
                    if (clicked == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = clicked;
                    // Rebinds all six cells so that the old and the new selection both repaint,
                    // then re-checks the button for the new amount.
                    notifyDataSetChanged();
                    updateVoteButton();
                }
            });

        }

    }

    /**
     * Caches the marker image, amount text and container of one vote cell.
     */
    private static class TicketViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        RelativeLayout container;

        public TicketViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.relativeLayout);
            image = itemView.findViewById(R.id.selected);
        }
    }

}
