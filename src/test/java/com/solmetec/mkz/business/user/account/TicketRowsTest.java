/*
 * Checks how PurifyAdapter fills its rows inside a Robolectric activity, which gives the adapter a
 * real context to inflate views with. purify builds each PurifyBean from JSON through Gson, the
 * test hands three of them to setData, and getView inflates one row per position. text then reads
 * a single TextView of a row by its id, and the test compares that text with the expected value.
 */
package com.solmetec.mkz.business.user.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.PurifyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * How the ticket lists show a ticket's validity: the unit code picks the unit, and a ticket
 * without a creation time shows "-".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TicketRowsTest {

    /**
     * Gson sets the fields by their serialized names purify_time_type, purify_time and
     * create_time, not through setters. A createTime of 0 gives the ticket without a creation time
     * that the class comment describes.
     */
    private static PurifyBean purify(int unitCode, long time, long createTime) {
        return new Gson().fromJson("{\"purify_time_type\":" + unitCode + ",\"purify_time\":" + time
                + ",\"create_time\":" + createTime + "}", PurifyBean.class);
    }

    /**
     * If the row has no view with that id, the cast passes null and getText throws
     * NullPointerException. If the view is not a TextView, the cast throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void purifyTicketShowsItsValidityInTheUnitOfItsCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PurifyAdapter adapter = new PurifyAdapter(activity, 0);
        adapter.setData(Arrays.asList(purify(2, 12, 0), purify(5, 1, 1500000000L), purify(9, 3, 0)));
        FrameLayout parent = new FrameLayout(activity);

        // Row 0 has code 2, time 12 and create time 0. The price view shows 12, the unit view
        // shows the unit for code 2, and the create-time view shows "-".
        View hours = adapter.getView(0, null, parent);
        assertEquals("12", text(hours, R.id.tv_gift_price));
        assertEquals("时", text(hours, R.id.tv_limit_validity_unit));
        assertEquals("-", text(hours, R.id.tv_create_time));

        // Row 1 has code 5 and a nonzero create time, so its create-time text is a date ending in
        // " 至" instead of "-".
        View years = adapter.getView(1, null, parent);
        assertEquals("年", text(years, R.id.tv_limit_validity_unit));
        assertEquals(true, text(years, R.id.tv_create_time).endsWith(" 至"));

        // An unknown code shows the number without a unit.
        assertEquals("", text(adapter.getView(2, null, parent), R.id.tv_limit_validity_unit));
    }
}
