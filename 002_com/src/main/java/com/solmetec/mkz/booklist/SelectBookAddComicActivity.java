/*
 * Screen where the user picks one of their book lists to add comics to. The comics arrive as a
 * serializable extra written by createIntent and are handed to SelectBookAddComicFragment, which
 * shows the lists. Both the fragment's placeholder row and the new-list button call
 * openCreateBookList, which opens the create screen for a result. A successful result there closes
 * this screen too.
 */
package com.solmetec.mkz.booklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：添加漫画之选书单<br/>
 */

public class SelectBookAddComicActivity extends BaseRxActivity implements View.OnClickListener {
    private List<BookComicBean> comicList;
    private SelectBookAddComicFragment fragment;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout addLayout;
    private TextView addText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_select_book_add_comic);
        // The status bar height is read before the bar is set up and becomes the title bar's top
        // padding, so the title sits below the bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View titleBar = (View) findViewById(R.id.title_bar);
        titleBar.setPadding(titleBar.getPaddingLeft(),
                statusBarHeight,
                titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());
        // On Lollipop and earlier, the bar color is also set explicitly to the page background
        // color.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg),this);
        }

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.mkz_add_to_booklist);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        addLayout = (LinearLayout) findViewById(R.id.layout_new);
        addText = (TextView) findViewById(R.id.tv_new);
        addLayout.setOnClickListener(this);
        addText.setOnClickListener(this);
        if (getIntent() != null) {
            // Reads the extra written by createIntent under the same key. If it is absent,
            // comicList stays null; openCreateBookList and the fragment both check it with
            // ListUtils.isNotEmpty.
            comicList = (List<BookComicBean>) getIntent().getSerializableExtra("comic_list");
            // The comic list and the add callback are set before the fragment is committed, so
            // both are in place when it handles taps.
            fragment = SelectBookAddComicFragment.newInstance();
            fragment.setComicList(comicList);
            fragment.setAddListener(new SelectBookAddComicFragment.OnAddClickListener() {
                @Override
                public void onAddClicked() {
                    openCreateBookList();
                }
            });
            // commitAllowingStateLoss lets the replace go through even after state was saved. The
            // cost is that the change can be lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, "fragment_select_book_add_comic")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean t =  super.createUmengLookBean();
        t.setTitle(getString(R.string.mkz_add_to_booklist));
        return t;
    }

    private void openCreateBookList() {
        // When there are comics, each one is converted to a ComicBean and passed on so the new
        // list starts with them. With none, the create screen opens empty.
        if (ListUtils.isNotEmpty(comicList)) {
            List<ComicBean> list = new ArrayList<>();
            for (int i=0; i<comicList.size(); i++) {
                ComicBean bean = comicList.get(i).covertComicBean();
                list.add(bean);
            }
            startActivityForResult(CreatBookListActivity.newIntent(SelectBookAddComicActivity.this, list),
                    101);
        } else {
            startActivityForResult(CreatBookListActivity.newIntent(SelectBookAddComicActivity.this),
                    101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 101 matches the code used in openCreateBookList, so a list created successfully
        // there also closes this picker.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 101) {
            finish();
        }
    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws.
     */
    public static Intent createIntent(Context context, List<BookComicBean> list) {
        Intent intent = new Intent(context, SelectBookAddComicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comic_list", (Serializable) list);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The label and its layout trigger the same action.
            case R.id.tv_new:
            case R.id.layout_new:
                openCreateBookList();
                break;
            default:
                break;
        }
    }
}
