/*
 * Hosts a batch-manage screen for one book's comics. It needs a signed-in user, reads the author
 * id, book id and comic list from the launching intent, and places a BookComicBatchManageFragment
 * that owns the list and its selection. The fragment reports back through
 * OnSelectionChangeListener, and this activity uses those calls to keep the bottom bar, the
 * select-all toggle and the total/selected counters in step. The bottom-bar buttons forward clicks
 * to the fragment. The signed-in user's ownership of the book decides whether the delete action or
 * the add action is shown.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * 批量管理漫画
 */
public class BookComicBatchManageActivity extends BaseRxActivity implements View.OnClickListener{

    private String authorId = "";
    private String bookId = "";
    private UserManager currentUser;
    private boolean isOwner;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout bottomBar;
    private TextView totalCountView;
    private TextView selectedCountView;
    private TextView selectAllView;
    private TextView deleteView;
    private TextView addView;
    /**
     * Mirrors the select-all toggle. The fragment's onAllCheckedChanged callback sets it, and each
     * select-all click flips it here, so both paths must redraw the label and icon the same way.
     */
    private boolean allChecked;
    private BookComicBatchManageFragment manageFragment;
    /**
     * Last values passed to onCountChanged.
     */
    private int totalCount, selectedCount;
    private List<BookComicBean> bookComicBeans;

    @Override
    protected UmengLookBean createUmengLookBean() {
        return super.createUmengLookBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = UserManager.getInstance();
        // Without a user id the screen cannot act, so it closes before any view is inflated.
        if (TextUtils.isEmpty(currentUser.getUid())) {
            finish();
            return;
        }
        setContentView(R.layout.mkz_activity_book_comic_batch_manage);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View titleBar = findViewById(R.id.title_bar);
        // Uses the status bar height as the title bar's top padding so its content sits below the
        // status bar; the other three paddings are kept.
        titleBar.setPadding(titleBar.getPaddingLeft(),statusBarHeight,titleBar.getPaddingRight(),titleBar.getPaddingBottom());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) { // 设置状态栏背景色
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.mkz_batch_manage);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        bottomBar = (LinearLayout) findViewById(R.id.book_comic_list_action_layout);
        // Stays hidden until the fragment reports a non-empty list through
        // onBottomBarChanged(true).
        bottomBar.setVisibility(View.GONE);
        totalCountView = (TextView) findViewById(R.id.literature_detail_list_count);
        totalCountView.setText("");
        selectedCountView = (TextView) findViewById(R.id.literature_detail_list_selected_count);
        selectedCountView.setText("");
        selectAllView = (TextView) findViewById(R.id.literature_detail_list_select_all_action);
        deleteView = (TextView) findViewById(R.id.literature_detail_add_book);
        addView = (TextView) findViewById(R.id.literature_detail_add_chapter);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        addView.setOnClickListener(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            authorId = extras.getString("author_id", "");
            bookId = extras.getString("book_id", "");
            bookComicBeans = (List<BookComicBean>) getIntent().getExtras().getSerializable("book_comic_bean_list");
            // Compares the passed author id with the signed-in id. Owners see only the delete
            // action, and other users see only the add action.
            isOwner = authorId.equals(UserManager.getInstance().getUid());
            deleteView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            addView.setVisibility(isOwner ? View.GONE : View.VISIBLE);
            manageFragment = BookComicBatchManageFragment.newInstance(authorId, bookId, bookComicBeans);
            // 设置监听器
            manageFragment.setListener(new BookComicBatchManageFragment.OnSelectionChangeListener() {
                @Override
                public void onBottomBarChanged(boolean show) {
                    bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                @Override
                public void onAllCheckedChanged(boolean check) {
                    allChecked = check;
                    selectAllView.setText(getString(check ? R.string.mkz_all_check_false : R.string.mkz_all_check));
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(
                            (check ? R.drawable.mkz_shape_check : R.drawable.mkz_shape_uncheck), 0, 0, 0);
                }
                @Override
                public void onCountChanged(int total, int select) {
                    totalCount = total;
                    selectedCount = select;
                    if (total <= 0) {
                        totalCountView.setText("");
                        selectedCountView.setText("");
                        return;
                    } else {
                        totalCountView.setText(getString(R.string.mkz_total_count_part, total));
                    }
                    if (select <= 0) {
                        selectedCountView.setText("");
                    } else {
                        selectedCountView.setText(String.format(getString(R.string.mkz_seleted_count_book), select));
                    }
                }
            });
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change may not survive a restore.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.content, manageFragment, "fragment_book_comic_batch_manage").commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.literature_detail_list_select_all_action:
                // 如果数据集为空，点击没用
                if (ListUtils.isEmpty(manageFragment.getAllComics())) break;
                // Flips the flag and redraws before changing the fragment's selection. The
                // fragment's selectAll makes no listener call, so the counters below are read back
                // from the fragment directly. For example, 4 comics all selected gives a total of
                // 4 and a selected count of 4.
                allChecked = !allChecked;
                selectAllView.setText(getString(allChecked ? R.string.mkz_all_check_false : R.string.mkz_all_check));
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(
                        (allChecked ? R.drawable.mkz_shape_check : R.drawable.mkz_shape_uncheck), 0, 0, 0);
                // 全选/全不选
                manageFragment.selectAll(allChecked);
                totalCountView.setText(getString(R.string.mkz_total_count_part, manageFragment.getAllComics().size()));
                if (ListUtils.isEmpty(manageFragment.getSelectedComics())) {
                    selectedCountView.setText("");
                } else {
                    selectedCountView.setText(String.format(getString(R.string.mkz_seleted_count_book), manageFragment.getSelectedComics().size()));
                }
                break;
            // The view bound to this id is the delete action. The fragment shows a confirmation
            // dialog before anything is deleted.
            case R.id.literature_detail_add_book:
                manageFragment.confirmDelete();
                break;
            // The view bound to this id is the add action, shown only to users who are not the
            // owner.
            case R.id.literature_detail_add_chapter:
                manageFragment.goToAddComic();
                break;
        }
    }


    /**
     * Stores the extras under the same three keys that onCreate and the fragment read. The cast to
     * Serializable throws ClassCastException if the List implementation passed in is not
     * serializable.
     */
    public static Intent newIntent(Context mContext, String authorId, String bookId, List<BookComicBean> bookComicBeans) {
        Intent intent = new Intent(mContext, BookComicBatchManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("author_id", authorId);
        bundle.putString("book_id", bookId);
        bundle.putSerializable("book_comic_bean_list", (Serializable) bookComicBeans);
        intent.putExtras(bundle);
        return intent;
    }
}
