/*
 * Hosts the screen that creates or edits a book list. It places a CreatBookListFragment under the
 * tag "creat_booklist" and adds a toolbar button that calls the fragment's submit. onCreate
 * chooses the fragment from the intent extras, and onCreateOptionsMenu also uses the presence of
 * bookBean to switch the toolbar to edit wording. The three newIntent overloads write the
 * "comic_list" and "book_bean" extras that onCreate reads.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.BookBean;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;

import java.io.Serializable;
import java.util.List;

/**
 * 创建书单activity
 */
public class CreatBookListActivity extends BaseToolBarActivity {
    private MenuItem publishMenuItem;
    private CreatBookListFragment bookListFragment;
    /**
     * Time of the last accepted publish click; 0 means no click has been accepted yet.
     */
    private long lastClickTime;
    private List<ComicBean> comicList;
    private BookBean bookBean;

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean = super.createUmengLookBean();
        bean.setTitle(getString(com.aliyun.svideo.common.R.string.mkz_title_buy_cache_chapter));
        return bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.aliyun.svideo.common.R.layout.mkz_activity_content);
        setDividerShown(false);
        setNavIcon(com.aliyun.svideo.common.R.drawable.mkz_ic_read_nav_return);
        if (getIntent() != null) {
            setTitle(getString(com.aliyun.svideo.common.R.string.mkz_new_creat_booklist));
            // A non-empty comic list takes precedence over a book bean; with neither, the fragment
            // starts empty.
            comicList = (List<ComicBean>) getIntent().getSerializableExtra("comic_list");
            bookBean = (BookBean) getIntent().getSerializableExtra("book_bean");
            if (ListUtils.isNotEmpty(comicList)) {
                bookListFragment = CreatBookListFragment.newInstance(comicList);
            } else if (bookBean != null) {
                bookListFragment = CreatBookListFragment.newInstance(bookBean);
            } else {
                bookListFragment = CreatBookListFragment.newInstance();
            }
            // This tag must match the lookup in the publish click handler, otherwise submit is
            // never reached.
            getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, bookListFragment, "creat_booklist").commitAllowingStateLoss();
        }
    }

    //加载menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mkz_menu_save, menu);
        publishMenuItem = menu.findItem(R.id.menu_save);
        publishMenuItem.setVisible(true);
        TextView t = (TextView) publishMenuItem.getActionView().findViewById(R.id.menu_title);
        t.setTextColor(ContextCompat.getColor(this, com.aliyun.svideo.common.R.color.mkz_color_1c1e21));
        // bookBean is set only when the screen is opened with a book, as
        // MkzBookDetailActivity.openBookList does. In that case the button reads save-only and the
        // title switches to edit; otherwise the button reads publish.
        if (bookBean != null) {
            t.setText(com.aliyun.svideo.common.R.string.mkz_save_only);
            setTitle(getString(com.aliyun.svideo.common.R.string.mkz_edit_book));
        } else {
            t.setText(com.aliyun.svideo.common.R.string.mkz_publish);
        }
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        t.setBackgroundResource(R.drawable.mkz_bg_toobar_publish);
        t.setVisibility(View.VISIBLE);
        t.setHeight(DisplayUtils.dpToPx(22));
        t.setWidth(DisplayUtils.dpToPx(45));
        publishMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();//连续点击2秒内无效
                // Clicks less than 2000 ms after the last accepted click are ignored, e.g.
                // accepted at 10000, ignored at 11500, accepted at 12000. Ignored clicks do not
                // restart the window.
                if (lastClickTime != 0 && clickTime - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = clickTime;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("creat_booklist");
                // Submits only when the tagged fragment exists and has the expected type.
                if (fragment instanceof CreatBookListFragment) {
                    ((CreatBookListFragment) fragment).submit();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No extras, so the fragment starts a new, empty list.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CreatBookListActivity.class);
        return intent;
    }

    /**
     * Edit mode: the book goes under "book_bean", which onCreate checks after the comic list.
     */
    public static Intent newIntent(Context context, BookBean bookBean) {
        Intent intent = new Intent(context, CreatBookListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_bean", bookBean);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent newIntent(Context context, List<ComicBean> comicList) {
        Intent intent = new Intent(context, CreatBookListActivity.class);
        Bundle bundle = new Bundle();
        // The list instance must implement Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("comic_list", (Serializable) comicList);
        intent.putExtras(bundle);
        return intent;
    }
}
