/*
 * Shows the help menu and turns each entry click into one help page address handed to
 * RouterUtils.startActivity. onCreate registers this activity as click listener on every entry,
 * keeping eight of them in fields and wiring three directly by id. onClick maps the clicked id to
 * a pair of addresses and picks the first when StringUtils2.isTraditionalLocale() is true and the
 * second otherwise. It also reports a view record with module "4" and page "9".
 */
package com.solmetec.mkz.business;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Rows kept as fields; after onCreate attaches the listeners, nothing else reads them.
     */
    private LinearLayout
            faqLayout,
            // 会员
            vipLayout,
            // 阅读教程
            comicLayout,
            // 乐币
            goldLayout,
            // 其他
            otherLayout,
            // 联系我们
            contactLayout,
            // 用户协议
            userAgreementLayout,
            // 隐私协议
            privacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_help_title);
        setContentView(R.layout.mkz_activity_help);
        faqLayout = (LinearLayout) findViewById(R.id.faq_layout);
        vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
        comicLayout = (LinearLayout) findViewById(R.id.comic_layout);
        goldLayout = (LinearLayout) findViewById(R.id.gold_layout);
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);
        contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
        // This entry and the two cancel entries below are wired by id without a field; onClick
        // must still have a case for each id, or a click falls through to the default address.
        findViewById(R.id.can_see_finished_comic).setOnClickListener(this);
        userAgreementLayout = (LinearLayout) findViewById(R.id.user_agreement);
        privacyLayout = (LinearLayout) findViewById(R.id.privacy_protocol);
        findViewById(R.id.how_to_cancel_vip).setOnClickListener(this);
        findViewById(R.id.how_to_cancel_month_pay).setOnClickListener(this);// 月度自动续费怎么取消

        faqLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        comicLayout.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        recordLookBean.setPage("9");
        return recordLookBean;
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every branch, including default, assigns url, so it is always set before the route call
        // below.
        String url;
        switch(v.getId()){
            case R.id.how_to_cancel_vip:
                getString(R.string.mkz_help_cancel);
                // In every case the first address is for isTraditionalLocale() true and the second
                // for false. To add an entry, add its id here and register this activity as its
                // listener in onCreate.
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10049.html" : "https://m.comic-app.example/help/10048.html";
                break;
            case R.id.how_to_cancel_month_pay:
                getString(R.string.mkz_how_to_cancel_month_pay);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10057.html" : "https://m.comic-app.example/help/10056.html";
                break;
            case R.id.privacy_protocol:
                getString(R.string.help_secret_protocol);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10045.html" : "https://m.comic-app.example/help/10044.html";
                break;
            case R.id.user_agreement:
                getString(R.string.help_user_protocol);
                // The same address pair as the user agreement opened from AboutUsActivity.
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10033.html" : "https://m.comic-app.example/help/10011.html";
                break;
            case R.id.contact_layout:
                getString(R.string.contact_us);
                // The second address here is also the one HelpWebViewActivity's contact button
                // opens.
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10037.html" : "https://m.comic-app.example/help/10036.html";
                break;
            case R.id.other_layout:
                getString(R.string.mkz_help_other);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10032.html" : "https://m.comic-app.example/help/10010.html";
                break;
            case R.id.gold_layout:
                getString(R.string.mkz_help_gold);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10031.html" : "https://m.comic-app.example/help/10009.html";
                break;
            case R.id.comic_layout:
                getString(R.string.mkz_help_comic);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10030.html" : "https://m.comic-app.example/help/10008.html";
                break;
            case R.id.vip_layout:
                getString(R.string.mkz_help_vip);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10029.html" : "https://m.comic-app.example/help/10002.html";
                break;
            case R.id.faq_layout:
                getString(R.string.mkz_help_faq);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10028.html" : "https://m.comic-app.example/help/10001.html";
                break;
            case R.id.can_see_finished_comic:
                getString(R.string.mkz_help_look);
                url = StringUtils2.isTraditionalLocale() ? "https://m.comic-app.example/help/10050.html" : "https://m.comic-app.example/help/10047.html";
                break;
            default:
                // Ids with no case open one fixed address with no locale choice.
                url = "https://m.comic-app.example/legal_notice";
                break;
        }
        // The address goes to the router rather than to a web intent built here, unlike
        // AboutUsActivity.
        RouterUtils.startActivity(url);
    }
}
