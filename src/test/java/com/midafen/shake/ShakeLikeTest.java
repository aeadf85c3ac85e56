/*
 * Drives one like and its undo on the shake home list. The test borrows ShakeJobsTest's setup,
 * signs a user in, and opens the home fragment in a bare activity. It then lays the list out by
 * hand so its rows exist and clicks the first item row's heart twice. The first click must open a
 * dialog that has closed once 2000 ms are pumped, and it must raise the count by one. The second
 * click must bring the count back to where it started.
 */
package com.midafen.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midafen.hzhan.HzhanJobsTest;
import com.midafen.shake.ui.home.ShakeHomeFragment;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The like heart on the shake home list: the loading dialog while the server answers, then the count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShakeLikeTest {

    @Test
    public void likeCountsOneAndItsCancelTakesItBack() throws Exception {
        // Runs ShakeJobsTest's set-up on a throwaway instance, so this test starts from the same
        // state as that class's tests.
        new ShakeJobsTest().setUp();
        HzhanJobsTest.signIn("13800000001", "secret1");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ShakeHomeFragment fragment = ShakeHomeFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Gives the fragment's first load 3000 ms through ShakeJobsTest.pump before the list is
        // read.
        ShakeJobsTest.pump(3000);
        RecyclerView list = ((ShakePullToRefreshCoordinatorLayout) fragment.getView().findViewById(R.id.shake_pull_coord)).recyclerView;
        // A RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildAt below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child index getHeadersCount() skips the header rows, so with one header the row at index
        // 1 is the first item.
        View row = list.getChildAt(((HeaderFooterAdapter) list.getAdapter()).getHeadersCount());
        TextView count = (TextView) row.findViewById(R.id.shake_home_item_tv_collect);
        // Parsing throws NumberFormatException if the count shows anything but digits, which fails
        // the test.
        int before = Integer.parseInt(count.getText().toString());

        row.findViewById(R.id.shake_home_item_iv_collect).performClick();
        // Taken right after the click, so it is the dialog that this click opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        ShakeJobsTest.pump(2000);
        assertFalse(loading.isShowing());
        assertEquals(String.valueOf(before + 1), count.getText().toString());

        // The same heart clicked a second time is the cancel, which must return the count to its
        // starting value.
        row.findViewById(R.id.shake_home_item_iv_collect).performClick();
        ShakeJobsTest.pump(2000);
        assertEquals(String.valueOf(before), count.getText().toString());
    }
}
