/*
 * Shows the group's comics in a two-row, horizontally scrolling grid where the user picks one
 * comic and a minimum star level, then posts the pick on EventBus with code 108. The star popup
 * limits the levels on offer to the selected comic's level, and the chosen level in turn limits
 * which comics can be tapped. A thin indicator under the grid is sized from the visible share of
 * the scroll range and moves as the grid scrolls. The draw button turns into a recharge prompt
 * when the balance is below drawPrice; this is rechecked on each selection and on balance event
 * 15.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.Subscription;
import rx.functions.Action1;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品抽卷
 */
public class DrawWorksFragment extends BaseRxFragment implements View.OnClickListener {
    private TextView selectedLabel;
    private RecyclerView recyclerView;
    private StarLevelAdapter adapter;
    private TextView starLabel;
    private ImageView arrowView;
    private DrawAgainPopupWindow levelPopup;
    private TextView drawButton;
    private List<PriorityComicInfo> comics;
    private View indicatorView;
    /**
     * Minimum star level chosen in the popup; it starts at 1 and is attached to the posted comic
     * as its selected star.
     */
    private int selectedStar = 1;
    /**
     * Cost of one draw, read from the arguments with 50 as the default and compared against the
     * balance to choose the button text.
     */
    private int drawPrice;
    private Subscription balanceSubscription;

    /**
     * Sizes the indicator to the visible fraction of a 45 dp track, so an extent of 1000 and a
     * range of 3000 give a bar 15 dp wide and 2 dp high. It returns early while either measure is
     * zero, before the grid has laid out.
     */
    Runnable updateIndicatorWidth = new Runnable() {
        @Override
        public void run() {
            int range = recyclerView.computeHorizontalScrollRange();
            int extend = recyclerView.computeHorizontalScrollExtent();
            if (range == 0 || extend == 0) {
                return;
            }
            int width = 45 * extend / range;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(width), DisplayUtils.dpToPx(2.0F));
            indicatorView.setLayoutParams(layoutParams);
        }
    };

    private void performDraw() {
        // A label longer than four characters means the recharge prompt is showing, so the tap
        // routes to recharge when logged in and to login otherwise.
        if (drawButton.getText().length() > 4) {
            if (UserManager.isLogin()) {
                RouterUtils.startActivity("xmtj://mkz/chargediamond");
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else {
            int position = adapter.getSelectedPosition();
            // Nothing is posted while no comic is selected, because the selected position starts
            // at -1.
            if (position >= 0 && position < adapter.getData().size()) {
                PriorityComicInfo info = adapter.getData().get(position);
                info.setSelectStar(String.valueOf(selectedStar));
                EventBus.getDefault().post(new EventBusMsgBean(108, "0", info));
            }
        }
    }

    void updateIndicatorPosition() {
        int range = recyclerView.computeHorizontalScrollRange();
        int extend = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        // The indicator moves across the 45 dp track minus its own width, in proportion to the
        // scroll offset. At offset 0 it sits at the left, and at an offset of range minus extent
        // it reaches the far end. When all content fits (range ≤ extent) it isn't moved.
        int blockWidth = DisplayUtils.dpToPx(45.0F) - indicatorView.getWidth();
        if (range <= extend) {
            return;
        }
        indicatorView.setX(blockWidth * 1.0f / (range - extend) * offset);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_star) {
            //选择xxx星券及以上
            arrowView.setImageResource(R.drawable.more_down);
            if (levelPopup == null) {
                levelPopup = new DrawAgainPopupWindow(getContext());
            }
            // The popup offers only levels up to the selected comic's level, or up to 3 when no
            // comic is selected.
            levelPopup.setMaxSelectable(adapter.getSelectedLevel());
            levelPopup.showAt(arrowView);
            // Picking a level stores it, rebinds every row so that comics below it lose their
            // check mark, and updates the label.
            levelPopup.setSelectListener(new DrawAgainPopupWindow.SelectListener() {
                @Override
                public void onSelected(int level) {
                    selectedStar = level;
                    adapter.setMinLevel(level);
                    adapter.notifyDataSetChanged();
                    starLabel.setText(level + "星券及以上");
                }
            });
            // The arrow points down while the popup is open and is restored when the popup closes.
            levelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowView.setImageResource(R.drawable.more_normal);
                }
            });
        } else if (v.getId() == R.id.action_text) {
            //抽卷
            performDraw();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draw_again_works, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
            balanceSubscription = null;
        }
        super.onDestroyView();
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String groupId = bundle.getString("group_id", "");
            String groupTitle = bundle.getString("group_title", "");
            drawPrice = bundle.getInt("draw_price", 50);
            // Comics are present only if the list was non-empty when the fragment was built;
            // otherwise this stays null.
            comics = (List<PriorityComicInfo>) bundle.getSerializable("priorityComics");
        }

        recyclerView = view.findViewById(R.id.gridview);
        indicatorView = view.findViewById(R.id.indicator);
        selectedLabel = view.findViewById(R.id.selected_label);
        starLabel = view.findViewById(R.id.star_text);
        arrowView = view.findViewById(R.id.star_arrow);
        drawButton = view.findViewById(R.id.action_text);
        View starButton = view.findViewById(R.id.select_star);
        starButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);

        // A horizontal grid with two rows, so items fill column by column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
        linearLayoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StarLevelAdapter(new ArrayList<PriorityComicInfo>(), getContext());
        adapter.addData(comics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<PriorityComicInfo>() {
            @Override
            public void onItemClick3(PriorityComicInfo item, int position) {
                // Taps on comics below the chosen minimum level are ignored.
                if (item.getLevelInt() >= adapter.getMinLevel()) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    selectedLabel.setText("指定 《" + item.getTitle() + "》");
                    if (UserManager.getInstance().getFundInfo().getDiamond() < drawPrice) {
                        drawButton.setText("余额不足，立即充值");
                    } else {
                        drawButton.setText("立即抽券");
                    }
                    // The button takes its active look only once a comic has been selected.
                    drawButton.setEnabled(true);
                    drawButton.setBackgroundResource(R.drawable.shape_draw_again_submit_stars);
                    drawButton.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_white));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateIndicatorPosition();
            }
        });
        // Delayed so that the grid has laid out and reports nonzero scroll measures before the
        // indicator width is computed.
        recyclerView.postDelayed(updateIndicatorWidth, 500);

        balanceSubscription = UserManager.getInstance().getEventSubject().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Balance event 15 re-evaluates the button text against drawPrice.
                if (integer == 15) {
                    if (UserManager.getInstance().getFundInfo().getDiamond() < drawPrice) {
                        drawButton.setText("余额不足，立即充值");
                    } else {
                        drawButton.setText("立即抽券");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public static DrawWorksFragment newInstance(String groupId, List<PriorityComicInfo> comics, String groupTitle, int drawPrice) {
        DrawWorksFragment fragment = new DrawWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString("group_title", groupTitle);
        bundle.putInt("draw_price", drawPrice);
        // The comic list is serialized into the arguments only when it is non-empty.
        if (ListUtils.isNotEmpty(comics)) {
            bundle.putSerializable("priorityComics", (Serializable) comics);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
