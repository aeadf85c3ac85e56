/*
 * Shows a rating dialog for a comic or story and submits the chosen score through ScoreApi. The
 * caller passes the previous score record, object id and type as arguments; onViewCreated reads
 * them and either locks the bar on the old score until the waiting period ends or lets the user
 * pick stars. Confirming multiplies the stars by 20, sends the score on the io scheduler and, on
 * success, shows the server message, notifies a parent ScoreChangeListener when no earlier score
 * existed, and reports comic scores.
 */
package com.solmetec.library.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsara.business.analytics.api.report.ReportHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.network.ScoreApi;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.MkzRatingBar;

import java.text.SimpleDateFormat;

/**
 * 评分对话框
 */

public class ScoreDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 用户漫画评分成功后回调接口
     */
    private ScoreChangeListener listener;

    private MkzRatingBar ratingBar;
    private String objectId;
    private ScoreInfo lastScore;
    /**
     * Overwritten from the arguments in onViewCreated; 1002 selects the story service and any
     * other value the comic service.
     */
    private int type = 1001;

    private void submitScore(int score) {
        // The progress dialog is dismissed in both the success and the error callback, and the
        // fragment closes either way.
        Dialog dialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
        (type == 1002
                ? ScoreApi.getStoryService().addStoryScore(UserManager.userId, UserManager.openId, objectId, score)
                : ScoreApi.getComicService().addComicScore(UserManager.userId, UserManager.openId, objectId, score)
        ).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        dismissAllowingStateLoss();
                        // lastScore is non-null here because the buttons get click listeners only
                        // when it was supplied; the listener fires only for a first score, where
                        // the stored score is zero or less.
                        if (listener != null && lastScore.getScore() <= 0) {
                            listener.onScoreSet();
                        }
                        // Runs after dismissAllowingStateLoss; reportScore ignores every type
                        // except 1001.
                        reportScore(type, objectId, score);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_comment_add_failure, false);
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent fragment implementing the interface becomes the listener; the host
        // activity is not checked, and onDetach clears the reference.
        if (getParentFragment() instanceof ScoreChangeListener) {
            this.listener = (ScoreChangeListener) getParentFragment();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            float f = ratingBar.getRating();
            // The cast binds to the rating before the multiplication, so 4.5 stars becomes 4 * 20
            // = 80.
            int score = (int) f * 20;
            submitScore(score);
        } else if (v.getId() == R.id.cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.close) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_comic_rating, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both newInstance methods write all three keys; a missing ScoreInfo closes the dialog at
        // once.
        lastScore = (ScoreInfo) getArguments().getSerializable("args_last_score");
        type = getArguments().getInt("args_type");
        objectId = getArguments().getString("args_object_id");
        if (lastScore != null) {
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView sure = (TextView) view.findViewById(R.id.sure);
            TextView close = (TextView) view.findViewById(R.id.close);
            TextView tip = (TextView) view.findViewById(R.id.tips);
            final TextView score = (TextView) view.findViewById(R.id.tv_star);
            ratingBar = (MkzRatingBar) view.findViewById(R.id.rating);
            if (lastScore.getScore() > 0) {
                // updateTime and frequency are each multiplied by 1000 to compare with the current
                // milliseconds; for example updateTime 1000 and frequency 86400 give a next
                // allowed time of 87,400,000.
                long nextTime = lastScore.getUpdateTime() * 1000L + (long) lastScore.getFrequency() * 1000;
                if (TimeUtils.getNowMillis() < nextTime) {
                    // While the wait lasts, only the close button shows, the tip names the next
                    // allowed date and the bar becomes read-only.
                    SimpleDateFormat format = TimeUtils.createDateFormat("yyyy-M-d");
                    String timeStr = format.format(nextTime);
                    tip.setText(getString(R.string.mkz_detail_score_tips2, timeStr));
                    cancel.setVisibility(View.GONE);
                    sure.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                    // Stored scores are stars times 20 and the label shows twice the stars, so a
                    // stored 80 gives 4.0 stars and the text 8.0.
                    float oldScore = lastScore.getScore() / 20.0f;
                    score.setText(2.0f * oldScore + "");
                    ratingBar.setRating(oldScore);
                    ratingBar.setIsIndicator(true);
                } else {
                    // Once the wait has passed, the dialog offers a fresh rating starting at 5
                    // stars and label 10.0, the same as when no score was stored.
                    cancel.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.VISIBLE);
                    close.setVisibility(View.GONE);
                    tip.setText(getString(R.string.mkz_detail_rating_title3, lastScore.getFrequencyUnit()));
                    ratingBar.setRating(5.0f);
                    score.setText("10.0");
                    ratingBar.setIsIndicator(false);
                    ratingBar.setOnStarChangeListener(new MkzRatingBar.OnStarChangeListener() {
                        @Override
                        public void onRatingChanged(MkzRatingBar ratingBar, float rate) {
                            // The label tracks the bar at twice the star value, so 3.5 stars shows
                            // 7.0.
                            score.setText((2.0f * rate) + "");
                        }
                    });
                }
            } else {
                // A stored score of zero or less is treated as never rated.
                cancel.setVisibility(View.VISIBLE);
                sure.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                tip.setText(getString(R.string.mkz_detail_rating_title3, lastScore.getFrequencyUnit()));
                ratingBar.setRating(5.0f);
                score.setText("10.0");
                ratingBar.setIsIndicator(false);
                ratingBar.setOnStarChangeListener(new MkzRatingBar.OnStarChangeListener() {
                    @Override
                    public void onRatingChanged(MkzRatingBar ratingBar, float rate) {
                        score.setText((2.0f * rate) + "");
                    }
                });
            }
            // Handlers go on all three buttons whichever are visible; onClick tells them apart by
            // id.
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.sure).setOnClickListener(this);
            view.findViewById(R.id.close).setOnClickListener(this);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 评分成功回调
     */
    public interface ScoreChangeListener {
        void onScoreSet();
    }

    public static ScoreDialogFragment newInstance(String objectId, ScoreInfo lastScore) {
        ScoreDialogFragment dialog = new ScoreDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args_last_score", lastScore);
        bundle.putString("args_object_id", objectId);
        // This overload fixes the type to 1001, the comic path; the other overload accepts any
        // type.
        bundle.putInt("args_type", 1001);
        bundle.putInt("gravity", Gravity.CENTER);
        bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static ScoreDialogFragment newInstance(String objectId, ScoreInfo lastScore, int type) {
        ScoreDialogFragment dialog = new ScoreDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args_last_score", lastScore);
        bundle.putString("args_object_id", objectId);
        bundle.putInt("args_type", type);
        bundle.putInt("gravity", Gravity.CENTER);
        bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void reportScore(int type, String objectId, int value) {
        // Only type 1001 is reported, labelled comic with action rate and the score as a string.
        if (type == 1001) {
            ReportHelper.getInstance().report(objectId, "comic", "", "", null, "rate", String.valueOf(value), "1", null);
        }
    }

}
