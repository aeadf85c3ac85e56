/*
 * Shows the user's favourited comics as a picker and acts on the picks in one of two ways, chosen
 * by whether a "book_id" extra came in. Without one, the fragment passes the picks back through
 * finishWithComics, which returns them as a serializable result. With one, the fragment sends them
 * to the server and then calls finishWithComicsAdded, which posts an EventBus message and closes.
 * The activity owns the title bar, the select-all toggle and the confirm button, and the fragment
 * owns the list. The two keep select-all in step: SelectionListener callbacks flow from the
 * fragment to the activity, and setAllSelected flows back.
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
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

public class AddBookComicFromFavoriteActivity extends BaseRxActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private TextView selectAllView;
    private TextView confirmButton;
    private LinearLayout bottomBar;
    private AddBookComicFromFavoriteFragment fragment;
    /**
     * Stays empty in return mode. onCreate overwrites it with the intent extra, which may be null,
     * so every check on it uses TextUtils.isEmpty.
     */
    private String bookId = "";
    /**
     * Mirrors the fragment's select-all state. The select-all button flips it and
     * onSelectAllChanged overwrites it, so the icon and label follow whichever changed it last.
     */
    private boolean allSelected;

    /**
     * Labels the analytics page-view bean with the favourites title; the rest comes from the base
     * bean.
     */
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean= super.createUmengLookBean();
        bean.setTitle(getString(R.string.mkz_user_my_collect));
        return bean;
    }

    /**
     * Returns the picks under "add_favorite_comic_list" with RESULT_OK, while a null or empty list
     * just closes with no result set. The cast needs a Serializable list; the ArrayList built in
     * the fragment's finishWithSelected is one.
     */
    public void finishWithComics(List<ComicBean> comics){
        if(ListUtils.isNotEmpty(comics)){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("add_favorite_comic_list",(Serializable) comics);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_all :
                // The icon and label are worked out from the new flag before the fragment is told,
                // so the button shows the tap even if the fragment has no adapter yet.
                allSelected = ! allSelected;
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(allSelected
                                ? R.drawable.mkz_ic_single_select_checked : R.drawable.mkz_ic_single_select_uncheck,
                        0, 0, 0);
                selectAllView.setText(allSelected ?
                        R.string.mkz_select_none:R.string.mkz_select_all);
                fragment.setAllSelected(allSelected);
                break;
            case R.id.btn_confirm :
                // An empty bookId means the picks go back to the caller; otherwise the fragment
                // posts them to that book on the server.
                if(TextUtils.isEmpty(bookId)){
                    fragment.finishWithSelected();
                } else {
                    fragment.addSelectedToBook();
                }
                break;
            case R.id.btn_back :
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
        // Pushes the title bar's content below the status bar by the measured status bar height,
        // keeping the other three paddings.
        statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarHeight,
                statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
        // On API 21 and below the status bar colour is set here explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg),this);
        }
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.mkz_my_collection);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.layout_bottom_view);
        // Stays hidden until the fragment reports through onEmptyStateChanged that the list has
        // rows.
        bottomBar.setVisibility(View.GONE);
        selectAllView = findViewById(R.id.select_all);
        confirmButton = findViewById(R.id.btn_confirm);
        selectAllView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        if(getIntent() != null){
            setTitle(getString(R.string.mkz_user_my_collect));
            bookId = getIntent().getStringExtra("book_id");
            // The fragment gets the book id in its arguments only when one was passed, which puts
            // it in the matching mode.
            if(TextUtils.isEmpty(bookId)){
                fragment = AddBookComicFromFavoriteFragment.newInstance();
            } else {
                fragment = AddBookComicFromFavoriteFragment.newInstanceWithBookId(bookId);
            }
            fragment.setSelectionListener(new AddBookComicFromFavoriteFragment.SelectionListener() {
                @Override
                public void onEmptyStateChanged(boolean notEmpty) {
                    bottomBar.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onSelectAllChanged(boolean allSelected) {
                    // The qualified name is needed because the callback's parameter shadows the
                    // field.
                    AddBookComicFromFavoriteActivity.this.allSelected = allSelected;
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(allSelected
                                    ? R.drawable.mkz_ic_single_select_checked : R.drawable.mkz_ic_single_select_uncheck,
                            0, 0, 0);
                    selectAllView.setText(allSelected ?
                            R.string.mkz_select_none:R.string.mkz_select_all);
                }
            });
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost of it possibly not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment,
                    "fragment_add_book_comic_from_favorite").commitAllowingStateLoss();
        }
    }

    /**
     * Called by the fragment once the server accepts the comics. It posts an EventBus message with
     * code 85, carrying bookId when present, then closes with RESULT_OK and no data.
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
        return new Intent(context,AddBookComicFromFavoriteActivity.class);
    }

    /**
     * Intent for add mode: the picks are added to the book with this id.
     */
    public static  Intent createIntentWithBookId(Context context, String bookId){
        Intent intent = new Intent(context,AddBookComicFromFavoriteActivity.class);
        intent.putExtra("book_id",bookId);
        return intent;
    }

}
