/*
 * Shows one group's detail screen: a pull-up list of posts under a header with the group's name,
 * counts, description, up to six admin avatars and a blurred copy of the group avatar as
 * background. findViews reads the group id and current user id and binds the views, init builds
 * the image downloader and post adapter, and addListeners wires clicks, the scroll fade, router
 * routes and the first posts request. GroupPresenter answers through the CorporationView
 * callbacks, and each group-info answer in turn requests the admin list and downloads the avatar,
 * which is blurred on a worker thread and handed back through the handler. Router routes only
 * record pending work (refresh, deleted post, like change), which onResume applies once before
 * reloading group info and the user's role.
 */
package com.solmetec.mkz.view.social.corporation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.lib.router.Router;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageDownloader;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.GroupMemberAdapter;
import com.solmetec.mkz.bean.GroupMemberBean;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.presenter.GroupPresenter;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.ForumMember;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.corporation.editor.EditorGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class CorporationDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, CorporationView {

    private PullToRefreshListView listView;
    /**
     * Parsed from the "groupId" string extra in findViews; stays -1 when the extra is missing or
     * not a number, because that exception is caught there.
     */
    private int groupId = -1;
    /**
     * Page to request next: starts at 1, is incremented after each posts response of the expected
     * type, and is reset to 1 by onResume when a refresh is pending.
     */
    private int page = 1;
    private ImageView addGroupButton;
    private TextView corporationTitleText;
    /**
     * Role from the last user-info response; -1 means not a member (join icon shown, publishing
     * refused), and 1 is the only value that unlocks the edit entry in the popup menu.
     */
    private int role = -1;
    private GroupMemberAdapter memberAdapter;
    private SimpleDraweeView managerAvatar;
    private SimpleDraweeView corporationIcon;
    private SimpleDraweeView member1Avatar;
    private SimpleDraweeView member2Avatar;
    private SimpleDraweeView member3Avatar;
    private SimpleDraweeView member4Avatar;
    private SimpleDraweeView member5Avatar;
    private TextView groupNameText;
    private TextView forumNumsText;
    private TextView introduceText;
    private TextView memberNumsText;
    /**
     * avatar, title and description are cached from the last info response so the edit screen can
     * be opened with the current values.
     */
    private String avatar;
    private String title;
    private String description;
    private SimpleDraweeView backgroundImage;
    private LinearLayout bottomLayout;
    private LinearLayout introduceLayout;
    private SimpleDraweeView titleBackground;
    /**
     * Set by the like route and applied to the adapter in onResume; only a post id above 0 is
     * applied, after which both fields go back to -1.
     */
    private int pendingLikePostId = -1;
    private int pendingLikeStatus = -1;
    private RelativeLayout publishForumLayout;
    private ImageView backButton;
    /**
     * Uid of the signed-in member, or of a freshly built MemberBean when no member is stored.
     */
    private int userId = -1;
    /**
     * Becomes true on the first group-info callback; until then a tap on the bottom layout does
     * not open the member list.
     */
    private boolean groupLoaded = false;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity; it is
     * how the blur thread passes its bitmap back for view updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // What-code 2 is the only one the blur thread sends; any other code is ignored.
                case 2:
                    if (msg.obj != null && msg.obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        // A recycled bitmap cannot be drawn, so it is skipped and the previous
                        // placeholder stays.
                        if (bitmap != null && !bitmap.isRecycled())
                            applyPlaceholderBackground(bitmap);

                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Shows the blurred bitmap as the placeholder of both the header background and the title-bar
     * background, stretched with FIT_XY to fill each view; each view gets its own hierarchy object
     * built from the same bitmap.
     */
    private void applyPlaceholderBackground(Bitmap bitmap) {
        if (bitmap == null) return;
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(new BitmapDrawable(bitmap))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        GenericDraweeHierarchy titleHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(new BitmapDrawable(bitmap))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        backgroundImage.setHierarchy(hierarchy);
        titleBackground.setHierarchy(titleHierarchy);
    }

    /**
     * Set by the refresh route and consumed by onResume, so the post list reloads from page 1 only
     * when the screen comes back into view.
     */
    private boolean needRefresh = false;
    /**
     * Post id from the delete route; onResume removes it from the adapter when it is above 0 and
     * then resets it to -1.
     */
    private int deletedPostId=-1;
    /**
     * Reuses a popup layout that has two rows: for role 1 only the row relabelled as edit is
     * shown, for any other member role only the row relabelled as leave is shown.
     */
    private void showGroupPopupMenu(View clickView) {
        View contentView = LayoutInflater.from(CorporationDetailActivity.this).inflate(R.layout.popupwindow_comic_viewer, null);
        TextView exitTextView = (TextView) contentView.findViewById(R.id.tv_explain);
        TextView editTextView = (TextView) contentView.findViewById(R.id.tv_share);
        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.ll_share);
        LinearLayout explainLayout = (LinearLayout) contentView.findViewById(R.id.ll_explain);
        if (role == 1) {
            shareLayout.setVisibility(View.VISIBLE);
            explainLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.GONE);
            explainLayout.setVisibility(View.VISIBLE);
        }
        editTextView.setText("编辑");
        Resources res = getResources();
        Drawable editIcon = res.getDrawable(R.mipmap.icon_editor);
        editIcon.setBounds(0, 0, editIcon.getMinimumWidth(), editIcon.getMinimumHeight());
        editTextView.setCompoundDrawables(editIcon, null, null, null);
        exitTextView.setText("退团");
        Drawable exitIcon = res.getDrawable(R.mipmap.icon_exit_group);
        exitIcon.setBounds(0, 0, exitIcon.getMinimumWidth(), exitIcon.getMinimumHeight());
        editTextView.setCompoundDrawables(editIcon, null, null, null);
        exitTextView.setCompoundDrawables(exitIcon, null, null, null);

        // The last argument makes the popup focusable; together with the background drawable set
        // below, a touch outside closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acting only while the popup is showing keeps a late second tap from sending the
                // leave request twice.
                if (null != popupWindow && popupWindow.isShowing()) {
                    ToastUtils.show("退团");
                    ((GroupPresenter) getPresenter()).exitGroup(UserManager.getInstance().getMemberBean().getUid(), groupId);
                    popupWindow.dismiss();
                }
            }
        });

        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    if (role == 1) {
                        // Passes the cached title, description, avatar and apply status from the
                        // last info response, so the editor opens with whatever was last loaded.
                        EditorGroupActivity.start(CorporationDetailActivity.this, title, description, avatar, groupId, applyStatus);
                    } else {
                        ToastUtils.show("只有群主能修改信息");
                    }
                    popupWindow.dismiss();
                }
            }
        });
        // Show anchored to button
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg_cornor0));
        popupWindow.showAsDropDown(clickView);
    }

    /**
     * Runs on every info response: it first requests the admin list, then caches the editable
     * fields, fills the texts (for example a member count of 12 shows as "12 >"), sets the icon at
     * a 100 dp thumbnail and downloads a 100x100 thumbnail whose bitmap feeds the blur.
     */
    private void bindGroupInfo(ForumGroup.InfoResponse response) {
        ((GroupPresenter) getPresenter()).loadAdminList(groupId);
        avatar = response.getAvatar();
        title = response.getTitle();
        description = response.getDescription();
        applyStatus = response.getIsApply();
        groupNameText.setText(response.getTitle());
        corporationTitleText.setText(response.getTitle());
        introduceText.setText(response.getDescription());
        forumNumsText.setText("帖子:" + response.getPostsCount());
        memberNumsText.setText(response.getMemberCount() + " >");
        corporationIcon.setImageURI(ImageUtils.getThumbnailUrl(response.getAvatar(), DisplayUtils.dpToPx(getViewContext(), 100.0F), DisplayUtils.dpToPx(getViewContext(), 100.0F)));
        // The second argument to download is false; the downloaded bitmap reaches the listener set
        // up in init, which blurs it.
        imageDownloader.download(ImageUtils.getThumbnailUrl(response.getAvatar(), 100, 100), false);
    }


    /**
     * Turns the admin records into beans with the role-1 record at the front, so it lands in the
     * managerAvatar slot and the others keep their order after it.
     */
    private void bindManagerAvatars(List<ForumMember.AdminListRecord> recordList) {

        List<GroupMemberBean> managerBeanList = new ArrayList<>();
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getRole() == 1) {
                GroupMemberBean bean = new GroupMemberBean();
                bean.setUid(recordList.get(i).getUid());
                bean.setNickname(recordList.get(i).getNickname());
                bean.setAvatar(recordList.get(i).getAvatar());
                bean.setCreate_time(recordList.get(i).getCreateTime());
                bean.setRole(recordList.get(i).getRole());
                // Inserting at index 0 moves this record ahead of all earlier ones; for records
                // A(role 2), B(role 1), C(role 2) the list becomes B, A, C, and if two records
                // have role 1 the later one ends up first.
                managerBeanList.add(0, bean);

            } else {
                GroupMemberBean bean = new GroupMemberBean();
                bean.setUid(recordList.get(i).getUid());
                bean.setNickname(recordList.get(i).getNickname());
                bean.setAvatar(recordList.get(i).getAvatar());
                bean.setCreate_time(recordList.get(i).getCreateTime());
                bean.setRole(recordList.get(i).getRole());
                // Non-role-1 records are appended, keeping the server's order behind the front
                // record.
                managerBeanList.add(bean);
            }
        }

        // There are six slots: the manager avatar plus five members. Unused slots get " " so an
        // image from an earlier, larger list is cleared. With 0 records every slot is cleared, and
        // with more than 6 only the first six are shown.
        if (managerBeanList.size() == 0) {
            managerAvatar.setImageURI(" ");
            member1Avatar.setImageURI(" ");
            member2Avatar.setImageURI(" ");
            member3Avatar.setImageURI(" ");
            member4Avatar.setImageURI(" ");
            member5Avatar.setImageURI(" ");
        }
        if (managerBeanList.size() == 1) {
            // Avatars are requested as thumbnails sized to 60 dp converted to pixels for this
            // screen.
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(" ");
            member2Avatar.setImageURI(" ");
            member3Avatar.setImageURI(" ");
            member4Avatar.setImageURI(" ");
            member5Avatar.setImageURI(" ");
        }
        if (managerBeanList.size() == 2) {
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(1).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member2Avatar.setImageURI(" ");
            member3Avatar.setImageURI(" ");
            member4Avatar.setImageURI(" ");
            member5Avatar.setImageURI(" ");

        }
        if (managerBeanList.size() == 3) {
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(1).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member2Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(2).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member3Avatar.setImageURI(" ");
            member4Avatar.setImageURI(" ");
            member5Avatar.setImageURI(" ");
        }
        if (managerBeanList.size() == 4) {
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(1).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member2Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(2).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member3Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(3).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member4Avatar.setImageURI(" ");
            member5Avatar.setImageURI(" ");

        }
        if (managerBeanList.size() == 5) {
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(1).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member2Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(2).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member3Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(3).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member4Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(4).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member5Avatar.setImageURI(" ");

        }
        if (managerBeanList.size() >= 6) {
            managerAvatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(0).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member1Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(1).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member2Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(2).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member3Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(3).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member4Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(4).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));
            member5Avatar.setImageURI(ImageUtils.getThumbnailUrl(managerBeanList.get(5).getAvatar(), DisplayUtils.dpToPx(getViewContext(), 60.0F), DisplayUtils.dpToPx(getViewContext(), 60.0F)));

        }

    }

    private void onLoginRefresh() {
    }

    /**
     * Every getPresenter() cast to GroupPresenter in this class relies on createPresenter
     * returning the object built here; a subclass may override this to supply another
     * GroupPresenter.
     */
    protected GroupPresenter newGroupPresenter() {
        return new GroupPresenter();
    }

    /**
     * Closes the loading dialog opened in findViews and marks the group loaded for any message
     * type, while only an InfoResponse updates the header.
     */
    @Override
    public <T extends com.google.protobuf.Message> void showGroupInfo(T response) {
        gifLoadingDialog.dismiss();
        groupLoaded = true;
        if (response instanceof ForumGroup.InfoResponse) {
            bindGroupInfo((ForumGroup.InfoResponse) response);
        }
    }

    /**
     * init sets the mode to PULL_FROM_END, so only the pull-up gesture is used to load posts.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void addListeners() {
        // Each route below is registered with the shared Router; the callbacks only set fields,
        // and the visible effect waits for onResume.
        Router.getInstance().register("LoginActivity_LOGIN", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams param) {
                onLoginRefresh();
            }
        });
        introduceLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        publishForumLayout.setOnClickListener(this);
        addGroupButton.setOnClickListener(this);
        // Keeps headerHeight equal to the header background's height after every layout pass;
        // while it is still 0 the scroll effect below is skipped.
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = backgroundImage.getHeight();
            }
        });
        listView.setOnRefreshListener(this);
        ((ListView) listView.getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                View topChild = absListView.getChildAt(0);
                if (null == topChild) return;
                //当前滚动的距离
                int scrollY = -topChild.getTop();
                // The fade only applies while one of the first two list items is at the top;
                // further down the last applied alpha and offset stay as they were.
                if (firstVisibleItem > 1 || headerHeight == 0) return;
                //header实际高度
                float scale = (float) scrollY / headerHeight;
                if (scale <= 0.0f) {
                    titleBackground.setAlpha(0.0f);
                    bottomLayout.setTranslationX(0);
                } else if (scale > 1.0f) {
                    titleBackground.setAlpha(1f);
                    bottomLayout.setTranslationX(DisplayUtils.getScreenWidth(getViewContext()));
                } else {
                    titleBackground.setAlpha(scale);
                    float x = scale * DisplayUtils.getScreenWidth(getViewContext());
                    bottomLayout.setTranslationX(x);
                }

            }
        });
        Router.getInstance().register("CorporationDetailActivity_REFRESH_FROUM", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams param) {
                needRefresh = true;
            }
        });

        // The post id arrives as a string path parameter; if it cannot be parsed the exception is
        // printed and deletedPostId keeps its previous value.
        Router.getInstance().register("CorporationDetailActivity_DELETE_FROUM/:postId", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams param) {
                try {
                    deletedPostId = Integer.parseInt((String) param.getParams().get("postId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both values are parsed in order, so if the post id parses but the like status does not,
        // pendingLikePostId is set while pendingLikeStatus keeps its previous value.
        Router.getInstance().register("SocialFragment_SocialFragment/:postId/:likeStatus", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams param) {
                try {
                    pendingLikePostId = Integer.parseInt((String) param.getParams().get("postId"));
                    pendingLikeStatus = Integer.parseInt((String) param.getParams().get("likeStatus"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Requests page 1 on start-up; page only advances when onPostsLoaded runs.
        if (getPresenter() != null)
            ((GroupPresenter) getPresenter()).loadPosts(groupId, page);

    }

    /**
     * The incoming message is not read; it only triggers a new role request for the stored member
     * in this group.
     */
    @Override
    public <T extends com.google.protobuf.Message> void reloadUserInfo(T loadedInfo) {
        ((GroupPresenter) getPresenter()).loadUserInfo(UserManager.getInstance().getMemberBean().getUid(), groupId);

    }

    /**
     * page already holds the next page number because onPostsLoaded increments it after each
     * response.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((GroupPresenter) getPresenter()).loadPosts(groupId, page);
    }

    /**
     * Resets the role to not-a-member and reloads group info; the role and button icon change
     * again only when onUserRoleLoaded delivers the new role.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onJoinGroupSuccess(T member) {
        role = -1;
        addGroupButton.setImageResource(role == -1 ? R.mipmap.icon_jion_group : R.mipmap.icon_more);
        ((GroupPresenter) getPresenter()).loadGroupInfo(groupId, userId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newGroupPresenter();
    }

    private ImageDownloader imageDownloader;
    private int headerOffset = 0;
    /**
     * Pixel height of the header background, updated by the layout listener and used as the
     * divisor for the scroll fade.
     */
    private int headerHeight = 0;
    /**
     * The group's apply flag from the last info response, passed on to the edit screen.
     */
    private int applyStatus = -1;

    /**
     * With page 1 the adapter data is replaced, otherwise appended: the first load fills page 1
     * and moves page to 2, and a pull-up then appends page 2 and moves page to 3. The refresh
     * indicator is stopped even when the message is of another type.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onPostsLoaded(T response) {
        if (response instanceof ForumPosts.ListsResponse) {
            if (page == 1) {
                memberAdapter.setData((((ForumPosts.ListsResponse) response).getRecordList()));
            } else {
                memberAdapter.addData((((ForumPosts.ListsResponse) response).getRecordList()));
            }
            page++;
        }
        listView.onRefreshComplete();
    }

    /**
     * page is left unchanged here, so the next pull-up asks for the same page again.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onPostsFailed(T errorMsg) {
        listView.onRefreshComplete();
    }

    @Override
    public <T extends com.google.protobuf.Message> void onAdminListLoaded(T response) {
        if (response instanceof ForumMember.AdminListResponse) {
            bindManagerAvatars(((ForumMember.AdminListResponse) response).getRecordList());
        }
    }

    /**
     * Any exception while reading the extras or the member is caught, leaving groupId and possibly
     * userId at -1; the views are bound afterwards in either case.
     */
    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
            MemberBean memberBean = UserManager.getInstance().getMemberBean();
            if (null == memberBean) {
                memberBean = new MemberBean();
            }
            userId = memberBean.getUid();
        } catch (Exception e) {
            e.toString();
        }
        listView = (PullToRefreshListView) findViewById(R.id.ptr_corporation);

        // The header is inflated without a parent and added as a list header, so its widgets are
        // looked up through headerView, while title-bar widgets come from the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_corporation_detail, null);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        managerAvatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_manager);
        corporationIcon = (SimpleDraweeView) headerView.findViewById(R.id.sdv_corpor_icon);
        member1Avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_member1);
        member2Avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_member2);
        member3Avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_member3);
        member4Avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_member4);
        member5Avatar = (SimpleDraweeView) headerView.findViewById(R.id.sdv_member5);
        groupNameText = (TextView) headerView.findViewById(R.id.tv_group_name);
        forumNumsText = (TextView) headerView.findViewById(R.id.tv_forum_nums);
        introduceText = (TextView) headerView.findViewById(R.id.tv_introduce);
        corporationTitleText = (TextView) findViewById(R.id.tv_corporation_title);
        memberNumsText = (TextView) headerView.findViewById(R.id.tv_member_nums);
        addGroupButton = (ImageView) findViewById(R.id.tv_add_group);
        backgroundImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_bg);
        bottomLayout = (LinearLayout) headerView.findViewById(R.id.ll_bottom);
        introduceLayout = (LinearLayout) headerView.findViewById(R.id.ll_introduce);
        titleBackground = (SimpleDraweeView) findViewById(R.id.sdv_title_bg);
        publishForumLayout = (RelativeLayout) findViewById(R.id.rl_pulish_forum);
        backButton = (ImageView) findViewById(R.id.iv_back);

        // Stays up until showGroupInfo dismisses it.
        gifLoadingDialog.show();
    }

    /**
     * Any role other than -1 switches the button to the more icon, which opens the popup menu
     * instead of joining.
     */
    @Override
    public <T extends com.google.protobuf.Message> void onUserRoleLoaded(T response) {
        if (response instanceof ForumMember.UserInfoResponse) {
            ForumMember.UserInfoResponse userInfoResponse = (ForumMember.UserInfoResponse) response;
            role = userInfoResponse.getRole();
            LogUtils.d("roleInGroup:" + userInfoResponse.getRole());
            addGroupButton.setImageResource(role == -1 ? R.mipmap.icon_jion_group : R.mipmap.icon_more);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_corporation_detail;
    }

    /**
     * Uses listView bound in findViews and the groupId parsed there, so findViews must have run
     * first.
     */
    @Override
    public void init() {
        imageDownloader = new ImageDownloader(new ImageDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The blur works on a mutable RGB_565 copy made here, before the thread starts,
                // instead of the bitmap the downloader delivered.
                final Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                // Blur off the main thread, then hand the result to the handler
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blurs with radius 70 off the main thread; the result goes to the handler
                        // as what-code 2, which applies it to both backgrounds.
                        Bitmap blurBitmap = new com.solmetec.library.utils.BlurUtils().blur(bitmapCopy, 70);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = blurBitmap;
                        handler.sendMessage(message);
                    }
                }).start();


            }

            // A failed download leaves both backgrounds with whatever placeholder they already
            // had.
            @Override
            public void onError(ImageDownloader.ImageError error) {

            }
        });

        // The adapter is given the group id, which is only known once findViews has parsed it.
        memberAdapter = new GroupMemberAdapter(this, groupId);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(memberAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_pulish_forum:
                // Publishing needs a logged-in user and a role other than -1; non-members only get
                // a prompt.
                if (EventManager.getInstance().checkLogin(this)) {
                    if (role != -1)
                        Router.getInstance().open("PulishForumActivity/" + groupId);
                    else
                        ToastUtils.show("请先加入社团");
                }
                break;
            case R.id.tv_add_group:
                if (EventManager.getInstance().checkLogin(this)) {
                    // Members get the edit/leave menu anchored to the button; non-members send a
                    // join request, answered in onJoinGroupSuccess.
                    if (role != -1) {
                        showGroupPopupMenu(v);
                    } else {
                        ((GroupPresenter) getPresenter()).joinGroup(UserManager.getInstance().getMemberBean().getUid(), groupId);
                    }
                }
                break;
            case R.id.ll_introduce:
                Router.getInstance().open("CorporationIntroduceActivity/" + groupId);
                break;
            case R.id.ll_bottom:
                // The member-list route carries the current role, so it waits until group info has
                // loaded at least once.
                if(groupLoaded)
                    Router.getInstance().open("CorporationMemberActivity/" + groupId + "/" + role);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the work recorded by router routes once each, then always reloads group info and the
     * user's role, which also refreshes the admin avatars and blurred background. The reload
     * request is asynchronous, so the removal and like update act on the adapter's current rows
     * first.
     */
    @Override
    public void onResume() {
        if (needRefresh) {
            needRefresh = false;
            page = 1;
            if (getPresenter() != null)
                ((GroupPresenter) getPresenter()).loadPosts(groupId, page);
        }
        if(deletedPostId>0){
            memberAdapter.removePost(deletedPostId);
            deletedPostId=-1;
        }
        if(pendingLikePostId>0){
            memberAdapter.updateLikeStatus(pendingLikePostId,pendingLikeStatus);
            pendingLikePostId=-1;
            pendingLikeStatus=-1;
        }
        if (getPresenter() != null) {
            ((GroupPresenter) getPresenter()).loadGroupInfo(groupId, userId);
            // The role is requested only when a member is stored; otherwise role keeps its last
            // value.
            MemberBean memberBean = UserManager.getInstance().getMemberBean();
            if (memberBean != null)
                ((GroupPresenter) getPresenter()).loadUserInfo(memberBean.getUid(), groupId);
        }
        super.onResume();
    }
}
