/*
 * Extends the shared web view screen for the invite page. onCreate reads the showShare query
 * parameter from the intent's data URI, wires a button that opens InviteRecordActivity, and
 * requests share texts from the server. initData first sets shareContent and
 * shareDescriptionDefault from local strings. The server reply replaces each text only when the
 * new value is non-empty, so a failed or partial reply keeps the local texts.
 */
package com.solmetec.mkz.business.main.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.InviteShareInfo;
import com.solmetec.mkz.business.WebViewActivity;

import rx.Observer;

/**
 * 邀请webView界面
 */
public class InviteWebViewActivity extends WebViewActivity {

    /**
     * A second title view; setTitle copies each title into it once the view has been found.
     */
    TextView titleView2;

    TextView inviteRecordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String share = uri.getQueryParameter("showShare");
        // Only the exact value "0" sets showShare; a missing or different value leaves it
        // unchanged.
        if(StringUtils2.isNotEmpty(share) && "0".equals(share)){
            showShare = true;
        }
        titleView2 = (TextView) findViewById(R.id.titleview2);
        inviteRecordButton = (TextView) findViewById(R.id.tv_invite_record);
        inviteRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InviteWebViewActivity.this,
                        InviteRecordActivity.class);
                startActivity(intent);
            }
        });
        notifyActivityResume();
    }



    /**
     * Errors and completion are ignored, which leaves whatever share texts are already set.
     */
    private void notifyActivityResume() {
        ComicApiClient.getInstance(this).getInviteShareInfo()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteShareInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(InviteShareInfo shareInfo) {
                        if(shareInfo!=null) {
                            if (StringUtils2.isNotEmpty(shareInfo.getTitle())) {
                                shareContent = shareInfo.getTitle();
                            }
                            if (StringUtils2.isNotEmpty(shareInfo.getSmall_title())) {
                                shareDescriptionDefault = shareInfo.getSmall_title();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        shareContent = getResources().getString(R.string.mkz_share_title);
        shareDescriptionDefault = getResources().getString(R.string.mkz_share_describe5);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle can be called before onCreate assigns titleView2, and the null check skips the
        // copy in that case.
        if(titleView2!=null){
            titleView2.setText(title);
        }
    }

    @Override
    protected int getToolbarContentLayout() {
        // When showShare is set the invite toolbar layout is used; otherwise the parent's choice
        // stands.
        if (showShare) {
            return R.layout.mkz_toolbar_common_invite_inner;
        }
        return super.getToolbarContentLayout();
    }

    /**
     * Builds a URI intent for the "inviteweb" route carrying url, title and showShare as
     * parameters; onCreate later reads showShare back from that URI, where "0" turns sharing on.
     */
    public static Intent createIntent(String url, String title, String showShare) {
        IntentUtils.UriIntentBuilder builder = new IntentUtils.UriIntentBuilder("inviteweb");
        builder.withParam("url",url);
        builder.withParam("title",title);
        builder.withParam("showShare",showShare);
        return builder.build();
    }
}
