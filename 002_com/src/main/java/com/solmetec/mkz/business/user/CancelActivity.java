/*
 * Shows the account-cancellation terms and sends the user onward once they tick the agreement box.
 * The next button starts disabled, and its enabled state also serves as the agreement flag, so
 * tapping the agreement row flips both the tick icon and the button. When next is pressed, a user
 * with no fund info, or with no VIP status, no platinum status and no funds, goes straight to the
 * final confirmation. Every other user goes to the asset summary first. In both cases this screen
 * closes.
 */
package com.solmetec.mkz.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.WebViewActivity;

/**
 * 注销账户之前，向用户展示注销的规范、条约
 */
public class CancelActivity extends BaseToolBarActivity implements View.OnClickListener {

    private LinearLayout agreeLayout;
    private ImageView agreeIcon;
    private TextView helpText;
    private TextView nextButton;

    private void initView() {
        agreeLayout = (LinearLayout) findViewById(R.id.ll_cancel_agree);
        agreeIcon = (ImageView) findViewById(R.id.iv_cancel_agree);
        helpText = (TextView) findViewById(R.id.tv_cancel_help);
        nextButton = (TextView) findViewById(R.id.tv_next);

        // Stays disabled until the agreement row is tapped; onClick reads this state back as the
        // agreement flag.
        nextButton.setEnabled(false);

        agreeLayout.setOnClickListener(this);
        helpText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cancel_agree) {
            // The new state is the opposite of the current button state: disabled means not yet
            // agreed, so the first tap selects.
            boolean selected = !nextButton.isEnabled();
            // 对号
            agreeIcon.setImageResource(selected ? R.drawable.mkz_icon_com_done : R.drawable.mkz_icon_com_unselect);
            // 确定按钮
            nextButton.setEnabled(selected);
        } else if (v.getId() == R.id.tv_cancel_help) {
            // Picks one of two help pages depending on whether the locale uses traditional
            // Chinese.
            String commonHelpUrl = StringUtils2.isTraditionalLocale() ? "https://m.comic-site.example/help/10049.html"
                    : "https://m.comic-site.example/help/10048.html";
            startActivity(WebViewActivity.createWebIntent(commonHelpUrl, getString(R.string.mkz_help_cancel)));
        } else if (v.getId() == R.id.tv_next) {
            UserManager manager = UserManager.getInstance();
            BaseUserFundInfo fundInfo = manager.getFundInfo();
            // Null fund info, or an account with no VIP, no platinum VIP and no fund holding,
            // skips the asset step; any one of those holdings sends the user through step 2 first.
            if (fundInfo == null || (!manager.isVip()
                    && !com.solmetec.library.utils.AccountUtils.isPtGoldVip()
                    && !fundInfo.hasFundInfo())) {
                startActivity(new Intent(this, CancelStep3Activity.class));
                finish();
            } else {
                startActivity(new Intent(this, CancelStep2Activity.class));
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_cancel);
        setTitle(R.string.mkz_cancel_account);

        initView();
    }

}
