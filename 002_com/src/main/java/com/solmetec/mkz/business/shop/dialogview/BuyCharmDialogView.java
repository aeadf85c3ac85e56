/*
 * Lets the user buy a charm with star coins, lucky points, or either one. bindData fills the texts
 * from a CharmShopInfo.CharmBean. When both prices are positive it shows a two-item option list,
 * and the selection switches the balance check and currentType. The confirm button's label, chosen
 * from the user's balance in UserManager, decides which code the ClickListener receives: pay,
 * recharge star coins, or exchange lucky points. initView inflates the layout, wires the buttons
 * and builds the option list before any bind.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.business.user.UserManager;

import java.util.Arrays;

/**
 * 购买灵符弹窗
 */
public class BuyCharmDialogView extends BaseFramLayout implements View.OnClickListener {

    /**
     * Codes passed to ClickListener.onClick; they are separate from the values stored in
     * currentType.
     */
    public static int TYPE_PAY = 1;                  //立即支付
    public static int TYPE_RECHARGE_STAR = 2;        //去充值星币
    public static int TYPE_EXCHANGE_LUCKY = 3;       //去兑换幸运值

    /**
     * onClick compares the button text with these strings, so the labels shown and these constants
     * must stay identical.
     */
    public static String LABEL_PAY = "立即支付";     //支付按钮文字
    public static String LABEL_RECHARGE_STAR = "余额不足，去充值星币";   //充值文案
    public static String LABEL_EXCHANGE_LUCKY = "余额不足，去兑换幸运值";//去兑换文案

    /**
     * Holds 2 for star coins and 1 for lucky points. It stays 0 until a bindData call with a
     * positive price sets it.
     */
    private int currentType;            //当前选择的支付方式类型
    TextView confirmButton;
    ImageView closeButton;
    TextView titleText;
    TextView nameText;
    TextView useIntroduceText;
    TextView guideText;
    TextView priceText;
    TextView balanceText;
    //选项列表控件
    RecyclerView optionList;
    OptionAdapter optionAdapter;

    public BuyCharmDialogView(@NonNull Context context) {
        super(context);
    }

    /**
     * The option order is fixed: index 0 is star coins and index 1 is lucky points. The item click
     * handler in bindData relies on this order.
     */
    private void initOptions() {
        String[] options = new String[]{
                "星币购买",
                "幸运值购买",
        };

        optionAdapter = new OptionAdapter(Arrays.asList(options), getContext());

        optionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.right = 0;
                outRect.left = 0;
                // Every item from position 1 on gets a 15dp left gap; with two items this only
                // separates the second option from the first.
                if (parent.getChildLayoutPosition(view) >= 1) {
                    outRect.left = DisplayUtils.dpToPx(15.0F);
                } else {
                    outRect.left = 0;
                }
            }
        });

        optionList.setAdapter(optionAdapter);

        // Two spans in a vertical grid put both options side by side in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);

        optionList.setLayoutManager(gridLayoutManager);

    }

    /**
     * Used when only the star-coin price is positive: shows that price, the current diamond
     * balance and the matching button label.
     */
    private void setDiamondNumber(int price) {
        priceText.setText(price + "星币");
        balanceText.setText("余额：" + UserManager.getInstance().getFundInfo().getDiamond() + "星币");
        setDiamondOptTips(price);
    }

    private void setDiamondOptTips(int price) {
        // The comparison is strict: with a price of 50, a balance of 51 shows the pay label, while
        // 50 shows the recharge label.
        if (UserManager.getInstance().getFundInfo().getDiamond() > price) {
            confirmButton.setText(LABEL_PAY);

        } else {
            confirmButton.setText(LABEL_RECHARGE_STAR);
        }
    }

    //设置展示幸运值数量
    private void setLuckyNumber(int points) {
        priceText.setText(points + "幸运值");
        balanceText.setText("余额：" + UserManager.getInstance().getFundInfo().getLucky() + "幸运值");
        setLuckyOptTips(points);
    }

    private void setLuckyOptTips(int points) {
        // Same strict rule as for star coins: the lucky balance must exceed the price to get the
        // pay label.
        if (UserManager.getInstance().getFundInfo().getLucky() > points) {
            confirmButton.setText(LABEL_PAY);

        } else {
            confirmButton.setText(LABEL_EXCHANGE_LUCKY);
        }
    }

    /**
     * Returns currentType for the caller; see that field for the values.
     */
    public int getCurrentType() {
        return currentType;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buy_charm_close:
                dismissDialog();
                break;

            case R.id.buy_charm_confirm:

                // With no listener set, a confirm tap does nothing at all.
                if (clickListener != null) {
                    ViewVisibilityUtils.disableClickTemporarily(v);
                    // The pay branch leaves the dialog open; the recharge and exchange branches
                    // close it after notifying.
                    if (LABEL_PAY.equals(confirmButton.getText())) {

                        clickListener.onClick(TYPE_PAY);

                    } else if (LABEL_RECHARGE_STAR.equals(confirmButton.getText())) {

                        clickListener.onClick(TYPE_RECHARGE_STAR);

                        dismissDialog();

                    } else if (LABEL_EXCHANGE_LUCKY.equals(confirmButton.getText())) {

                        clickListener.onClick(TYPE_EXCHANGE_LUCKY);

                        dismissDialog();
                    }

                }
                break;
            default:
                break;

        }
    }

    public BuyCharmDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyCharmDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.mkz_dialog_buy_charm, this, true);

        confirmButton = (TextView) findViewById(R.id.buy_charm_confirm);
        closeButton = (ImageView) findViewById(R.id.buy_charm_close);
        titleText = (TextView) findViewById(R.id.buy_charm_title);
        nameText = (TextView) findViewById(R.id.buy_charm_comic);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.buy_charm_content);
        useIntroduceText = (TextView) findViewById(R.id.buy_charm_introduce);
        LinearLayout priceLayout = (LinearLayout) findViewById(R.id.charm_price_layout);
        priceText = (TextView) findViewById(R.id.charm_price_text);
        balanceText = (TextView) findViewById(R.id.charm_balance_text);
        optionList = (RecyclerView) findViewById(R.id.buy_charm_options);
        guideText = (TextView) findViewById(R.id.buy_charm_guide);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // initOptions uses optionList, so it runs after the view lookups.
        initOptions();
    }


    /**
     * 统一处理UI更新
     * 入参是 CharmShopInfo.CharmBean
     *
     * @param data 灵符数据
     * @param <T>  实际数据类型
     * @return 本身
     */
    @Override
    public <T> BaseFramLayout bindData(T data) {

        // Anything other than a CharmBean, including null, leaves the view unchanged.
        if (data != null && data instanceof CharmShopInfo.CharmBean) {

            CharmShopInfo.CharmBean charmBean = (CharmShopInfo.CharmBean) data;

            nameText.setText(charmBean.getComic_title());
            titleText.setText(charmBean.getName());

            useIntroduceText.setText(getUseIntroduce(charmBean));

            guideText.setText(charmBean.getGuide());

            final int diamondNumber = charmBean.getPrice().getGold();
            final int points = charmBean.getPrice().getPoints();

            // Example: gold 30, points 200, and balances of 40 coins and 150 points. The dialog
            // shows "30星币或者200幸运值" with the pay label. Choosing the lucky option then shows the
            // exchange label, because 150 is not above 200, and sets currentType to 1.
            if (diamondNumber > 0 && points > 0) {

                optionList.setVisibility(VISIBLE);

                showPriceSummary(diamondNumber, points);

                // Matches the adapter's default selection of position 0, the star-coin option.
                currentType = 2;//默认选择星币

                optionAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick3(String s, int position) {
                        // The selection is stored first so the rows redraw, then the label and
                        // currentType follow the chosen currency.
                        optionAdapter.setSelectedPosition(position);

                        if (optionAdapter.getSelectedPosition() == 0) {
                            setDiamondOptTips(diamondNumber);
                            currentType = 2;

                        } else {

                            setLuckyOptTips(points);
                            currentType = 1;
                        }
                    }
                });

            } else {
                // With both prices at 0 neither branch runs, so the price, balance, button label
                // and currentType keep their previous values.
                optionList.setVisibility(GONE);

                if (diamondNumber > 0) {

                    setDiamondNumber(diamondNumber);
                    currentType = 2;//显示为仅星币支付

                } else if (points > 0) {

                    setLuckyNumber(points);
                    currentType = 1;
                }
            }

        }

        return this;
    }

    /**
     * The button label follows the star-coin price because star coins are the default option.
     */
    private void showPriceSummary(int starPrice, int pointsPrice) {
        priceText.setText(starPrice + "星币或者" + pointsPrice + "幸运值");
        balanceText.setText("余额：" + UserManager.getInstance().getFundInfo().getDiamond() + "星币  " + UserManager.getInstance().getFundInfo().getLucky() + "幸运值");
        setDiamondOptTips(starPrice);
    }

    private String getUseIntroduce(CharmShopInfo.CharmBean charmBean) {
        return charmBean.getUse_introduce();
    }
}
