package com.solmetec.mkz.business.main.preview;

import com.solmetec.mkz.MkzApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaPlugins;

/**
 * The preview MVP screen: its presenter attaches when it is created and detaches when it is
 * destroyed (BaseMvpActivity calls both on whatever createPresenter hands back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class PriorityActivity2Test {

    @After
    public void resetRx() {
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void startsAndCloses() {
        Robolectric.buildActivity(PriorityActivity2.class).setup().destroy();
    }
}
