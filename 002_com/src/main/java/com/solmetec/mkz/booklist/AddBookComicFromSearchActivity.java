/*
 * Hosts AddBookComicFromSearchFragment so the user can search for comics by keyword and pick
 * results. A search starts on every non-empty text change and on the keyboard's search action. The
 * fragment drives the bottom bar, the select-all state and the tip through SearchActionListener.
 * Confirming either returns the picks through a result Intent, when there is no book id, or has
 * the fragment add them to the book, after which finishWithComicsAdded posts an EventBus message
 * and finishes.
 */
package com.solmetec.mkz.booklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.R;

import java.io.Serializable;
import java.util.List;

public class AddBookComicFromSearchActivity extends BaseRxActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView closeView;
    private EditTextWithClearButton searchEdit;
    private LinearLayout bottomBar,tipLayout;
    private TextView selectAllView,confirmView;
    /**
     * Tracks the select-all state; it is changed both by taps here and by the fragment's
     * setAllSelected callback, so the label and the fragment stay in sync.
     */
    private boolean allSelected;
    private AddBookComicFromSearchFragment searchFragment;
    /**
     * Read from the "book_id" extra; empty or null means results are returned to the caller
     * instead of being added to a book.
     */
    private String bookId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_batch_delete:
                // Flips the state, swaps the icon and the label, then pushes the new state to the
                // fragment.
                allSelected = !allSelected;
                selectAllView.setCompoundDrawablesWithIntrinsicBounds(allSelected ? R.drawable.shape_book_edit_chosed : R.drawable.shape_book_edit_chose, 0, 0, 0);
                selectAllView.setText(allSelected ? R.string.mkz_select_none : R.string.mkz_select_all);
                searchFragment.setAllSelected(allSelected);
                break;
            case R.id.btn_back://返回
            case R.id.tv_batch_complete://完成书单
                finish();
                break;
            case R.id.tv_batch_add://加入书单
                // Chooses between returning the picks to the caller and sending them to the book,
                // based on bookId.
                if(TextUtils.isEmpty(bookId)){
                    searchFragment.returnSelectedComics();
                } else {
                    searchFragment.addSelectedToBook();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_book_comic_by_name);
        backButton = (ImageView) findViewById(R.id.btn_back);
        closeView = (TextView) findViewById(R.id.tv_batch_complete);
        searchEdit = (EditTextWithClearButton) findViewById(R.id.edit);
        searchEdit.setClearButton(R.drawable.ic_sdss_del);
        bottomBar = (LinearLayout) findViewById(R.id.ll_batch);
        // The bar stays hidden until the fragment reports items, and the tip stays visible until
        // the first loading callback.
        bottomBar.setVisibility(View.GONE);
        selectAllView = (TextView) findViewById(R.id.tv_batch_delete);
        confirmView = (TextView) findViewById(R.id.tv_batch_add);
        backButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        tipLayout.setVisibility(View.VISIBLE);

        setupSearchInput();

        if(getIntent() != null){
            // May be null. TextUtils.isEmpty treats null as empty here and in finishWithComicsAdded.
            bookId = getIntent().getStringExtra("book_id");
            if(TextUtils.isEmpty(bookId)){
                searchFragment = AddBookComicFromSearchFragment.newInstance();
            } else{
                searchFragment = AddBookComicFromSearchFragment.newInstanceForBook(bookId);
            }
            // The listener is set before the commit, so it is in place once the fragment starts
            // reporting.
            searchFragment.setListener(new AddBookComicFromSearchFragment.SearchActionListener() {
                @Override
                public void setHasItems(boolean hasItems) {
                    bottomBar.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                }

                @Override
                public void setAllSelected(boolean selected) {
                    allSelected = selected;
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.shape_book_edit_chosed : R.drawable.shape_book_edit_chose, 0, 0, 0);
                    selectAllView.setText(selected ? R.string.mkz_select_none : R.string.mkz_select_all);
                }

                @Override
                public void setLoading(boolean loading) {
                    // Hides the tip whatever the value of loading.
                    tipLayout.setVisibility(View.GONE);
                }
            });
            // searchByKeyword finds the fragment again through the R.id.content container.
            getSupportFragmentManager().beginTransaction().replace(R.id.content,searchFragment,"fragment_add_book_comic_from_search").commitAllowingStateLoss();
        }
    }

    private void setupSearchInput(){
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            public void afterTextChanged(Editable editable) {
                // Searches on every change, so typing "abc" runs three searches ("a", "ab",
                // "abc"); clearing the field runs none.
                if (!TextUtils.isEmpty(editable.toString())) {
                    searchByKeyword(editable.toString());
                }
            }
        });
        //输入完后输入法搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the default editor
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(textView.getText())) {
                    searchByKeyword(textView.getText().toString());
                }
                return false;
            }
        });
    }

    private void searchByKeyword(String keyword) {
        // Whitespace-only input shows a toast instead of searching.
        if (TextUtils.isEmpty(keyword.trim())) {
            DialogUtils.showToastMessage(this, Integer.valueOf(R.string.mkz_search_key_empty_tip), false);
            return;
        }
        searchEdit.requestFocus();
        // Puts the cursor at the end of the keyword before the search runs.
        searchEdit.setSelection(keyword.length());
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof AddBookComicFromSearchFragment) {
            ((AddBookComicFromSearchFragment) fragment).search(keyword);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Hides the keyboard when a press starts outside the focused edit text; the event is still
        // dispatched normally in every case.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(currentFocus, motionEvent)) {
                KeyboardUtils.hideKeyboard(this, currentFocus);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean createUmengLookBean = super.createUmengLookBean();
        // Gives the page-view bean the collection title string.
        createUmengLookBean.setTitle(getString(R.string.mkz_user_my_collect));
        return createUmengLookBean;
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, AddBookComicFromSearchActivity.class);
    }

    /**
     * Adds the "book_id" extra that onCreate uses to pick newInstanceForBook.
     */
    public static Intent createIntentForBook(Context context,String bookId){
        Intent intent = new Intent(context, AddBookComicFromSearchActivity.class);
        intent.putExtra("book_id",bookId);
        return intent;
    }

    public void finishWithComics(List<ComicBean> list) {
        // A non-empty list is returned as a Serializable extra under "add_search_comic_list" with
        // RESULT_OK; an empty one finishes without setting a result.
        if(ListUtils.isNotEmpty(list)){
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putSerializable("add_search_comic_list", (Serializable) list);
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Posts an EventBus message with code 85, carrying bookId when present, then finishes with
     * RESULT_OK and no data.
     */
    public void finishWithComicsAdded() {

        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(85);
        if(!TextUtils.isEmpty(bookId)){
            msgBean.setMsgBean(bookId);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(msgBean);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
