/*
 * Builds the RemoteViews for the home-screen card providers, keyed by the type number each one
 * passes in. A default single-image layout with its title is created first. Types 5 and 9 discard
 * it for their own layouts, type 11 keeps it and only adds a click target, and any other type
 * returns it unchanged. Clicks are wired as PendingIntents that open either a comic detail screen
 * or the main activity.
 */
package com.solmetec.mkz.card;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

public class WidgetViewFactory {
    /**
     * 按控件类型创建视图：5 竖向矩形控件，9 图文控件，11 单图背景控件，其他类型使用默认布局
     */
    public static RemoteViews createViews(int type, Context context) {
        // Built before the switch so that type 11 and any unknown type return this layout with its
        // title. Cases 5 and 9 replace it, so their title text comes only from their own calls.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.single_image_wiget_provider);
        mRemoteViews.setTextViewText(R.id.text_title, "示例应用");
        switch (type) {
            case 5:
                mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.rectangle_vert_widget_provider_normal);
                mRemoteViews.setTextViewText(R.id.text_title, "示例应用");
                mRemoteViews.setImageViewResource(R.id.image_show, R.drawable.mkz_card_logo);
                // Each of the four card items opens the comic detail screen for a fixed id string.
                // FLAG_UPDATE_CURRENT lets a matching existing PendingIntent take the new intent's
                // extras.
                mRemoteViews.setOnClickPendingIntent(R.id.card_item1, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("212760"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(R.id.card_item2, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("214636"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(R.id.card_item3, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("208670"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(R.id.card_item4, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("208644"), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            case 9:
                mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.text_image_widget_provider);
                mRemoteViews.setOnClickPendingIntent(R.id.card_text_image, PendingIntent.getActivity(context, 0,ComicDetailActivity.getComicIntent("208697"), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            case 11:
                mRemoteViews.setOnClickPendingIntent(R.id.card_view, PendingIntent.getActivity(context, 0,new Intent(context,MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            default:
                break;
        }
        return mRemoteViews;
    }


}
