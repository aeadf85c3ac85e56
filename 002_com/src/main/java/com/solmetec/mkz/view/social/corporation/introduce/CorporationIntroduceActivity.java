/*
 * Shows a club's information page, with its name, member and post counts, description, creation
 * date and a 70dp avatar thumbnail. findViews parses groupId from an intent string extra and binds
 * the views. addListeners wires the back button and asks the presenter for the group info.
 * onResponse passes an InfoResponse to showInfo, which fills the views, and ignores every other
 * message type.
 */
package com.solmetec.mkz.view.social.corporation.introduce;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.CorporationIntroducePresenter;
import com.solmetec.mkz.protobuf.ForumGroup;

/**
 * 社团介绍页面
 */

public class CorporationIntroduceActivity extends BaseActivity implements CorporationIntroduceView {

    private SimpleDraweeView avatarView;
    private TextView groupNameView;
    private TextView memberCountView;
    private TextView postsCountView;
    private TextView createTimeView;
    private TextView introduceView;
    private ImageView backButton;
    /**
     * This stays -1 when the "groupId" extra is missing or not numeric, and loadGroupInfo is then
     * called with -1.
     */
    private int groupId = -1;

    /**
     * showInfo fills every view from a single response, so it relies on findViews having bound the
     * view fields.
     */
    private void showInfo(ForumGroup.InfoResponse infoResponse) {
        groupNameView.setText(infoResponse.getTitle());
        // The counts are turned into Strings by concatenation, because passing a bare int to
        // TextView.setText would be read as a string resource id.
        memberCountView.setText("" + infoResponse.getMemberCount());
        postsCountView.setText("" + infoResponse.getPostsCount());
        introduceView.setText("" + infoResponse.getDescription());
        // The create time is multiplied by 1000L, treating it as seconds and turning it into
        // milliseconds for TimeFormatter. The long literal keeps the product from overflowing int:
        // for example, 1,500,000,000 becomes 1,500,000,000,000.
        createTimeView.setText("创社时间:" + TimeFormatter.formatDate(infoResponse.getCreateTime() * 1000L));
        // The thumbnail is requested at 70dp converted to pixels for both width and height, so the
        // image fetched matches the screen density.
        avatarView.setImageURI(ImageUtils.getThumbnailUrl(infoResponse.getAvatar(), DisplayUtils.dpToPx
                (getViewContext(), 70), DisplayUtils.dpToPx(getViewContext(), 70)));
    }

    protected CorporationIntroducePresenter newPresenter() {
        return new CorporationIntroducePresenter();
    }

    @Override
    public <T extends Message> void onResponse(T type) {
        if (type instanceof ForumGroup.InfoResponse) {
            showInfo((ForumGroup.InfoResponse) type);
        }
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((CorporationIntroducePresenter) getPresenter()).loadGroupInfo(groupId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // Any parse failure is only printed, so the page still opens and requests data for
            // groupId -1.
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        memberCountView = (TextView) findViewById(R.id.tv_group_member_count);
        postsCountView = (TextView) findViewById(R.id.tv_group_forum_count);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        introduceView = (TextView) findViewById(R.id.tv_group_introduce);
        backButton = (ImageView) findViewById(R.id.iv_back);
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_corporation_introduce);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_corporation_introduce;
    }

    @Override
    public void init() {
    }
}
