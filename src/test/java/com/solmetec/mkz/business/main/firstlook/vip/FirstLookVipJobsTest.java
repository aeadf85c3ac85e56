/*
 * Covers the VIP purchase screen FirstLookVipActivity against a mock server: the packages it
 * lists, the price that picking one puts on the pay bar, and a payment whose result broadcast
 * arrives only after the screen is destroyed. Setup restarts the server, sets the app key,
 * initialises MkzDbHelper, sets BookshelfManager's static instance field to null by reflection and
 * signs out. texts and collect gather the visible text of a screen for matching and for failure
 * messages, and pump runs the main looper for a span of real time.
 */
package com.solmetec.mkz.business.main.firstlook.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.bean.pay.OrderInfo;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.pay.PayType;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.plugins.RxJavaPlugins;

/** The noble (first-look VIP) screen end to end against the server stand-in (goods 901 月度VIP 15, 902 年度VIP 148). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class FirstLookVipJobsTest {
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        SdkInitializer.initAll(app);
        com.solmetec.library.utils.MkzDbHelper.init(app);
        // getDeclaredField throws NoSuchFieldException if BookshelfManager has no field named
        // instance, which fails every test in this class during setup; the instance field is
        // static, so set(null, null) needs no object.
        java.lang.reflect.Field shelf = com.solmetec.mkz.business.main.bookshelf.BookshelfManager.class.getDeclaredField("instance");
        shelf.setAccessible(true);
        shelf.set(null, null);
        UserManager.getInstance().logout(app);
    }

    @After
    public void resetRx() throws InterruptedException {
        Thread.sleep(300);
        // Waits 300 ms of real time and then resets RxJavaPlugins, so hooks from this test are
        // cleared before the next.
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void packagesShowAndPickingOneSetsThePrice() {
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        // The account page's duke button: xmtj://mkz/firstLook/vip?index=1 opens the quarter (duke) tab.
        Intent intent = new Intent(app, FirstLookVipActivity.class).setData(Uri.parse("xmtj://mkz/firstLook/vip?index=1"));
        Activity vip = Robolectric.buildActivity(FirstLookVipActivity.class, intent).setup().get();
        pump(3000);
        // The collected text is the assert's message, so a failed match shows everything visible
        // on the screen.
        String shown = texts(vip);
        assertTrue(shown, shown.contains("贵族·公爵专属特权") && shown.contains("1个月") && shown.contains("12个月"));
        TextView price = (TextView) vip.findViewById(R.id.price_text);
        // The pay bar shows the first package's fee of 15 before anything is picked.
        assertEquals("15元", price.getText().toString());

        // Picking the year package puts its fee on the pay bar.
        for (Fragment page : ((FragmentActivity) vip).getSupportFragmentManager().getFragments()) {
            // The fragment manager lists every pager page, and only the one with the user-visible
            // hint is clicked; if no page has the hint, nothing is clicked and the price assert
            // below fails.
            if (page.getUserVisibleHint()) {
                RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.vip_recycle_view);
                // Position 1 is the second package, whose fee of 148 should replace 15 on the pay
                // bar.
                list.findViewHolderForAdapterPosition(1).itemView.performClick();
            }
        }
        pump(500);
        assertEquals("148元", price.getText().toString());
        assertEquals("开通贵族", ((TextView) vip.findViewById(R.id.pay_button)).getText().toString());
    }

    @Test
    public void aPaymentLeftUnansweredLetsGoOfTheScreenOnceItCloses() throws Exception {
        ActivityController<FirstLookVipActivity> vip = Robolectric.buildActivity(FirstLookVipActivity.class).setup();
        final List<String> paid = new ArrayList<>();
        // Overrides onPaySuccess so that each success adds one entry to paid, which lets the test
        // count success callbacks.
        PayManager payManager = new PayManager(vip.get()) {
            @Override
            protected void onPaySuccess() {
                paid.add("paid");
            }
        };
        OrderInfo order = new OrderInfo().convert(new com.google.gson.JsonParser()
                .parse("{\"code\":\"200\",\"message\":\"\",\"data\":{\"timeStamp\":\"1700000000\"}}"));
        payManager.subscribeOrder(Observable.just(order), PayType.QqPacket);
        pump(500);
        // The wallet sends no result (the user cancelled) and the user leaves the screen.
        vip.pause().stop().destroy();
        // The result broadcast is sent only after the screen is destroyed, and carries no extras.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.solmetec.mkz.qq.PAY_RESULT"));
        // idle runs every task queued on the main looper, so a receiver still registered would
        // already have run by the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, paid.size());
    }

    /**
     * Each round moves the main looper's clock 50 ms and sleeps 20 ms, until the given real time
     * has passed; an interrupt ends it early.
     */
    private static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Starts at the window's decor view, so the text of the whole screen is gathered in
     * depth-first order.
     */
    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * A view that is not VISIBLE is skipped with all its children, and each TextView's text,
     * buttons included, is followed by a newline.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
