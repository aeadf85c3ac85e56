/*
 * Shows the account screen: user name, VIP status, gold and ticket counts. It also has links to
 * login, charge and VIP purchase. refreshUserInfo fills every view from UserManager, choosing a
 * guest layout or a logged-in layout. It runs once in onCreate and again on each event from
 * UserManager's event subject until the activity is destroyed, so the screen follows login and
 * fund changes while open.
 */
package com.solmetec.mkz.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.mkz.business.pay.ChargeMoneyActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.TimeUtils;

import java.util.Date;

/**
 * 我的账户
 */

public class MyAccountActivity extends BaseToolBarActivity implements View.OnClickListener {
    private TextView loginHintText;
    private TextView moneyText;
    private TextView monthTicketText;
    private TextView nameText;
    private TextView vipInfoText;
    private TextView getVipText;
    /**
     * This holds the layout's original label for the VIP button, so a refresh can restore it after
     * a VIP state changed it to the renewal text.
     */
    private CharSequence getVipDefaultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_account);
        setTitle(R.string.mkz_account_title);
        loginHintText = (TextView) findViewById(R.id.tv_login_hint);
        loginHintText.setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.tv_charge).setOnClickListener(this);
        monthTicketText = (TextView) findViewById(R.id.tv_month_ticket);
        nameText = (TextView) findViewById(R.id.tv_name);
        vipInfoText = (TextView) findViewById(R.id.tv_vip_info);
        getVipText = (TextView) findViewById(R.id.tv_get_vip);
        // The label is captured before any refresh runs, so it holds the layout's text and not a
        // VIP label.
        getVipDefaultText = getVipText.getText();
        getVipText.setOnClickListener(this);
        refreshUserInfo();
        // The subscription is bound to DESTROY, so events after the activity is gone no longer
        // touch its views. Each event's integer value is ignored, and any event triggers a full
        // refresh.
        UserManager.getInstance().getEventSubject().compose(this.<Integer>bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        refreshUserInfo();
                    }
                });
    }

    /**
     * The method resets the name badge and the VIP button label first, because showVipInfo sets
     * them only for VIP users. Without the reset, a user who lost VIP or logged out would keep the
     * old badge and "续费VIP" label.
     */
    private void refreshUserInfo() {
        UserManager userManager = UserManager.getInstance();
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        getVipText.setText(getVipDefaultText);
        if (userManager.isUidEmpty()) {
            SpannableString loginHint = new SpannableString("您当前是游客身份，登录查看您的账户信息，请登录");
            int loginTextColor = ContextCompat.getColor(MyAccountActivity.this, R.color.mkz_red);
            int length = "您当前是游客身份，登录查看您的账户信息，请登录".length();
            // Only the last three characters, the trailing "请登录", are coloured red. The span runs
            // from length - 3 to length, so a change to the sentence must keep the login words at
            // the end.
            loginHint.setSpan(new ForegroundColorSpan(loginTextColor), length - 3, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            loginHintText.setText(loginHint);
            loginHintText.setVisibility(View.VISIBLE);
            findViewById(R.id.spacer).setVisibility(View.GONE);
            // Guests see zero for both counts instead of stale values from an earlier login.
            moneyText.setText("0");
            monthTicketText.setText("0");
            nameText.setText("您当前是游客身份");
            nameText.setTextColor(ContextCompat.getColor(MyAccountActivity.this, R.color.mkz_black2));
            vipInfoText.setText("登录查看VIP会员信息");
        } else {
            loginHintText.setVisibility(View.GONE);
            findViewById(R.id.spacer).setVisibility(View.VISIBLE);
            UserInfo userInfo = userManager.getUserInfo();
            nameText.setText(userInfo.getUsername());
            nameText.setTextColor(ContextCompat.getColor(MyAccountActivity.this, R.color.mkz_red_vip));
            // Both calls read getFundInfo again rather than sharing one result.
            showVipInfo(userManager.getFundInfo());
            showFundInfo(userManager.getFundInfo());
        }
    }

    private void showVipInfo(UserFundInfo info) {
        if (info.isVip()) {
            // The end time is in seconds and is turned into milliseconds for Date. For example,
            // 1,700,000,000 becomes 1,700,000,000,000. The long literal makes the product a long,
            // so a seconds value cannot overflow the int range.
            long vipMill = info.getVipEndTime() * 1000L;
            Date vipDate = new Date(vipMill);
            String vipStr = TimeUtils.createDateFormat("yyyy-MM-dd").format(vipDate);
            vipInfoText.setText("会员到期时间：" + vipStr);
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_name_vip, 0);
            nameText.setCompoundDrawablePadding(DisplayUtils.dpToPx(MyAccountActivity.this, 2.0f));
            getVipText.setText("续费VIP");
        } else {
            vipInfoText.setText("您目前不是VIP会员");
        }
    }

    private void showFundInfo(UserFundInfo fundInfo) {
        moneyText.setText(String.valueOf(fundInfo.getGold()));
        monthTicketText.setText(String.valueOf(fundInfo.getTicket()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_hint:
                // The account screen closes after opening login, so the user returns to the
                // previous screen and a reopened account page is rebuilt.
                openLogin();
                finish();
                break;
            case R.id.tv_charge:
                openCharge();
                break;
            case R.id.tv_get_vip:
                openVip();
                break;
        }
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void openCharge() {
        Intent intent = new Intent(this, ChargeMoneyActivity.class);
        startActivity(intent);
    }

    private void openVip() {
        Intent intent = new Intent(this, ChargeVipActivity.class);
        startActivity(intent);
    }
}
