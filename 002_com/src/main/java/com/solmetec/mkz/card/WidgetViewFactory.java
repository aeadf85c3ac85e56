package com.solmetec.mkz.card;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

public class WidgetViewFactory {
    /**
     * 按控件类型创建视图：5 竖向矩形控件，9 图文控件，11 单图背景控件，其他类型使用默认布局
     */
    public static RemoteViews createViews(int type, Context context) {
        // The default layout and title are built first. Types 5 and 9 replace them with a new
        // RemoteViews, so settings made here do not carry over to those types.
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), 2131493889);
        mRemoteViews.setTextViewText(2131364672, "示例应用");
        switch (type) {
            case 5:
                mRemoteViews = new RemoteViews(context.getPackageName(), 2131493877);
                mRemoteViews.setTextViewText(2131364672, "示例应用");
                mRemoteViews.setImageViewResource(2131363076, 2131232157);
                // All four click targets share request code 0 and differ only by the intent from
                // createIntent.
                mRemoteViews.setOnClickPendingIntent(2131362201, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("212760"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(2131362202, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("214636"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(2131362203, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("208670"), PendingIntent.FLAG_UPDATE_CURRENT));
                mRemoteViews.setOnClickPendingIntent(2131362204, PendingIntent.getActivity(context, 0, ComicDetailActivity.getComicIntent("208644"), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            case 9:
                // This layout gets only a click target. No title text is set on it.
                mRemoteViews = new RemoteViews(context.getPackageName(), 2131493894);
                mRemoteViews.setOnClickPendingIntent(2131362205, PendingIntent.getActivity(context, 0,ComicDetailActivity.getComicIntent("208697"), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            case 11:
                // Type 11 keeps the default layout and its title, and adds a click that opens
                // MainActivity.
                mRemoteViews.setOnClickPendingIntent(2131362206, PendingIntent.getActivity(context, 0,new Intent(context,MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
                break;
            default:
                break;
        }
        return mRemoteViews;
    }


}
