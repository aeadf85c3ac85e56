/*
 * Drives MkzUserHomeActivity against MockServer. pointAtServer starts the server, points the dev
 * host at it, runs the SDK setup and logs out. Each test then signs user 10001 in through
 * ComicApiClient and saves the account in UserManager before open launches the screen for a uid
 * through a deep-link intent. The tests poll with waitFor because the pager and its pages fill
 * only after server answers arrive. stopServer leaves the server running: it waits briefly and
 * then clears the global RxJavaPlugins hooks.
 */
package com.solmetec.mkz.business.user.home;

import static com.solmetec.mkz.business.user.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solmetec.mkz.R;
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

/**
 * The older user home: it loads the user and author info from the server, then shows its five
 * pages, the first the signed-in user's profile, the favourites, follows and events those of the user it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MkzUserHomeActivityTest {
    /**
     * Set in pointAtServer and used by open and the logins. Robolectric gives each test its own
     * application.
     */
    private Application app;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The main-process start (Robolectric lists no running process) and the accepted privacy prompt.
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // Logging out first means no account saved by an earlier test is signed in here. Each test
        // then signs in explicitly.
        UserManager.getInstance().logout(app);
    }

    @After
    public void stopServer() throws InterruptedException {
        // The wait lets callbacks from this test's requests finish while its rx hooks are still
        // registered.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    private MkzUserHomeActivity open(String uid) {
        Intent intent = new Intent(app, MkzUserHomeActivity.class).setData(Uri.parse("xmtj://mkz/user?uid=" + uid));
        // setup runs create, start and resume, so views can be looked up at once, although server
        // data may still be on its way.
        return Robolectric.buildActivity(MkzUserHomeActivity.class, intent).setup().get();
    }

    @Test
    public void ownHomeShowsItsPagesWithTheProfileFirst() throws Exception {
        // Other tests of this process may change the user's phone or password: log in with the current ones.
        com.google.gson.JsonObject me = MockServer.user("10001");
        // toBlocking().first() waits on this thread for the login answer, so the account is saved
        // before the screen opens.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app)
                .loginAccount(me.get("mobile").getAsString(), me.get("password").getAsString()).toBlocking().first());
        final MkzUserHomeActivity home = open("10001");
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // getCount is read only after waitFor has seen an adapter, because the pager gets its
        // adapter once the loading finishes.
        assertEquals(5, pager.getAdapter().getCount());
        // The nickname view exists only once the profile page is built, so the test polls for it
        // before reading its text.
        waitFor(() -> home.findViewById(R.id.tv_nickname) != null);
        assertEquals(me.get("username").getAsString(),
                ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void otherUsersHomeListsWhomTheyFollow() throws Exception {
        com.google.gson.JsonObject me = MockServer.user("10001");
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app)
                .loginAccount(me.get("mobile").getAsString(), me.get("password").getAsString()).toBlocking().first());
        com.google.gson.JsonObject lin = MockServer.user("10002");
        com.solmetec.mkz.bean.auth.AccountInfo theirs = ComicApiClient.getInstance(app)
                .loginAccount(lin.get("mobile").getAsString(), lin.get("password").getAsString()).toBlocking().first();
        // The account for 10002 follows 10003 on the server. The request is signed with that
        // account's own uid and sign, not with the saved 10001 account.
        com.solmetec.library.network.MomentApiClient.getMomentApi().addFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
        try {
            final MkzUserHomeActivity home = open("10002");
            final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
            waitFor(() -> pager.getAdapter() != null);
            // Page index 2 holds the follow list. The cast expects a FragmentPagerAdapter whose
            // item at that index is a FollowListFragment.
            pager.setCurrentItem(2);
            final com.solmetec.mkz.business.user.social.FollowListFragment follows = (com.solmetec.mkz.business.user.social.FollowListFragment)
                    ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
            // Polls until the fragment's list adapter exists and holds at least one row, because
            // the list fills from the server asynchronously.
            waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() > 0);
            assertEquals("yu", follows.getAdapter().getItem(0).getUsername());
        } finally {
            // Undoing the follow in finally returns the server's follow state to how it was, even
            // when an assertion above fails.
            com.solmetec.library.network.MomentApiClient.getMomentApi().cancelFollow(theirs.getUid(), theirs.getSign(), "10003").toBlocking().first();
        }
    }
}
