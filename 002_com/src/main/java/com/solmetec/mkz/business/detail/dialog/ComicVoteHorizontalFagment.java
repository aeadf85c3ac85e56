/*
 * Shows a comic's cover, name and, for detail objects, its vote count beside a single row of
 * ticket amounts, and sends the chosen amount as a vote for that comic. newInstance puts the comic
 * and an analytics event name into the argument bundle, and onCreate reads them back before
 * onViewCreated binds the views. The adapter's selected position is the shared state: tapping an
 * item moves it, redraws the grid and calls refreshVoteButton, which compares the selected amount
 * with the user's ticket balance. That check decides whether the main button submits a vote or
 * opens the purchase route. A finished vote request closes an enclosing DialogFragment and, on
 * success, tells the attached callback how many tickets were used.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 横屏漫画月票投票页
 */

public class ComicVoteHorizontalFagment extends BaseRxFragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must use the same
     * constants.
     */
    private static final String ARG_COMIC = "comic";
    private static final String ARG_SOURCE = "source";
    /**
     * Read from the arguments in onCreate; when it is a ComicDetail, bindComicInfo also shows its
     * vote count.
     */
    private ComicBean comic;//ComicDetail
    /**
     * Used as the analytics event id in submitVote; it is an empty string when the arguments carry
     * no source.
     */
    private String source;

    /**
     * The callback comes from the parent fragment first and the target fragment second, and only
     * when that fragment is a NovelDetailFragment; otherwise listener stays null and submitVote
     * skips the notification.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof NovelDetailFragment) {
            listener = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof NovelDetailFragment) {
            listener = (DonateDialogCallback) getTargetFragment();
        }
    }

    /**
     * Acts only when this fragment is nested in a DialogFragment. The state-loss variant does not
     * throw if the host's state is already saved, which matters because this runs from network
     * callbacks.
     */
    private void dismissParentDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogFragment) {
            DialogFragment parentDlg = (DialogFragment) parentFragment;
            parentDlg.dismissAllowingStateLoss();
        }
    }

    /**
     * Cleared in onDetach, so it is non-null only while attached under a qualifying fragment.
     */
    private DonateDialogCallback listener;
    private RecyclerView voteRecycler;
    private TextView monthTicketText;
    private VoteAdapter adapter;
    private TextView buyButton;
    private TextView voteButton;

    /**
     * The comic is stored as a Serializable, so it is restored from the arguments when the
     * fragment is recreated.
     */
    public static ComicVoteHorizontalFagment newInstance(ComicBean comic, String source) {
        ComicVoteHorizontalFagment fragment = new ComicVoteHorizontalFagment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putSerializable(ARG_COMIC, comic);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance, which is what supplies this bundle.
        Bundle bundle = getArguments();
        comic = (ComicBean) bundle.getSerializable(ARG_COMIC);
        source = bundle.getString(ARG_SOURCE, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_dialog_fragment_horizontal_comic_vote, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voteRecycler = (RecyclerView) view.findViewById(R.id.vote_recycler);
        monthTicketText = (TextView) view.findViewById(R.id.tv_month_ticket);
        buyButton = (TextView) view.findViewById(R.id.tv_buy);
        // setFlags replaces the whole flag set, so anti-aliasing has to be switched back on by the
        // next line.
        buyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyButton.getPaint().setAntiAlias(true);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.startActivity("xmtj://mkz/buyTicket");
            }
        });
        voteButton = (TextView) view.findViewById(R.id.btn_vote);
        // setupVoteList ends with refreshVoteButton, which sets the button's listener again
        // according to the ticket balance.
        voteButton.setOnClickListener(this);
        // The views must be found before these calls, and setupVoteList must create the adapter
        // before refreshVoteButton can act.
        bindComicInfo(view, comic);
        showMonthTicket();
        setupVoteList();
        // The subscription lasts until the fragment's DESTROY event. Only a status value of 3
        // redraws the balance text and re-checks the button.
        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer userStatus) {
                        if (userStatus == 3) {
                            showMonthTicket();
                            refreshVoteButton();
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {

                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The cover URL gets a size suffix from ImageQualityUtil and uses the same placeholder while
     * loading and on error. INVISIBLE rather than GONE keeps the vote-count slot's space in the
     * layout for plain ComicBean objects.
     */
    private void bindComicInfo(View rootView, ComicBean comic) {
        ImageView comicImg = (ImageView) rootView.findViewById(R.id.comic_img);
        String cover = ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x");
        ImageLoader.loadImageWithListener(comicImg, cover, R.drawable.mkz_bg_loading_img_3_4, R.drawable.mkz_bg_loading_img_3_4, null, 8);

        TextView comicName = (TextView) rootView.findViewById(R.id.comic_name);
        comicName.setText(comic.getComicName());
        TextView voteTicketText = (TextView) rootView.findViewById(R.id.comic_ticket);
        if (comic instanceof ComicDetail) {
            ComicDetail detail = (ComicDetail) comic;
            String voteCount = FormatUtils.formatCount(detail.getVoteCount()) + getText(R.string.mkz_sheet);
            voteTicketText.setText(voteCount);
            voteTicketText.setVisibility(View.VISIBLE);
        } else {
            voteTicketText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the balance that UserManager currently holds and inserts it into a string resource as
     * its format argument.
     */
    private void showMonthTicket() {
        long monthCount = UserManager.getInstance().getFundInfo().getTicket();
        String monthTicket = getString(R.string.mkz_novel_detail_month_ticket, monthCount);
        monthTicketText.setText(monthTicket);
    }

    /**
     * Six fixed amounts, 1 to 6, with index 0 (amount 1) preselected. Six grid columns place all
     * of them in one row.
     */
    private void setupVoteList() {
        List<Integer> voteList = new ArrayList<>();
        voteList.add(1);
        voteList.add(2);
        voteList.add(3);
        voteList.add(4);
        voteList.add(5);
        voteList.add(6);
        Context context = getContext();

        // Converts 8dp to pixels; at a density of 2 this gives 16px of gap between items.
        RecyclerView.ItemDecoration itemDecoration = new ItemSpacingDecoration(DisplayUtils.dpToPx(BaseApplication.getInstance(), 8));
        voteRecycler.addItemDecoration(itemDecoration);
        adapter = new VoteAdapter(context, voteList, 0);
        voteRecycler.setAdapter(adapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(layoutManager);

        // Sets the button for the initial amount of 1. This has to come after the adapter exists,
        // because refreshVoteButton returns early while adapter is null.
        refreshVoteButton();

    }

    /**
     * Looks up the item's four views once at creation, so bindItem can reuse them when holders are
     * recycled.
     */
    private static class VoteViewHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        ImageView itemImage;
        RelativeLayout itemContainer;
        ImageView selectedIcon;

        public VoteViewHolder(View itemView) {
            super(itemView);
            itemImage=(ImageView) itemView.findViewById(R.id.image);
            itemText = (TextView) itemView.findViewById(R.id.text);
            itemContainer=(RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            selectedIcon=(ImageView)itemView.findViewById(R.id.selected);
        }
    }

    /**
     * Acts only for the id of the buy text; a click from any other view does nothing here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_buy) {
            RouterUtils.startActivity("xmtj://mkz/buyTicket");
        }
    }

    /**
     * Takes the selected amount and shows a progress dialog. It then sends the request on the io
     * scheduler and handles the result on the main thread. bindToLifecycle stops the callbacks
     * once the fragment's lifecycle ends.
     */
    private void submitVote() {
        final Context context = getContext();
        final int voteCount = adapter.getSelectedValue();
        final UserManager userManager = UserManager.getInstance();

        final Dialog loadingDialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        ComicApiClient.getInstance(context)
                .rewardComic(userManager.getUid(),
                        userManager.getSign(),
                        comic.getComicId(),
                        voteCount)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    // On failure it closes both the enclosing dialog and the progress dialog, then
                    // shows a generic failure toast.
                    @Override
                    public void onError(Throwable e) {
                        dismissParentDialog();
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToastMessage(context, R.string.mkz_request_failure, false);
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // The server's message is shown whether or not the vote succeeded.
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToastMessage(context, result.getMessage(), false);
                        if (result.isSuccess()) {
                            // On success it runs the monthly-ticket task check, refreshes the user
                            // info, records the vote amount for the comic, and passes the amount
                            // to the callback.
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.MONTHLYTICKET);
                            UserManager.getInstance().refreshUserInfo(context);
                            RecordUserBehavior.getInstance().recordMmtjData(MmtjData.build().setCid(comic.getComicId())
                                    .setCallNum(String.valueOf(voteCount)).setUid(userManager.getUid()));
                            if (listener != null) {
                                listener.onVoteUpdated(voteCount);
                            }
                        }
                        // The enclosing dialog closes after any server response, successful or
                        // not.
                        dismissParentDialog();
                    }
                });

        // Logged right after subscribing, before any result arrives, so the event is sent whether
        // or not the request later succeeds. The comic's label is mapped to a theme title through
        // ReadingUtils.
        HashMap<String, String> countInfo = new HashMap<>();
        countInfo.put("comicTitle", comic.getComicName());
        countInfo.put("authorTitle", comic.getAuthorName());
        countInfo.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        countInfo.put("voteAmount", String.valueOf(voteCount));
        MobclickAgent.onEvent(getActivity(), source, countInfo);
    }

    /**
     * Returns early until setupVoteList creates the adapter. With a balance of 3 and amount 5
     * selected, 3 < 5 gives the charge label and the purchase route. With a balance of 5 and
     * amount 5, it gives the vote label and submitVote. Each call installs a new listener in place
     * of the old one.
     */
    private void refreshVoteButton() {
        if (adapter == null) {
            return;
        }
        int voteCount = adapter.getSelectedValue();
        if (UserManager.getInstance().getFundInfo().getTicket() < voteCount) {
            voteButton.setText(getText(R.string.mkz_novel_ticket_to_charge));
            voteButton.setClickable(false);
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterUtils.startActivity("xmtj://mkz/buyTicket");
                }
            });
        } else {
            voteButton.setText(getText(R.string.mkz_novel_vote));
            voteButton.setClickable(true);
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitVote();
                }
            });
        }

    }

    /**
     * Keeps one selected index into values; getSelectedValue turns that index into a ticket
     * amount.
     */
    private class VoteAdapter extends RecyclerView.Adapter {

        private Context context;
        /**
         * An index into values, not the amount itself; it starts at the constructor argument,
         * which is 0 here.
         */
        private int selectedPosition;
        private List<Integer> values;

        public VoteAdapter(Context context, List<Integer> values, int selected) {
            this.context = context;
            this.values = values;
            this.selectedPosition = selected;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VoteViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public VoteViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.mkz_comic_horizontal_vote_item, parent, false);
            return new VoteViewHolder(rootView);
        }

        /**
         * With values 1 to 6 and selectedPosition 2, this returns 3.
         */
        public int getSelectedValue() {
            return values.get(selectedPosition);
        }

        public void bindItem(final VoteViewHolder holder, final int position) {
            final Integer value = values.get(position);
            // For example, value 4 is shown as "X 4".
            holder.itemText.setText(String.format("X %d", value));
            // Each bind sets both the background and the icon visibility. Without that, recycled
            // holders would keep the look of the item they showed before.
            if (position == selectedPosition) {
                holder.itemContainer.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_red);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.itemContainer.setBackgroundResource(R.drawable.mkz_bg_vote_item_selected_dddddd);
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position at click time rather than the position captured
                    // at bind time, which can be stale. NO_POSITION means the item is no longer
                    // laid out in the adapter.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = clickedPosition;
                    // Redraws every item so the previous selection loses its highlight, then
                    // checks the new amount against the balance.
                    notifyDataSetChanged();
                    refreshVoteButton();
                }
            });

        }

    }

    /**
     * Adds a left gap before every item except the first; with six items in one row, that makes
     * five gaps.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // outRect can still hold values from earlier use, so all four sides are reset before
            // the left side is chosen.
            outRect.top = 0;
            outRect.bottom=0;
            outRect.right=0;
            outRect.left=0;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
                return;
            }
            outRect.left = spacing;
        }
    }
}
