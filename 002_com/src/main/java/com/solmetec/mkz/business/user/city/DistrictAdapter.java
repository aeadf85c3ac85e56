/*
 * Lists one city's child districts as name-only rows for DistrictListActivity, reusing the city
 * row layout. Each recycled row keeps its holder as a tag, so views are looked up once per
 * inflation.
 */
package com.solmetec.mkz.business.user.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.mkz.bean.city.City;

import java.util.List;

public class DistrictAdapter extends BaseListAdapter<City> {

    public DistrictAdapter(Context context, List<City> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_city, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        City item = getItem(position);
        holder.nameText.setText(item.getName());
        return convertView;
    }

    private final class ItemHolder {

        final TextView nameText;

        ItemHolder(View root) {
            // The row layout's own divider is hidden because the district ListView draws its own;
            // recycled rows keep it hidden.
            root.findViewById(R.id.divider).setVisibility(View.GONE);
            nameText = (TextView) root.findViewById(com.umeng.umcrash.R.id.text);
        }
    }
}
