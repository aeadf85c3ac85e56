/*
 * A bottom dialog that offers share targets in two horizontal rows. The top row holds social
 * platforms from ShareHelper, with or without Weibo, and the bottom row holds ShareHelper's
 * browser items. The factory methods store layout keys and optional flags as arguments. onCreate
 * reads the flags, and onViewCreated finds the views and builds both rows. Tapping an item
 * dismisses the dialog and reports either the item's platform or its type to the ShareListener.
 * Every dismissal posts an EventBus message built with code 111.
 */
package com.solmetec.mkz.business.social.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;

import java.util.List;

public class ShareSnsDialog extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView topList;
    private RecyclerView bottomList;

    private ShareAdapter topAdapter;
    private ShareAdapter bottomAdapter;

    private ShareListener listener;

    /**
     * Read from the "hide_weibo" argument. Among the factories, only newInstanceHideWeibo sets it,
     * so it is false otherwise.
     */
    private boolean hideWeibo;

    /**
     * A value of 1 shows styleLayout. Anything else hides it, including the 0 used when no
     * "show_style" argument is present.
     */
    private int showStyle;

    private LinearLayout styleLayout;

    /**
     * Must run only after onViewCreated has assigned topList and bottomList. Each row gets its own
     * horizontal LinearLayoutManager, because a layout manager belongs to a single RecyclerView.
     */
    private void setupLists() {
        Context context = getContext();

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(context);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topList.setLayoutManager(topLayoutManager);
        //隐藏微博时不显示微博分享
        if (hideWeibo){
            topAdapter = new ShareAdapter(context, ShareHelper.getSocialShareItems(context));
        }else {
            topAdapter = new ShareAdapter(context, ShareHelper.getSocialShareItemsWithWeibo(context));
        }
        topList.setAdapter(topAdapter);

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(context);
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomList.setLayoutManager(bottomLayoutManager);
        bottomAdapter = new ShareAdapter(context, ShareHelper.getBrowserShareItems(context));
        bottomList.setAdapter(bottomAdapter);
    }


    /**
     * Bottom-anchored, full width and as tall as its content. With no flags set, Weibo is shown
     * and styleLayout is hidden.
     */
    public static ShareSnsDialog newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", WindowManager.LayoutParams.MATCH_PARENT);
        ShareSnsDialog dialog = new ShareSnsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    public static ShareSnsDialog newInstanceHideWeibo(boolean hideWeibo) {
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", WindowManager.LayoutParams.MATCH_PARENT);
        bundle.putBoolean("hide_weibo", hideWeibo);
        ShareSnsDialog dialog = new ShareSnsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 选择分享入口
     */
    public static ShareSnsDialog newInstanceWithStyle(int showStyle) {
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", WindowManager.LayoutParams.MATCH_PARENT);
        bundle.putInt("show_style", showStyle);
        ShareSnsDialog dialog = new ShareSnsDialog();
        dialog.setArguments(bundle);
        return dialog;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The flags are read here, before onViewCreated uses them. Missing keys fall back to 0 and
        // false.
        if (getArguments() != null) {
            showStyle = getArguments().getInt("show_style", 0);
            hideWeibo = getArguments().getBoolean("hide_weibo", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_share_sns_list, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The message is posted before super.onDismiss. It goes out on every dismissal, including
        // the one an item tap triggers.
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean(111);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topList = (RecyclerView) view.findViewById(R.id.top_list);
        styleLayout = (LinearLayout) view.findViewById(R.id.style_layout);
        // showStyle was already set in onCreate, which runs before this method.
        if (showStyle == 1) {
            styleLayout.setVisibility(View.VISIBLE);
        } else {
            styleLayout.setVisibility(View.GONE);
        }
        bottomList = (RecyclerView) view.findViewById(R.id.bottom_list);
        // Called last, so both RecyclerView fields are already set when setupLists uses them.
        setupLists();
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * A non-static inner class, so that item taps can reach the dialog's listener and
     * dismissAllowingStateLoss.
     */
    private class ShareAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<ShareHelper.ShareItem> items;
        private Context context;
        private final int itemWidth;

        public ShareAdapter(Context context, List<ShareHelper.ShareItem> items) {
            this.items = items;
            this.context = context;
            // Five items fill the screen width minus 20dp. For example, on a 1080 px screen where
            // 20dp is 60 px, each item is (1080-60)/5 = 204 px.
            itemWidth = (com.solmetec.library.utils.DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 20)) / 5;
        }

        @Override
        public ShareSnsDialog.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.mkz_fragment_sns_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final ShareHelper.ShareItem item = items.get(position);
            holder.name.setText(item.titleRes);
            holder.icon.setImageResource(item.iconRes);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is called. Allowing state loss
                    // avoids the exception a normal dismiss throws once state has been saved.
                    dismissAllowingStateLoss();
                    // With no listener set, a tap only closes the dialog.
                    if (listener != null) {
                        // Items with a platform report that platform. Items without one report
                        // their type through onShareIndexSelected instead.
                        if (item.platform != null) {
                            listener.onShareMediaSelected(item.platform);
                        } else {
                            listener.onShareIndexSelected(item.type);
                        }
                    }
                }
            });
            // Replaces the inflated layout's width so that every item is exactly itemWidth wide.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(com.umeng.umcrash.R.id.image);
            name = (TextView) itemView.findViewById(com.aliyun.svideo.common.R.id.name);
        }
    }

    /**
     * The caller implements this and sets it through setShareListener before an item is tapped.
     * Each tap calls exactly one of these methods.
     */
    interface ShareListener {

        /**
         * Called when an item in this share dialog list was clicked.
         *
         * @param shareMedia Clicked item.
         */
        void onShareMediaSelected(SHARE_MEDIA shareMedia);

        /**
         * 除了qq  微信  等其他分享平台的具体入口
         */
        void onShareIndexSelected(int position);
    }
}
