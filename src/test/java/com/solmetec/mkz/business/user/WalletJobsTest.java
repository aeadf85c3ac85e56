/*
 * Drives the wallet screens of the app under Robolectric against a local mock server, checking
 * balances, charge and payment screens, tickets, cards, charms and exchange codes as a signed-in
 * user would see them. Before each test the mock server's host becomes the dev host, the SDKs
 * start and the user is logged out. A test then signs in either through the login screen (signIn)
 * or straight through the API client (logIn), opens a screen, and polls with waitFor until the
 * asynchronous load lands. Tests that need extra rows add them to the server's shared tables under
 * a lock on MockServer.class and remove them afterwards, so later tests still see the base data.
 */
package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.mkz.business.pay.BuyTicketActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.pay.ChargeDiamondActivity;
import com.solmetec.mkz.business.pay.ChargeMoneyActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.pay.PayMethodActivity;
import com.solmetec.mkz.business.shop.EfficaciousCharmActivity;
import com.solmetec.mkz.business.user.account.AdvanceTicketRecordActivity;
import com.solmetec.mkz.business.user.account.MyReadTicketActivity;
import com.solmetec.mkz.business.user.vipexchange.MyExchangeActivity;
import com.solmetec.mkz.business.user.vipexchange.VipExchangeActivity;
import com.solmetec.mkz.common.views.autopager.AutoBanner1;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet jobs of a user who signs in with phone and password: the balances, the charge, ticket,
 * charm and pendant screens, the exchange codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest {
    /**
     * The Robolectric application of the current test, set in pointAtServer and passed to every
     * prefs, client and intent call below.
     */
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MockServer.start returns the host the app's requests go to; it must be set before the
        // SDK start below so the client is built against it.
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // The user state is process-wide: start each test logged out.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        Thread.sleep(300);
        // Clears any RxJava hooks left by the test, after a 300 ms pause, so the next test starts
        // with the library's default schedulers.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** Signs in through the login screen, as the user does. */
    private void signIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The same pause from AccountJobsTest is used before each click on a freshly set-up
        // screen.
        afterClickPause();
        // The screen is switched to its password form before the account and password fields are
        // filled.
        login.findViewById(R.id.switch_to_password).performClick();
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        afterClickPause();
        // This account is user 10001 on the mock server, whose gold is 120, as the balance tests
        // below check.
        login.findViewById(R.id.login).performClick();
        // The login screen finishing is taken as the sign that the answer came back and the user
        // state was stored.
        waitFor(login::isFinishing);
    }

    /** Signs in through the server's answer, as the login screen does. */
    private void logIn() {
        // Blocks on the first value of the login observable, so the account is saved before any
        // screen opens; faster than signIn and used where the login UI itself is not under test.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    @Test
    public void signingInFillsTheBalancesThatMyAccountShows() throws Exception {
        signIn();
        // The balance is in UserManager as soon as sign-in ends, before any account screen asks
        // for it.
        assertEquals(120, UserManager.getInstance().getFundInfo().getGold());
        Activity account = Robolectric.setupActivity(com.solmetec.mkz.business.user.account.MyAccountActivity.class);
        TextView gold = account.findViewById(R.id.gold_text);
        assertEquals("120", gold.getText().toString());
        // A height above 0 proves the view was laid out, which the qualifiers in the Config (360
        // by 640 dp) make possible.
        assertTrue(gold.getHeight() > 0);
    }

    @Test
    public void loggingOutClearsTheBalancesThatMyAccountShowed() throws Exception {
        signIn();
        Activity account = Robolectric.setupActivity(com.solmetec.mkz.business.user.account.MyAccountActivity.class);
        TextView gold = account.findViewById(R.id.gold_text);
        String held = MockServer.user("10001").get("gold").getAsString();
        // Waits until the open screen shows the gold the server holds for user 10001, so the
        // logout below acts on a filled view.
        waitFor(() -> held.contentEquals(gold.getText()));
        UserManager.getInstance().logout(app);
        // Checked with no wait: logging out must reset the already open screen's balance to "-" at
        // once.
        assertEquals("-", gold.getText().toString());
    }

    @Test
    public void redeemScreenOpensMyExchangeCodes() throws Exception {
        logIn();
        VipExchangeActivity redeem = Robolectric.setupActivity(VipExchangeActivity.class);
        TextView myCodes = redeem.findViewById(R.id.check_exchange_code);
        assertEquals("我的兑换", myCodes.getText().toString());
        myCodes.performClick();
        // The click only records an intent; the codes screen is built from that captured intent,
        // as the system would start it.
        Activity codes = Robolectric.buildActivity(MyExchangeActivity.class, shadowOf(redeem).getNextStartedActivity()).setup().get();
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        // The mock data holds exactly one exchange code for this user, so a count of 1 means the
        // list loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void chargeVipListsItsPackagesAndPaysUnpaid() throws Exception {
        logIn();
        ChargeVipActivity charge = Robolectric.setupActivity(ChargeVipActivity.class);
        RecyclerView packages = charge.findViewById(R.id.member_type_list);
        waitFor(() -> packages.getAdapter().getItemCount() > 0);
        charge.findViewById(R.id.pay_button).performClick();
        // The pay button starts PayMethodActivity, which is set up from its captured intent.
        Activity pay = Robolectric.buildActivity(PayMethodActivity.class, shadowOf(charge).getNextStartedActivity()).setup().get();
        afterClickPause();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        // The mock server leaves the order unpaid, so the confirm click must end in the toast
        // "未支付".
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chargeVipBannerOfTwoAdvertsShowsADotEach() throws Exception {
        logIn();
        ChargeVipActivity charge = Robolectric.setupActivity(ChargeVipActivity.class);
        AutoBanner1 banner = charge.findViewById(R.id.banner);
        // two adverts, as an advert place answers them (the user page's slide)
        java.util.List<Advert> adverts = ComicApiClient.getInstance(app).getHomeAdverts().toBlocking().first();
        assertEquals(2, adverts.size());
        banner.setData(adverts);
        // The indicator holds one dot per advert: two adverts give two children.
        assertEquals(2, ((ViewGroup) banner.findViewById(R.id.circle_indicator)).getChildCount());
    }

    @Test
    public void goldAndStarCoinChargesListTheirGoods() throws Exception {
        logIn();
        // Both charge screens use the same goods_grid id, so one loop checks each; goods is a
        // fresh local per pass, which the lambda captures.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ChargeMoneyActivity.class, ChargeDiamondActivity.class)) {
            GridView goods = Robolectric.setupActivity(screen).findViewById(R.id.goods_grid);
            // The adapter is null until the goods arrive, hence the null check before the count.
            waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
            assertTrue(goods.getHeight() > 0);
        }
    }

    @Test
    public void monthlyTicketGoodsShowAsRows() throws Exception {
        logIn();
        BuyTicketActivity buy = Robolectric.setupActivity(BuyTicketActivity.class);
        ListView goods = buy.findViewById(R.id.list_tickets);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        // rows, from UserJobsTest, reads the tv_title of the list's rows; a result longer than 1
        // shows more than one row rendered.
        assertTrue(UserJobsTest.rows(goods, R.id.tv_title).length() > 1);
        assertTrue(goods.getHeight() > 0);
    }

    @Test
    public void charmShopShowsItsRulesAndOffersItsCharms() throws Exception {
        logIn();
        Activity shop = Robolectric.buildActivity(EfficaciousCharmActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/charmshop?group=1&group_name=x"))).setup().get();
        // The rules dialog opens by itself when the shop starts, so it is the latest dialog right
        // after setup.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.charm_rule_close).performClick();
        assertFalse(rules.isShowing());
        // The refresh header, then the charms: a charm's cell opens its purchase.
        RecyclerView charms = shop.findViewById(R.id.recycler_view);
        // Child 0 is the refresh header, so more than one child means at least one charm cell is
        // there.
        waitFor(() -> charms.getChildCount() > 1);
        charms.getChildAt(1).performClick();
        // The charm's purchase dialog is now the latest one; the user's balance does not cover the
        // price, so its confirm button offers a top-up.
        TextView buy = ShadowDialog.getLatestDialog().findViewById(R.id.buy_charm_confirm);
        assertEquals("余额不足，去充值星币", buy.getText().toString());
        // The refresh header opens its dialog: the price of a refresh against the balance.
        charms.getChildAt(0).findViewById(R.id.refresh_button).performClick();
        Dialog refresh = ShadowDialog.getLatestDialog();
        assertEquals("10星币", ((TextView) refresh.findViewById(R.id.charm_price_text)).getText().toString());
        // The refresh dialog's confirm is visible, so the refresh can be confirmed from there.
        assertTrue(refresh.findViewById(R.id.refresh_shop_confirm).isShown());
    }

    @Test
    public void aBoughtFortuneCharmAsksBeforeOverwritingTheOneAtWork() throws Exception {
        // 星海少年's fortune charm is at work in the pack: using a bought 雾城侦探 one would overwrite it
        com.google.gson.JsonObject atWork = com.google.gson.JsonParser.parseString("{\"uid\": \"10001\", \"group_id\": \"1\", \"type\": 3,"
                + " \"comic_id\": \"201\", \"comic_title\": \"星海少年\", \"level\": \"0\", \"expire_time\": \"1900000000\", \"used\": true}").getAsJsonObject();
        // Table edits lock MockServer.class, the same monitor every test here uses for the shared
        // tables.
        synchronized (MockServer.class) {
            // The row is a type 3 charm in use for user 10001 in group 1, the group the shop is
            // opened with.
            MockServer.table("runes_at_work").add(atWork);
        }
        // The finally block removes the row even if an assertion fails, so no other test sees a
        // charm at work.
        try {
            logIn();
            EfficaciousCharmActivity shop = Robolectric.buildActivity(EfficaciousCharmActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/charmshop?group=1&group_name=x"))).setup().get();
            // A bought item is parsed from JSON into the app's CharmShopInfo with Gson; it is the
            // same type 3 as the one at work but for another comic.
            com.solmetec.mkz.bean.CharmShopInfo bought = new com.google.gson.Gson().fromJson("{\"goods_list\": [{\"type\": 3, \"comic_id\": \"203\","
                    + " \"comic_title\": \"雾城侦探\", \"name\": \"转运符\", \"level\": 0, \"price\": {\"star\": 0}}]}", com.solmetec.mkz.bean.CharmShopInfo.class);
            // the buy answered, its success dialog's 立即使用
            shop.showBuySuccess(bought.getGoods_list().get(0));
            ShadowDialog.getLatestDialog().findViewById(R.id.charm_buy_success_confirm).performClick();
            // Waits for the confirmation dialog that the use click opens, found by its description
            // view.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_charm_des) != null);
            // The text names both comics, the bought one first and the one at work second, so the
            // message is built from both records.
            assertEquals("使用雾城侦探转运符会立即覆盖掉星海少年转运符的效果，确定使用吗？",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_charm_des)).getText().toString());
        } finally {
            synchronized (MockServer.class) {
                MockServer.table("runes_at_work").remove(atWork);
            }
        }
    }

    @Test
    public void advanceTicketsLeadToTheirRecordsWithTitleAndEmptyHint() throws Exception {
        logIn();
        // Tab index 1 opens the advance tickets tab of the tickets screen.
        Activity tickets = Robolectric.buildActivity(MyReadTicketActivity.class,
                MyReadTicketActivity.createIntent(app).putExtra("tab_index", 1)).setup().get();
        View records = tickets.findViewById(R.id.tv_ticket_reocrd);
        waitFor(records::isShown);
        records.performClick();
        // The click starts its screen through the application context, so the intent is read from
        // the application's shadow.
        Intent route = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager to check which activity it reaches,
        // whether or not it names its class.
        assertEquals(AdvanceTicketRecordActivity.class.getName(), app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        // The record screen is set up fresh rather than from the captured intent.
        View screen = Robolectric.setupActivity(AdvanceTicketRecordActivity.class).getWindow().getDecorView();
        // This user has no advance ticket records, so the empty hint appears once the load ends;
        // the title is checked after it.
        waitFor(() -> shown(screen, app.getString(R.string.mkz_empty_account_record)));
        assertTrue(shown(screen, app.getString(R.string.mkz_advance_ticket_record)));
    }

    @Test
    public void purifyCardIsPutToUse() throws Exception {
        // a card of its own for 画师小林, so the data's cards stay unused for the others
        com.google.gson.JsonObject card = com.google.gson.JsonParser.parseString("{\"kind\": \"purify\", \"id\": \"9004\", \"purify_id\": \"9004\","
                + " \"uid\": \"10002\", \"title\": \"1天去广告卡\", \"purify_time\": 1, \"purify_time_type\": 3, \"purify_type\": \"1\", \"status\": \"0\"}").getAsJsonObject();
        // Added under the same lock as the other table edits; the card belongs to user 10002, who
        // logs in just below.
        synchronized (MockServer.class) {
            MockServer.table("cards").add(card);
        }
        // The second test account is user 10002, owner of the added card.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000002", "secret2").toBlocking().first());
        Activity tickets = Robolectric.buildActivity(MyReadTicketActivity.class,
                MyReadTicketActivity.createIntent(app).putExtra("tab_index", 4)).setup().get();
        // tv_use may not exist until the card list has loaded, hence the null check before
        // isShown.
        waitFor(() -> tickets.findViewById(R.id.tv_use) != null && tickets.findViewById(R.id.tv_use).isShown());
        tickets.findViewById(R.id.tv_use).performClick();
        // the card in use is told in a dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        synchronized (MockServer.class) {
            // The card is removed once the dialog shows, so other tests do not find it.
            MockServer.table("cards").remove(card);
        }
    }

    @Test
    public void heldReadCardIsPutToUseAndMovesToTheUsedList() throws Exception {
        // a card of its own for 画师小林, so the data's cards stay unused for the others
        com.google.gson.JsonObject card = com.google.gson.JsonParser.parseString("{\"kind\": \"readcard\", \"id\": \"9003\", \"read_card_id\": \"9003\","
                + " \"uid\": \"10002\", \"title\": \"1天畅读卡\", \"use_validity_type\": \"3\", \"use_validity\": \"1\", \"status\": \"0\"}").getAsJsonObject();
        synchronized (MockServer.class) {
            MockServer.table("cards").add(card);
        }
        // Removal happens in finally, so a failed assertion still leaves the cards table as it
        // was.
        try {
            UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000002", "secret2").toBlocking().first());
            // Tab index 3 is the tab listing read cards.
            Activity tickets = Robolectric.buildActivity(MyReadTicketActivity.class,
                    MyReadTicketActivity.createIntent(app).putExtra("tab_index", 3)).setup().get();
            waitFor(() -> tickets.findViewById(R.id.tv_use) != null && tickets.findViewById(R.id.tv_use).isShown());
            tickets.findViewById(R.id.tv_use).performClick();
            // the card's title in the success dialog, with its 我知道了 on its own ground
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog done = ShadowDialog.getLatestDialog();
            // The success dialog's message is the card's title exactly as put in the table.
            assertEquals("1天畅读卡", ((TextView) done.findViewById(R.id.msg)).getText().toString());
            TextView know = done.findViewById(R.id.cancel);
            assertEquals(app.getString(R.string.mkz_i_know), know.getText().toString());
            // The button must be visible and have a background drawable of its own.
            assertTrue(know.isShown() && know.getBackground() != null);
            // the usable list, reloaded, holds it no more
            waitFor(() -> tickets.findViewById(R.id.tv_use) == null || !tickets.findViewById(R.id.tv_use).isShown());
        } finally {
            synchronized (MockServer.class) {
                MockServer.table("cards").remove(card);
            }
        }
    }

    @Test
    public void watchedTaskVideoIsReportedAndThePageTold() throws Exception {
        logIn();
        com.solmetec.mkz.business.WebViewActivity page = Robolectric.buildActivity(com.solmetec.mkz.business.WebViewActivity.class,
                com.solmetec.mkz.business.WebViewActivity.createWebIntent("https://m.site.example/task/", "任务")
                        .setClass(app, com.solmetec.mkz.business.WebViewActivity.class)).setup().get();
        // the page asked for its video task not yet done ("0"); the ad loader tells the video's end
        java.lang.reflect.Field task = page.getClass().getDeclaredField("taskStatus");
        task.setAccessible(true);
        task.set(page, "0");
        // Calls the advert callback as the ad controller would at the end of a video, with the
        // default type, 0 and no payload.
        page.onNextAdvert(com.umeng.app.pro.ReadAdController.TYPE_DEFAULT, 0, null);
        // The page is told by loading a javascript URL, so the WebView shadow's last loaded URL
        // shows the callback with 1.
        waitFor(() -> "javascript:activityVideoTaskCallback(1)".equals(shadowOf(page.webView).getLastLoadedUrl()));
    }

    @Test
    public void pricedChapterOffersItsPurchaseWhichStaysUnpaid() throws Exception {
        // The UI sign-in is used here so the reader finds a full user state, including the balance
        // of 120.
        signIn();
        ComicBean comic = new ComicBean();
        comic.setComicId("201");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class,
                ReadActivity.createIntent(app, comic, "2013", null, false)).setup().get();
        waitFor(() -> reader.findViewById(R.id.pay_balance) != null && reader.findViewById(R.id.pay_balance).isShown());
        // The purchase panel shows the signed-in user's balance of 120.
        assertTrue(((TextView) reader.findViewById(R.id.my_balance)).getText().toString().contains("120"));
        afterClickPause();
        reader.findViewById(R.id.pay_balance).performClick();
        // As with the VIP charge, the mock leaves the order unpaid and the toast "未支付" follows.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Collects every descendant of screen whose text contains the given string, ignoring case, and
     * answers true only if at least one of them is shown, meaning it and all its ancestors are
     * visible and it is attached to a window.
     */
    private static boolean shown(View screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }
}
