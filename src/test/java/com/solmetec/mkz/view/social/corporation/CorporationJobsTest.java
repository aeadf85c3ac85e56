/*
 * Runs the club screens under Robolectric against a newly started MockServer in each test, then
 * checks both the views and the server's stacks records. Tests sign in by mobile number, open
 * screens with string extras, and wait using waitFor and text from ForumPostJobsTest. Lists are
 * inspected by laying them out at 1080x1920 and flattening their texts (shown) or by walking their
 * items (row). Member rows are acted on with a left swipe built from touch events, followed by a
 * click on the menu button with the wanted title; role reads a member's role in a club from the
 * server, where -1 means not a member.
 */
package com.solmetec.mkz.view.social.corporation;

import static com.solmetec.mkz.view.social.corporation.ForumPostJobsTest.text;
import static com.solmetec.mkz.view.social.corporation.ForumPostJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.GroupMemberBean;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.corporation.city.ChangeCityActivity;
import com.solmetec.mkz.view.social.corporation.createCor.CreateCorporationActivity;
import com.solmetec.mkz.view.social.corporation.introduce.CorporationIntroduceActivity;
import com.solmetec.mkz.view.social.corporation.member.CorporationMemberActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older club screens against the server stand-in's websocket: the alliance list, a club's page
 * and joining it, its introduction, creating a club in a chosen city, a manager answering an
 * application and removing a member, the leader refusing one and handing the club over, a club opened
 * by a reader not signed in; then the rules they rest on.
 * Club 501 (leader 10002, open) and 502 (leader 10001, manager 10003, 10002 applying) are in the data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class CorporationJobsTest {

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stopping before starting gives every test a newly started server, even if one is still
        // running.
        MockServer.stop();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
    }

    @After
    public void reset() {
        UserManager.getInstance().save(null);
        MockServer.stop();
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    private static void signIn(String mobile) {
        // Saves only uid and sign; nickname and sex stay unset.
        JsonObject account = MockServer.signIn(mobile);
        MemberBean member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        UserManager.getInstance().save(member);
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key and value pairs, so the count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view under this one that shows the text, or null. */
    private static View find(View view, String text) {
        // Depth-first search where the first match wins; only an exact match of the whole text
        // counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under a view laid out on a phone's screen, in order. */
    private static String shown(View view) {
        // Layout comes first so that list children exist; the texts are then joined with a
        // trailing | each, so a club cell reads 推理角|2人|.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return texts(view);
    }

    private static String texts(View view) {
        // Any TextView subclass ends the descent at that view, and an empty text still adds a lone
        // |.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static ListView memberList(Activity screen) {
        // The pull-to-refresh wrapper's refreshable view is the ListView, and laying it out
        // creates its row views.
        ListView list = ((PullToRefreshBase<ListView>) screen.findViewById(R.id.pinnedListView)).getRefreshableView();
        shown(list);
        return list;
    }

    /** The list position of the member row of this name and role, or -1. */
    private static int row(Activity screen, String nickname, int role) {
        ListView list = memberList(screen);
        // Scans adapter items rather than views, so rows not on screen count too, and items that
        // are not GroupMemberBean are skipped. As these tests use them, role 1 is leader, 2 is
        // manager, 3 is member and 0 is an applicant.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof GroupMemberBean && ((GroupMemberBean) item).getNickname().equals(nickname)
                    && ((GroupMemberBean) item).getRole() == role) {
                return i;
            }
        }
        return -1;
    }

    /** Swipes the row to the left and taps the button of its menu with this title. */
    private static void swipeAndTap(Activity screen, int position, String button) {
        ListView list = memberList(screen);
        // Only laid-out rows are children, so the adapter position is turned into a child index by
        // subtracting the first visible position.
        View rowView = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = rowView.getTop() + rowView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A drag from x 900 to 600 along the row's vertical middle, 300 px to the left, opens the
        // row's menu before its button is searched for inside the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 600, y, 0));
        find(rowView, button).performClick();
    }

    private static int role(String stackId, String uid) {
        // Scans the members array of the stacks record with this stack_id; -1 means the uid is
        // absent, which the leave and remove checks rely on.
        for (JsonElement m : MockServer.item("stacks", "stack_id", stackId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return m.getAsJsonObject().get("role").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void listThenDetailThenJoin() throws Exception {
        signIn("13800000001");
        CorporationListAcitivity list = open(CorporationListAcitivity.class, "type", "1");
        View grid = list.findViewById(R.id.xrlv_comment);
        // The test waits for the second club's name; the flattened texts must then hold both clubs
        // in this order, each with its member count.
        waitFor(() -> shown(grid).contains("星海同好会"));
        assertEquals("联盟社团", text(list, R.id.tv_title));
        assertTrue(shown(grid), shown(grid).contains("推理角|2人|星海同好会|1人|"));

        CorporationDetailActivity detail = open(CorporationDetailActivity.class, "groupId", "501");
        // The count reads "1 >" before joining and "2 >" after.
        waitFor(() -> text(detail, R.id.tv_member_nums).equals("1 >"));
        assertEquals("星海同好会", text(detail, R.id.tv_corporation_title));
        assertEquals("帖子:2", text(detail, R.id.tv_forum_nums));

        detail.findViewById(R.id.tv_add_group).performClick();
        waitFor(() -> text(detail, R.id.tv_member_nums).equals("2 >"));
        assertEquals("已加入社团", ShadowToast.getTextOfLatestToast());
        // Joining club 501, which is open, makes 10001 a plain member with role 3.
        assertEquals(3, role("501", "10001"));
    }

    @Test
    public void introduceShowsTheClub() throws Exception {
        CorporationIntroduceActivity intro = open(CorporationIntroduceActivity.class, "groupId", "502");
        waitFor(() -> text(intro, R.id.tv_group_name).equals("推理角"));
        assertEquals("2", text(intro, R.id.tv_group_member_count));
        assertEquals("1", text(intro, R.id.tv_group_forum_count));
        assertEquals("一起破案", text(intro, R.id.tv_group_introduce));
        // Only the year of the creation time is checked.
        assertTrue(text(intro, R.id.tv_create_time).startsWith("创社时间:2025"));
    }

    @Test
    public void createAClubInAChosenCity() throws Exception {
        signIn("13800000001");
        CreateCorporationActivity create = open(CreateCorporationActivity.class);
        ((EditText) create.findViewById(R.id.et_corporation_name)).setText("新番研究会");

        ChangeCityActivity cities = open(ChangeCityActivity.class);
        ListView cityList = cities.findViewById(R.id.plv_citys);
        // A count above one means cities have arrived beyond the header row.
        waitFor(() -> cityList.getCount() > 1);
        // the list's header row, then a letter row before its cities: B 北京市, H 杭州, N 宁波, S 上海市
        assertEquals('H', cityList.getItemAtPosition(3));
        // Item 4 is the first city after the letter H; picking it finishes the city screen and
        // fills the create screen's city field.
        cityList.performItemClick(null, 4, 4);
        assertTrue(cities.isFinishing());
        assertEquals("杭州", text(create, R.id.tv_show_city));

        create.findViewById(R.id.tv_create).performClick();
        waitFor(create::isFinishing);
        // The new club is stored as 503, with the creator as leader, role 1.
        assertEquals(1, role("503", "10001"));

        // Sets the reader's location to city_id 330100, 杭州, so the local list (type 2) shows 501
        // and the new club but not 502.
        UserManager.getInstance().uploadIpInfo("{\"data\":{\"city_id\":\"330100\",\"city\":\"杭州\"}}");
        CorporationListAcitivity local = open(CorporationListAcitivity.class, "type", "2");
        View grid = local.findViewById(R.id.xrlv_comment);
        waitFor(() -> shown(grid).contains("新番研究会"));
        assertTrue(shown(grid), shown(grid).contains("星海同好会|1人|新番研究会|1人|"));
        assertFalse(shown(grid).contains("推理角"));
    }

    @Test
    public void managerAcceptsAnApplicationThenRemovesTheMember() throws Exception {
        signIn("13800000003");
        CorporationMemberActivity members = open(CorporationMemberActivity.class, "groupId", "502", "roleInGroup", "2");
        // 画师小林 (10002) is listed with role 0 as an applicant until accepted.
        waitFor(() -> row(members, "画师小林", 0) >= 0);

        // Accepting moves the row to role 3, and the server then lists 10002 as a member.
        swipeAndTap(members, row(members, "画师小林", 0), "允许");
        waitFor(() -> row(members, "画师小林", 3) >= 0);
        assertEquals(-1, row(members, "画师小林", 0));
        assertEquals(3, role("502", "10002"));

        // The row disappears at once, before the server record changes, so the list is checked
        // first and the server is then waited for.
        swipeAndTap(members, row(members, "画师小林", 3), "删除成员");
        assertEquals(-1, row(members, "画师小林", 3));
        waitFor(() -> role("502", "10002") == -1);
    }

    @Test
    public void leaderRejectsAnApplication() throws Exception {
        signIn("13800000001");
        CorporationMemberActivity members = open(CorporationMemberActivity.class, "groupId", "502", "roleInGroup", "1");
        waitFor(() -> row(members, "画师小林", 0) >= 0);

        swipeAndTap(members, row(members, "画师小林", 0), "拒绝");
        // Refusing empties the applies list; the applicant's row then disappears while the leader
        // row remains, and 10002 never becomes a member.
        waitFor(() -> MockServer.item("stacks", "stack_id", "502").getAsJsonArray("applies").size() == 0);
        waitFor(() -> row(members, "画师小林", 0) == -1 && row(members, "阿漫", 1) >= 0);
        assertEquals(-1, role("502", "10002"));
    }

    @Test
    public void leaderHandsTheClubOver() throws Exception {
        signIn("13800000001");
        CorporationMemberActivity members = open(CorporationMemberActivity.class, "groupId", "502", "roleInGroup", "1");
        waitFor(() -> row(members, "小雨", 2) >= 0);

        // Handing over to manager 小雨 (10003) makes 10003 leader with role 1 and demotes 10001 to
        // role 3, after which the list shows 阿漫 as a member.
        swipeAndTap(members, row(members, "小雨", 2), "转让社团");
        waitFor(() -> row(members, "阿漫", 3) >= 0);
        assertEquals(1, role("502", "10003"));
        assertEquals(3, role("502", "10001"));
        // a plain member's rows open no menu
        assertNull(find(memberList(members).getChildAt(row(members, "阿漫", 3)), "删除成员"));
    }

    @Test
    public void aClubOpensForAReaderWhoIsNotSignedIn() throws Exception {
        // With no member saved, the detail screen still loads and shows the club.
        CorporationDetailActivity detail = open(CorporationDetailActivity.class, "groupId", "501");
        waitFor(() -> text(detail, R.id.tv_member_nums).equals("1 >"));
        assertEquals("星海同好会", text(detail, R.id.tv_corporation_title));
    }

    @Test
    public void aMemberWhoLeavesMustApplyToComeBack() throws Exception {
        signIn("13800000003");
        CorporationDetailActivity detail = open(CorporationDetailActivity.class, "groupId", "502");
        ImageView button = detail.findViewById(R.id.tv_add_group);
        // The join button's image shows the state: icon_more for a member, whose click opens a
        // popup, and icon_jion_group after leaving.
        waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.icon_more);
        button.performClick();
        // Idling the main looper lets the popup show before its content is searched for 退团.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "退团"))
                .performClick();
        waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.icon_jion_group);
        assertEquals(-1, role("502", "10003"));

        button.performClick();
        // Club 502 is not open like 501, so a second click sends an application instead of
        // joining. The applies list grows from 10002's entry to 2, and 10003 stays out of the
        // members.
        waitFor(() -> "已提交申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, role("502", "10003"));
        assertEquals(2, MockServer.item("stacks", "stack_id", "502").getAsJsonArray("applies").size());
        assertFalse(detail.isFinishing());
    }
}
