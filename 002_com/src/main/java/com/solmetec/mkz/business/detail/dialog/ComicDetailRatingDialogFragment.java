/*
 * Centered rating dialog for a comic. It either shows an earlier score read-only or lets the user
 * pick stars and submit them. newInstance packs the comic id, the last ComicScoreInfo and layout
 * hints into the arguments, and onViewCreated reads them to choose between the two layouts.
 * onClick turns the stars into a 0–100 score, and submitRating sends it through ScoreApi on an IO
 * thread and handles the result on the main thread. A parent fragment that implements
 * RatingSubmitListener is told when a first rating succeeds.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicScoreInfo;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.library.network.ScoreApi;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.views.MkzRatingBar;

import rx.functions.Action1;

public class ComicDetailRatingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * If this is null the dialog dismisses itself at once in onViewCreated.
     */
    private ComicScoreInfo lastScoreInfo;
    private String comicId;
    /**
     * Only set when the parent fragment implements the interface; the hosting activity is never
     * checked. It is cleared in onDetach so the callback cannot reach a detached parent.
     */
    private RatingSubmitListener listener;
    private MkzRatingBar ratingBar;

    public static ComicDetailRatingDialogFragment newInstance(String comicId, ComicScoreInfo comicScoreInfo) {
        ComicDetailRatingDialogFragment fragment = new ComicDetailRatingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args_last_score", comicScoreInfo);
        bundle.putString("args_comic_id", comicId);
        bundle.putInt("gravity", Gravity.CENTER);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof ComicDetailRatingDialogFragment.RatingSubmitListener) {
            this.listener = (ComicDetailRatingDialogFragment.RatingSubmitListener) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_comic_rating, container, false);
    }

    @Override
    public void onViewCreated(final View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.lastScoreInfo = (ComicScoreInfo) getArguments().getSerializable("args_last_score");
        this.comicId = getArguments().getString("args_comic_id");
        if (lastScoreInfo != null) {
            final TextView cancelView = v.findViewById(R.id.cancel);
            final TextView sureView = v.findViewById(R.id.sure);
            final TextView closeView = v.findViewById(R.id.close);
            final TextView tips = v.findViewById(R.id.tips);
            final TextView tv_star = v.findViewById(R.id.tv_star);
            ratingBar = (MkzRatingBar) v.findViewById(R.id.rating);
            // A positive score means the user has rated before; otherwise the dialog goes straight
            // to the editable layout.
            if (lastScoreInfo.getScore() > 0) {
                // update time and frequency are in seconds, so both are scaled to milliseconds
                // before being added; for example, score_time 1000 becomes 1,000,000 ms.
                long time = lastScoreInfo.getUpdateTime() * 1000;
                long frequency = lastScoreInfo.getFrequency() * 1000;
                long expire = time + frequency;
                // While now is before expire, the earlier score is shown read-only with the date
                // rating opens again, formatted as yyyy-M-d, and only the close button is visible.
                if (TimeUtils.getNowMillis() < expire) {
                    tips.setText(getString(R.string.mkz_detail_score_tips2, TimeUtils.createDateFormat("yyyy-M-d").format(expire)));
                    cancelView.setVisibility(View.GONE);
                    sureView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    // The stored score runs from 0 to 100, so dividing by 20 gives 0–5 stars and
                    // doubling gives a 0–10 label; for example, 84 becomes 4.2 stars and "8.4".
                    float score = lastScoreInfo.getScore() / 20f;
                    tv_star.setText(score * 2 + "");
                    ratingBar.setRating(score);
                    ratingBar.setIsIndicator(true);
                } else {
                    cancelView.setVisibility(View.VISIBLE);
                    sureView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.GONE);
                    tips.setText(getString(R.string.mkz_detail_rating_title3, lastScoreInfo.getFrequencyUnit()));
                    // The editable layout starts at the full 5 stars, whose label is 10.0, and the
                    // text is doubled again on each change.
                    ratingBar.setRating(5);
                    tv_star.setText("10.0");
                    ratingBar.setIsIndicator(false);
                    ratingBar.setOnStarChangeListener(new MkzRatingBar.OnStarChangeListener() {
                        @Override
                        public void onRatingChanged(MkzRatingBar ratingBar, float rating) {
                            tv_star.setText(rating * 2 + "");
                        }
                    });
                }
            } else {
                // Same editable setup as the expired branch above, used when there is no earlier
                // score.
                cancelView.setVisibility(View.VISIBLE);
                sureView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
                tips.setText(getString(R.string.mkz_detail_rating_title3, lastScoreInfo.getFrequencyUnit()));
                ratingBar.setRating(5);
                tv_star.setText("10.0");
                ratingBar.setIsIndicator(false);
                ratingBar.setOnStarChangeListener(new MkzRatingBar.OnStarChangeListener() {
                    @Override
                    public void onRatingChanged(MkzRatingBar ratingBar, float rating) {
                        tv_star.setText(rating * 2 + "");
                    }
                });
            }
            // Listeners are set on all three buttons in both layouts; the buttons that are GONE
            // simply cannot be tapped.
            v.findViewById(R.id.cancel).setOnClickListener(this);
            v.findViewById(R.id.sure).setOnClickListener(this);
            v.findViewById(R.id.close).setOnClickListener(this);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    private void submitRating(int rating) {
        // Kept in a final local so that both the success and the error callback can close it.
        final Dialog loadingDialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
        UserManager userManager = UserManager.getInstance();
        RecordUserBehavior.getInstance().recordEvent(Integer.toString(rating), "ComicDetail", comicId);

        ScoreApi.getComicService().addComicScore(userManager.getUid(), userManager.getSign(), comicId, rating)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 hands over an Object, which is cast to the BaseResult
                        // the API emits; its message is shown as the toast.
                        BaseResult result = (BaseResult) o;
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        ComicDetailRatingDialogFragment.this.dismissAllowingStateLoss();
                        // Only a first rating (an earlier score of 0 or less) notifies the parent;
                        // changing an earlier rating does not.
                        if (listener != null && lastScoreInfo.getScore() <= 0) {
                            listener.onRatingSubmitted();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // On any error the loading dialog closes, a generic failure toast appears
                        // and the dialog dismisses without notifying the listener.
                        DialogUtils.dismissDialog(loadingDialog);
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_comment_add_failure, false);
                        ComicDetailRatingDialogFragment.this.dismissAllowingStateLoss();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            // The cast applies to getRating before the multiplication, so the fraction is dropped:
            // 3.5 stars gives 3 × 20 = 60.
            int rating = (int) ratingBar.getRating() * 20;
            submitRating(rating);
        } else if (v.getId() == R.id.cancel) {
            dismissAllowingStateLoss();
            // Cancel records the same behavior event as a submit but with no rating text.
            RecordUserBehavior.getInstance().recordEvent("", "ComicDetail", comicId);
        } else if (v.getId() == R.id.close) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Implemented by the parent fragment and found in onAttach.
     */
    public interface RatingSubmitListener {
        void onRatingSubmitted();
    }
}
