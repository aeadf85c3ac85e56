/*
 * Renders rows of a theme list through a ViewHolder cached in each row's tag. Each row shows a
 * cover, taken from a local resource or loaded from a remote URL, the title, and a mark when the
 * theme is the stored current theme. A remark and badge are derived from the theme's type and the
 * user's VIP tier.
 */
package com.solmetec.mkz.business.user.pendant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.bean.ThemeBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public class ThemeAdapter extends BaseListAdapter<ThemeBean> {

    public ThemeAdapter(Context context, List<ThemeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its views are cached in a holder stored as the tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkz_item_theme, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.title =  (TextView) convertView.findViewById(R.id.title);
            holder.vipIcon =  (ImageView) convertView.findViewById(R.id.vip_icon);
            holder.remark  =  (TextView) convertView.findViewById(R.id.remark);
            holder.currentMark  =  (TextView) convertView.findViewById(R.id.current_mark);
            FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.price_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThemeBean theme = getItem(position);
        // A positive image value is used as a local resource id and set as the background.
        // Otherwise the cover URL, with the "!banner-600-x" suffix applied by ImageQualityUtil, is
        // loaded through ImageLoader with 6dp converted to pixels.
        if (theme.getImage() > 0) {
            // A load still pending for a recycled row is cancelled, so it cannot draw over the
            // local image.
            Glide.with(parent.getContext()).clear(holder.cover);
            // Removes any drawable left from the row's previous item, so the background resource
            // is what shows.
            holder.cover.setImageDrawable(null);
            holder.cover.setBackgroundResource(theme.getImage());
        } else {

            ImageLoader.loadImageWithOptions(holder.cover,
                    ImageQualityUtil.getImageUrl(theme.getCover(), "!banner-600-x"),
                    null,
                    null,
                    DisplayUtils.dpToPx(6f));
        }
        holder.title.setText(theme.getTitle());
        holder.remark.setText(theme.getRemark());
        // The mark appears only when theme_id equals the stored theme name; theme_id is
        // dereferenced, so it must be non-null.
        holder.currentMark.setVisibility(theme.getTheme_id().equals(com.solmetec.library.utils.UserManager.getThemeName()) ? View.VISIBLE :View.GONE);
        // Reset on every bind because rows are recycled; only types 2, 3 and 4 make the icon
        // visible again.
        holder.vipIcon.setVisibility(View.GONE);
        String type = theme.getType();
        // String.matches tests the whole string, so only exactly "2" or "3" enters this branch.
        // "2" gets the platinum-style icon and "3" the other one.
        if(type.matches("[23]")){
            holder.remark.setText("会员免费");
            holder.vipIcon.setVisibility(View.VISIBLE);
            if(type.equals("2")){
                holder.vipIcon.setImageResource(R.drawable.ic_list_bjvip);
            }else{
                holder.vipIcon.setImageResource(R.drawable.ic_list_hjvip);
            }
        }else if(type.equals("4")){
            holder.remark.setText("活动免费");
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setImageResource(R.drawable.mkz_ic_time_discount);
        }else if (type.equals("5")) {
            // The civilian price is the default. A platinum VIP gets the baron price and a
            // black-gold VIP the viscount price, with platinum checked first. For example, a price
            // of 0 shows the limited-free text, and 30 shows "30" followed by the points suffix.
            int price = theme.getIntegral_civilians();
            if(UserManager.getInstance().isVip()){
                if(com.solmetec.library.utils.UserManager.isPtGoldVip()){
                    price=theme.getIntegral_baron();
                }else if(com.solmetec.library.utils.UserManager.isBlackGoldVip()){
                    price=theme.getIntegral_viscount();
                }
            }
            if(price==0){
                holder.remark.setText("限时免费");
            }else{
                holder.remark.setText(price + "积分");
            }
        }else {
            // Every branch overwrites the remark set from getRemark above, so the server remark
            // survives only until this type-based text is applied.
            holder.remark.setText("免费");
        }
        return convertView;
    }
    public class ViewHolder{
        TextView title;
        ImageView cover;
        TextView remark;
        ImageView vipIcon;
        TextView currentMark;
    }
}
