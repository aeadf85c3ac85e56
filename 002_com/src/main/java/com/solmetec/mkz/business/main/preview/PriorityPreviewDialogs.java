/*
 * Shows the preview-ticket and spell dialogs and holds the animation helpers and static state they
 * share. Every show method does its dialog setup inside activity.runOnUiThread, directly or
 * through SingleCardDialogTask and MultiCardDialogTask, and calls show() only if the activity is
 * not finishing. Static flags track load and flip progress: a dialog resets its flags when built,
 * a timer or animator callback marks it ready, and its click handlers check the flags before
 * turning a card. loadingAnimation holds the current loading drawable so a dismiss listener can
 * stop it. splitBySpellEffect, applyRepeatComicInfo and bindCardViews prepare data and views, and
 * flipCardPair, flipInCard and playCardsEntranceAnimation animate the cards.
 */
package com.solmetec.mkz.business.main.preview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.priority.DrawContinueResult;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.shop.drawagain.DrawComicAdapter;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抢先看 / 灵符相关弹窗与卡牌动画
 */
public class PriorityPreviewDialogs {

    // ── 状态变量 ──

    // 抢先券弹窗的翻卡状态
    static boolean cardFlipped = false;
    /**
     * cardFlipped and cardLoaded belong to showPriorityTicketDialog. Both are reset when its
     * dialog is built; cardLoaded becomes true 760 ms later when the card appears, and cardFlipped
     * records which face the card shows.
     */
    static boolean cardLoaded = false;

    // showMultiComicDialog 中每张卡的翻转状态
    static boolean flip1Toggled, flip2Toggled, flip3Toggled, flip4Toggled, flip5Toggled;
    // showMultiComicDialog 入场动画是否已结束
    static boolean animationsFinished = false;

    // showSingleComicDialog 专用
    static boolean singleCardFlipped = false;
    /**
     * Used by SingleCardDialogTask in the same way the ticket dialog uses cardFlipped and
     * cardLoaded. Being static, the values are shared by every open single-card dialog.
     */
    static boolean singleCardLoaded = false;

    // loading 动画引用
    static AnimationDrawable loadingAnimation;

    // ── 共享辅助方法 ──

    /**
     * 从 spell_effect 列表按 type 拆分为已使用/未使用两组
     */
    static HashMap<String, List<PriorityComicInfo.SpellEffectBean>> splitBySpellEffect(List<PriorityComicInfo> list) {
        // Every spell effect of every comic is visited. A type "1" effect counts as untriggered
        // only when its comic has no repeate_comic; any other type is always triggered. Example: a
        // comic with effects of types "1" and "2" and no repeate_comic yields one entry in each
        // list; with a repeate_comic, both go to the triggered list. The type is compared by
        // calling equals on it, so it must not be null.
        List<PriorityComicInfo.SpellEffectBean> usedList = new ArrayList<>();
        List<PriorityComicInfo.SpellEffectBean> unusedList = new ArrayList<>();
        HashMap<String, List<PriorityComicInfo.SpellEffectBean>> map = new HashMap<>();

        for (PriorityComicInfo priorityComicInfo : list) {
            if (ListUtils.isNotEmpty(priorityComicInfo.getSpell_effect())) {
                for (PriorityComicInfo.SpellEffectBean spellEffectBean : priorityComicInfo.getSpell_effect()) {
                    if (spellEffectBean.getType().equals("1")) {
                        if (priorityComicInfo.getRepeate_comic() == null) {
                            unusedList.add(spellEffectBean);
                        } else {
                            usedList.add(spellEffectBean);
                        }
                    } else {
                        usedList.add(spellEffectBean);
                    }
                }
            }
        }

        // Callers look the lists up by these exact key strings, and both keys are always present.
        map.put("usedList", usedList);
        map.put("unusedList", unusedList);
        return map;
    }

    /**
     * 替换 comic_id / cover / title / level 为 repeate_comic 中的值
     */
    public static List<PriorityComicInfo> applyRepeatComicInfo(List<PriorityComicInfo> list) {
        // Entries are changed in place and the same list is returned. Only entries whose
        // repeate_comic exists and has a non-empty comic_id are rewritten: comic_id, cover, title
        // and level are copied from it, and repeate_comic itself is left as it was.
        for (PriorityComicInfo priorityComicInfo : list) {
            if (priorityComicInfo.getRepeate_comic() != null && StringUtils2.isNotEmpty(priorityComicInfo.getRepeate_comic().getComic_id())) {
                priorityComicInfo.setComic_id(priorityComicInfo.getRepeate_comic().getComic_id());
                priorityComicInfo.setCover(priorityComicInfo.getRepeate_comic().getComic_cover());
                priorityComicInfo.setTitle(priorityComicInfo.getRepeate_comic().getComic_title());
                priorityComicInfo.setLevel(priorityComicInfo.getRepeate_comic().getLevel());
            }
        }
        return list;
    }

    /**
     * 按漫画 id 与等级查找，多个匹配时返回最后一个，没有则返回 null
     */
    public static PriorityComicInfo findMatchingComic(List<PriorityComicInfo> allDataList, String comicId, String level) {
        // Linear scan with no early exit, so the last match wins. For entries (id "12", level
        // "3"), (id "12", level "3") and (id "12", level "5"), a search for "12"/"3" returns the
        // second entry.
        PriorityComicInfo priorityComicInfo = null;
        for (int i = 0; i < allDataList.size(); i++) {
            PriorityComicInfo priorityComic = allDataList.get(i);
            // equals is called on each entry's id and level, so both must be non-null. A null
            // comicId or level argument simply never matches.
            if (priorityComic.getComic_id().equals(comicId) && priorityComic.getLevel().equals(level)) {
                priorityComicInfo = priorityComic;
            }
        }
        return priorityComicInfo;
    }

    // ── Dialog 1: showSimpleDialog ──

    public static void showSimpleDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_priority_rule, null);
                // Both close controls, mkz_close and close, only dismiss the dialog. The rule
                // content comes entirely from the inflated layout.
                dialogView.findViewById(R.id.mkz_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                // The dialog is shown only while the activity is not finishing, as in the other
                // dialogs.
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
        });
    }

    // ── Dialog 2: showSpellChoiceDialog ──

    /**
     * 等级选择弹窗
     *
     * @param activity  activity 上下文
     * @param listener  选择结果回调
     * @param totalSpell 为 2、3、4 时隐藏部分选项
     */
    public static void showSpellChoiceDialog(final Activity activity, final LevelFilterListener listener, final int totalSpell) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.mkz_dialog_priority_select, null);
                dialogView.findViewById(R.id.mkz_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView one = dialogView.findViewById(R.id.mkz_one);
                View oneffect = dialogView.findViewById(R.id.fl_card5);
                View twoffect = dialogView.findViewById(R.id.fl_card4);
                View threeffect = dialogView.findViewById(R.id.fl_card3);
                dialogView.findViewById(R.id.fl_card2);
                TextView five = dialogView.findViewById(R.id.mkz_four);
                TextView four = dialogView.findViewById(R.id.mkz_three);
                TextView three = dialogView.findViewById(R.id.mkz_two);
                TextView two = dialogView.findViewById(R.id.mkz_one1);
                TextView unlimited = dialogView.findViewById(R.id.mkz_unlimited);

                // 根据 totalSpell 隐藏部分选项
                if (totalSpell == 2) {
                    five.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    oneffect.setVisibility(View.GONE);
                    twoffect.setVisibility(View.GONE);
                    threeffect.setVisibility(View.GONE);
                } else if (totalSpell == 3) {
                    five.setVisibility(View.GONE);
                    four.setVisibility(View.GONE);
                    oneffect.setVisibility(View.GONE);
                    twoffect.setVisibility(View.GONE);
                } else if (totalSpell == 4) {
                    five.setVisibility(View.GONE);
                    oneffect.setVisibility(View.GONE);
                }

                // The dialog is dismissed before the callback runs. Ids map to levels as follows:
                // mkz_one gives 0, mkz_one1 gives 2, mkz_two gives 3, mkz_three gives 4 and
                // mkz_four gives 5. The variable names are offset from the ids, e.g. two holds
                // mkz_one1. The unlimited view matches none of these ids, so tapping it only
                // closes the dialog.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (v.getId() == R.id.mkz_one) {
                            listener.onLevelSelected(0);
                        } else if (v.getId() == R.id.mkz_one1) {
                            listener.onLevelSelected(2);
                        } else if (v.getId() == R.id.mkz_two) {
                            listener.onLevelSelected(3);
                        } else if (v.getId() == R.id.mkz_three) {
                            listener.onLevelSelected(4);
                        } else if (v.getId() == R.id.mkz_four) {
                            listener.onLevelSelected(5);
                        }
                    }
                };


                one.setOnClickListener(onClickListener);
                two.setOnClickListener(onClickListener);
                three.setOnClickListener(onClickListener);
                four.setOnClickListener(onClickListener);
                five.setOnClickListener(onClickListener);
                unlimited.setOnClickListener(onClickListener);

                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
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
        });

    }

    // ── Dialog 3: showSingleComicDialog ──

    /**
     * 弹出单漫画灵符弹窗
     */
    public static void showSingleComicDialog(final Activity activity, final PriorityComicInfo info, final String groupId, final String groupName) {
        // All work is delegated to SingleCardDialogTask, which runs on the UI thread.
        activity.runOnUiThread(new SingleCardDialogTask(activity, groupId, groupName, info));
    }

    // ── Dialog 4: showDrawContinueResultDialog ──

    /**
     * 再抽结果弹窗：与 comicId、level 匹配的漫画以翻卡展示，其余结果以列表展示
     */
    public static void showDrawContinueResultDialog(final Activity activity, final DrawContinueResult result, final String comicId, final String level, String groupId, String groupName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_draw_continue, null);
                View loss = dialogView.findViewById(R.id.mkz_loss);
                // An empty listener makes the view clickable so taps on it are consumed. When no
                // comic matches, this view is hidden below.
                loss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                final ImageView loading = dialogView.findViewById(R.id.mkz_loading);
                final FrameLayout flpager = dialogView.findViewById(R.id.mkz_pager);
                dialogView.findViewById(R.id.mkz_after);
                LinearLayout listLayout = dialogView.findViewById(R.id.mkz_unrepeate_tip);
                RecyclerView drawRv = dialogView.findViewById(R.id.mkz_unrepeate_recycler);
                ImageView mkzCover = (RoundedImageView) dialogView.findViewById(R.id.mkz_cover);
                ImageView resultImage = dialogView.findViewById(R.id.draw_result_7f0a05ac);
                TextView noMatchTip = dialogView.findViewById(R.id.tv_star_not_enough_title);
                TextView noMatchTip1 = dialogView.findViewById(R.id.tv_star_not_enough);
                TextView costText = dialogView.findViewById(R.id.tv_draw_star_num);
                TextView starText = dialogView.findViewById(R.id.tv_star2);
                LinearLayout mkzlight = dialogView.findViewById(R.id.mkz_light);
                TextView titleText = dialogView.findViewById(R.id.view_name2);
                TextView chargeButton = dialogView.findViewById(R.id.view_lf_recharge);
                TextView closeButton = dialogView.findViewById(R.id.mkz_tolist);
                // Each tap re-checks login, so logging in while the dialog is open changes where
                // the button leads.
                chargeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已登录去充值，未登录去登录
                        if (UserManager.isLogin()) {
                            RouterUtils.startActivity("xmtj://mkz/chargediamond");
                        } else {
                            RouterUtils.startActivity("xmtj://mkz/login");
                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Example: a total cost of 30 gives "本次消耗：30星币".
                costText.setText("本次消耗：" + result.getTotal_cost() + "星币");
                List<PriorityComicInfo> dataList = result.getDataList(0);
                // The matching comic is removed from the list so it appears only on the card, and
                // not again in the list below. The removal changes the list object returned by
                // getDataList(0).
                final PriorityComicInfo info = findMatchingComic(dataList, comicId, level);
                if (info != null) {
                    dataList.remove(info);
                    ImageQualityUtil.loadImageWithFallback(activity, ImageQualityUtil.getImageUrl(info.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, mkzCover);
                    titleText.setText(info.getTitle());
                    starText.setText(info.getLevel() + "星券");
                    // The level must be a decimal integer string. Level "3" adds three 20 dp stars
                    // with 1 dp side margins to mkz_light.
                    int over = Integer.parseInt(info.getLevel());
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
                        mkzlight.addView(light1);
                    }
                    loading.setImageResource(R.drawable.anim_ic_qxqdc_list);
                    // Kept in the static field so the dismiss listener below can stop this
                    // drawable.
                    loadingAnimation = (AnimationDrawable) loading.getDrawable();
                    loadingAnimation.start();
                    // After 760 ms the loading frame is replaced by the card.
                    loading.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                            flpager.setVisibility(View.VISIBLE);
                        }
                    }, 760);
                    mkzCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = ComicDetailActivity.getComicIntent(info.getComic_id());
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    // With no match and a real comicId (non-empty and not "0"), the result image
                    // is swapped for the not-enough tips, the close button narrows to 140 dp and
                    // the charge button appears. In every no-match case the loss view is hidden.
                    if (StringUtils2.isNotEmpty(comicId) && !comicId.equals("0")) {
                        resultImage.setVisibility(View.GONE);
                        noMatchTip.setVisibility(View.VISIBLE);
                        noMatchTip1.setVisibility(View.VISIBLE);
                        closeButton.getLayoutParams().width = DisplayUtils.dpToPx(140f);
                        chargeButton.setVisibility(View.VISIBLE);
                    }
                    loss.setVisibility(View.GONE);
                }
                // The list section stays visible either way; only the RecyclerView is hidden when
                // no other results remain.
                if (ListUtils.isEmpty(dataList)) {
                    listLayout.setVisibility(View.VISIBLE);
                    drawRv.setVisibility(View.GONE);
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    drawRv.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    drawRv.setLayoutManager(manager);
                    drawRv.setAdapter(new DrawComicAdapter(dataList, activity));
                }
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                // 关闭时释放 loading 动画资源
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The static reference holds the drawable most recently stored by this
                        // method or by SingleCardDialogTask. Stopping it and clearing the field
                        // lets the animation end with this dialog.
                        if (loadingAnimation != null) {
                            loadingAnimation.stop();
                            loadingAnimation = null;
                        }
                    }
                });
                if (!activity.isFinishing()) {
                    dialog.show();

                    Window mWindow = dialog.getWindow();
                    if (mWindow != null) {
                        mWindow.setWindowAnimations(R.style.mkz_anim_dialog);
                        mWindow.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                        WindowManager.LayoutParams lp = mWindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        mWindow.setAttributes(lp);
                    }
                }
            }
        });
    }

    // ── Dialog 5: showPriorityTicketDialog ──

    /**
     * 抢先券弹窗，点击卡牌翻面查看券的详情
     */
    public static Dialog showPriorityTicketDialog(final Activity activity, final PriorityComicInfo info, final int count) {
        // The Dialog is created on the caller's thread and returned at once. runOnUiThread runs
        // the setup immediately when called on the UI thread and otherwise posts it, so from
        // another thread the returned dialog may not yet have content or be showing.
        final Dialog dialog = new Dialog(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_mix_result, null);
                dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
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
                dialogView.findViewById(R.id.mkz_loss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                TextView ticketTitle = dialogView.findViewById(R.id.tv_priority_des);
                final ImageView knowit = dialogView.findViewById(R.id.mkz_close1);
                final ImageView loading = dialogView.findViewById(R.id.mkz_loading);
                final ImageView locktext = dialogView.findViewById(R.id.mkz_locktext);
                final FrameLayout flpager = dialogView.findViewById(R.id.mkz_pager);
                final FrameLayout before = dialogView.findViewById(R.id.mkz_before);
                final FrameLayout after = dialogView.findViewById(R.id.mkz_after);
                RoundedImageView mkzCover = dialogView.findViewById(R.id.mkz_cover);
                TextView mkzcoverStarText = dialogView.findViewById(R.id.tv_star);
                LinearLayout mkzcoverStar = dialogView.findViewById(R.id.mkz_coverStar);
                TextView mkzcoverDes1 = dialogView.findViewById(R.id.view_name);
                TextView mkzcoverStarText1 = dialogView.findViewById(R.id.tv_star2);
                LinearLayout mkzlight = dialogView.findViewById(R.id.mkz_light);
                TextView mkzcoverTitle1 = dialogView.findViewById(R.id.view_name2);
                TextView frontDes = dialogView.findViewById(R.id.mkz_coverDes11);
                TextView mkzcoverbuDes2 = dialogView.findViewById(R.id.mkz_bucoverDes2);
                TextView toDetail = dialogView.findViewById(R.id.tv_user);
                // The statics are reset for each new ticket dialog, so state left by an earlier
                // one does not carry over.
                cardFlipped = false;
                cardLoaded = false;

                // 只有正面可见时才能跳转漫画详情
                toDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // flipAndFadeOut leaves the outgoing face at alpha 0, so while the back is
                        // showing, taps on this link do nothing.
                        if (before.getAlpha() == 0) return;
                        if (!TextUtils.isEmpty(info.getComic_id())) {
                            Intent intent = ComicDetailActivity.getComicIntent(info.getComic_id());
                            activity.startActivity(intent);
                        }
                    }
                });
                // Example: title "T", level "3" and count 2 give "《T》3星抢先券*2".
                ticketTitle.setText("《" + info.getTitle() + "》" + info.getLevel() + "星抢先券*" + count);
                ImageQualityUtil.loadImageWithFallback(activity, ImageQualityUtil.getImageUrl(info.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, mkzCover);
                frontDes.setText(info.getTitle() + "的" + info.getLevel() + "星抢先券");
                mkzcoverDes1.setText(info.getTitle());
                mkzcoverTitle1.setText(info.getTitle());
                mkzcoverStarText.setText(info.getLevel() + "星券");
                mkzcoverStarText1.setText(info.getLevel() + "星券");
                // Level "1" gets its own wording; any other level, e.g. "4", gives
                // "*可释放前4个抢先看章节的任意一话".
                if (info.getLevel().equals("1")) {
                    mkzcoverbuDes2.setText("*可释放第一个抢先看章节");
                } else {
                    mkzcoverbuDes2.setText("*可释放前" + info.getLevel() + "个抢先看章节的任意一话");
                }

                // The level must parse as an integer. Each level unit adds one 20 dp star to both
                // the front row and the back row.
                int over = Integer.parseInt(info.getLevel());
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
                ((AnimationDrawable) loading.getDrawable()).start();
                // After 760 ms the loading frame is hidden, the card is shown and becomes
                // tappable, and the rotating light starts on knowit.
                loading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                        flpager.setVisibility(View.VISIBLE);
                        cardLoaded = true;
                        playLoadingAnimation(knowit);
                    }
                }, 760);
                flpager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cardLoaded) return;
                        // The lock hint is hidden on the first tap and stays hidden afterwards.
                        locktext.setVisibility(View.GONE);
                        // When cardFlipped is false, before turns and fades out while after turns
                        // and fades in; the next tap reverses this.
                        if (cardFlipped) {
                            flipCardPair(after, before).start();
                        } else {
                            flipCardPair(before, after).start();
                        }
                        cardFlipped = !cardFlipped;
                    }
                });
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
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
        });
        // The same Dialog the runnable configures, so the caller can dismiss it later.
        return dialog;
    }

    /**
     * 显示旋转光效：先放大弹入，再无限匀速旋转
     */
    static void playLoadingAnimation(ImageView loadingView) {
        // The view is made visible before animating; at this point the scale animators have not
        // yet set it to 0.6.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundResource(R.drawable.mkz_bg_qxq_czgy);

        // 1. 放大弹入 (300ms)
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(loadingView, "scaleX", 0.6f, 1f)
                .setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(loadingView, "scaleY", 0.6f, 1f)
                .setDuration(300);

        // 2. 每 6000ms 旋转一圈，无限重复
        ObjectAnimator rotate = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f)
                .setDuration(6000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ObjectAnimator.INFINITE);

        // 3. 同时播放
        final AnimatorSet animSet = new AnimatorSet();
        // The pop-in ends after 300 ms, but the rotation repeats without end at one turn per 6000
        // ms, linearly.
        animSet.playTogether(scaleX, scaleY, rotate);
        animSet.start();
        // An infinite animator keeps running until cancelled. Cancelling it when the view leaves
        // its window (for example when the dialog is dismissed) stops it, and the listener removes
        // itself so it runs only once.
        loadingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                animSet.cancel();
            }
        });
    }

    public static void showMultiComicDialog(final Activity activity, final List<PriorityComicInfo> list, final String groupId, final String groupName) {
        // All work is delegated to MultiCardDialogTask, which runs on the UI thread.
        activity.runOnUiThread(new MultiCardDialogTask(activity, groupId, groupName, list));
    }

    // ── 翻转动画工具 ──

    /**
     * 翻转并淡出
     */
    static AnimatorSet flipAndFadeOut(View view) {
        ObjectAnimator rotate = new ObjectAnimator();
        // The view turns 0 to -180 degrees about Y while fading 1 to 0, both over 400 ms. The set
        // is returned unstarted; flipCardPair's caller starts it.
        rotate = ObjectAnimator.ofFloat(view, "rotationY", 0f, -180f).setDuration(400);
        ObjectAnimator fadeOut = new ObjectAnimator();
        fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate, fadeOut);
        return animatorSet;
    }

    /**
     * 淡入并翻转（与 flipAndFadeOut 对称）
     */
    static AnimatorSet flipAndFadeIn(View view) {
        ObjectAnimator rotate = new ObjectAnimator();
        // This mirrors flipAndFadeOut: the view turns 180 to 0 degrees and fades 0 to 1 over 400
        // ms, so it ends upright and fully visible.
        rotate = ObjectAnimator.ofFloat(view, "rotationY", 180f, 0f).setDuration(400);
        ObjectAnimator fadeOut = new ObjectAnimator();
        fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate, fadeOut);
        return animatorSet;
    }

    /**
     * front 从 180° 翻回 0°，结束后显示 front 的所有子 View 以及 back
     */
    static AnimatorSet flipInCard(final ViewGroup front, final ViewGroup back) {
        ObjectAnimator rotate = new ObjectAnimator();
        // Unlike flipAndFadeIn there is no alpha change here: front only turns from 180 to 0
        // degrees over 400 ms.
        rotate = ObjectAnimator.ofFloat(front, "rotationY", 180f, 0f).setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Every child of front and the back view are set VISIBLE only when the turn ends.
                // Android also calls onAnimationEnd after a cancel, so a cancelled turn still
                // reveals them.
                int count = front.getChildCount();
                for (int i = 0; i < count; i++) {
                    front.getChildAt(i).setVisibility(View.VISIBLE);
                }
                back.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animatorSet;
    }

    /**
     * 组合翻卡：front 翻入淡入，同时 back 翻出淡出
     */
    static AnimatorSet flipCardPair(View front, View back) {
        // The first argument is the face being shown and the second the face being hidden; both
        // run for the same 400 ms. Example: flipCardPair(after, before) brings after into view.
        AnimatorSet combinedAnimatorSet = new AnimatorSet();
        AnimatorSet flipInSet = flipAndFadeIn(front);
        AnimatorSet flipOutSet = flipAndFadeOut(back);
        combinedAnimatorSet.playTogether(flipInSet, flipOutSet);
        return combinedAnimatorSet;
    }

    /**
     * 数据多于 4 条时，绑定前 5 张卡片的封面、标题、星级
     */
    static void bindCardViews(Context context, List<ViewGroup> cardLists, List<ViewGroup> regionLists, List<PriorityComicInfo> dataList) {
        // Binding needs more than min items, i.e. at least five. With four or fewer, nothing is
        // bound. Only the first five items are used and any extra are ignored.
        int min = 4;
        if (ListUtils.isNotEmpty(dataList) && dataList.size() > min) {
            for (int i = 0; i < 5; i++) {
                // The views are found by child index. In the card frame, child 0 is the cover, 2
                // the star row and 3 the title; in the region, 0 is the star row, 1 the level
                // text, 2 the description and 4 the title. Reordering the layout children breaks
                // these casts.
                RoundedImageView roundedImageView = (RoundedImageView) cardLists.get(i).getChildAt(0);
                LinearLayout linearLayout = (LinearLayout) cardLists.get(i).getChildAt(2);
                TextView title = (TextView) cardLists.get(i).getChildAt(3);
                ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(dataList.get(i).getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, roundedImageView);
                title.setText(dataList.get(i).getTitle());
                LinearLayout starLayout = (LinearLayout) regionLists.get(i).getChildAt(0);
                TextView level = (TextView) regionLists.get(i).getChildAt(1);
                TextView desc = (TextView) regionLists.get(i).getChildAt(2);
                TextView title1 = (TextView) regionLists.get(i).getChildAt(4);
                title1.setText(dataList.get(i).getTitle());
                // Example: title "T" and level "3" give "T3星抢先券".
                level.setText(dataList.get(i).getTitle() + dataList.get(i).getLevel() + "星抢先券");
                if (dataList.get(i).getLevel().equals("1")) {
                    desc.setText("*可释放第一个抢先看章节");
                } else {
                    desc.setText("*可释放前" + dataList.get(i).getLevel() + "个抢先看章节的任意一话");
                }

                cardLists.get(i).setBackgroundResource(R.drawable.mkz_bg_qxqcz_list2);
                regionLists.get(i).setBackgroundResource(R.drawable.mkz_bg_qxqcz_list2);

                // Level "3" puts three 14 dp stars with 0.5 dp side margins into each of the two
                // star rows. A non-numeric level throws NumberFormatException.
                int enableLengh = Integer.parseInt(dataList.get(i).getLevel());
                linearLayout.removeAllViews();
                starLayout.removeAllViews();
                for (int j = 0; j < enableLengh; j++) {
                    ImageView light = new ImageView(context);
                    ImageView light1 = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(14f),
                            DisplayUtils.dpToPx(14f));
                    layoutParams.setMargins(DisplayUtils.dpToPx(0.5f), 0, DisplayUtils.dpToPx(0.5f), 0);
                    light.setBackgroundResource(R.drawable.mkz_pic_qxqzq_star);
                    light.setLayoutParams(layoutParams);
                    light1.setBackgroundResource(R.drawable.mkz_pic_qxqzq_star);
                    light1.setLayoutParams(layoutParams);
                    linearLayout.addView(light);
                    starLayout.addView(light1);
                }
            }
        }

    }

    /**
     * 播放卡片入场动画：散开 → 弹跳 → 逐张翻转
     */
    static void playCardsEntranceAnimation(List<View> cardViews, List<ViewGroup> frontParts, List<ViewGroup> flipPairs) {
        // The fan offsets are (-118, -79), (0, -79) and (118, -79) dp for cards 1 to 3, and (-59,
        // 79) and (59, 79) dp for cards 4 and 5, so three cards end in an upper row and two in a
        // lower row.
        ObjectAnimator fan1Translate = new ObjectAnimator();
        fan1Translate = ObjectAnimator.ofFloat(cardViews.get(0), "translationX", 0f, DisplayUtils.dpToPx(-118f)).setDuration(200);
        ObjectAnimator fan1Translate1 = new ObjectAnimator();
        fan1Translate1 = ObjectAnimator.ofFloat(cardViews.get(0), "translationY", 0f, DisplayUtils.dpToPx(-79f)).setDuration(200);
        ObjectAnimator fan1Translate2 = new ObjectAnimator();
        fan1Translate2 = ObjectAnimator.ofFloat(cardViews.get(0), "scaleX", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan1Translate3 = new ObjectAnimator();
        fan1Translate3 = ObjectAnimator.ofFloat(cardViews.get(0), "scaleY", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan2Translate = new ObjectAnimator();
        fan2Translate = ObjectAnimator.ofFloat(cardViews.get(1), "translationX", 0f, 0f).setDuration(200);
        ObjectAnimator fan2Translate1 = new ObjectAnimator();
        fan2Translate1 = ObjectAnimator.ofFloat(cardViews.get(1), "translationY", 0f, DisplayUtils.dpToPx(-79f)).setDuration(200);
        ObjectAnimator fan2Translate2 = new ObjectAnimator();
        fan2Translate2 = ObjectAnimator.ofFloat(cardViews.get(1), "scaleX", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan2Translate3 = new ObjectAnimator();
        fan2Translate3 = ObjectAnimator.ofFloat(cardViews.get(1), "scaleY", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan3Translate = new ObjectAnimator();
        fan3Translate = ObjectAnimator.ofFloat(cardViews.get(2), "translationX", 0f, DisplayUtils.dpToPx(118f)).setDuration(200);
        ObjectAnimator fan3Translate1 = new ObjectAnimator();
        fan3Translate1 = ObjectAnimator.ofFloat(cardViews.get(2), "translationY", 0f, DisplayUtils.dpToPx(-79f)).setDuration(200);
        ObjectAnimator fan3Translate2 = new ObjectAnimator();
        fan3Translate2 = ObjectAnimator.ofFloat(cardViews.get(2), "scaleX", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan3Translate3 = new ObjectAnimator();
        fan3Translate3 = ObjectAnimator.ofFloat(cardViews.get(2), "scaleY", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan4Translate = new ObjectAnimator();
        fan4Translate = ObjectAnimator.ofFloat(cardViews.get(3), "translationX", 0f, DisplayUtils.dpToPx(-59f)).setDuration(200);
        ObjectAnimator fan4Translate1 = new ObjectAnimator();
        fan4Translate1 = ObjectAnimator.ofFloat(cardViews.get(3), "translationY", 0f, DisplayUtils.dpToPx(79f)).setDuration(200);
        ObjectAnimator fan4Translate2 = new ObjectAnimator();
        fan4Translate2 = ObjectAnimator.ofFloat(cardViews.get(3), "scaleX", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan4Translate3 = new ObjectAnimator();
        fan4Translate3 = ObjectAnimator.ofFloat(cardViews.get(3), "scaleY", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan5Translate = new ObjectAnimator();
        fan5Translate = ObjectAnimator.ofFloat(cardViews.get(4), "translationX", 0f, DisplayUtils.dpToPx(59f)).setDuration(200);
        ObjectAnimator fan5Translate1 = new ObjectAnimator();
        fan5Translate1 = ObjectAnimator.ofFloat(cardViews.get(4), "translationY", 0f, DisplayUtils.dpToPx(79f)).setDuration(200);
        ObjectAnimator fan5Translate2 = new ObjectAnimator();
        fan5Translate2 = ObjectAnimator.ofFloat(cardViews.get(4), "scaleX", 1f, 1.1f, 1f).setDuration(200);
        ObjectAnimator fan5Translate3 = new ObjectAnimator();
        fan5Translate3 = ObjectAnimator.ofFloat(cardViews.get(4), "scaleY", 1f, 1.1f, 1f).setDuration(200);

        // Only the translations go into the fan set; each card's scale animators are used later in
        // its own pulse set.
        AnimatorSet fanAnimation = new AnimatorSet();
        fanAnimation.playTogether(fan1Translate, fan1Translate1, fan2Translate, fan2Translate1, fan3Translate, fan3Translate1,
                fan4Translate, fan4Translate1, fan5Translate, fan5Translate1);
        // The 200 ms fan starts now and runs at the same time as the first card's pulse, because
        // the sequence below is also started right away.
        fanAnimation.start();

        AnimatorSet groupAnimatorSet1 = new AnimatorSet();
        groupAnimatorSet1.playTogether(fan1Translate2, fan1Translate3);
        AnimatorSet backAnimatorSets1 = flipInCard(frontParts.get(0), flipPairs.get(0));
        AnimatorSet combinedAnimatorSet1 = new AnimatorSet();
        // Each card first pulses 1 → 1.1 → 1 for 200 ms, then its front turns in over 400 ms.
        combinedAnimatorSet1.play(groupAnimatorSet1).before(backAnimatorSets1);

        AnimatorSet groupAnimatorSet2 = new AnimatorSet();
        groupAnimatorSet2.playTogether(fan2Translate2, fan2Translate3);
        AnimatorSet backAnimatorSets2 = flipInCard(frontParts.get(1), flipPairs.get(1));
        AnimatorSet combinedAnimatorSet2 = new AnimatorSet();
        combinedAnimatorSet2.play(groupAnimatorSet2).before(backAnimatorSets2);

        AnimatorSet groupAnimatorSet3 = new AnimatorSet();
        groupAnimatorSet3.playTogether(fan3Translate2, fan3Translate3);
        AnimatorSet backAnimatorSets3 = flipInCard(frontParts.get(2), flipPairs.get(2));
        AnimatorSet combinedAnimatorSet3 = new AnimatorSet();
        combinedAnimatorSet3.play(groupAnimatorSet3).before(backAnimatorSets3);

        AnimatorSet groupAnimatorSet4 = new AnimatorSet();
        groupAnimatorSet4.playTogether(fan4Translate2, fan4Translate3);
        AnimatorSet backAnimatorSets4 = flipInCard(frontParts.get(3), flipPairs.get(3));
        AnimatorSet combinedAnimatorSet4 = new AnimatorSet();
        combinedAnimatorSet4.play(groupAnimatorSet4).before(backAnimatorSets4);

        AnimatorSet groupAnimatorSet5 = new AnimatorSet();
        groupAnimatorSet5.playTogether(fan5Translate2, fan5Translate3);
        AnimatorSet backAnimatorSets5 = flipInCard(frontParts.get(4), flipPairs.get(4));
        AnimatorSet combinedAnimatorSet5 = new AnimatorSet();
        combinedAnimatorSet5.play(groupAnimatorSet5).before(backAnimatorSets5);

        AnimatorSet fanAnimatorSet = new AnimatorSet();
        // The cards go one after another, so five steps of 600 ms finish about 3000 ms after
        // start.
        fanAnimatorSet.playSequentially(combinedAnimatorSet1, combinedAnimatorSet2, combinedAnimatorSet3, combinedAnimatorSet4, combinedAnimatorSet5);
        fanAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the only place animationsFinished becomes true; the multi-card click
                // handlers stay inert until then.
                animationsFinished = true; // 动画结束时启用点击事件
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fanAnimatorSet.start();

    }

}
