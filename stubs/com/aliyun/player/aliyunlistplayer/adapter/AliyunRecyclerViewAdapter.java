// Stand-in for the Aliyun list player demo's adapter holder type (video service; not rebuilt):
// a row with a cover view.
package com.aliyun.player.aliyunlistplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AliyunRecyclerViewAdapter {

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final View coverView;

        public MyViewHolder(View itemView, View coverView) {
            super(itemView);
            this.coverView = coverView;
        }

        public View getCoverView() {
            return coverView;
        }
    }
}
