package com.solmetec.library.utils;

import static org.junit.Assert.assertEquals;

import com.solmetec.library.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App settings come back in the type of the default the caller passes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SpDataUtilsTest {

    @Test
    public void valuesComeBackAsStoredOrAsTheDefault() {
        assertEquals(Boolean.TRUE, SpDataUtils.get("mkz_first_start_new", true));
        SpDataUtils.putSync("mkz_first_start_new", false);
        assertEquals(Boolean.FALSE, SpDataUtils.get("mkz_first_start_new", true));

        SpDataUtils.putAsync("advert_start_prior", 2);
        assertEquals(Integer.valueOf(2), SpDataUtils.get("advert_start_prior", 1));
        SpDataUtils.putAsync("UPDATE_TIME", 1234L);
        assertEquals(Long.valueOf(1234L), SpDataUtils.getLong("UPDATE_TIME", 0L));
        SpDataUtils.putAsync("city_code", "0571");
        assertEquals("0571", SpDataUtils.get("city_code", ""));

        SpDataUtils.putAsync("city_code", null);
        assertEquals("0", SpDataUtils.get("city_code", "0"));
    }
}
