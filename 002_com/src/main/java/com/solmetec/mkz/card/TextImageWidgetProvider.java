/*
 * Home-screen widget provider for the text-and-image card, with the same lifecycle shape as the
 * other card providers. Its callbacks only log, around an onUpdate that builds type 9 views: the
 * text-image layout, whose card opens one comic's detail screen.
 */
package com.solmetec.mkz.card;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

public class TextImageWidgetProvider extends AppWidgetProvider {
    private String tag = "TextImageWidgetProvider";

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d(tag, "onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(tag, "onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(tag, "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(tag, "onEnabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes widget broadcasts from here to the matching callback, so without
        // this call onUpdate would not be reached.
        super.onReceive(context, intent);
        Log.d(tag, "onReceive");
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(tag, "onUpdate");
        if (null != appWidgetIds) {
            for (int appWidgetId : appWidgetIds) {
                // Type 9 replaces the default layout, so no title text is set on these views. Each
                // widget id receives its own newly built views.
                RemoteViews remoteViews = WidgetViewFactory.createViews(9, context);
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }
}
