/*
 * Robolectric tests that drive the home, priority-draw, VIP and mine screens by tapping on-screen
 * text, against a MockServer restarted before each test. Set-up restarts MockServer and records
 * its host before the SDK init calls, drops the EventBus default instance and logs out; tests that
 * need a user call logIn first. The tap helper sends a real down/up touch pair to the view's root,
 * and find picks the first view showing a given text. waitFor repeats pump until a condition
 * holds, and fragment searches nested fragment managers for a fragment of a given type. pump and
 * texts are shared from HomeJobsTest.
 */
package com.solmetec.mkz.business.main;

import static com.solmetec.mkz.business.main.HomeJobsTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.views.SexChoiceDialog;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.main.firstlook.vip.FirstLookVipActivity;
import com.solmetec.mkz.business.main.firstlook.vip.FirstLookVipFragment;
import com.solmetec.mkz.business.main.mine.MineFragment;
import com.solmetec.mkz.business.main.mine.StartYountActivity;
import com.solmetec.mkz.business.main.preview.PriorityActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaPlugins;

/** Home and Mine jobs done with a finger's taps on the shown words, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class HomeMineJobsTest {
    /**
     * The Robolectric application for the current test, set in startServer and used by logIn and
     * the teardown logout.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        // Stopping before starting makes each test begin on a newly started MockServer, whose host
        // is stored with DevPrefs before either SDK init call runs.
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        // The database and the event bus are process-wide: this test's own.
        com.solmetec.library.utils.MkzDbHelper.init(app);
        // With defaultInstance set to null, the next EventBus.getDefault() builds a new bus, so
        // subscribers registered by an earlier test's activities never see this test's posts.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Each test starts logged out; only tests that call logIn have a user.
        UserManager.getInstance().logout(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        // pointsExpiryDialogIsReadAndClosed sets this static flag to true, so it is cleared here
        // before the next test reads it.
        DeviceInfo.isTablet = false;
        UserManager.getInstance().logout(app);
        // The 300 ms of real time passes after logout and before the Rx plugin hooks are reset.
        Thread.sleep(300);
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void genderSwitchDialogClosesWhenItsGifEnds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's start-up work run before the radio is clicked.
        pump(2000);
        main.findViewById(R.id.girl_radio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SexChoiceDialog && dialog.isShowing());
        // Passes only if the dialog closes by itself within waitFor's 100 rounds of pumping.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void coinShortDialogIsReadAndClosed() {
        logIn();
        Activity priority = Robolectric.buildActivity(PriorityActivity.class).setup().get();
        waitFor(() -> HomeJobsTest.texts(priority).contains("星海卡包"));
        // With the logged-in account, this tap is expected to open a dialog instead of drawing.
        tap(priority.findViewById(R.id.drawOneLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(HomeJobsTest.texts(dialog.getWindow().getDecorView()).contains("星币不足"));
        tap(find(dialog.getWindow().getDecorView(), "取消"));
        // Tapping the cancel text must dismiss the dialog within tap's 1000 ms pump.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void starCountTypedPastTheBalanceIsCutToIt() {
        logIn();
        PriorityActivity priority = Robolectric.buildActivity(PriorityActivity.class).setup().get();
        waitFor(() -> HomeJobsTest.texts(priority).contains("星海卡包"));
        // 再抽一次 sits under the pack's comics: scrolled up into the window, then tapped.
        priority.findViewById(R.id.nestedScrollView).scrollBy(0, 300);
        tap(priority.findViewById(R.id.drawButton));
        View sheet = priority.getSupportFragmentManager().findFragmentByTag("user_draw").getView();
        tap(sheet.findViewById(R.id.tv_star));
        android.widget.EditText count = sheet.findViewById(R.id.input_edit);
        // Eleven digits, more than an int can hold, hence the parseLong below.
        count.setText("99999999999");
        pump(1000);
        // After the pump the field must hold at most the account's diamond count; an emptied field
        // makes parseLong throw and fails the test.
        assertTrue(Long.parseLong(count.getText().toString()) <= UserManager.getInstance().getFundInfo().getDiamond());
    }

    @Test
    public void freeDrawCountdownShowsTwoDigitFields() {
        logIn();
        Activity priority = Robolectric.buildActivity(PriorityActivity.class).setup().get();
        android.widget.TextView free = priority.findViewById(R.id.freeDrawText);
        // Polls until the free-draw text appears, since the countdown is filled in after the
        // screen loads.
        waitFor(() -> free.getText().toString().contains("可免费抽"));
        // The pack's 86400 s wait first shows as 00:00:00: whole days drop, each field keeps two digits.
        String shown = free.getText().toString();
        // The pattern needs exactly two digits in each field, then a space and the text, so a
        // three-digit hour such as 100:00:00 fails.
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d:\\d\\d 可免费抽"));
    }

    @Test
    public void pointsExpiryDialogIsReadAndClosed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        pump(2000);
        // The last step of MainActivity's start-up dialog chain (sendCanShowIntegralExpireDialog).
        DeviceInfo.isTablet = true;
        EventBusMsgBean ready = new EventBusMsgBean();
        ready.setCode(47);
        EventBus.getDefault().post(ready);
        pump(1000);
        // fragment() finds the MineFragment anywhere in the nesting; the dialog is looked up in
        // that fragment's manager under the tag spelled as in the code.
        DialogFragment expire = (DialogFragment) fragment(main, MineFragment.class).getFragmentManager().findFragmentByTag("intergralExpire");
        View shown = expire.getDialog().getWindow().getDecorView();
        assertTrue(HomeJobsTest.texts(shown).contains("30天内过期"));
        tap(find(shown, "我知道了"));
        // After the tap the dialog fragment must no longer be added, meaning it was dismissed.
        assertFalse(expire.isAdded());
    }

    @Test
    public void eachNoblePayChannelIsChosen() {
        logIn();
        FragmentActivity vip = Robolectric.buildActivity(FirstLookVipActivity.class).setup().get();
        pump(3000);
        FirstLookVipFragment page = null;
        // Keeps the last fragment whose user-visible hint is true; if none is visible, page stays
        // null and page.getView() throws.
        for (Fragment shown : vip.getSupportFragmentManager().getFragments()) {
            page = shown.getUserVisibleHint() ? (FirstLookVipFragment) shown : page;
        }
        String[] channels = {"元宝支付", "微信支付", "支付宝支付", "QQ钱包支付"};
        for (int i = 0; i < channels.length; i++) {
            tap(find(page.getView(), channels[i]));
            // Each channel's position plus one is its expected type: 微信支付 at index 1 must leave
            // getSelectedType() at 2.
            assertEquals(i + 1, page.getSelectedType());
        }
    }

    @Test
    public void youthRowAndVipOfferLeadApart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        pump(2000);
        View mine = main.getWindow().getDecorView();
        tap(find(mine, "青少年模式"));
        // getNextStartedActivity consumes the intent it returns, so the assertion after the second
        // tap sees only the VIP screen's intent.
        assertEquals(StartYountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(find(mine, "开通VIP"));
        assertEquals(ChargeVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void mineAvatarIsNotHiddenByItsFrame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        pump(2000);
        // What shows at the avatar's middle is the avatar itself, not the frame layer drawn over it.
        View avatar = main.findViewById(R.id.iv_avatar);
        // The first child drawn alone is compared with the whole avatar view drawn with everything
        // layered over it; they match only where nothing covers the middle.
        assertEquals(middle(((android.view.ViewGroup) avatar).getChildAt(0)), middle(avatar));
    }

    /** The colour drawn at the middle of this view. */
    private static int middle(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        // Integer halves: a 101 by 101 view is sampled at pixel (50, 50).
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private void logIn() {
        // toBlocking().first() waits for the first login response and throws if the call ends
        // without one; the result is saved as the current account.
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Breadth-first search: fragments are taken from the head and their child fragments added
        // at the tail. If no match exists the deque empties, peek gives null, isInstance(null) is
        // false, and pop throws NoSuchElementException.
        java.util.Deque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!type.isInstance(todo.peek())) {
            todo.addAll(todo.pop().getChildFragmentManager().getFragments());
        }
        return type.cast(todo.pop());
    }

    /** The view that shows this text, among root's views. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Returns the first match in the traversal, or null, which makes a following tap throw.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A finger's tap on the middle of this view, given to its window as a touch. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates fit the root view the events go to: a 200 by 40 view at (20, 100) is
        // tapped at (120, 120).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, and the 1000 ms pump then
        // runs the click handlers and any posted work.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump(1000);
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of 100 ms, so up to 10000 ms of pumped time; the assertion below
        // checks once more, so a condition still false then fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            pump(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
