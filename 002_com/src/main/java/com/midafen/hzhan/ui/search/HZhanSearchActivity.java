/*
 * Hosts a tag-picking screen that swaps a home fragment and a search-result fragment in one
 * container, sharing a single search field and a list of chosen tags. The launching intent's URI
 * decides which fragment shows first and whether tapping a result opens details instead of
 * selecting it, and an optional serializable extra seeds the chosen list. Both fragments call back
 * through the public accessors and add/remove methods. The right title button saves the list as
 * recent history and returns it as the activity result.
 */
package com.midafen.hzhan.ui.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.ArrayList;

public class HZhanSearchActivity extends BaseRxActivity {
    private EditText searchEdit;
    /**
     * True only when the URI carries clickResultMode=1; the result fragment reads it through
     * isClickResultMode.
     */
    private boolean clickResultMode = false;
    private HZhanSearchHomeFragment homeFragment;
    /**
     * Defaults to true, so without a URI the home fragment shows first; parseIntent sets it false
     * when type=search.
     */
    private boolean homeFirst = true;
    private ImageView closeButton;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * The fragment now shown in the container; switchFragment hides it before showing the next
     * one, and onBackPressed routes on its type.
     */
    private Fragment currentFragment;
    /**
     * Shared chosen-tag list; fragments change it only through this activity's methods, and it is
     * returned under the same tagList key it may arrive with.
     */
    private ArrayList<HZhanInfoBean> selectedTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_hzhan_search);
        // parseIntent must run before setupListeners and initFragments, because homeFirst picks
        // the first title look and fragment; initView must run before setupListeners, which uses
        // the views it finds.
        parseIntent();
        initView();
        setupListeners();
        initFragments();
    }

    private void initFragments() {
        homeFragment = HZhanSearchHomeFragment.newInstance();
        // Built eagerly but added only when it is the first page; later result fragments are
        // created fresh by the search field's click listener.
        BaseRxFragment resultFragment = HZhanSearchResultFragment.newInstance(clickResultMode);

        switchFragment(homeFirst ? homeFragment : resultFragment);
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.iv_title_close);
        rightTitleView = (TextView) findViewById(R.id.tv_right_title);
        titleView = (TextView) findViewById(R.id.tv_title);

        searchEdit = (EditText) findViewById(R.id.et_hzhan_search);
        KeyboardUtils.hideKeyboard(this, searchEdit);
    }

    /**
     * true gives the home look (close icon, add-tag title, done button visible); false gives the
     * search look with a back arrow and no done button.
     */
    private void updateTitleBar(boolean showNormalTitle) {
        if (showNormalTitle) {
            closeButton.setImageResource(R.drawable.ic_detail_mlclose);
            titleView.setText(R.string.mkz_add_tag);
            rightTitleView.setVisibility(View.VISIBLE);
        } else {
            closeButton.setImageResource(R.drawable.ic_read_nav_return);
            titleView.setText(R.string.mkz_search_ht);
            rightTitleView.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String searchFlag = uri.getQueryParameter("type");
            /**
             * 搜索首页跳搜索带有type=search参数
             */
            homeFirst = !TextUtils.equals("search", searchFlag);

            String resultClickFlag = uri.getQueryParameter("clickResultMode");
            //是否是type为“点击搜索结果进入详情”的模式
            clickResultMode = TextUtils.equals("1", resultClickFlag);
        }

        // When the extra is missing, the field keeps its empty list.
        ArrayList<HZhanInfoBean> sl = (ArrayList<HZhanInfoBean>) getIntent().getSerializableExtra("tagList");
        if (sl != null) {
            selectedTags = sl;
        }
    }


    private void setupListeners() {
        StatusBarUtils.setTransparentStatusBar(this);
        int height = StatusBarUtils.getStatusBarHeight(this);
        // The title bar is padded by the status bar height so its content sits below the
        // transparent status bar.
        findViewById(R.id.rl_title).setPadding(0, height, 0, 0);
        StatusBarUtils.addStatusBarHeight(findViewById(R.id.rl_title));

        closeButton.setOnClickListener(v -> onBackPressed());

        rightTitleView.setOnClickListener(v -> {
            /**
             * 点击完成之后把所选的作为最近使用保存到本地
             */
            SearchTagHistory.saveRecentTags(this, selectedTags);

            Intent i = new Intent();
            i.putExtra("tagList", selectedTags);
            this.setResult(RESULT_OK, i);
            finish();
        });

        // Matches the initial title look to the fragment initFragments will show.
        updateTitleBar(homeFirst);
    }

    public void removeSelectedTag(HZhanInfoBean tag) {
        selectedTags.remove(tag);
        // Only an attached home fragment has chip views to rebuild; otherwise it builds them from
        // getSelectedTags in its own onActivityCreated.
        if (homeFragment.isAdded()) {
            homeFragment.refreshChosenTags();
        }
    }


    @Override
    public void onBackPressed() {
        // Back from home exits. Back from results returns home only when home was the first page;
        // the result fragment is removed rather than hidden, so the next field tap makes a new
        // one. When results came first, back leaves the activity. With no current fragment,
        // nothing happens.
        if (currentFragment instanceof HZhanSearchHomeFragment) {
            super.onBackPressed();
        } else if (currentFragment instanceof HZhanSearchResultFragment) {
            if (homeFirst) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                switchFragment(homeFragment);
            } else {
                super.onBackPressed();
            }
        }
    }

    public ArrayList<HZhanInfoBean> getSelectedTags() {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        return selectedTags;
    }


    public EditText getSearchEdit() {
        return searchEdit;
    }

    public boolean isClickResultMode() {
        return clickResultMode;
    }

    void switchFragment(Fragment fragment) {
        // On home the field cannot take focus and acts as a button that opens a new result
        // fragment; on results it becomes editable and takes focus, so typing reaches the result
        // fragment's listeners.
        if (fragment instanceof HZhanSearchHomeFragment) {
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.setFocusable(false);
            searchEdit.setClickable(true);
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HZhanSearchResultFragment searchResultFragment = HZhanSearchResultFragment.newInstance(clickResultMode);
                    switchFragment(searchResultFragment);
                }
            });
        } else {
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setFocusable(true);
            searchEdit.requestFocusFromTouch();
            searchEdit.setOnClickListener(null);
        }
        updateTitleBar(fragment instanceof HZhanSearchHomeFragment);

        // Fragments are hidden and shown, not replaced, so the home fragment keeps its views
        // across switches; each fragment is added only the first time it is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_serach_content, fragment);
        }
        ft.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 添加一个标签，限制4个
     */
    public void addSelectedTag(HZhanInfoBean tag) {
        // With four already chosen, a toast formatted with the limit is shown and nothing is
        // added; a tag equal to a chosen one gets a repeat toast instead.
        if (selectedTags.size() >= 4) {
            String msg = StringUtils2.getString(R.string.mkz_search_choose_max_toast_tip, 4);
            DialogUtils.showToastMessage(getApplicationContext(), msg, false);
            return;
        }
        if (selectedTags.contains(tag)) {
            DialogUtils.showToastMessage(getApplicationContext(), getString(R.string.mkz_search_choose_repeat_tip), false);
            return;
        }
        selectedTags.add(tag);
        // Appends one new chip rather than rebuilding them all.
        if (homeFragment.isAdded()) {
            homeFragment.addChosenTagView(tag);
        }
    }
}
