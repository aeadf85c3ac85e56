/*
 * A bottom-sheet dialog that hosts the draw screen. It shows the star-coin balance, a recharge
 * link, a close button and two tabs that swap child fragments in one frame. Group id, title, draw
 * price and comics come from its arguments and are handed to the works tab; the star tab takes
 * none of them. The works child is placed first with replace, and later tab taps go through
 * switchFragment, which hides and shows the children so each keeps its state. The sheet behavior
 * is captured in onActivityCreated and then used in onStart to expand the sheet, so that order
 * must hold.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.Subscription;
import rx.functions.Action1;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.user.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * Top层DialogFragment
 * 我要抽卷弹窗
 */
public class MyDrawAgainFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetBehavior<View> behavior;
    private TextView balanceText, worksTab, starTab;
    private DrawWorksFragment worksFragment;
    private DrawStarFragment starFragment;
    private String groupId = "", groupTitle = "";
    private int drawPrice;
    private Fragment currentFragment;
    private List<PriorityComicInfo> comics;
    private ImageView tipView;
    private Subscription eventSubscription;

    private void initViews(View view) {
        balanceText = view.findViewById(R.id.my_balance);
        TextView rechargeLink = view.findViewById(R.id.go_recharge);
        worksTab = view.findViewById(R.id.works_tab);
        starTab = view.findViewById(R.id.tv_star);
        tipView = view.findViewById(R.id.tipView);

        // The tip shows only until it has been seen once: after 3 seconds it is hidden and the
        // flag is saved, so later openings skip it.
        boolean tipShow = SpDataUtils.get("draw_tip_show", false).booleanValue();
        if (!tipShow){
            tipView.setVisibility(View.VISIBLE);
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the update if the view reference is gone by the time the delayed task
                    // runs.
                    if (tipView != null){
                        tipView.setVisibility(View.GONE);
                        SpDataUtils.putAsync("draw_tip_show", true);
                    }
                }
            }, 3000);
        }

        View closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        rechargeLink.setOnClickListener(this);
        worksTab.setOnClickListener(this);
        starTab.setOnClickListener(this);
        // Underlines the recharge link text and smooths its drawing.
        rechargeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rechargeLink.getPaint().setAntiAlias(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("group_id", "");
            groupTitle = bundle.getString("group_title", "");
            drawPrice = bundle.getInt("draw_price", 50);
            comics = (List<PriorityComicInfo>) bundle.getSerializable("priorityComics");
        }
        // The balance is shown once here; later changes arrive through event 15, subscribed in
        // onCreateView.
        balanceText.setText("星币余额：" + UserManager.getInstance().getFundInfo().getDiamond());
        // Both children are created up front, but only the works fragment is attached here; the
        // star fragment is added on its first tab tap.
        worksFragment = DrawWorksFragment.newInstance(groupId, comics, groupTitle, drawPrice);
        starFragment = DrawStarFragment.newInstance();
        currentFragment = worksFragment;
        // replace child content fragment
        getChildFragmentManager().beginTransaction().replace(R.id.drawagain_action_frame, currentFragment, "works_tag").commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet behavior belongs to the parent container that the dialog wraps around this
        // view, so it is looked up from getView's parent once the view exists.
        behavior = BottomSheetBehavior.from((View) getView().getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Dragging the sheet below 65% of its expanded position closes the dialog instead
                // of letting it settle lower.
                if (slideOffset < 0.65) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // 关闭
                dismiss();
                break;
            case R.id.go_recharge:
                // 去充值
                if (UserManager.isLogin()) {
                    RouterUtils.startActivity("xmtj://mkz/chargediamond");
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
                break;
            case R.id.works_tab:
                // Each tab tap swaps the highlighted background and text color between the two
                // tabs before switching the content.
                starTab.setBackgroundResource(R.drawable.shape_works_star_tab_draw_again);
                worksTab.setBackgroundResource(R.drawable.shape_tab_draw_again);
                worksTab.setTextColor(getResources().getColor(R.color.color_ffdee0));
                starTab.setTextColor(getResources().getColor(R.color.color_966EAF));
                // Switch content
                switchFragment(worksFragment, "works_tag");
                break;
            case R.id.tv_star:
                worksTab.setBackgroundResource(R.drawable.shape_works_star_tab_draw_again);
                starTab.setBackgroundResource(R.drawable.shape_tab_draw_again);
                starTab.setTextColor(getResources().getColor(R.color.color_ffdee0));
                worksTab.setTextColor(getResources().getColor(R.color.color_966EAF));
                // Switch content
                switchFragment(starFragment, "star_tag");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyDrawAgainStyle);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_draw_again, container, false);
        View contentView = view.findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The sheet content is fixed at 522 dp tall, with a translucent background.
        layoutParams.height = DisplayUtils.dpToPx(522.0F);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundResource(R.color.mkz_30_transparent);

        initViews(view);

        eventSubscription = UserManager.getInstance().getEventSubject().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 15){
                    balanceText.setText("星币余额："+UserManager.getInstance().getFundInfo().getDiamond());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet fully on every start; this relies on behavior having been set in
        // onActivityCreated.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static MyDrawAgainFragment newInstance(String groupId, List<PriorityComicInfo> comics, String groupTitle, int drawPrice) {
        MyDrawAgainFragment dialogFragment = new MyDrawAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("group_title", groupTitle);
        bundle.putInt("draw_price", drawPrice);
        // Comics are serialized only when the list is non-empty; otherwise the works child
        // receives null.
        if (ListUtils.isNotEmpty(comics)) {
            bundle.putSerializable("priorityComics", (Serializable) comics);
        }
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void switchFragment(Fragment targetFragment, String tag) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // Hides the visible child, then shows the target if it is already attached or adds it with
        // its tag if not. Because of this, the works fragment attached earlier by replace is shown
        // rather than added twice.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.drawagain_action_frame, targetFragment, tag);
        }
        // Visibility hints change only on a real switch, so tapping the active tab just re-runs
        // the transaction.
        if (targetFragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (targetFragment != null) {
                targetFragment.setMenuVisibility(true);
                targetFragment.setUserVisibleHint(true);
            }
        }
        // Commits even after state has been saved, so this switch may be lost if the dialog is
        // restored.
        transaction.commitAllowingStateLoss();
        currentFragment = targetFragment;
    }

}
