/*
 * Hosts a ShakeCollectListFragment on a screen with back, manage and finish controls and a count
 * label. The fragment reports its count through a listener, and the manage and finish taps call
 * toggleEditMode, which flips the editing flag, then swap which button shows. A static
 * PublishSubject lets any caller ask each subscribed instance to recompute the button visibility
 * until that instance is destroyed. On resume, a ReloadablePage fragment is told to apply any
 * pending reload.
 */
package com.midafen.shake.ui.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.shake.R;
import com.trello.rxlifecycle.android.ActivityEvent;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.StatusBarUtils;

import rx.Subscriber;

public class ShakeCollectListActivity extends BaseRxActivity implements View.OnClickListener, BookshelfEditHost {
    private ShakeCollectListFragment fragment;
    private ImageView backIv;
    private TextView finishTv;
    private ImageView manageIv;
    private TextView collectCountTv;
    /**
     * True while the fragment is in edit mode. toggleEditMode flips it, and showTitleBar sets it
     * back to false.
     */
    private boolean editing;

    private void initViews() {
        FrameLayout topBar = (FrameLayout) findViewById(R.id.top_bar);
        backIv = (ImageView) findViewById(R.id.back_iv);
        manageIv = (ImageView) findViewById(R.id.manage_iv);
        finishTv = (TextView) findViewById(R.id.finish_tv);
        collectCountTv = (TextView) findViewById(R.id.collect_count_tv);
        // The label shows "-" until the fragment first reports a count.
        collectCountTv.setText(getString(R.string.mkz_count, "-"));

        backIv.setOnClickListener(this);
        manageIv.setOnClickListener(this);
        finishTv.setOnClickListener(this);

    }


    /**
     * 更新编辑按钮
     */
    private void updateEditButtons() {
        // The manage icon shows only when the fragment is a BookshelfEditablePage and canEdit() returns true; otherwise
        // both buttons are hidden.
        if (fragment instanceof BookshelfEditablePage) {
            if (fragment.canEdit()) {
                // While editing, finish is shown and manage is hidden. Outside edit mode it is the
                // reverse.
                manageIv.setVisibility(editing ? View.GONE : View.VISIBLE);
                finishTv.setVisibility(editing ? View.VISIBLE : View.GONE);
            } else {
                manageIv.setVisibility(View.GONE);
                finishTv.setVisibility(View.GONE);
            }
        } else {
            manageIv.setVisibility(View.GONE);
            finishTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.manage_iv) {
            // toggleEditMode() must run first because it is what flips editing; showEditBar() only swaps the
            // buttons.
            toggleEditMode();
            showEditBar();
        } else if (id == R.id.finish_tv) {
            toggleEditMode();
            showTitleBar();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_shake_collect_list);
        initViews();

        StatusBarUtils.getStatusBarHeight(this);

        fragment = ShakeCollectListFragment.newInstance();

        fragment.setCountListener(new ShakeCollectListFragment.OnCountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                // A negative count is clamped before display, so -1 shows as "0".
                if (count < 0) {
                    count = 0;
                }
                collectCountTv.setText(getString(R.string.mkz_count, "" + count));
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();

        // bindUntilEvent(DESTROY) ends this subscription on destroy, so the static subject stops
        // calling into this activity's views after that.
        refreshSubject.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // There is no observeOn, so this runs on the thread that called
                // refreshCollectList, and that thread must be able to touch views.
                updateEditButtons();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs only if the fragment implements ReloadablePage. Otherwise resuming does
        // nothing extra.
        if (fragment instanceof ReloadablePage) {
            ((ReloadablePage) fragment).applyPendingReload();
        }
    }

    /**
     * This field is static and shared by every instance. A PublishSubject delivers only to current
     * subscribers, so a refresh sent while no activity is subscribed is dropped.
     */
    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    public static void refreshCollectList() {
        refreshSubject.onNext(true);
    }

    @Override
    public void showTitleBar() {
        // Resetting the flag here keeps it in step with the buttons when the fragment calls this
        // through BookshelfEditHost, not only when toggleEditMode does.
        editing = false;
        finishTv.setVisibility(View.GONE);
        manageIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEditBar() {
        finishTv.setVisibility(View.VISIBLE);
        manageIv.setVisibility(View.GONE);
    }

    /**
     * Toggles edit mode. editing is flipped before the branch runs. Leaving non-edit mode calls
     * enterEditMode() on the fragment. Leaving edit mode resets the buttons with showTitleBar() and then passes true to
     * exitEditMode().
     */
    public void toggleEditMode() {
        // The fragment is used directly here, so this relies on onCreate having assigned it.
        BookshelfEditablePage listFragment = fragment;
        // The old state is kept for the branch. For example, when editing is false, startEditing
        // becomes true, editing becomes true, and enterEditMode runs.
        boolean startEditing = !editing;
        editing = !editing;

        if (startEditing) {
            listFragment.enterEditMode();
        } else {
            showTitleBar();
            listFragment.exitEditMode(true);
        }
    }
}
