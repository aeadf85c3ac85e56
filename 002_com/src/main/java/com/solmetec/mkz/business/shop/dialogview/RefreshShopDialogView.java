/*
 * Asks the user to confirm a paid shop refresh. initView sets a provisional label and balance.
 * bindData with a CharmShopInfo then shows either the refresh price and remaining count, or a
 * used-up message. onClick turns the confirm button's label into a pay or recharge code for the
 * ClickListener, and both buttons close the dialog.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;
import com.solmetec.mkz.business.user.UserManager;

public class RefreshShopDialogView extends BaseFramLayout implements View.OnClickListener {

    /**
     * Codes sent through ClickListener; onClick derives them from the button label.
     */
    public static int TYPE_REFRESH_PAY = 1;          //立即支付
    public static int TYPE_REFRESH_RECHARGE = 2;     //去充值星币

    /**
     * onClick compares the button text with these strings, so the label and the constant must stay
     * identical.
     */
    public static String LABEL_REFRESH_PAY = "立即支付";     //支付按钮文字
    public static String LABEL_REFRESH_RECHARGE = "余额不足，去充值星币";   //充值文案

    TextView confirmButton;
    ImageView closeButton;
    TextView titleText;
    LinearLayout contentLayout;
    TextView tipText;
    LinearLayout priceLayout;
    TextView priceText;
    TextView balanceText;

    public RefreshShopDialogView(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.mkz_dialog_refresh_shop, this, true);

        confirmButton = (TextView) findViewById(R.id.refresh_shop_confirm);
        closeButton = (ImageView) findViewById(R.id.refresh_shop_close);
        titleText = (TextView) findViewById(R.id.refresh_shop_title);
        contentLayout = (LinearLayout) findViewById(R.id.refresh_shop_content);
        tipText = (TextView) findViewById(R.id.refresh_shop_tip);
        priceLayout = (LinearLayout) findViewById(R.id.charm_price_layout);
        priceText = (TextView) findViewById(R.id.charm_price_text);
        balanceText = (TextView) findViewById(R.id.charm_balance_text);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The label is first chosen from the balance at inflate time: 101 shows pay and 100 shows
        // recharge. bindData replaces this choice by comparing the balance with the refresh price.
        long diamond = UserManager.getInstance().getFundInfo().getDiamond();

        if (diamond > 100) {
            confirmButton.setText(LABEL_REFRESH_PAY);
        } else {
            confirmButton.setText(LABEL_REFRESH_RECHARGE);
        }

        // String.format puts the long balance into the text; a balance of 250 gives "余额：250星币".
        balanceText.setText(String.format("余额：%s星币", diamond));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.refresh_shop_close:
                dismissDialog();
                break;

            case R.id.refresh_shop_confirm:

                // The used-up label "我知道了" matches neither constant, so in that case no listener
                // is called and the dialog only closes.
                if (LABEL_REFRESH_PAY.equals(confirmButton.getText())) {

                    if (clickListener != null) {
                        clickListener.onClick(TYPE_REFRESH_PAY);
                    }

                } else if (LABEL_REFRESH_RECHARGE.equals(confirmButton.getText())) {

                    if (clickListener != null) {
                        clickListener.onClick(TYPE_REFRESH_RECHARGE);
                    }

                }

                // Runs after either branch, and also when no listener is set, so a confirm tap
                // always closes the dialog.
                dismissDialog();
                break;
            default:
                break;

        }
    }

    public RefreshShopDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshShopDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public <T> BaseFramLayout bindData(T data) {
        // Null or non-CharmShopInfo data leaves the provisional state from initView in place.
        if (data != null && data instanceof CharmShopInfo) {
            CharmShopInfo shopInfo = (CharmShopInfo) data;

            int refreshTimes = shopInfo.getRefresh_times_residue();

            if (refreshTimes > 0) {

                priceLayout.setVisibility(VISIBLE);

                priceText.setText(shopInfo.getRefresh_price() + "星币");

                long diamond = UserManager.getInstance().getFundInfo().getDiamond();
                // The comparison is not strict: a price of "20" with a balance of 20 shows pay,
                // and a balance of 19 shows recharge. ParseUtils.parseLong is given 0 as its
                // default.
                confirmButton.setText(diamond >= ParseUtils.parseLong(shopInfo.getRefresh_price(), 0) ? LABEL_REFRESH_PAY : LABEL_REFRESH_RECHARGE);

                titleText.setText("刷新商店，换一批灵符");

                // The remaining count fills the %s; 3 gives "今日还可换3次…".
                tipText.setText(String.format("今日还可换%s次，每次刷新所需的星币数会翻倍递增", refreshTimes));

                // The bottom margin is 15dp while the price row is visible and 35dp once it is
                // hidden.
                setContentMargin(15);

            } else {

                priceLayout.setVisibility(GONE);

                titleText.setText("今日手动刷新次数已用完");

                tipText.setText("次日0点更新刷新次数，明天再来吧~");

                confirmButton.setText("我知道了");

                setContentMargin(35);
            }
        }


        return this;
    }


    /**
     * Edits the content block's existing layout params in place: the bottom margin comes from the
     * argument, with 20dp on both sides. The cast requires the content's parent to be a
     * RelativeLayout.
     */
    private void setContentMargin(int bottomDP) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(bottomDP);
        layoutParams.leftMargin = DisplayUtils.dpToPx(20.0F);
        layoutParams.rightMargin = DisplayUtils.dpToPx(20.0F);
    }
}
