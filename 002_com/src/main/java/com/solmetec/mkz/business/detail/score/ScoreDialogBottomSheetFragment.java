/*
 * Bottom sheet for rating a comic. The caller passes data through setScoreData and
 * setScoreListener before showing it, and on recreation both come back from the arguments and the
 * host activity. onCreateDialog picks one of two layouts by whether the user's last score is still
 * inside its waiting period. It then wires the close and dismiss taps and makes the sheet
 * transparent and expanded. The scored layout shows the comic's figures, the user's stars and when
 * scoring opens again. The unscored layout takes a star rating and text and passes them, with the
 * stars scaled to a 0–100 range, to the listener.
 */
package com.solmetec.mkz.business.detail.score;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.MkzRatingBar;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.business.detail.comment.CommentActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ScoreDialogBottomSheetFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior bottomSheetBehavior;
    private View mDismissArea;
    private LinearLayout mContentLayout;
    private MkzRatingBar mRatingBar;
    private TextView tips_text;
    private TextView mScoreText;
    private TextView mScoreCountText;
    private TextView mPercentText;
    private TextView commentText;
    private MkzRatingBar mLevelRatingBar;
    private ImageView mLevelLogo;
    private ImageView tip_logo;
    private TextView mLevelText;
    private MkzRatingBar mInputRatingBar;
    private EditText mAnnouncementInput;
    private TextView mSubmitButton;
    ScoreSubmitListener scoreListener;
    ComicDetail comicDetail;
    ScoreInfo scoreInfo;
    /**
     * Shared by the unscored binder and its star listener; replaced whenever the level logo's
     * background changes.
     */
    AnimationDrawable levelAnimation;

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The superclass builds a BottomSheetDialog, so this cast holds.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated by the system: the data comes back from the arguments, the listener is the host.
            comicDetail = (ComicDetail) getArguments().getSerializable("comic_detail");
            scoreInfo = (ScoreInfo) getArguments().getSerializable("score_info");
            scoreListener = (ScoreSubmitListener) getActivity();
        }
        View view;
        // updateTime and frequency are in seconds and become milliseconds here. For example,
        // updateTime 1000 and frequency 86400 give 87,400,000 ms; until then the read-only scored
        // layout is used.
        long s = scoreInfo.getUpdateTime() * 1000L + scoreInfo.getFrequency() * 1000L;
        if (TimeUtils.getNowMillis() < s) {
            view = View.inflate(getContext(), R.layout.mkz_dialog_detail_comment_scored_layout, null);
            bindScoredView(getContext(), view, comicDetail, scoreInfo);
        } else {
            view = View.inflate(getContext(), R.layout.mkz_dialog_detail_comment_unscoring_layout, null);
            bindUnscoredView(getContext(), view, comicDetail, scoreInfo);
        }
        view.findViewById(R.id.comment_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Both bind methods set mDismissArea and mContentLayout, so each must run before this
        // point.
        mDismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // An empty listener makes the content clickable, so taps on it are consumed there instead
        // of reaching views beneath it.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The sheet's container parent exists only after setContentView, and the next steps read
        // it through view.getParent().
        dialog.setContentView(view);

        // 容器背景透明
        View frameLayout = ((View) view.getParent());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());

        // slideOffset runs from 0 when collapsed to 1 when expanded, so dragging the sheet below
        // 0.65 of that range closes it.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (slideOffset < 0.65) {
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.dismiss_area);


        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreateDialog has set bottomSheetBehavior, so the sheet opens fully expanded
        // and not at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    private void bindScoredView(final Context context, View view, final ComicDetail comic_item, ScoreInfo user_scoreInfo) {
        mDismissArea = view.findViewById(R.id.dismiss_area);
        mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content);
        FrameLayout mInfo_frame = (FrameLayout) view.findViewById(R.id.info_frame);
        mRatingBar = (MkzRatingBar) view.findViewById(R.id.scoring_star);
        tips_text = (TextView) view.findViewById(R.id.score_tips);
        ImageView close_btn = (ImageView) view.findViewById(R.id.comment_close_btn);
        mScoreText = (TextView) view.findViewById(R.id.scoring_text);
        mScoreCountText = (TextView) view.findViewById(R.id.scoring_people);
        mPercentText = (TextView) view.findViewById(R.id.percent_email);
        commentText = (TextView) view.findViewById(R.id.more_comment);

        // The comic score is stored at ten times the shown value, so 85 displays as "8.5"; zero or
        // negative shows "0.0".
        if (comic_item.getScore() <= 0) {
            mScoreText.setText(0.0f + "");
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            mScoreText.setText(df.format(comic_item.getScore() / 10f));
            float score = comic_item.getScore() / 10f;
        }
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DFGBZY7.ttc"); //根据路径得到Typeface
        mScoreText.setTypeface(mTypeface);

        // User scores are out of 100 and the bar shows five stars, so 80 becomes 4 stars;
        // submission multiplies by 20 to reverse this.
        mRatingBar.setRating(user_scoreInfo.getScore() / 20f);
        long s = user_scoreInfo.getUpdateTime() * 1000L + user_scoreInfo.getFrequency() * 1000L;

        // Shows the date, without leading zeros, on which the user may score again.
        if (TimeUtils.getNowMillis() < s) {
            SimpleDateFormat mSimpleDateFormat = TimeUtils.createDateFormat("yyyy-M-d");
            String day = mSimpleDateFormat.format(s);
            tips_text.setText(context.getString(R.string.mkz_detail_score_tips3, day));
        }
        mScoreCountText.setText("已有" + comic_item.getScoreCount() + "人评分");
        float high_count = (float) comic_item.getScore_high_count() * 1;//转换成float类型
        float comment_count = (float) comic_item.getScoreCount() * 1;
        DecimalFormat df = new DecimalFormat(".00");
        // Skipped when nobody has scored, so the share is never divided by zero. With 30 high
        // scores of 120, the text is "25.00%". Because the pattern ".00" has no integer digit, 0.5
        // shows as ".50%".
        if (comic_item.getScoreCount() != 0) {
            mPercentText.setText(df.format(high_count / comment_count * 100) + "%");
        }

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an offline comic (status 0), only a toast is shown and the comment screen is
                // not opened.
                if (comic_item == null) {
                    return;
                }
                if (comic_item.getStatus() == 0) {
                    DialogUtils.showToastMessage(context, R.string.mkz_comic_offline2, false);
                    return;
                }
                final Intent intent = CommentActivity.createIntent(context, comic_item.getComicId(), 0, "101");
                context.startActivity(intent);
            }
        });


    }


    /**
     * The listener is not put into the arguments; after recreation the host activity is cast to
     * ScoreSubmitListener, so it must implement it.
     */
    public void setScoreListener(ScoreSubmitListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog reads scoreInfo straight
     * away. The arguments copy lets the data survive a system recreation.
     */
    public void setScoreData(ComicDetail comicDetail, ScoreInfo scoreInfo) {
        this.comicDetail = comicDetail;
        this.scoreInfo = scoreInfo;
        Bundle args = new Bundle();
        args.putSerializable("comic_detail", comicDetail);
        args.putSerializable("score_info", scoreInfo);
        setArguments(args);
    }

    private void bindUnscoredView(Context context, View view, ComicDetail comic_item, ScoreInfo scoreInfo) {
        mDismissArea = view.findViewById(R.id.dismiss_area);
        mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content);
        ImageView mCloseButton = (ImageView) view.findViewById(R.id.comment_close_btn);
        mScoreText = (TextView) view.findViewById(R.id.scoring_text);
        mLevelRatingBar = (MkzRatingBar) view.findViewById(R.id.unscoring_star);
        mScoreCountText = (TextView) view.findViewById(R.id.scoring_people);
        mLevelLogo = (ImageView) view.findViewById(R.id.logo_level);
        tip_logo = (ImageView) view.findViewById(R.id.score_tips_logo);
        mLevelText = (TextView) view.findViewById(R.id.level_text);
        mInputRatingBar = (MkzRatingBar) view.findViewById(R.id.input_star);
        mAnnouncementInput = (EditText) view.findViewById(R.id.announcement_input);
        mSubmitButton = (TextView) view.findViewById(R.id.submit_button);
        float level;
        if (comic_item.getScore() <= 0) {
            level = 0;
            mScoreText.setText(0.0f + "");
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            mScoreText.setText(df.format(comic_item.getScore() / 10f));
            level = comic_item.getScore() / 10f;
        }
        mScoreCountText.setText("已有" + comic_item.getScoreCount() + "人评分");

        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DFGBZY7.ttc"); //根据路径得到Typeface
        mScoreText.setTypeface(mTypeface);

        // The level is rounded to a whole number and halved into stars. For example, a score of 85
        // gives 8.5, which rounds to 9 and shows 4.5 stars.
        mLevelRatingBar.setRating(Math.round(level) / 2f);

        // The tip animation shows until the user first changes the input rating, which stores
        // false under this key.
        if (SpDataUtils.get("mComicScoreTip", true)) {
            ImageLoader.loadGifResource(tip_logo, R.drawable.mkz_pic_df_zawx, 0);
        } else {
            tip_logo.setVisibility(View.GONE);
        }
        // The layout's level logo must have an AnimationDrawable background, or this cast fails.
        levelAnimation = (AnimationDrawable) mLevelLogo.getBackground();
        if (!levelAnimation.isRunning()) {
            levelAnimation.start();
        }
        // Input starts at 4 stars, so submitting without touching the stars sends 80.
        mInputRatingBar.setRating(4);
        mInputRatingBar.setOnStarChangeListener(new MkzRatingBar.OnStarChangeListener() {
            @Override
            public void onRatingChanged(MkzRatingBar mkzRatingBar, float rating) {
                SpDataUtils.putAsync("mComicScoreTip", false);
                tip_logo.setVisibility(View.GONE);
                if (levelAnimation != null) {
                    levelAnimation.stop();
                }
                // Only exact whole ratings 1 to 4 pick their levels; any other value, including
                // fractions, falls to level 5.
                if (rating == 1.0) {
                    mLevelLogo.setBackgroundResource(R.drawable.mkz_score_level_1);
                    mLevelText.setText(context.getResources().getString(R.string.mkz_score_level_tip1));
                } else if (rating == 2.0) {
                    mLevelLogo.setBackgroundResource(R.drawable.mkz_score_level_2);
                    mLevelText.setText(context.getResources().getString(R.string.mkz_score_level_tip2));
                } else if (rating == 3.0) {
                    mLevelLogo.setBackgroundResource(R.drawable.mkz_score_level_3);
                    mLevelText.setText(context.getResources().getString(R.string.mkz_score_level_tip3));
                } else if (rating == 4.0) {
                    mLevelLogo.setBackgroundResource(R.drawable.mkz_score_level_4);
                    mLevelText.setText(context.getResources().getString(R.string.mkz_score_level_tip4));
                } else {
                    mLevelLogo.setBackgroundResource(R.drawable.mkz_score_level_5);
                    mLevelText.setText(context.getResources().getString(R.string.mkz_score_level_tip5));
                }
                // setBackgroundResource gives the logo a new drawable, so the old animation
                // reference no longer applies and is fetched again.
                levelAnimation = (AnimationDrawable) mLevelLogo.getBackground();
                if (!levelAnimation.isRunning()) {
                    levelAnimation.start();
                }
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a submission with text is blocked for a logged-in user with no bound phone
                // number. The dialog stays open behind the bind prompt, and a rating without text
                // passes straight through.
                if (!TextUtils.isEmpty(mAnnouncementInput.getText().toString().trim())
                        && UserManager.isLogin() && UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
                    DialogUtils.showBindPhoneDialog(getActivity(), null);
                    return;
                }
                dismissDialog();
                String input = mAnnouncementInput.getText().toString().trim();
                // Stars are scaled to 0–100, so 3 stars sends 60, along with the trimmed text.
                scoreListener.submitScore(mInputRatingBar.getRating() * 20, input);
            }
        });


    }
}
