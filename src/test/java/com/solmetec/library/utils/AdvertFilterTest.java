/*
 * Checks AdvertFilter and AppStateUtils against the static user state in UserManager, which the
 * tests set directly and the After hook resets. Adverts are built as JSON and parsed with Gson,
 * with times in seconds around now, then filtered for user 42. Only the open advert and the one
 * whose uid list targets 42 must pass, in input order. Youth mode follows the current user's
 * is_young field and, while it is on, adverts are not allowed.
 */
package com.solmetec.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Which adverts a user sees, and youth mode, which shows none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class)
public class AdvertFilterTest {

    @After
    public void signOut() {
        // The user fields are process-wide: later tests start signed out.
        UserManager.userId = "";
        UserManager.isInitialized = false;
        UserManager.currentUser = new UserInfo();
    }

    /**
     * Every value goes in as a JSON string; start and end are Unix seconds, matching now below.
     */
    private static String advert(String title, long start, long end, String uid, String vip) {
        return "{\"title\":\"" + title + "\",\"type\":\"1\",\"start_time\":\"" + start + "\",\"end_time\":\"" + end
                + "\",\"uid\":\"" + uid + "\",\"vip\":\"" + vip + "\"}";
    }

    @Test
    public void advertsShowInTheirWindowToTargetedNonVipUsers() {
        // Seconds rather than milliseconds, so the windows of plus or minus 60 line up with
        // start_time and end_time.
        long now = System.currentTimeMillis() / 1000;
        UserManager.userId = "42";
        UserManager.isInitialized = true;
        // Of the six adverts, expired ended 60 s ago, forOthers targets only user 7, notForMe
        // lists 42 after false, and vipOnly has vip 1. The assertions therefore expect only open
        // and forMe to remain.
        String json = "[" + advert("open", now - 60, now + 60, "", "0") + ","
                + advert("expired", now - 120, now - 60, "", "0") + ","
                + advert("forMe", now - 60, now + 60, "true,42", "0") + ","
                + advert("forOthers", now - 60, now + 60, "true,7", "0") + ","
                + advert("notForMe", now - 60, now + 60, "false,42", "0") + ","
                + advert("vipOnly", now - 60, now + 60, "", "1") + "]";
        List<ReadAdvert> adverts = new Gson().fromJson(json, new TypeToken<List<ReadAdvert>>() {
        }.getType());

        List<ReadAdvert> shown = new ArrayList<>();
        AdvertFilter.getInstance().addAllVisible(adverts, shown);
        assertEquals(2, shown.size());
        assertEquals("open", shown.get(0).getTitle());
        assertEquals("forMe", shown.get(1).getTitle());

        // A visitor also sees the advert marked for signed-in non-VIP users.
        UserManager.isInitialized = false;
        assertTrue(AdvertFilter.getInstance().isAdvertVisible(adverts.get(5), "1"));
    }

    @Test
    public void youthModeFollowsTheUserAndTurnsAdvertsOff() {
        // A null current user must read as not in youth mode, with adverts still allowed.
        UserManager.currentUser = null;
        assertFalse(AppStateUtils.isYoungMode());
        assertTrue(AppStateUtils.isAdAllowed(null));

        UserInfo user = new UserInfo();
        user.setIs_young("1");
        UserManager.currentUser = user;
        assertTrue(AppStateUtils.isYoungMode());
        assertFalse(AppStateUtils.isAdAllowed(null));

        // The value 2 is not youth mode, yet UserManager still counts the user as a minor.
        user.setIs_young("2");
        assertFalse(AppStateUtils.isYoungMode());
        assertTrue(UserManager.isMinor());
    }
}
