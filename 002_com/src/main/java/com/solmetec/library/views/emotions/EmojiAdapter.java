/*
 * Shows a horizontal RecyclerView strip of emoji icons. Each item has a local drawable and may
 * also have a URL that Glide loads. Items whose selected flag is set are highlighted. Clicks and
 * long clicks go to an optional EmojiClickListener with the current adapter position and the whole
 * item list. The listener must be set before items are bound, because binding only attaches click
 * handlers when a listener is already present.
 */
package com.solmetec.library.views.emotions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmetec.library.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {


    private List<EmojiItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only read in onBindViewHolder; it stays null with the two-argument constructor, which makes
     * the selected line use mkz_guide.
     */
    private String channelId;


    public EmojiAdapter(Context context, List<EmojiItem> items) {

        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    public EmojiAdapter(Context context, List<EmojiItem> items,String channelId) {

        this.items = items;
        this.context = context;
        this.channelId=channelId;

        inflater = LayoutInflater.from(context);

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final EmojiViewHolder holder, int position) {

        final EmojiItem data = items.get(position);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of capturing the bind-time
                    // position, so the reported index follows later moves or inserts.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos, items);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos, items);
                    // Returning false leaves the long press unconsumed by this handler.
                    return false;
                }
            });
        }

        // Cancels any Glide request still pending on a recycled holder, so an earlier item's URL
        // cannot land on this item after its icon is set.
        Glide.with(context).clear(holder.image);
        holder.image.setImageDrawable(data.icon);
        if(!TextUtils.isEmpty(data.url)){
            // The local icon stays visible until the URL, with the suffix appended, finishes
            // loading; an empty url keeps only the icon.
            Glide.with(context).load(data.url+"!face-100").into(holder.image);
        }


        // Both branches set the divider, bottom line and background, so a recycled view never
        // keeps the previous item's selection look.
        if(data.selected){
            holder.divider.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_horizontal_btn_normal));
            holder.bottomLine.setVisibility(View.VISIBLE);
            // A channelId equal to "401" colours the line green_novel; any other value, including
            // null, uses mkz_guide.
            if(TextUtils.equals(channelId,"401")) {
                holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.green_novel));
            }else{
                holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.mkz_guide));
            }
        }else{
            holder.divider.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));

        }

    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View val = inflater.inflate(R.layout.recyclerview_horizontal_item, parent, false);

        return new EmojiViewHolder(val);
    }

    private EmojiClickListener listener;

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    public interface EmojiClickListener {
        void onItemClick(View v, int position, List<EmojiItem> items);

        void onItemLongClick(View v, int position, List<EmojiItem> items);
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public View divider;

        public View bottomLine;


        public EmojiViewHolder(View val) {
            super(val);
            image = (ImageView) val.findViewById(R.id.image_btn);
            bottomLine = val.findViewById(R.id.bottom_selected_line);
            divider = val.findViewById(R.id.hor_divider);
        }

    }
}
