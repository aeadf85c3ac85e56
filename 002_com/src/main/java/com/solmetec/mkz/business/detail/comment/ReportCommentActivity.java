/*
 * Hosts the comment-report screen: it reads the target comment and its ids either from a deep-link
 * URI's query parameters or from plain intent extras, then embeds a ReportCommentFragment that
 * holds the form. The title bar's back button closes the screen and its done button asks the
 * fragment to submit, after a login check. Activity results are passed on to the fragment so the
 * camera and gallery picks it starts reach it.
 */
package com.solmetec.mkz.business.detail.comment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

public class ReportCommentActivity extends BaseRxActivity implements View.OnClickListener {

    private ReportCommentFragment reportFragment;
    private String commentId;
    private ImageView backButton;
    private TextView submitButton;
    private String extraType;
    private CommentBean comment;
    private String extraObjectType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the result only while it is added and not detached; otherwise the
        // result is dropped.
        if(reportFragment != null && reportFragment.isAdded() && !reportFragment.isDetached()){
            reportFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link carries the comment as JSON text in extra_comment, while an in-app launch
        // carries it as a Serializable extra; both paths fill the same fields.
        if(getIntent().getData()!=null){
            getIntent().getData().getQueryParameter("objectId");
            commentId = getIntent().getData().getQueryParameter("commentId");
            extraType = getIntent().getData().getQueryParameter("extra_type");
            extraObjectType = getIntent().getData().getQueryParameter("extra_object_type");
            String commentBeanStr = getIntent().getData().getQueryParameter("extra_comment");
            if(!TextUtils.isEmpty(commentBeanStr)){
                Gson gson = new Gson();
                // Malformed JSON is printed and leaves comment null, which closes the screen
                // below.
                try {
                    comment = gson.fromJson(commentBeanStr,CommentBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }else {
            getIntent().getStringExtra("objectId");
            commentId = getIntent().getStringExtra("commentId");
            extraType = getIntent().getStringExtra("extra_type");
            extraObjectType = getIntent().getStringExtra("extra_object_type");
            comment = (CommentBean) getIntent().getSerializableExtra("extra_comment");
        }

        // With no comment there is nothing to show or report, so the screen closes before any
        // layout is set.
        if(comment == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_report_comment);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this,StatusBarModeUtils.applyStatusBarMode(this));

        View titleLayout = findViewById(R.id.title_bar);
        // Only the top padding of the title bar changes, set to the status bar height so its
        // content sits below the status bar.
        titleLayout.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        // On API 21 and below the status bar colour is set explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        if (TextUtils.equals(extraType,"401")){
            backButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_read_nav_return));
        }else {
            backButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_read_nav_return));
        }
        submitButton = (TextView) findViewById(R.id.btn_done);
        submitButton.setOnClickListener(this);
        reportFragment =ReportCommentFragment.newInstance(commentId,comment,extraObjectType);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,reportFragment,"fragment_report_comment").commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_done) {
            // Guests are sent to the login route and nothing is submitted; this check uses
            // UserManager rather than AccountUtils.
            if (!UserManager.isLogin()) {
                RouterUtils.startActivity("xmtj://mkz/login");
                return;
            }
            if(reportFragment != null && reportFragment.isAdded() && !reportFragment.isDetached()){
                reportFragment.submitReport();
            }
        }

    }
}
