/*
 * Places a RectangleVertWidgetProvider card through Robolectric's ShadowAppWidgetManager, which
 * runs the provider's update and returns the inflated card view. The test then clicks one card
 * item and reads the launch it caused from the shadow application.
 */
package com.solmetec.mkz.card;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen card job: placing the card fills it through the provider's update, and a tap on
 * one of its comics opens that comic's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void placedCardShowsTitleAndOpensComic() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget takes the provider class and the starting layout and returns the new
        // widget's id.
        int id = widgets.createWidget(RectangleVertWidgetProvider.class, R.layout.rectangle_vert_widget_provider_normal);
        View card = widgets.getViewFor(id);

        assertEquals("示例应用", ((TextView) card.findViewById(R.id.text_title)).getText().toString());
        card.findViewById(R.id.card_item2).performClick();
        // getNextStartedActivity returns the intent of the launch that the click caused. The comic
        // id is carried in the id query parameter of the intent's data URI.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("214636", opened.getData().getQueryParameter("id"));
    }

}
