/*
 * A comment input fragment: it pairs an edit bar with send and delete buttons and adds an emotion
 * panel, a pager with one page per emoticon group and a horizontal category strip that switches
 * pages. onCreateView reads its arguments, finds the views, builds an EmotionPanel around the
 * chosen edit text, and wires text, touch and click handlers that report to InputListener.
 * setAlternateEditText and setAddPicListener have to be called before the view is created, because
 * onCreateView and initViews read those values once. The selected category index is kept both in a
 * field and in shared preferences under CURRENT_POSITION_FLAG.
 */
package com.solmetec.mkz.emtion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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

import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.views.emotions.EmotiomComplateFragment;
import com.solmetec.library.views.emotions.EmotionCategory;
import com.solmetec.library.views.emotions.EmotionCategoryAdapter;
import com.solmetec.library.views.emotions.EmotionClickManager;
import com.solmetec.library.views.emotions.EmotionPagerAdapter;
import com.solmetec.library.views.NoHorizontallyScrollViewPager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.addpic.AddPicView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionMainFragment extends BaseRxFragment {

    private LinearLayout inputLayout, editBarBg;
    private EditText editText;
    private TextView sendButton;
    private ImageView deleteButton;
    private RecyclerView emotionList;
    private EmotionCategoryAdapter emotionAdapter;

    private NoHorizontallyScrollViewPager emotionPager;
    /**
     * Rebuilt by initEmotionPager; its size sets both the pager page count and the number of
     * category entries.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Used as the panel's content view and, when bind_to_edittext is false, cast to EditText and
     * used as the input target instead of editText.
     */
    private View alternateEditText;
    protected Bundle arguments;
    public String commentType;
    InputListener inputListener;
    private boolean bindToEditText = true;
    private boolean hideBar = false;
    private AddPicView addPicView;
    private AddPicListener addPicListener;
    private EmotionPanel emotionPanel;
    private int currentPosition = 0;
    public void setAddPicListener(AddPicListener addPicListener) {
        this.addPicListener = addPicListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        arguments = getArguments();
        // arguments is dereferenced directly, so the fragment needs arguments set before it is
        // shown.
        commentType = arguments.getString("comment_type", "");
        hideBar = arguments.getBoolean("hide bar's editText and btn");
        bindToEditText = arguments.getBoolean("bind_to_edittext", true);

        initViews(view);

        // The same bindToEditText flag decides both which EditText the panel drives and which
        // emotion button toggles it. inputListener is passed in at build time, so it has to be set
        // before onCreateView for the button to use it.
        emotionPanel = EmotionPanel.with(getActivity()).setEmotionView(view.findViewById(R.id.ll_emotion_layout)).bindToContent(alternateEditText).bindToEditText(!bindToEditText ? (EditText) alternateEditText : editText).bindToEmotionButton(!bindToEditText ? view.findViewById(R.id.emotion_button) : view.findViewById(R.id.emotion_button_left), inputListener).build();
        initSubclassViews();

        initEmotionList();

        // 绑定
        EmotionClickManager keyboard = EmotionClickManager.getInstance(getActivity());
        if (bindToEditText) {
            keyboard.attachToEditText(editText);
        } else {
            keyboard.attachToEditText((EditText) alternateEditText);
            emotionPanel.bindToEditText((EditText) alternateEditText);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputListener != null) {
                    inputListener.onTextChanged(s.toString());
                }
                // Keeps the send button usable only while the main edit text has content; a
                // commentType of "401" picks the green enabled color instead of red.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(getResources().getColor(R.color.mkz_gray7));
                } else {
                    sendButton.setEnabled(true);
                    if (TextUtils.equals(commentType, "401")) {
                        sendButton.setTextColor(getResources().getColor(R.color.mkz_green));
                    } else {
                        sendButton.setTextColor(getResources().getColor(R.color.mkz_red));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setHint(R.string.mkz_come_a_comment);
        if (inputListener != null) {
            inputListener.onHintChanged(getString(R.string.mkz_come_a_comment));
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // For a logged-out user the touch-down is consumed (returns true), so the edit
                // text never receives it and onNeedLogin is reported instead; a logged-in user
                // gets the follow-up hint.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UserManager.getInstance().isNotLoggedIn()) {
                        if (inputListener != null) {
                            inputListener.onNeedLogin();
                        }

                        return true;
                    } else {
                        editText.setHint(R.string.mkz_istime_come_comment);
                        if (inputListener != null) {
                            inputListener.onHintChanged(getString(R.string.mkz_istime_come_comment));
                        }
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // When the emotion layout is visible, the content height is locked while the
                    // layout is hidden and then released 200 ms later by a posted Runnable.
                    if (emotionPanel.emotionLayout.isShown()) {
                        emotionPanel.lockContentHeight();
                        emotionPanel.hideEmotionLayout(true);
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emotionPanel.unlockContentHeight();
                            }
                        }, 200L);
                    }
                }

                // Returning false lets the EditText handle the touch itself, so focus and the
                // cursor still work for logged-in users.
                return false;
            }
        });

        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the tap neither sends nor hides the panel and keyboard.
                if (inputListener != null) {
                    inputListener.onSend();

                    emotionPanel.hideEmotionLayout(false);
                    emotionPanel.hideSoftInput();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends one DEL key-down, first to the alternate view if one is set and
                // then to editText, so both fields lose one character.
                if (alternateEditText != null) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    alternateEditText.dispatchKeyEvent(event);
                }
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                editText.dispatchKeyEvent(event);
            }
        });
        return view;
    }

    public void setAlternateEditText(View alternateEditText) {
        this.alternateEditText = alternateEditText;
    }

    public EditText getEditText() {
        return editText;
    }

    public EmotionPanel getEmotionPanel() {
        return emotionPanel;
    }

    protected void initViews(View view) {
        emotionPager = (NoHorizontallyScrollViewPager) view.findViewById(R.id.vp_emotionview_layout);
        emotionList = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        inputLayout = (LinearLayout) view.findViewById(R.id.input_layout_ll);
        editBarBg = (LinearLayout) view.findViewById(R.id.rl_editbar_bg);
        editText = (EditText) view.findViewById(R.id.edit);
        deleteButton = (ImageView) view.findViewById(R.id.emotion_del);
        sendButton = (TextView) view.findViewById(R.id.send);

        // hideBar swaps which bar is visible: the full input row or only the edit-bar background.
        if (hideBar) {
            inputLayout.setVisibility(View.GONE);
            editBarBg.setVisibility(View.VISIBLE);
        } else {
            editBarBg.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        addPicView = (AddPicView) view.findViewById(R.id.addpic_view);
        // The listener only hears about the view if it was set before onCreateView reaches this
        // point.
        if (addPicListener != null) {
            addPicListener.onAddPicViewCreated(addPicView);
        }
    }

    public AddPicView getAddPicView() {
        return addPicView;
    }

    // 子类可以重写本方法进行初始化操作,需要在inintviews后面执行
    protected void initSubclassViews() {

    }

    protected void initEmotionList() {
        initEmotionPager();

        List<EmotionCategory> iconres = new ArrayList<>();
        // Index 0 is the built-in category; index i reads its cover from group i-1, because the
        // pager puts the built-in page first. With 2 groups there are 3 entries, and entry 2 uses
        // group 1.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                EmotionCategory category = new EmotionCategory();
                Drawable dr = getResources().getDrawable(R.drawable.mkz_ic_emotion_small_menu);
                category.icon = dr;
                category.name = "系统表情";
                category.selected = true;
                iconres.add(category);
            } else {
                EmotionCategory category = new EmotionCategory();
                category.cover = ((FaceUtils.Group) FaceUtils.getInstance().getGroups().get(i - 1)).cover;
                Drawable dr = getResources().getDrawable(R.drawable.mkz_ic_emoji);
                category.icon = dr;
                category.name = "公司表情" + i;
                category.selected = false;
                iconres.add(category);
            }
        }
        currentPosition = 0;
        // Resets the stored selection to 0 whenever the list is rebuilt, matching category 0 being
        // the only one marked selected.
        PrefsUtils.getDefaultPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
        emotionAdapter = new EmotionCategoryAdapter(getActivity(), iconres, commentType);
        emotionList.setHasFixedSize(true);
        emotionList.setAdapter(emotionAdapter);
        emotionList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        emotionAdapter.setOnItemClickListener(new EmotionCategoryAdapter.EmotionCategoryListener() {
            @Override
            public void onItemClick(View v, int position, List<EmotionCategory> emotionCategorylist) {
                // The previous selection is read back from preferences rather than from
                // currentPosition, so it has to stay in step with the write below. Clicking 2
                // after 0 clears entry 0, sets entry 2, and refreshes both rows.
                int old = PrefsUtils.getDefaultPrefs(getActivity(), "CURRENT_POSITION_FLAG").getInt("CURRENT_POSITION_FLAG", 0);
                emotionCategorylist.get(old).selected = false;
                currentPosition = position;
                emotionCategorylist.get(currentPosition).selected = true;
                PrefsUtils.getDefaultPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
                emotionAdapter.notifyItemChanged(old);
                emotionAdapter.notifyItemChanged(currentPosition);
                // Jumps without animation, since category index and pager page index line up one
                // to one.
                emotionPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View v, int position, List<EmotionCategory> emotionCategorylist) {

            }
        });

    }

    private void initEmotionPager() {
        fragments.clear();
        // Builds one page more than there are groups: page 0 uses map type 1 with no location, and
        // page i uses map type 2 with location i.
        for (int i = 0; i < FaceUtils.getInstance().getGroups().size() + 1; i++) {
            Bundle aviewBundle = new Bundle();
            if (i == 0) {
                aviewBundle.putInt("EMOTION_MAP_TYPE", 1);
            } else {
                aviewBundle.putInt("EMOTION_MAP_TYPE", 2);
                aviewBundle.putInt("EMOTION_MAP_TLOCATION", i);
            }

            EmotiomComplateFragment aFragment = (EmotiomComplateFragment) EmotiomComplateFragment
                    .newInstance(EmotiomComplateFragment.class, aviewBundle);
            fragments.add(aFragment);
        }

        // Uses the child fragment manager so the page fragments belong to this fragment.
        EmotionPagerAdapter adapter =
                new EmotionPagerAdapter(getChildFragmentManager(), fragments);
        emotionPager.setAdapter(adapter);
    }

    public interface AddPicListener {

        void onAddPicViewCreated(AddPicView addPicView);
    }


    /**
     * Null-checked so it can be called before onCreateView has built the panel.
     */
    public void hidePanel() {
        if (emotionPanel != null) {
            emotionPanel.hideEmotionLayout(false);
            emotionPanel.hideSoftInput();
        }
    }

    /**
     * 用来判断是否当前在显示表情面板
     */
    public boolean isEmotionShown() {
        // Unlike hidePanel this does not null-check, so it expects onCreateView to have already
        // run.
        return emotionPanel.isEmotionShown();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
}
