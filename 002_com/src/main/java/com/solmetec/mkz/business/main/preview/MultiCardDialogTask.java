/*
 * Builds and shows the five-card result dialog for a list of comics, running on the activity's UI
 * thread. run() first wires the close, shop and tap-blocking controls. It then splits the comics'
 * spell effects into a triggered list and an untriggered list, both shown horizontally. Next it
 * overwrites each comic with its repeat-comic data, binds the five cards and starts the entrance
 * animation. Card flips use static flags in PriorityPreviewDialogs. run() resets them, the
 * entrance animation sets animationsFinished when it ends, and each card's click handler reads and
 * toggles its own flag. Two such dialogs open at once would therefore share these flags.
 */
package com.solmetec.mkz.business.main.preview;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posted to the UI thread by PriorityPreviewDialogs.showMultiComicDialog. groupId and groupName
 * are read again by MultiShopLinkClickListener when the shop link is tapped.
 */
final class MultiCardDialogTask implements Runnable {
    final Activity activity;
    final String groupId;
    final String groupName;
    /**
     * Raw list of PriorityComicInfo. run() treats it as a typed list, and applyRepeatComicInfo
     * changes its entries in place, so the caller's objects are modified too.
     */
    final List comics;

    MultiCardDialogTask(Activity activity, String groupId, String groupName, List comics) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
        this.comics = comics;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_lottery_lc, null);
        dialogView.findViewById(R.id.mkz_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty listener makes this view clickable, so taps on it are consumed here instead of
        // passing to whatever lies behind it.
        dialogView.findViewById(R.id.mkz_loss1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        // 状态变量初始化
        PriorityPreviewDialogs.flip1Toggled = false;
        PriorityPreviewDialogs.flip2Toggled = false;
        PriorityPreviewDialogs.flip3Toggled = false;
        PriorityPreviewDialogs.flip4Toggled = false;
        PriorityPreviewDialogs.flip5Toggled = false;
        // animationsFinished must be false before the entrance animation starts. It stays false
        // until that animation's end callback, and while it is false the card click handlers below
        // do nothing.
        PriorityPreviewDialogs.animationsFinished = false;


        // ========== 获取卡片元素 ==========
        FrameLayout flCard1 = dialogView.findViewById(R.id.fl_card1);
        FrameLayout flCard2 = dialogView.findViewById(R.id.fl_card2);
        FrameLayout flCard3 = dialogView.findViewById(R.id.fl_card3);
        FrameLayout flCard4 = dialogView.findViewById(R.id.fl_card4);
        FrameLayout flCard5 = dialogView.findViewById(R.id.fl_card5);

		// 卡片正面内容
		FrameLayout flCard1_1 = dialogView.findViewById(R.id.fl_card1_1);
		FrameLayout flCard2_1 = dialogView.findViewById(R.id.fl_card2_1);
		FrameLayout flCard3_1 = dialogView.findViewById(R.id.fl_card3_1);
		final FrameLayout flCard4_1 = dialogView.findViewById(R.id.fl_card4_1);
		final FrameLayout flCard5_1 = dialogView.findViewById(R.id.fl_card5_1);

		// 卡片背面详情
		final LinearLayout layoutCard1_1 = dialogView.findViewById(R.id.layout_1);
		final LinearLayout layoutCard2_1 = dialogView.findViewById(R.id.layout2_1);
		final LinearLayout layoutCard3_1 = dialogView.findViewById(R.id.layout3_1);
		final LinearLayout layoutCard4_1 = dialogView.findViewById(R.id.layout4_1);
		final LinearLayout layoutCard5_1 = dialogView.findViewById(R.id.layout5_1);

		final View mkzTolist = dialogView.findViewById(R.id.mkz_tolist);
        // The shop link opens the charm shop route for this group and closes the dialog.
        mkzTolist.setOnClickListener(new MultiShopLinkClickListener(this, dialog));

        final LinearLayout warplayou = dialogView.findViewById(R.id.mkz_unrepeate_tip);

        final TextView teaspell = dialogView.findViewById(R.id.mkz_tea_spell);  // 已触发灵符标题
        final RecyclerView rv = dialogView.findViewById(R.id.mkz_unrepeate_recycler);  // 已触发的灵符列表

        final LinearLayout blackLayout = dialogView.findViewById(R.id.mkz_repeate_tip);
        final TextView teaspell1 = dialogView.findViewById(R.id.mkz_teaspell1);  // 未触发灵符标题
        final RecyclerView rv1 = dialogView.findViewById(R.id.mkz_repeate_recycler);  // 未触发的灵符列表

        // 处理重复灵符逻辑
        HashMap<String, List<PriorityComicInfo.SpellEffectBean>> map = PriorityPreviewDialogs.splitBySpellEffect(comics);
        // splitBySpellEffect always puts both keys in the map, so both lists are non-null but may
        // be empty.
        List<PriorityComicInfo.SpellEffectBean> usedList = map.get("usedList");
        List<PriorityComicInfo.SpellEffectBean> unusedList = map.get("unusedList");

        // A separate manager is needed for each RecyclerView, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        // 列表横向显示
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (ListUtils.isEmpty(usedList)) {
            warplayou.setVisibility(View.GONE); // 隐藏
        } else {
            warplayou.setVisibility(View.VISIBLE);
            // The count goes into the title, e.g. two triggered effects give "触发灵符（2）".
            teaspell.setText("触发灵符（" + usedList.size() + "）"); //设置标题文字
            rv.setLayoutManager(manager);
            rv.setAdapter(new SpellEffectAdapter(usedList, activity)); // 渲染（渲染被触发的灵符列表）
        }

        // 没有触发的灵符列表
        if (ListUtils.isEmpty(unusedList)) {
            blackLayout.setVisibility(View.GONE); // 隐藏
        } else {
            teaspell1.setText("未触发灵符（" + unusedList.size() + "）"); //设置标题文字
            blackLayout.setVisibility(View.VISIBLE);
            rv1.setLayoutManager(manager1);
            rv1.setAdapter(new SpellEffectAdapter(unusedList, activity)); // 渲染
        }


        // 分离front和back部分 并使用集合进行管理
        List<View> cardLists = new ArrayList<>();

        // Index i of cardLists, contentLists and regionLists must refer to the same card.
        // bindCardViews and playCardsEntranceAnimation both address cards by position 0 to 4.
        List<ViewGroup> contentLists = new ArrayList<>();
        List<ViewGroup> regionLists = new ArrayList<>();

        // The order here decides where each card lands in the fan: the first three move to the
        // upper row and the last two to the lower row.
        cardLists.add(flCard1);
        cardLists.add(flCard2);
        cardLists.add(flCard3);
        cardLists.add(flCard4);
        cardLists.add(flCard5);

        contentLists.add(flCard1_1);
        contentLists.add(flCard2_1);
        contentLists.add(flCard3_1);
        contentLists.add(flCard4_1);
        contentLists.add(flCard5_1);

        regionLists.add(layoutCard1_1);
        regionLists.add(layoutCard2_1);
        regionLists.add(layoutCard3_1);
        regionLists.add(layoutCard4_1);
        regionLists.add(layoutCard5_1);

        Activity Context = activity;
        // applyRepeatComicInfo must run before bindCardViews so the cards show the repeat comic's
        // id, cover, title and level. contentLists is passed as bindCardViews' card list, so
        // cover, stars and title go into the inner front frames. bindCardViews fills nothing when
        // there are fewer than five comics, while the animation always uses all five views.
        List<PriorityComicInfo> dataList = comics;

        // 替换属性中的值为repeate_comic 中的值
        PriorityPreviewDialogs.applyRepeatComicInfo(dataList);

        // 循环赋值到对应的卡牌内容
        PriorityPreviewDialogs.bindCardViews(Context, contentLists, regionLists, dataList);

        // 播放入场动画（扇形散开 → 弹跳放大 → 逐张翻卡）
        PriorityPreviewDialogs.playCardsEntranceAnimation(cardLists, contentLists, regionLists);


        // 只有入场动画结束后才能点击翻转
        flCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored for the roughly 3000 ms of the entrance animation.
                if (!PriorityPreviewDialogs.animationsFinished) return;
                // When the flag is false, the details layout turns in and fades in while the front
                // frame turns out and fades out, so the first tap shows the details and the next
                // one turns back.
                if (PriorityPreviewDialogs.flip1Toggled) {
                    PriorityPreviewDialogs.flipCardPair(flCard1_1, layoutCard1_1).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(layoutCard1_1, flCard1_1).start();
                }
                // The flag flips as soon as the tap is handled, not when the 400 ms turn ends.
                PriorityPreviewDialogs.flip1Toggled = !PriorityPreviewDialogs.flip1Toggled; // 点击后取反
            }
        });
        // Cards 2 to 5 repeat card 1's handler, each with its own flag and its own front/details
        // pair.
        flCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PriorityPreviewDialogs.animationsFinished) return;
                if (PriorityPreviewDialogs.flip2Toggled) {
                    PriorityPreviewDialogs.flipCardPair(flCard2_1, layoutCard2_1).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(layoutCard2_1, flCard2_1).start();
                }
                PriorityPreviewDialogs.flip2Toggled = !PriorityPreviewDialogs.flip2Toggled; // 点击后取反
            }
        });
        flCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PriorityPreviewDialogs.animationsFinished) return;
                if (PriorityPreviewDialogs.flip3Toggled) {
                    PriorityPreviewDialogs.flipCardPair(flCard3_1, layoutCard3_1).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(layoutCard3_1, flCard3_1).start();
                }
                PriorityPreviewDialogs.flip3Toggled = !PriorityPreviewDialogs.flip3Toggled; // 点击后取反
            }
        });
        flCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PriorityPreviewDialogs.animationsFinished) return;
                if (PriorityPreviewDialogs.flip4Toggled) {
                    PriorityPreviewDialogs.flipCardPair(flCard4_1, layoutCard4_1).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(layoutCard4_1, flCard4_1).start();
                }
                PriorityPreviewDialogs.flip4Toggled = !PriorityPreviewDialogs.flip4Toggled; // 点击后取反
            }
        });
        flCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PriorityPreviewDialogs.animationsFinished) return;
                if (PriorityPreviewDialogs.flip5Toggled) {
                    PriorityPreviewDialogs.flipCardPair(flCard5_1, layoutCard5_1).start();
                } else {
                    PriorityPreviewDialogs.flipCardPair(layoutCard5_1, flCard5_1).start();
                }
                PriorityPreviewDialogs.flip5Toggled = !PriorityPreviewDialogs.flip5Toggled; // 点击后取反
            }
        });


        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        // Showing a dialog on a finishing activity can fail because its window token is no longer
        // valid. In that case the dialog is built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();

            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                // MATCH_PARENT in both directions makes the dialog fill the screen, with a
                // translucent colour behind its content.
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
