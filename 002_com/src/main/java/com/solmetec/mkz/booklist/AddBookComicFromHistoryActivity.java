/*
 * Hosts a picker over the user's reading history, built like the favourites picker: a "book_id"
 * extra decides whether confirm returns the picks or has the fragment add them to that book.
 * History records are converted to ComicBean form before they go into the returned result. The
 * fragment drives the bottom bar, the select-all state and a notify flag through
 * HistorySelectionListener. When that flag is set, the overridden finish first posts an EventBus
 * message with code 77. A user who is not logged in is sent to finish from onCreate.
 */
package com.solmetec.mkz.booklist;

import com.solmetec.mkz.R;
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
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

public class AddBookComicFromHistoryActivity extends BaseRxActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout bottomBar;
    private TextView selectAllView;
    private TextView confirmButton;
    private AddBookComicFromHistoryFragment fragment;
    /**
     * Empty in return mode. It is set from the intent extra, which may be null, so checks on it
     * use TextUtils.isEmpty.
     */
    private String bookId = "";
    /**
     * Mirrors the fragment's select-all state; the button toggle and setSelectAllChecked both
     * write it.
     */
    private boolean allSelected;
    /**
     * Written only through setTipVisible from the fragment and read by finish.
     */
    private boolean shouldNotifyOnFinish;

    /**
     * All closing paths go through here: back, confirm, returning a result and finishWithComicsAdded.
     */
    @Override
    public void finish() {
        // With the flag set, finishWithComicsAdded posts code 85 first and this code 77 second.
        if(shouldNotifyOnFinish){
            EventBusMsgBean msg = new EventBusMsgBean();
            msg.setCode(77);
            EventBus.getDefault().post(msg);
        }
        super.finish();
    }

    /**
     * Titles the analytics page-view bean with the history label.
     */
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean = super.createUmengLookBean();
        bean.setTitle(getString(R.string.mkz_user_my_history));
        return bean;
    }

    /**
     * Converts the records to ComicBean form and returns them under "add_history_comic_list" with
     * RESULT_OK; null or empty input closes with no result set.
     */
    public void finishWithComics(List<ComicRecordBean> records) {
        if (ListUtils.isNotEmpty(records)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("add_history_comic_list", (Serializable) ComicRecordBean.convertToComicBeanList(records));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // The icon and label follow the new flag, which is then passed to the fragment.
                allSelected = !allSelected;
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(allSelected ? R.drawable.mkz_ic_single_select_checked :
                                R.drawable.mkz_ic_single_select_uncheck, 0, 0, 0);
                selectAllView.setText(allSelected ? R.string.mkz_select_none : R.string.mkz_select_all);
                fragment.setAllSelected(allSelected);
                break;
            case R.id.btn_confirm:
                // An empty bookId returns the picks to the caller; otherwise the fragment adds
                // them to the book.
                if (TextUtils.isEmpty(bookId)) {
                    fragment.returnSelectedComics();
                } else {
                    fragment.addSelectedComics();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_comic_select);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View statusBarView = findViewById(R.id.title_bar);
        // Pushes the title bar's content below the status bar by its height, keeping the other
        // paddings.
        statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarHeight,
                statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
        // On API 21 and below the status bar colour is set here explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg),this);
        }
        // finish does not stop this method, so the setup below still runs after it.
        if (!UserManager.isLogin()) {
            finish();
        }
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.mkz_my_history);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.layout_bottom_view);
        // Stays hidden until the fragment calls setBottomBarVisible(true).
        bottomBar.setVisibility(View.GONE);
        selectAllView = findViewById(R.id.select_all);
        confirmButton = findViewById(R.id.btn_confirm);
        selectAllView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        if(getIntent() != null){
            setTitle(getString(R.string.mkz_user_my_history));
            bookId = getIntent().getStringExtra("book_id");
            if(TextUtils.isEmpty(bookId)){
                fragment = AddBookComicFromHistoryFragment.newInstance();
            } else {
                fragment = AddBookComicFromHistoryFragment.newInstanceForBook(bookId);
            }
            fragment.setSelectionListener(new AddBookComicFromHistoryFragment.HistorySelectionListener() {
                @Override
                public void setBottomBarVisible(boolean visible) {
                    bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                @Override
                public void setSelectAllChecked(boolean checked) {
                    // Updating the field makes the next select-all tap flip from the fragment's
                    // reported state.
                    allSelected = checked;
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(allSelected
                                    ? R.drawable.mkz_ic_single_select_checked : R.drawable.mkz_ic_single_select_uncheck,
                            0, 0, 0);
                    selectAllView.setText(allSelected ?
                            R.string.mkz_select_none:R.string.mkz_select_all);
                }

                @Override
                public void setTipVisible(boolean visible) {
                    // Decides whether closing will post the code-77 event.
                    shouldNotifyOnFinish = visible;
                }
            });
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost of it possibly not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment,
                    "fragment_add_book_comic_from_history").commitAllowingStateLoss();
        }
    }

    /**
     * Posts code 85 with bookId when present, sets RESULT_OK without data, and closes through the
     * overridden finish.
     */
    public void finishWithComicsAdded(){
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(85);
        if (!TextUtils.isEmpty(bookId)) {
            msgBean.setMsgBean(bookId);
        }
        EventBus.getDefault().post(msgBean);
		setResult(RESULT_OK);
		finish();
	}

    /**
     * Intent for return mode: the picks come back as an activity result.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,AddBookComicFromHistoryActivity.class);
    }

    /**
     * Intent for add mode: the picks are added to the book with this id.
     */
    public static  Intent createIntentWithBookId(Context context,String bookId){
        Intent intent = new Intent(context,AddBookComicFromHistoryActivity.class);
        intent.putExtra("book_id",bookId);
        return intent;
    }
}
