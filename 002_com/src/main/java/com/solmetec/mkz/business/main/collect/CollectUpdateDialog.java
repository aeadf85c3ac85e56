/*
 * Shows a dialog announcing how many collected comics have updates, lists them in a horizontal
 * row, and blinks its background through three images. newInstance packs the update list with
 * gravity and size values into the arguments bundle, and onCreate reads the list back.
 * onViewCreated then binds views, fills the list and starts the animation, so setupList depends on
 * onCreate having run. Tapping a comic dismisses the dialog and opens its detail screen, while the
 * description text reports a click event and calls the host when it implements
 * UpdateActionListener. The static shouldShow and markShown pair lets callers limit showing to
 * once per day through a shared preference.
 */
package com.solmetec.mkz.business.main.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.UmengEventReporter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CollectUpdateList;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CollectUpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView bgImageView;
    private CollectUpdateList updateList;
    private TextView titleView;
    private RecyclerView recyclerView;

    private UpdateActionListener actionListener;
    private DismissCallback dismissCallback;



    private void setupList() {
        final Context context = getContext();
        // The title uses the count reported by the update list, not the size of its list.
        String title = String.format("收藏的漫画有%s部更新！", String.valueOf(updateList.getCount()));
        titleView.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final List<ComicBean> list = updateList.getList();
        // 17.5dp converted to pixels, used as the gap between cards.
        final int offset = DisplayUtils.dpToPx(context, 17.5f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first card gets the gap on both sides and every other card only on its
                // right, so the row starts and ends with one gap and neighbouring cards are one
                // gap apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(offset, 0, offset, 0);
                } else {
                    outRect.set(0, 0, offset, 0);
                }
            }
        });
        CollectAdapter adapter = new CollectAdapter(context, list);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The blink animation cycles through these backgrounds; bgIndex selects the current one and
     * phase records which half of the fade cycle just ended.
     */
    int[] bgResIds = {R.drawable.mkz_collect_update_bg1, R.drawable.mkz_collect_update_bg2, R.drawable.mkz_collect_update_bg3};
    int bgIndex = 0;
    int phase = 0;

    // Fades the background out and in, switching to the next image after each fade-out
    private void startBlinkAnimation() {
        bgImageView.setBackgroundResource(bgResIds[bgIndex]);
        // Alpha goes from 1 to 0 over 400 ms and reverses on each repeat, so the view alternates
        // fade-out and fade-in; the first fade-out waits 3000 ms.
        final AlphaAnimation blink = new AlphaAnimation(1, 0);
        blink.setDuration(400);
        blink.setRepeatMode(AlphaAnimation.REVERSE);
        blink.setStartOffset(3000);
        blink.setFillAfter(true);
        blink.setRepeatCount(Integer.MAX_VALUE);
        blink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // phase flips on every repeat. At 1 a fade-out has just ended, so the next image
                // is set while the view is transparent and the fade-in starts with no delay. At 0
                // a fade-in has ended, and the 3000 ms pause is restored before the next fade-out.
                // With three images bgIndex runs 0, 1, 2, 0.
                phase = 1 - phase;
                if (phase == 1) {
                    blink.setStartOffset(0);
                    bgIndex++;
                    if (bgIndex >= bgResIds.length) {
                        bgIndex = 0;
                    }
                    bgImageView.setBackgroundResource(bgResIds[bgIndex]);

                } else {
                    blink.setStartOffset(3000);
                }
            }
        });
        bgImageView.startAnimation(blink);
    }


    private void openComic(ComicBean bean) {
        // The dialog is dismissed before the detail screen is started from the same context.
        dismiss();
        getContext().startActivity(ComicDetailActivity.getComicIntent(bean.getComicId()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context that implements it, and onDetach clears
        // it again.
        if (context instanceof UpdateActionListener) {
            actionListener = (UpdateActionListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons use dismissAllowingStateLoss, so closing works even after state has been
        // saved. The description button also reports focus_num "006" and then notifies the
        // listener if one is attached.
        if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_desc) {
            reportClick("006");
            dismissAllowingStateLoss();
            if (actionListener != null) {
                actionListener.onMoreClicked();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle argument = getArguments();
        // Arguments must come from newInstance, which stores the list under update_list.
        updateList = (CollectUpdateList) argument.getSerializable("update_list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.mkz_dialog_collect_update, container, false);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss callback runs first, then any running background animation is cleared so it
        // stops repeating.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        if (bgImageView != null) {
            LogUtils.debug("动画已清除");
            bgImageView.clearAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        bgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        view.findViewById(R.id.tv_desc).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        setupList();
        startBlinkAnimation();
    }

    public static CollectUpdateDialog newInstance(CollectUpdateList data) {
        CollectUpdateDialog fragment = new CollectUpdateDialog();
        Bundle args = new Bundle();
        // Gravity, height and width go into the same bundle as the list.
        args.putInt("gravity", Gravity.BOTTOM);
        args.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        args.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        args.putSerializable("update_list", data);
        fragment.setArguments(args);
        return fragment;
    }

    private void reportClick(String type) {
        HashMap<String, Object> params = new HashMap<>();
        // screen_name is fixed to the home screen label and focus_num carries the caller's code.
        params.put("screen_name", "首页");
        params.put("focus_num", type);
        UmengEventReporter.getInstance().reportFocusEvent(params);
    }

    public static void markShown(Context context) {
        SharedPreferences defaultPrefs = PrefsUtils.getDefaultPrefs(context);
        // Only the day of the year is stored, for example 45 for the fourteenth of February.
        int dayOfYear = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR);
        defaultPrefs.edit().putInt("mkz_collect_update_show", dayOfYear).apply();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public static boolean shouldShow(Context context) {
        int dayOfYear = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR);
        SharedPreferences defaultPrefs = PrefsUtils.getDefaultPrefs(context);
        // A missing value reads as 0, which no day of the year equals, so the first call returns
        // true. After markShown stores today's value, the result is false until the day changes;
        // because no year is stored, the same day number in a later year also matches.
        int lastTime = defaultPrefs.getInt("mkz_collect_update_show", 0);
        return lastTime != dayOfYear;
    }

    /**
     * Binds each comic to a card with cover, name and chapter, and a click on the card calls
     * openComic for that comic.
     */
    private class CollectAdapter extends RecyclerView.Adapter<CollectViewHolder> {
        private final Context context;
        private final List<ComicBean> comics;

        public CollectAdapter(Context context, List<ComicBean> list) {
            this.context = context;
            this.comics = list;
        }

        @Override
        public void onBindViewHolder(CollectViewHolder holder, int position) {
            final ComicBean comic = comics.get(position);
            holder.nameView.setText(comic.getComicName());
            // INVISIBLE instead of GONE keeps the chapter line's space in the card layout.
            if (TextUtils.isEmpty(comic.getChapterNum())) {
                holder.chapterView.setVisibility(View.INVISIBLE);
            } else {
                holder.chapterView.setVisibility(View.VISIBLE);
                holder.chapterView.setText(FormatUtils.appendTopicSuffix(comic.getChapterNum()));
            }
            // The cover URL is built with this modifier string, and the loading drawable is passed
            // as the fallback image.
            String coverModuleStr = "!cover-200-x";
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(comic.getCover(), coverModuleStr), R.drawable.mkz_bg_loading_img_3_4, holder.coverView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openComic(comic);
                }
            });
        }

        @Override
        public int getItemCount() {
            return comics.size();
        }

        @Override
        public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_item_collect_update_dialog, parent, false);
            CollectViewHolder viewHolder = new CollectViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Looks up the three views once per inflated item, so binding does not search the layout
     * again.
     */
    private static class CollectViewHolder extends RecyclerView.ViewHolder {

        final ImageView coverView;
        final TextView chapterView;
        final TextView nameView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.image);
            chapterView = (TextView) itemView.findViewById(R.id.chapter);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Implemented by the host context to react to the description button.
     */
    public interface UpdateActionListener {
        public void onMoreClicked();
    }

    /**
     * Set through setDismissCallback and called from onDismiss.
     */
    public interface DismissCallback {
        public void onDismissed();
    }
}
