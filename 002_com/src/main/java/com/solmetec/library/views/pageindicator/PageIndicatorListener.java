/*
 * Gives ViewPager page-change listening its own type, adding no methods.
 */
package com.solmetec.library.views.pageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
}
