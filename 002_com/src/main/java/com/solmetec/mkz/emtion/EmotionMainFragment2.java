/*
 * Drives a bottom comment bar for one article: a text input with an emoji panel, a send button, a
 * like toggle that also shows the like count, and a comment counter. onCreateView reads the
 * arguments, binds the views and wires an EmotionKeyboard to the panel and to the chosen EditText.
 * It then builds the emoji pages and their group tabs, and starts the like-state and like-count
 * requests. Every request uses the id that getArticleId derives from articleUrl. Results reach the
 * host through CommentListener, so setCommentListener, and setEditView when bind_to_edittext is
 * false, should be called before the view is created.
 */
package com.solmetec.mkz.emtion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.EmotionKeyboard;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.library.views.emotions.EmotiomComplateFragment;
import com.solmetec.library.views.NoHorizontallyScrollViewPager;
import com.solmetec.library.views.emotions.EmojiInputManager;
import com.solmetec.library.views.emotions.EmojiAdapter;
import com.solmetec.library.views.emotions.EmojiItem;
import com.solmetec.library.views.emotions.EmojiPagerAdapter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.Bean;
import com.solmetec.mkz.bean.find.LikeBean;
import com.solmetec.mkz.bean.find.LikeCountBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionMainFragment2 extends BaseRxFragment {

    /**
     * Arguments from getArguments, read once in onCreateView; a fragment created without arguments
     * fails there.
     */
    protected Bundle args;
    /**
     * Keyboard controller built in onCreateView; the touch listener and the send observer use it
     * later to hide the panel and the soft input.
     */
    private EmotionKeyboard emotionHelper;
    /**
     * Index of the selected emoji group tab, also stored in prefs under CURRENT_POSITION_FLAG; the
     * tab click handler reads the stored copy to find the tab to deselect.
     */
    private int currentPosition = 0;
    private NoHorizontallyScrollViewPager emotionPager;
    private RecyclerView horizontalRecycler;
    private LinearLayout inputLayout;
    private LinearLayout editBarBg;
    private EditTextWithClearButton commentEdit;
    private EmojiAdapter groupAdapter;
    private ImageView deleteView;
    private TextView sendView;
    /**
     * True sends emojis and keyboard focus to commentEdit; false sends them to the host view given
     * through setEditView.
     */
    private boolean bindToEditText = true;
    /**
     * When true, bindViews hides the input row and shows the editBarBg row instead.
     */
    private boolean hideBar = false;
    private View editView;
    private TextView collectView;
    private TextView commentCountView;
    /**
     * One page per emoji group plus a leading classic page, so page index i always matches tab
     * index i.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Current like state, changed only through setCollected; the like button passes it to
     * toggleLike to choose between like and unlike.
     */
    private boolean isCollected = false;
    /**
     * Value of the "article_id" argument; getArticleId treats it as a URL path and takes the id
     * from it.
     */
    private String articleUrl;
    /**
     * Time in ms of the last send that started a request; 0 lets the first tap through.
     */
    private long lastSendTime = 0;
    CommentListener commentListener;

    /**
     * Returns "" when no URL was given, and callers still make their requests with that empty id.
     */
    private String getArticleId() {
        if (TextUtils.isEmpty(articleUrl)) {
            return "";
        }
        // The id is the last path segment with ".html" removed, e.g. "a/b/123.html" gives "123".
        // split drops trailing empty strings, so "a/b/" gives "b", and "/" splits to an empty
        // array and gives "". A query after the path, as the web screen appends, is left out.
        String[] segments = articleUrl.split("\\?")[0].split("/");
        if (segments.length == 0) {
            return "";
        }
        return segments[segments.length - 1].replace(".html", "");
    }

    private void loadLikeCount() {

        // Fetches the count on an io thread, delivers it on the main thread, and ties the
        // subscription to the fragment lifecycle; errors are ignored, so the label keeps its
        // earlier text.
        ComicApiClient.getInstance(getContext()).getLikeCount(getArticleId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<LikeCountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LikeCountBean bean) {
                        // setLikeCount shows an empty or "0" count as a blank label.
                        setLikeCount(bean.getLike_count());
                    }

                });
    }

    /**
     * Builds groups+1 pages; with 3 groups the pages are classic type 1 at index 0 and type 2 at
     * indexes 1 to 3, each passing its own index as the location. Clearing first keeps repeated
     * calls from stacking pages.
     */
    private void initEmotionPages() {
        fragments.clear();
        for (int i = 0; i < FaceUtils.getInstance().getGroups().size() + 1; i++) {
            Bundle arg = new Bundle();
            if (i == 0) {
                arg.putInt("EMOTION_MAP_TYPE", 1);
            } else {
                arg.putInt("EMOTION_MAP_TYPE", 2);
                arg.putInt("EMOTION_MAP_TLOCATION", i);
            }
            EmotiomComplateFragment fragment = newFragment(EmotiomComplateFragment.class, arg);
            fragments.add(fragment);
        }
        //创建adapter
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(getChildFragmentManager(), fragments);
        emotionPager.setAdapter(pagerAdapter);
    }

    /**
     * Adds one to the shown count; a blank label counts as 0, so "" becomes "1" and "12" becomes
     * "13". The label must hold a plain integer, since Integer.parseInt throws otherwise.
     */
    public void incrementCommentCount() {
        String countStr = commentCountView.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            countStr = "0";
        }
        int count = Integer.parseInt(countStr);
        commentCountView.setText(count + 1 + "");
    }

    /**
     * Skipped when logged out. It fetches the user's liked articles and marks this one collected
     * on the first id match; it only ever sets true and never clears the state.
     */
    public void loadLikeState() {
        final UserManager userManager = UserManager.getInstance();
        if (TextUtils.isEmpty(userManager.getUid())) {
            return;
        }

        ComicApiClient.getInstance(getContext()).getLikes(userManager.getUid(), userManager.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<List<LikeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LikeBean> list) {
                        for (LikeBean bean : list) {
                            if (bean.getArticle_id().equals(getArticleId())) {
                                setCollected(true);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Builds one tab item per page, in page order, then wires tab clicks to the pager and starts
     * the like requests.
     */
    protected void initEmotionViews() {

        initEmotionPages();

        List<EmojiItem> itemList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            // Tab 0 is the classic set with a bundled icon and starts selected; tab i uses the
            // cover of group i-1 with a default icon.
            if (i == 0) {
                EmojiItem item = new EmojiItem();
                item.icon = getResources().getDrawable(com.solmetec.library.R.drawable.mkz_ic_emoji_classic);
                item.selected = true;
                itemList.add(item);
                continue;
            }
            EmojiItem item = new EmojiItem();
            item.url = FaceUtils.getInstance().getGroups().get(i - 1).cover;
            item.icon = getResources().getDrawable(com.aliyun.svideo.common.R.drawable.mkz_ic_emoji);
            String content = "公司表情" + i;
            item.selected = false;
            itemList.add(item);
        }

        // Resetting the stored index to 0 matches tab 0 being selected, so the first click
        // deselects the right tab; commit writes it synchronously.
        currentPosition = 0;
        PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
        groupAdapter = new EmojiAdapter(getActivity(), itemList);
        horizontalRecycler.setHasFixedSize(true);
        horizontalRecycler.setAdapter(groupAdapter);
        // A one-span grid laid out horizontally gives a single row of tabs that scrolls sideways.
        horizontalRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter.setListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onItemClick(View view, int position, List<EmojiItem> datas) {
                // Example: tapping tab 2 while tab 0 is selected clears tab 0, selects tab 2,
                // stores 2, redraws both rows and jumps the pager to page 2 with no scroll
                // animation.
                int old = PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").getInt("CURRENT_POSITION_FLAG", 0);
                datas.get(old).selected = false;

                currentPosition = position;
                datas.get(currentPosition).selected = true;
                PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
                groupAdapter.notifyItemChanged(old);
                groupAdapter.notifyItemChanged(currentPosition);
                emotionPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmojiItem> datas) {

            }
        });
        // Both requests need getArticleId, so they run only after articleUrl was read in
        // onCreateView.
        loadLikeState();
        loadLikeCount();
    }

    /**
     * Hook for subclasses; runs after the keyboard is wired and before the emoji views are built.
     */
    protected void onPostInit() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mkz_emotion_main_bar, container, false);
        args = getArguments();
        // Both keys default when absent: hideBar to false and bindToEditText to true.
        hideBar = args.getBoolean("hide bar's editText and btn");
        bindToEditText = args.getBoolean("bind_to_edittext", true);
        articleUrl = args.getString("article_id");
        bindViews(rootView);
        // The panel, the bottom bar and both side labels go to the keyboard helper, which manages
        // their visibility while the input switches modes; "201" is the same code that the send
        // request passes.
        EmotionKeyboard emotionKeyboard = EmotionKeyboard.create(getActivity());
        emotionKeyboard.setEmotionPanel(rootView.findViewById(com.aliyun.svideo.common.R.id.ll_emotion_layout));
        emotionKeyboard.setBottomBar(rootView.findViewById(R.id.ll_emotion_panel), "201");
        emotionKeyboard.setSecondaryView((View) rootView.findViewById(R.id.et_report_title));
        emotionKeyboard.setVoicePanel(rootView.findViewById(R.id.et_report_context));
        // Picks the input that receives emojis and sizing: the host's editView when not bound,
        // otherwise commentEdit.
        EditText editText = null;
        if (!bindToEditText) {
            editText = (EditText) editView;
        } else {
            editText = commentEdit;
        }
        emotionKeyboard.setContentView(editText);
        // bingding to edittext
        emotionKeyboard.bindEditText(editText);
        // The emoji toggle button id also depends on the binding mode.
        emotionKeyboard.bindEmotionButton(rootView.findViewById(!bindToEditText ? com.aliyun.svideo.common.R.id.emotion_button : com.solmetec.library.R.id.emotion_button2), commentListener);
        emotionKeyboard.showKeyboardAdjustResize();
        emotionHelper = emotionKeyboard;
        onPostInit();
        initEmotionViews();

        EmojiInputManager inputManager = EmojiInputManager.getInstance(getActivity());

        // The emoji input manager gets the same target input as the keyboard helper.
        if (bindToEditText) {
            inputManager.setEditText(commentEdit);
        } else {
            inputManager.setEditText((EditText) editView);
            emotionHelper.bindEditText((EditText) editView);
        }

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled, in red, only while the input has text, and is
                // disabled in gray when it is empty.
                if (TextUtils.isEmpty(s)) {
                    sendView.setEnabled(false);
                    sendView.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_gray4));
                } else {
                    sendView.setEnabled(true);
                    sendView.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_red));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentEdit.setHint(com.aliyun.svideo.common.R.string.mkz_come_a_comment);


        // 未登录时拦截触摸；表情面板显示时将其收起
        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While logged out, a press is consumed so the input gets no focus or keyboard,
                // and the host is told through onEmojiClicked.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserManager.getInstance().isUidEmpty()) {
                        if (commentListener != null) {
                            commentListener.onEmojiClicked();
                        }
                        return true;
                    } else {
                        commentEdit.setHint(com.aliyun.svideo.common.R.string.mkz_istime_come_comment);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当前是否显示表情，如果是的话就隐藏
                    if (emotionHelper.emotionPanel.isShown()) {
                        emotionHelper.lockContentHeight();
                        emotionHelper.hideEmotionPanel(true);
                        commentEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emotionHelper.unlockContentHeight();
                            }
                        }, 200);
                    }
                }

                // A touch right of width minus right padding minus the clear icon width clears the
                // text; with 600, 20 and 40 that is any x above 540, on every action. Returning
                // false lets the EditText still handle the touch.
                if (event.getX() > commentEdit.getWidth() - commentEdit.getPaddingRight()
                        - commentEdit.clearDrawable.getIntrinsicWidth()) {
                    commentEdit.setText("");
                    commentEdit.refreshClearButton();
                }
                return false;
            }
        });

        // Disabled until the watcher sees text.
        sendView.setEnabled(false);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UserManager userManager = UserManager.getInstance();
                // Logged-out taps go to the host through onEmojiClicked instead of sending.
                if (TextUtils.isEmpty(userManager.getUid())) {
                    commentListener.onEmojiClicked();
                    return;
                }
                String commentStr = commentEdit.getText().toString();
                long current = System.currentTimeMillis();
                // Taps within 2500 ms of the last started send do nothing: sent at 10000, a tap at
                // 12000 is dropped and one at 12600 sends.
                if (current - lastSendTime > 2500) { //2.5s后才能再次发送
                    // Sends uid, sign, article id and the text, with two empty values and the
                    // "201" code.
                    CommentApiClient.getCommentApi().addComment(userManager.getUid(), userManager.getSign(), getArticleId(), commentEdit.getText().toString(), "", "", "201")
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Observer<CommentAddResult>() {
                                @Override
                                public void onCompleted() {
                                    // onCompleted runs after onNext, so onNext can still read the
                                    // typed text before it is cleared here; the bar then returns
                                    // to its collapsed layout with the like and count labels
                                    // visible.
                                    emotionHelper.hideEmotionPanel(false);
                                    emotionHelper.hideSoftInput();// 隐藏软件盘
                                    commentEdit.setText("");
                                    commentEdit.clearFocus();// 失去焦点
                                    rootView.findViewById(R.id.ll_emotion_panel).setVisibility(View.GONE);
                                    rootView.findViewById(R.id.et_report_title).setVisibility(View.VISIBLE);
                                    rootView.findViewById(R.id.et_report_context).setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Network or parse failures show the generic failure toast.
                                    DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_add_failure), false);
                                }

                                @Override
                                public void onNext(CommentAddResult result) {
                                    // The server message is always shown. On success a local
                                    // CommentBean, timed in seconds, goes to the host and the
                                    // count label goes up by one; on failure the generic failure
                                    // toast is shown as well.
                                    DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                                    if (result.isSuccess()) {
                                        CommentBean bean = new CommentBean();
                                        bean.setCommentId(result.getData().getCommentId());
                                        bean.setAvatar(userManager.getUserInfo().getAvatar());
                                        bean.setAvatar_pendant(userManager.getUserInfo().getAvatar_pendant());
                                        bean.setUsername(userManager.getUserInfo().getUsername());
                                        bean.setCreate_time(System.currentTimeMillis() / 1000 + "");
                                        bean.setLikeCount(0);
                                        bean.setContent(commentEdit.getText().toString());
                                        commentListener.onCommentSelected(bean);
                                        incrementCommentCount();
                                    } else {
                                        DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_add_failure), false);
                                    }
                                }
                            });
                    // Stamped when the request starts, not when it ends, so the window counts from
                    // the tap.
                    lastSendTime = current;
                    return;
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editView != null) {
                    // Only a key-down DEL is sent, and it goes to both inputs when a host view is
                    // set.
                    editView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        return rootView;
    }

    /**
     * cur is the current state: false sends a like request and true sends an unlike request.
     * Success is reported through onPanelToggled, but the collected icon and the count are not
     * changed here; errors are ignored.
     */
    private void toggleLike(boolean cur) {
        final UserManager userManager = UserManager.getInstance();
        if (TextUtils.isEmpty(userManager.getUid())) {
            commentListener.onEmojiClicked();
            return;
        }
        if (!cur) {
            ComicApiClient.getInstance(getContext()).likeArticle(userManager.getUid(), userManager.getSign(), getArticleId()).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<Bean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Bean bean) {
                            commentListener.onPanelToggled(true);
                        }
                    });
        } else {
            ComicApiClient.getInstance(getContext()).unlikeArticle(userManager.getUid(), userManager.getSign(), getArticleId()).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<Bean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Bean bean) {
                            commentListener.onPanelToggled(false);
                        }
                    });
        }
    }


    /**
     * Empty or "0" shows a blank label, which incrementCommentCount reads as zero.
     */
    public void setCommentCount(String commentCount) {
        if (TextUtils.isEmpty(commentCount) || commentCount.equals("0")) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(commentCount);
        }
    }

    /**
     * setCompoundDrawables uses the bounds already on the drawable, so each icon is sized to its
     * minimum size first.
     */
    public void setCollected(boolean collected) {
        if (collected) {
            isCollected = true;
            Drawable drawable = getResources().getDrawable(com.aliyun.svideo.common.R.drawable.mkz_icon_find_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
        } else {
            isCollected = false;
            Drawable drawable = getResources().getDrawable(com.aliyun.svideo.common.R.drawable.mkz_icon_find_uncollect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Runs in onCreateView after hideBar is read. The like and count labels are the same views
     * that the keyboard helper gets as its secondary and voice views.
     */
    protected void bindViews(View view) {
        emotionPager = (NoHorizontallyScrollViewPager) view.findViewById(com.aliyun.svideo.common.R.id.vp_emotionview_layout);
        horizontalRecycler = (RecyclerView) view.findViewById(com.aliyun.svideo.common.R.id.recyclerview_horizontal);
        inputLayout = (LinearLayout) view.findViewById(com.aliyun.svideo.common.R.id.input_layout_ll);
        editBarBg = (LinearLayout) view.findViewById(com.aliyun.svideo.common.R.id.rl_editbar_bg);
        commentEdit = (EditTextWithClearButton) view.findViewById(com.aliyun.svideo.common.R.id.edit);
        deleteView = (ImageView) view.findViewById(com.aliyun.svideo.common.R.id.emotion_del);
        sendView = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.send);
        collectView = (TextView) view.findViewById(R.id.et_report_title);
        commentCountView = (TextView) view.findViewById(R.id.et_report_context);

        if (hideBar) {
            inputLayout.setVisibility(View.GONE);
            editBarBg.setVisibility(View.VISIBLE);
        } else {
            editBarBg.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state decides the request, and the tap animation plays at once
                // without waiting for the result.
                toggleLike(isCollected);
                ViewVisibilityUtils.animateClick(collectView);
            }
        });

        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the comment count is passed to the host through onEmotionPanelHidden.
                commentListener.onEmotionPanelHidden();
            }
        });
    }

    /**
     * Adjusts the shown like count by one, treating a blank label as 0; for example "5" becomes
     * "6" when adding and "4" when removing.
     */
    public void changeLikeCount(boolean add) {
        String countStr = collectView.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            countStr = "0";
        }
        int count = Integer.parseInt(countStr);
        if (add) {
            collectView.setText(count + 1 + "");
        } else {
            collectView.setText(count - 1 + "");
        }
    }

    /**
     * Must be called before any click or touch reaches the handlers that call the listener.
     */
    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /** The host's own input that emojis go to when bind_to_edittext is false. */
    public void setEditView(View editView) {
        this.editView = editView;
    }

    /**
     * Blanks empty and "0" counts, which changeLikeCount reads back as zero.
     */
    public void setLikeCount(String likeCount) {
        if (TextUtils.isEmpty(likeCount) || likeCount.equals("0")) {
            collectView.setText("");
        } else {
            collectView.setText(likeCount);
        }
    }
}
