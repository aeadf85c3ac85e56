/*
 * Covers the account screens of user 13800000001, whom setup logs in through ComicApiClient: the
 * city picker, follow lists, records and reading tickets, the task centre, pendants, themes and
 * the collection. Tests drive real activities and fragments under Robolectric, then check both the
 * screen and the server's data by calling the API directly. The static helpers work together:
 * fragment finds a fragment of a type anywhere in an activity's tree, rows joins one view's text
 * from each adapter row with '|', and waitRows waits for that string. MockServer is not restarted
 * here, so tests undo their changes, and direct edits of its tables take its class lock.
 */
package com.solmetec.mkz.business.user;

import static com.solmetec.mkz.business.user.AccountJobsTest.afterClickPause;
import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.city.City;
import com.solmetec.mkz.business.user.account.MyAccountRecordActivity;
import com.solmetec.mkz.business.user.account.MyReadTicketActivity;
import com.solmetec.mkz.business.user.center.UserSettingActivity;
import com.solmetec.mkz.business.user.city.CityListActivity;
import com.solmetec.mkz.business.user.city.DistrictListActivity;
import com.solmetec.mkz.business.user.pendant.PersonalityDecorateActivity;
import com.solmetec.mkz.business.user.social.UserRelationActivity;
import com.solmetec.mkz.business.user.task.MyTaskCenterActivity;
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

/**
 * Jobs of a logged-in user on the account screens: the city, follows and fans, the account records
 * and reading tickets, the task centre and the avatar pendant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class UserJobsTest {
    private Application app;
    /**
     * The UserManager singleton, set in setup; its uid and sign are passed to the direct API calls
     * made as this user.
     */
    private UserManager user;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        user = UserManager.getInstance();
        // Logs in without the login screen, which depends on secret1 being put back by the suites
        // that change this account's password.
        user.saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server keeps running: the process-wide HTTP client keeps the first dev host it saw.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /** The first fragment of the activity (or of its fragments) of this class. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // pop takes from the front and addAll appends to the back, so the search is breadth-first:
        // top-level fragments are checked before any child, and the first match in that order is
        // returned.
        java.util.Deque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.pop();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        // null when no fragment of the type is attached; callers use the result at once, so the
        // test then fails with a NullPointerException.
        return null;
    }

    /** The text of the view with this id in each row (headers and footers aside) the list's adapter makes. */
    static String rows(AdapterView<?> list, int id) {
        StringBuilder out = new StringBuilder();
        // The adapter null check runs on every pass, so a list with no adapter yet gives an empty
        // string instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is made afresh with no view to reuse, so the text reflects the adapter's
            // current data, even for rows that are off the screen.
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            // A row without a view of this id adds nothing; each text found is followed by '|', so
            // rows a and b give "a|b|" and an empty list gives "".
            if (t != null) {
                out.append(t.getText()).append('|');
            }
        }
        return out.toString();
    }

    /** Waits until the rows show these texts, and shows the rows it saw when they don't. */
    static void waitRows(AdapterView<?> list, int id, String expected) throws Exception {
        try {
            // If the wait fails, the assertEquals below runs once more, so the failure message
            // shows both the expected and the actual rows; if the rows match by then, the test
            // goes on.
            waitFor(() -> rows(list, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(list, id));
        }
    }

    /**
     * Returns the adapter position of the first City item with this name; items that are not City,
     * such as letter rows, are skipped but still counted in the index.
     */
    private static int position(ListView list, String cityName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof City && cityName.equals(((City) item).getName())) {
                return i;
            }
        }
        // Failing with the city's name makes a missing city plain, instead of leading to a click
        // on a wrong position.
        throw new AssertionError(cityName + " not listed");
    }

    @Test
    public void cityIsChosenThroughCityAndDistrict() throws Exception {
        UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
        afterClickPause();
        settings.findViewById(R.id.user_city).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView cityList = cities.findViewById(R.id.list);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 1);
        // Sorted by pinyin under letter rows; a municipality stands as one city over its districts.
        assertEquals("B|北京|H|杭州|N|宁波|S|上海|", rows(cityList, R.id.text));
        // performItemClick with a null view and id 0 reaches the list's item-click listener with
        // 杭州's position.
        cityList.performItemClick(null, position(cityList, "杭州"), 0);

        // The city list starts DistrictListActivity for a result, and that same intent is used
        // below to hand the district's result back.
        Intent open = shadowOf(cities).getNextStartedActivityForResult().intent;
        DistrictListActivity districts = Robolectric.buildActivity(DistrictListActivity.class, open).setup().get();
        ListView districtList = districts.findViewById(R.id.list);
        assertEquals("上城区|西湖区|", rows(districtList, R.id.text));
        // Position 1 picks the second district in the rows above, 西湖区.
        districtList.performItemClick(null, 1, 1);
        // Results are passed by hand, first from the districts to the cities, which then finish,
        // and then from the cities to the settings.
        shadowOf(cities).receiveResult(open, Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        assertTrue(cities.isFinishing());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        TextView city = settings.findViewById(R.id.user_city).findViewById(R.id.note_text);
        // The settings row shows only the city and district, while the server stores the province
        // too, as the next check shows.
        waitFor(() -> "杭州 西湖区".contentEquals(city.getText()));
        assertEquals("浙江 杭州 西湖区", ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first().getCityName());
    }

    @Test
    public void citiesSpeltAlikeInTwoProvincesAreBothListed() throws Exception {
        // 福州 (福建) and 抚州 (江西) are both Fuzhou in pinyin
        com.google.gson.JsonObject fujian = com.google.gson.JsonParser.parseString("{\"id\": 350000, \"title\": \"福建\", \"pinyin\": \"Fujian\", "
                + "\"son\": [{\"id\": 350100, \"title\": \"福州\", \"pinyin\": \"Fuzhou\", \"son\": [{\"id\": 350102, \"title\": \"鼓楼区\"}]}]}").getAsJsonObject();
        com.google.gson.JsonObject jiangxi = com.google.gson.JsonParser.parseString("{\"id\": 360000, \"title\": \"江西\", \"pinyin\": \"Jiangxi\", "
                + "\"son\": [{\"id\": 361000, \"title\": \"抚州\", \"pinyin\": \"Fuzhou\", \"son\": [{\"id\": 361002, \"title\": \"临川区\"}]}]}").getAsJsonObject();
        // the list an earlier test was given stays in the cache of the client the app's API keeps for the process
        java.lang.reflect.Field base = ComicApiClient.class.getDeclaredField("baseRetrofit");
        // baseRetrofit is private, so reflection opens it to reach the OkHttp cache behind the API
        // client.
        base.setAccessible(true);
        // The Retrofit's call factory is cast to OkHttpClient to get its Cache, because a cached
        // area list would hide the two provinces added below.
        okhttp3.Cache answers = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) base.get(ComicApiClient.getInstance(app))).callFactory()).cache();
        // The table edits hold MockServer's class lock, as every direct edit of its data in this
        // suite does.
        synchronized (MockServer.class) {
            MockServer.table("areas").add(fujian);
            MockServer.table("areas").add(jiangxi);
        }
        try {
            // Emptying the cache after the tables change and before the screen opens makes the
            // city list request reach the server.
            answers.evictAll();
            CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, new Intent(app, CityListActivity.class)).setup().get();
            ListView cityList = cities.findViewById(R.id.list);
            waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 1);
            // 福州 and 抚州 share the pinyin Fuzhou and both appear under F; the check also fixes
            // their order, 福州 first.
            assertEquals("B|北京|F|福州|抚州|H|杭州|N|宁波|S|上海|", rows(cityList, R.id.text));
        } finally {
            synchronized (MockServer.class) {
                // The provinces are removed in finally and the cache is emptied again, so later
                // tests don't get a cached list that includes them.
                MockServer.table("areas").remove(fujian);
                MockServer.table("areas").remove(jiangxi);
            }
            answers.evictAll();
        }
    }

    @Test
    public void followedUserIsListedAndUnfollowedFromTheList() throws Exception {
        // Follows 10002 through MomentApiClient before any list is opened, so both lists load with
        // the follow already in place.
        com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(user.getUid(), user.getSign(), "10002").toBlocking().first();
        // The page for 10002 is opened with 1 and false, and aman must be the only name in its
        // fans list.
        FragmentActivity theirs = Robolectric.buildActivity(UserRelationActivity.class,
                UserRelationActivity.createIntent(app, 1, false, "10002")).setup().get();
        ListView fans = fragment(theirs, com.solmetec.mkz.business.user.social.FansListFragment.class).getView().findViewById(android.R.id.list);
        waitRows(fans, R.id.tv_name, "aman|");

        // This user's own page, opened with 0 and true, must list lin as the only follow.
        FragmentActivity mine = Robolectric.buildActivity(UserRelationActivity.class,
                UserRelationActivity.createIntent(app, 0, true, user.getUid())).setup().get();
        ListView follows = fragment(mine, com.solmetec.mkz.business.user.social.FollowListFragment.class).getView().findViewById(android.R.id.list);
        waitRows(follows, R.id.tv_name, "lin|");
        // A positive height shows that the list was laid out on screen as well as filled.
        assertTrue(follows.getHeight() > 0);
        // A row opens the user's home.
        follows.getChildAt(0).findViewById(R.id.root_view).performClick();
        assertEquals(com.solmetec.mkz.business.user.home.UserHomeActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // The follow button is clicked on a row view made by the adapter, not on the one on
        // screen.
        follows.getAdapter().getView(0, null, follows).findViewById(R.id.btn_follow).performClick();
        // The unfollow asks for confirmation, and the latest dialog's sure button gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitRows(follows, R.id.tv_name, "");
        // The empty list on screen must match a zero count on the server's first page of 10
        // follows.
        assertEquals(0, ComicApiClient.getInstance(app).getFollowingListByUid(user.getUid(), user.getSign(), 1, 10).toBlocking().first().getCount());
    }

    @Test
    public void unfollowedInAnotherUsersFollowsStaysListedAsUnfollowed() throws Exception {
        // 10002's login details are read from MockServer, because other tests of the process may
        // change them.
        com.google.gson.JsonObject lin = MockServer.user("10002");
        com.solmetec.mkz.bean.auth.AccountInfo theirs = ComicApiClient.getInstance(app)
                .loginAccount(lin.get("mobile").getAsString(), lin.get("password").getAsString()).toBlocking().first();
        com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
        // Both 10002 and this user follow 10003, so 10003's row in 10002's follows starts as
        // followed by this user.
        com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(user.getUid(), user.getSign(), "10003").toBlocking().first();
        try {
            // FollowerCache is emptied, so the row's follow state is not taken from uids left by
            // earlier tests.
            FollowerCache.getInstance().clearUids();
            FragmentActivity page = Robolectric.buildActivity(UserRelationActivity.class,
                    UserRelationActivity.createIntent(app, 0, false, "10002")).setup().get();
            ListView follows = fragment(page, com.solmetec.mkz.business.user.social.FollowListFragment.class).getView().findViewById(android.R.id.list);
            waitRows(follows, R.id.tv_status, "已关注|");
            // Reads the fan count on the only row and strips the suffix, so "3粉丝|" becomes 3 for
            // the check below.
            int fans = Integer.parseInt(rows(follows, R.id.tv_fans_count).replace("粉丝|", ""));
            follows.getAdapter().getView(0, null, follows).findViewById(R.id.btn_follow).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            // The row stays, unfollowed and with one fan fewer.
            waitRows(follows, R.id.tv_status, "关注|");
            assertEquals("yu|", rows(follows, R.id.tv_name));
            // With 3 fans before the unfollow, the row must then show "2粉丝|".
            assertEquals((fans - 1) + "粉丝|", rows(follows, R.id.tv_fans_count));
            // Opened again, the list shows them unfollowed too.
            FragmentActivity again = Robolectric.buildActivity(UserRelationActivity.class,
                    UserRelationActivity.createIntent(app, 0, false, "10002")).setup().get();
            waitRows(fragment(again, com.solmetec.mkz.business.user.social.FollowListFragment.class).getView().findViewById(android.R.id.list),
                    R.id.tv_status, "关注|");
        } finally {
            // Only 10002's follow is cancelled here, because this user's follow of 10003 was
            // cancelled through the screen.
            com.solmetec.library.network.MomentApiClient.getMomentApi().cancelFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
        }
    }

    @Test
    public void followedInAnotherUsersFollowsShowsFollowedOnItsRow() throws Exception {
        com.google.gson.JsonObject lin = MockServer.user("10002");
        com.solmetec.mkz.bean.auth.AccountInfo theirs = ComicApiClient.getInstance(app)
                .loginAccount(lin.get("mobile").getAsString(), lin.get("password").getAsString()).toBlocking().first();
        com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
        try {
            FollowerCache.getInstance().clearUids();
            FragmentActivity page = Robolectric.buildActivity(UserRelationActivity.class,
                    UserRelationActivity.createIntent(app, 0, false, "10002")).setup().get();
            ListView follows = fragment(page, com.solmetec.mkz.business.user.social.FollowListFragment.class).getView().findViewById(android.R.id.list);
            // Only 10002 follows 10003 this time, so the row starts as not followed, shown as 关注.
            waitRows(follows, R.id.tv_status, "关注|");
            // This click goes to the row on screen, and no confirmation dialog is clicked for a
            // follow.
            follows.getChildAt(0).findViewById(R.id.btn_follow).performClick();
            // The row on the screen turns to followed.
            waitFor(() -> "已关注".contentEquals(((TextView) follows.getChildAt(0).findViewById(R.id.tv_status)).getText()));
        } finally {
            // Both follows of 10003 are cancelled in finally: 10002's, made by the API above, and
            // this user's, made by the click.
            com.solmetec.library.network.MomentApiClient.getMomentApi().cancelFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
            com.solmetec.library.network.MomentApiClient.getMomentApi().cancelFollow(user.getUid(), user.getSign(), "10003").toBlocking().first();
        }
    }

    @Test
    public void goldRecordsAndReadingTicketsAreListed() throws Exception {
        FragmentActivity records = Robolectric.setupActivity(MyAccountRecordActivity.class);
        ListView gold = fragment(records, com.solmetec.mkz.business.user.account.GoldRecordListFragment.class).getView().findViewById(android.R.id.list);
        // The gold tab's rows must be 充值 and then 签到奖励, one content text per record.
        waitRows(gold, R.id.content, "充值|签到奖励|");
        assertTrue(gold.getHeight() > 0);
        // The tabs stand side by side: the ninth, 净化券, shows within the tab row and opens its page.
        View tabs = records.findViewById(R.id.rvPageSelect);
        java.util.ArrayList<View> purify = new java.util.ArrayList<>();
        tabs.findViewsWithText(purify, "净化券", View.FIND_VIEWS_WITH_TEXT);
        // The tab's right edge is relative to its parent, so the parent's left is added before
        // comparing with the width of the tab row.
        assertTrue(!purify.isEmpty() && purify.get(0).getRight() + ((View) purify.get(0).getParent()).getLeft() <= tabs.getWidth());
        purify.get(0).performClick();
        // Index 8 is the ninth page, which matches 净化券's place among the tabs.
        assertEquals(8, ((android.support.v4.view.ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
        // The reading-ticket tab: one row for each ticket the user was given.
        FragmentActivity ticketRecords = Robolectric.buildActivity(MyAccountRecordActivity.class,
                new Intent(app, MyAccountRecordActivity.class).putExtra("args_tab_index", 3)).setup().get();
        // args_tab_index 3 opens the records on the reading-ticket tab, where two given tickets
        // show as two "+赠送" rows.
        waitRows(fragment(ticketRecords, com.solmetec.mkz.business.user.account.ReadTicketListFragment.class).getView().findViewById(android.R.id.list), R.id.content, "+赠送|+赠送|");

        FragmentActivity tickets = Robolectric.buildActivity(MyReadTicketActivity.class, MyReadTicketActivity.createIntent(app)).setup().get();
        ListView unused = fragment(tickets, com.solmetec.mkz.business.user.account.MyReadTicketListFragment.class).getView().findViewById(android.R.id.list);
        // The tickets page, opened through its own createIntent, lists one ticket, 全站阅读券.
        waitRows(unused, R.id.title_text, "全站阅读券|");
        assertTrue(unused.getHeight() > 0);
    }

    @Test
    public void readingTicketLinkWithoutTabsOpensTheTickets() {
        FragmentActivity tickets = Robolectric.buildActivity(MyReadTicketActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("xmtj://mkz/myreadticket"))).setup().get();
        // A view link without tab extras must still add the ticket list fragment; isAdded checks
        // that the fragment is attached, not that it has loaded.
        assertTrue(fragment(tickets, com.solmetec.mkz.business.user.account.MyReadTicketListFragment.class).isAdded());
    }

    @Test
    public void finishedTaskRewardIsTakenInTheTaskCentre() throws Exception {
        // Sign first, then uid, as the sign-in screen calls it.
        ComicApiClient.getInstance(app).addMotivateSign(user.getSign(), user.getUid()).toBlocking().first();
        // The sign-in was recorded through the API above, before the task centre loads its tasks.
        MyTaskCenterActivity centre = Robolectric.setupActivity(MyTaskCenterActivity.class);
        android.support.v7.widget.RecyclerView daily = centre.dailyFragment.getView().findViewById(R.id.mkz_task_list);
        // The wait also needs laid-out children, because the row's views are taken through
        // getChildAt(0) rather than from the adapter.
        waitFor(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() > 0 && daily.getChildCount() > 0);
        TextView title = daily.getChildAt(0).findViewById(R.id.mkz_sign_today);
        assertEquals("每日签到", title.getText().toString());
        View take = daily.getChildAt(0).findViewById(R.id.mkz_action_btn);
        afterClickPause();
        take.performClick();
        // Status 2 on the first task that getTasks returns is what this test takes as the reward
        // being collected.
        waitFor(() -> ComicApiClient.getInstance(app).getTasks(user.getUid(), user.getSign()).toBlocking().first().get(0).getStatus() == 2);
    }

    @Test
    public void freePendantIsWorn() throws Exception {
        PersonalityDecorateActivity decorate = Robolectric.setupActivity(PersonalityDecorateActivity.class);
        android.widget.GridView grid = fragment(decorate, com.solmetec.mkz.business.user.pendant.PersonalityDecorateFragment.class)
                .getView().findViewById(R.id.mkz_decorate_grid);
        // The grid holds three pendants, and position 1 is the free one whose image path ends in
        // img/pendant/1.png.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(grid.isShown());
        grid.performItemClick(null, 1, 1);
        TextView action = decorate.findViewById(R.id.mkz_pendant_action);
        // For a free item, the action must read mkz_set_pendant before it is clicked.
        assertEquals(app.getString(R.string.mkz_set_pendant), action.getText().toString());
        action.performClick();
        // Checks the server's user info rather than the local copy; String.valueOf turns a null
        // pendant into "null", so endsWith fails without an exception.
        waitFor(() -> String.valueOf(ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first()
                .getAvatar_pendant()).endsWith("img/pendant/1.png"));
    }

    @Test
    public void pendantForPointsIsBoughtWithThem() throws Exception {
        PersonalityDecorateActivity decorate = Robolectric.setupActivity(PersonalityDecorateActivity.class);
        android.widget.GridView grid = fragment(decorate, com.solmetec.mkz.business.user.pendant.PersonalityDecorateFragment.class)
                .getView().findViewById(R.id.mkz_decorate_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // 金冠 costs 500 points: refused with the user's 50, bought and worn once they have 550
        grid.performItemClick(null, 2, 2);
        TextView action = decorate.findViewById(R.id.mkz_pendant_action);
        // For an item not owned, the action reads mkz_buy_set_pendant.
        assertEquals(app.getString(R.string.mkz_buy_set_pendant), action.getText().toString());
        action.performClick();
        // The app's toasts carry their own view with the text in R.id.text.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "积分不足".contentEquals(
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        // Raises the points on the server record directly, and 550 − 500 leaves the 50 checked
        // below.
        synchronized (MockServer.class) {
            MockServer.user(user.getUid()).addProperty("integral", 550);
        }
        action.performClick();
        waitFor(() -> String.valueOf(ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first()
                .getAvatar_pendant()).endsWith("img/pendant/2.png"));
        // 50 = 550 − 500, which shows 金冠's price was taken from the raised balance.
        assertEquals(50, ComicApiClient.getInstance(app).getFundsInfo(user.getUid(), user.getSign()).toBlocking().first().getIntegral());
        // 金冠 is the user's now: taken off, it is worn again for free, here and when 个性装扮 is opened again
        waitFor(() -> app.getString(R.string.mkz_has_set).contentEquals(action.getText()));
        // Position 0 and a click on the action take the pendant off, and the local user info's
        // pendant then becomes the empty string.
        grid.performItemClick(null, 0, 0);
        action.performClick();
        waitFor(() -> "".equals(user.getUserInfo().getAvatar_pendant()));
        grid.performItemClick(null, 2, 2);
        // Picked again, 金冠 offers to be worn with mkz_set_pendant rather than bought, because it
        // is now owned.
        assertEquals(app.getString(R.string.mkz_set_pendant), action.getText().toString());
        PersonalityDecorateActivity again = Robolectric.setupActivity(PersonalityDecorateActivity.class);
        android.widget.GridView pendants = fragment(again, com.solmetec.mkz.business.user.pendant.PersonalityDecorateFragment.class)
                .getView().findViewById(R.id.mkz_decorate_grid);
        TextView set = again.findViewById(R.id.mkz_pendant_action);
        // performItemClick sits inside the condition, so the item is picked again on each try
        // until the adapter exists and the text reads mkz_set_pendant; it returns true only when a
        // listener ran.
        waitFor(() -> pendants.getAdapter() != null && pendants.performItemClick(null, 2, 2)
                && app.getString(R.string.mkz_set_pendant).contentEquals(set.getText()));
    }

    @Test
    public void freeThemeIsTakenFromItsPageAndTheDefaultChosenAgain() throws Exception {
        PersonalityDecorateActivity decorate = Robolectric.setupActivity(PersonalityDecorateActivity.class);
        ((android.support.v4.view.ViewPager) decorate.findViewById(R.id.mkz_item_pager)).setCurrentItem(1);
        android.widget.GridView grid = fragment(decorate, com.solmetec.mkz.business.user.pendant.PersonalityThemeFragment.class)
                .getView().findViewById(R.id.mkz_theme_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(grid.isShown());
        // The default theme and the server's two themes are all on the screen.
        waitFor(() -> grid.getChildCount() == 3);
        // Position 1 is 夜空; its click starts ThemeDetailActivity, which is built next from that
        // intent.
        grid.performItemClick(null, 1, 1);
        FragmentActivity page = Robolectric.buildActivity(com.solmetec.mkz.business.user.pendant.ThemeDetailActivity.class,
                shadowOf(decorate).getNextStartedActivity()).setup().get();
        TextView action = page.findViewById(R.id.tv_theme_detail_action);
        // The state comes with the themes the user holds.
        waitFor(() -> "立即使用".contentEquals(action.getText()));
        action.performClick();
        // Theme id 1 in the server's user info shows the theme was put to use.
        waitFor(() -> "1".equals(ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first().getTheme_id()));
        // 夜空's skin package is downloaded and loaded: the app's bottom tab words take its gold
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "使用成功".contentEquals(
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        // The colour is read through ThemeManager2, so the check shows that the downloaded skin is
        // the one loaded.
        assertEquals(0xFFFFD166, com.umeng.app.pro.ThemeManager2.getInstance().getColor(R.color.mkz_text_color_bottom_tab_selector));
        // the default theme (id 0) is chosen again, and the server keeps it
        grid.performItemClick(null, 0, 0);
        FragmentActivity first = Robolectric.buildActivity(com.solmetec.mkz.business.user.pendant.ThemeDetailActivity.class,
                shadowOf(decorate).getNextStartedActivity()).setup().get();
        TextView use = first.findViewById(R.id.tv_theme_detail_action);
        waitFor(() -> "立即使用".contentEquals(use.getText()));
        use.performClick();
        waitFor(() -> "0".equals(ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first().getTheme_id()));
        // The library's UserManager, not this package's, must also hold the theme name 0 locally.
        waitFor(() -> "0".equals(com.solmetec.library.utils.UserManager.getThemeName()));
    }

    @Test
    public void themeForPointsIsBoughtWithThem() throws Exception {
        PersonalityDecorateActivity decorate = Robolectric.setupActivity(PersonalityDecorateActivity.class);
        ((android.support.v4.view.ViewPager) decorate.findViewById(R.id.mkz_item_pager)).setCurrentItem(1);
        android.widget.GridView grid = fragment(decorate, com.solmetec.mkz.business.user.pendant.PersonalityThemeFragment.class)
                .getView().findViewById(R.id.mkz_theme_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // 樱花 costs 300 points: refused with the user's 50, bought once they have 350
        grid.performItemClick(null, 2, 2);
        FragmentActivity page = Robolectric.buildActivity(com.solmetec.mkz.business.user.pendant.ThemeDetailActivity.class,
                shadowOf(decorate).getNextStartedActivity()).setup().get();
        TextView action = page.findViewById(R.id.tv_theme_detail_action);
        // Before the purchase the action reads 购买主题, and the first click is refused for lack of
        // points.
        waitFor(() -> "购买主题".contentEquals(action.getText()));
        action.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "积分不足".contentEquals(
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        synchronized (MockServer.class) {
            // 350 − 300 leaves the 50 checked after the purchase.
            MockServer.user(user.getUid()).addProperty("integral", 350);
        }
        action.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && "使用成功".contentEquals(
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        // The bought theme is put to use at once: the server's theme id is 2 after the 使用成功 toast.
        assertEquals("2", ComicApiClient.getInstance(app).getUserInfo(user.getUid(), user.getSign()).toBlocking().first().getTheme_id());
        assertEquals(50, ComicApiClient.getInstance(app).getFundsInfo(user.getUid(), user.getSign()).toBlocking().first().getIntegral());
        // the default look again, in the app (process-wide) and on the server (a later sign-in would fetch the skin)
        com.solmetec.library.utils.UserManager.setTheme("0");
        synchronized (MockServer.class) {
            MockServer.user(user.getUid()).remove("theme_id");
        }
        // its page opened again reads it as the user's
        grid.performItemClick(null, 2, 2);
        // Opened again after the reset, the owned theme offers 立即使用 rather than 购买主题.
        TextView again = Robolectric.buildActivity(com.solmetec.mkz.business.user.pendant.ThemeDetailActivity.class,
                shadowOf(decorate).getNextStartedActivity()).setup().get().findViewById(R.id.tv_theme_detail_action);
        waitFor(() -> "立即使用".contentEquals(again.getText()));
    }

    @Test
    public void collectedComicShowsInTheUsersCollection() throws Exception {
        // Comic 203 is added to the collection through the API before the collection page opens.
        ComicApiClient.getInstance(app).addCollection(user.getUid(), user.getSign(), "203").toBlocking().first();
        FragmentActivity page = Robolectric.buildActivity(com.solmetec.mkz.business.user.home.UserCollectionActivity.class, new Intent(app,
                com.solmetec.mkz.business.user.home.UserCollectionActivity.class).putExtra("uid", user.getUid())).setup().get();
        com.solmetec.mkz.business.user.home.HomeFavoriteListFragment shelf =
                fragment(page, com.solmetec.mkz.business.user.home.HomeFavoriteListFragment.class);
        waitFor(() -> shelf.getAdapter() != null && shelf.getAdapter().getCount() > 0);
        // getItem(0) is itself a list, and the name of its first comic must be 雾城侦探.
        assertEquals("雾城侦探", shelf.getAdapter().getItem(0).get(0).getComicName());
        // Removes 203 again, so this user's collection is as it was before the test.
        ComicApiClient.getInstance(app).deleteCollection(user.getUid(), user.getSign(), "203").toBlocking().first();
    }
}
