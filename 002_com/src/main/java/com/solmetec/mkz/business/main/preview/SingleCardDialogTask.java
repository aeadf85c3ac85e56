/*
 * Builds and shows the single-comic spell result dialog on the UI thread. A loading frame
 * animation runs for 760 ms; then a tappable card appears with a rotating light behind it, and
 * each tap turns the card between its front and its details. The comic is wrapped in a one-element
 * list so the same splitBySpellEffect and applyRepeatComicInfo used for five cards apply here; the
 * triggered and untriggered spell effects fill two horizontal lists. Load and flip progress live
 * in static fields of PriorityPreviewDialogs: run() resets them, the delayed task sets the loaded
 * flag, and the card's click handler reads both. The loading drawable is also kept there so
 * dismissing the dialog stops it.
 */
package com.solmetec.mkz.business.main.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posted to the UI thread by PriorityPreviewDialogs.showSingleComicDialog. groupId and groupName
 * are read again by ShopLinkClickListener when the shop link is tapped.
 */
final class SingleCardDialogTask implements Runnable {
    final Activity activity;
    final String groupId;
    final String groupName;
    /**
     * run() changes this object in place through applyRepeatComicInfo.
     */
    final PriorityComicInfo info;

    SingleCardDialogTask(Activity activity, String groupId, String groupName, PriorityComicInfo info) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
        this.info = info;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_lottery, null);
        dialogView.findViewById(R.id.mkz_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.mkz_close1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching what is behind it.
        dialogView.findViewById(R.id.mkz_loss).setOnClickListener(new View.OnClickListener() {
            // 拦截点击，不做处理
            @Override
            public void onClick(View v) {

            }
        });

        // This is the same mkz_close1 view that dismisses the dialog above, so tapping the
        // rotating light also closes it.
        final ImageView knowit = dialogView.findViewById(R.id.mkz_close1); // 旋转光效
        final ImageView loading = dialogView.findViewById(R.id.mkz_loading); // 加载动画
        final ImageView locktext = dialogView.findViewById(R.id.mkz_locktext); // 翻卡后隐藏的提示
        final FrameLayout flpager = dialogView.findViewById(R.id.mkz_pager);  // 可点击翻转的卡牌
        final FrameLayout before = dialogView.findViewById(R.id.mkz_before);  // 翻卡内容的正面
        final FrameLayout after = dialogView.findViewById(R.id.mkz_after);  // 翻卡内容的背面

        final LinearLayout frontlayou = dialogView.findViewById(R.id.mkz_unrepeate_tip);  // 已触发灵符区域
        final TextView teaspell = dialogView.findViewById(R.id.mkz_tea_spell);  // 已触发灵符标题
        final RecyclerView frontRv = dialogView.findViewById(R.id.mkz_unrepeate_recycler);  // 用于显示触发的灵符的列表

        final LinearLayout tearpeate = dialogView.findViewById(R.id.mkz_repeate_tip);  // 未触发灵符区域
        final TextView teaspell1 = dialogView.findViewById(R.id.mkz_teaspell1);  // 未触发灵符标题
        final RecyclerView backRv = dialogView.findViewById(R.id.mkz_repeate_recycler);  // 未触发的灵符列表

        View tolist = dialogView.findViewById(R.id.mkz_tolist);  // 商店跳转入口

        tolist.setOnClickListener(new ShopLinkClickListener(this, dialog));


        // 处理重复灵符逻辑
        final List<PriorityComicInfo> list = new ArrayList<>();
        // Wrapping the single comic lets the list-based helpers be reused unchanged.
        list.add(info);
        // 根据灵符类型分类
        HashMap<String, List<PriorityComicInfo.SpellEffectBean>> map = PriorityPreviewDialogs.splitBySpellEffect(list);
        List<PriorityComicInfo.SpellEffectBean> usedList = map.get("usedList");
        List<PriorityComicInfo.SpellEffectBean> unusedList = map.get("unusedList");

        // 替换属性中的值为repeate_comic 中的值
        PriorityPreviewDialogs.applyRepeatComicInfo(list);
        // The same object as info, now holding the repeat comic's id, cover, title and level when
        // one was present.
        final PriorityComicInfo comicInfo = list.get(0);


        // Each RecyclerView needs its own manager, because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager frontmanager = new LinearLayoutManager(activity);
        LinearLayoutManager backmanager = new LinearLayoutManager(activity);

        // 列表横向显示
        frontmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backmanager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 已触发的灵符列表
        if (ListUtils.isEmpty(usedList)) {
            frontlayou.setVisibility(View.GONE); // 隐藏
        } else {
            frontlayou.setVisibility(View.VISIBLE);
            // The count goes into the title, e.g. one triggered effect gives "触发灵符（1）".
            teaspell.setText("触发灵符（" + usedList.size() + "）"); //设置标题文字
            frontRv.setLayoutManager(frontmanager);
            frontRv.setAdapter(new SpellEffectAdapter(usedList, activity)); // 渲染（渲染被触发的灵符列表）
        }

        // 没有触发的灵符列表
        if (ListUtils.isEmpty(unusedList)) {
            tearpeate.setVisibility(View.GONE); // 隐藏
        } else {
            teaspell1.setText("未触发灵符（" + unusedList.size() + "）"); //设置标题文字
            tearpeate.setVisibility(View.VISIBLE);
            backRv.setLayoutManager(backmanager);
            backRv.setAdapter(new SpellEffectAdapter(unusedList, activity)); // 渲染
        }


        final RoundedImageView mkzCover = dialogView.findViewById(R.id.mkz_cover);
        final TextView mkzcoverStarText = dialogView.findViewById(R.id.tv_star);
        final LinearLayout mkzcoverStar = dialogView.findViewById(R.id.mkz_coverStar);
        final TextView mkzcoverDes1 = dialogView.findViewById(R.id.view_name);
        final TextView mkzcoverStarText1 = dialogView.findViewById(R.id.tv_star2);
        final LinearLayout mkzlight = dialogView.findViewById(R.id.mkz_light);
        final TextView mkzcoverTitle1 = dialogView.findViewById(R.id.view_name2);
        final TextView frontDes = dialogView.findViewById(R.id.mkz_coverDes11);
        final TextView mkzcoverbuDes2 = dialogView.findViewById(R.id.mkz_bucoverDes2);
        final TextView one = dialogView.findViewById(R.id.tv_user);



        // The shared static flags are reset so a previous single-card dialog's state does not
        // carry over.
        PriorityPreviewDialogs.singleCardFlipped = false;
        PriorityPreviewDialogs.singleCardLoaded = false;

        // 只有正面可见时才能跳转漫画详情
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flipAndFadeOut leaves the hidden face at alpha 0, so while the details side is
                // up, taps on this link do nothing.
                if(before.getAlpha() == 0) return;
                if (!TextUtils.isEmpty(comicInfo.getComic_id())) {
                    // info and comicInfo are the same object, so the intent carries the replaced
                    // comic id when a repeat comic was applied.
                    Intent intent = ComicDetailActivity.getComicIntent(info.getComic_id());
                    activity.startActivity(intent);
                }
            }
        });


        // The cover URL gets the "!cover-400-x" suffix through ImageQualityUtil; the 3:4
        // placeholder is shown if loading fails.
        ImageQualityUtil.loadImageWithFallback(activity, ImageQualityUtil.getImageUrl(comicInfo.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, mkzCover);
        // 根据接口返回的结果进行对UI 渲染
        frontDes.setText(comicInfo.getTitle() + "的" + comicInfo.getLevel() + "星抢先券");
        mkzcoverDes1.setText(comicInfo.getTitle());
        mkzcoverTitle1.setText(comicInfo.getTitle());
        mkzcoverStarText.setText(comicInfo.getLevel() + "星券");
        mkzcoverStarText1.setText(comicInfo.getLevel() + "星券");
        // Level "1" gets its own wording; any other level, e.g. "4", gives "*可释放前4个抢先看章节的任意一话".
        if (comicInfo.getLevel().equals("1")) {
            mkzcoverbuDes2.setText("*可释放第一个抢先看章节");
        } else {
            mkzcoverbuDes2.setText("*可释放前" + comicInfo.getLevel() + "个抢先看章节的任意一话");
        }

        // The level must parse as an integer; level "3" adds three 20 dp stars with 1 dp side
        // margins to each of the two rows.
        final int over = Integer.parseInt(comicInfo.getLevel());

        mkzcoverStar.removeAllViews();
        mkzlight.removeAllViews();
        for (int i = 0; i < over; i++) {
            ImageView light = new ImageView(activity);
            ImageView light1 = new ImageView(activity);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(20f),
                    DisplayUtils.dpToPx(20f));
            layoutParams.setMargins(DisplayUtils.dpToPx(1f), 0, DisplayUtils.dpToPx(1f), 0);
            light.setBackgroundResource(R.drawable.mkz_pic_qxqzq_star);
            light.setLayoutParams(layoutParams);

            light1.setBackgroundResource(R.drawable.mkz_pic_qxqzq_star);
            light1.setLayoutParams(layoutParams);
            mkzcoverStar.addView(light);
            mkzlight.addView(light1);
        }


        // 播放 loading 帧动画，760ms 后显示翻卡内容
        loading.setImageResource(R.drawable.anim_ic_qxqdc_list);
        // Stored in the shared static field so the dismiss listener below can stop this drawable.
        PriorityPreviewDialogs.loadingAnimation = (AnimationDrawable) loading.getDrawable();
        PriorityPreviewDialogs.loadingAnimation.start();

        // 700 + 60 = 760 ms, the same delay the ticket dialog uses before showing its card.
        loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
                flpager.setVisibility(View.VISIBLE);
                PriorityPreviewDialogs.singleCardLoaded = true; // 动画结束，翻卡可用
                PriorityPreviewDialogs.playLoadingAnimation(knowit); // 旋转光效
            }
        }, 700 + 60);
        flpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the delayed task has run are ignored. The lock hint is hidden on the
                // first accepted tap and stays hidden.
                if (!PriorityPreviewDialogs.singleCardLoaded) return;
                locktext.setVisibility(View.GONE); // 翻卡时隐藏上方提示
                // When singleCardFlipped is false, before turns out and after turns in; the flag
                // then flips, so the next tap reverses the turn.
                if (PriorityPreviewDialogs.singleCardFlipped) {
                    PriorityPreviewDialogs.flipCardPair(after, before).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(before, after).start();
                }
                PriorityPreviewDialogs.singleCardFlipped = !PriorityPreviewDialogs.singleCardFlipped; // 点击后取反
            }
        });


        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        // 关闭时释放 loading 动画资源
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops and clears whichever drawable was last stored in the shared field, which
                // ends the loading animation along with the dialog.
                if (PriorityPreviewDialogs.loadingAnimation != null) {
                    PriorityPreviewDialogs.loadingAnimation.stop();
                    PriorityPreviewDialogs.loadingAnimation = null;
                }
            }
        });
        // Showing a dialog on a finishing activity can fail because its window token is no longer
        // valid, so show() is called only while the activity is live.
        if (!activity.isFinishing()) {
            dialog.show();

            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                mWindow.setWindowAnimations(R.style.mkz_anim_dialog);
                mWindow.setBackgroundDrawableResource(R.color.mkz_20_transparent);
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                mWindow.setAttributes(lp);
            }
        }
    }
}
