/*
 * A form for posting a new thread to the group whose id arrives in the "groupId" extra. An emotion
 * bar fragment is bound to the content field. Tapping publish makes the button unclickable and
 * calls the bar's send, and the bar's onSend callback passes the emoji string to publishForum.
 * publishForum validates the title and content, then asks the presenter to publish. Success opens
 * a refresh route and closes the screen, while failure only restores the button. Focus on the
 * title hides the emotion panel, focus on the content shows it, and a counter tracks the title
 * length.
 */
package com.solmetec.mkz.view.social.corporation.createForum;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.PublishForumPresenter;
import com.solmetec.mkz.emotion.fragment.EmotionBarFragment;
import com.solmetec.mkz.tinker.manager.UserManager;

public class PulishForumActivity extends BaseActivity implements View.OnClickListener, PublishForumView {
    private LinearLayout rootLayout;

    private TextView publishButton;

    private TextView titleCountView;
    private EditText contentInput;
    private EditText titleInput;

    private EmotionBarFragment emotionBar;

    private ImageView backButton;

    /**
     * -1 when the extra is missing or not numeric; it is still passed to publish unchanged.
     */
    private int groupId = -1;

    protected PublishForumPresenter createPublishPresenter() {
        return new PublishForumPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pulish_forum;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // A missing bundle or key, or non-numeric text, throws here and is caught and printed,
            // leaving groupId at -1.
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
        }catch (Exception e) {
            e.printStackTrace();
        }
        publishButton = (TextView) findViewById(R.id.tv_publish);
        titleCountView = (TextView) findViewById(R.id.tv_title_nums);
        contentInput = (EditText) findViewById(R.id.et_input_content);
        titleInput = (EditText) findViewById(R.id.et_input_title);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void init() {
        initEmotionBar();
    }

    @Override
    public void addListeners() {
        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Emotions apply only to the content, so the panel is hidden while the title is
                // being edited.
                if(hasFocus) emotionBar.hideEmotionPanel();
            }
        });

        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) emotionBar.showEmotionPanel();
            }
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after every edit; for example, typing "abcd"
                // shows 4.
                titleCountView.setText("" + titleInput.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                // Publishing goes through the emotion bar so that its onSend callback supplies the
                // emoji data; the button stays unclickable until a validation failure or a
                // presenter callback restores it.
                publishButton.setClickable(false);
                emotionBar.send();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly skips the default back handling, which would otherwise first pop the
        // back-stack entry that initEmotionBar adds.
        finish();
    }

    /**
     * Checks run in order: empty title, title under 4 characters, content under 4 characters,
     * empty content. The first failure restores the button, shows its toast and stops. For
     * example, title "abc" stops at the length check with 3 characters, while a 4-character title
     * with 4-character content passes.
     */
    private void publishForum(String emoji) {
        String title = titleInput.getText().toString();
        String content = contentInput.getText().toString();

        if (StringUtils.isEmpty(title)) {
            publishButton.setClickable(true);
            ToastUtils.show("标题不能为空");
            return;
        }

        if(title.length() < 4) {
            publishButton.setClickable(true);
            ToastUtils.show("标题不能少于4个字");
            return;
        }

        if(content.length() < 4) {
            publishButton.setClickable(true);
            ToastUtils.show("内容不能少于4个字");
            return;
        }

        if (StringUtils.isEmpty(content)) {
            publishButton.setClickable(true);
            ToastUtils.show("内容不能为空");
            return;
        }

        ToastUtils.show("正在发布帖子");
        // The request is sent only when a presenter exists, with the current user's uid and the
        // groupId parsed at startup.
        if(getPresenter() != null) ((PublishForumPresenter) getPresenter()).publish(UserManager.getInstance().getMemberBean().getUid(), groupId, title, content, emoji);
    }

    //初始化表情栏
    public void initEmotionBar() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", false);
        bundle.putBoolean("hide bar's editText and btn", false);//是否隐藏bar的编辑框和发送按钮
        bundle.putBoolean("HIDE_SEND_BAR", true);
        // The fragment is built with the bundle's options and then tied to the content field
        // explicitly through bindEditText.
        emotionBar = (EmotionBarFragment)EmotionBarFragment.newInstance(EmotionBarFragment.class, bundle);
        emotionBar.bindEditText(contentInput);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_emotionview_main, emotionBar);
        // Adding to the back stack is the reason onBackPressed is overridden to finish directly.
        ft.addToBackStack(null);
        ft.commit();

        emotionBar.setEmotionSelectListener(new EmotionBarFragment.EmotionSelectListener() {
            @Override
            public void onSend(String html, String emoji) {
                publishForum(emoji);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPublishPresenter();
    }

    @Override
    public <T extends Message> void onPublishSuccess(T message) {
        ToastUtils.show("发表成功");
        publishButton.setClickable(true);
        // The null check guards the case where publishing succeeds without the bar having been set
        // up.
        if(emotionBar != null) {
            emotionBar.hideEmotionPanel();
        }
        // The router path is opened before finishing so that any screen registered under it can
        // react to the new post.
        Router.getInstance().open("CorporationDetailActivity_REFRESH_FROUM");
        finish();
    }

    @Override
    public <T extends Message> void onPublishFailed(T message) {
        // Failure only makes the button clickable again, and the typed title and content stay in
        // place for a retry.
        publishButton.setClickable(true);
    }
}
