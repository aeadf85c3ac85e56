/*
 * Renders the mixed row list built by CityListFragment, where String entries are section letters
 * and all other entries are cast to City. Two view types keep recycled rows apart, so a section
 * row is never handed back for a city row or the reverse. Each row stores its holder as a view
 * tag, so child views are looked up only when a row is first inflated.
 */
package com.solmetec.mkz.business.user.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.mkz.bean.city.City;

import java.util.List;

public class CityListAdapter extends BaseListAdapter<Object> {

    public CityListAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    /**
     * Type 1 is a section letter and type 0 a city; ListView needs every type to lie below
     * getViewTypeCount, which is 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof String) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            CityHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_item_city, parent, false);
                holder = new CityHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CityHolder) convertView.getTag();
            }
            // Any item that is not a String is cast to City, so another item type in the data
            // would throw here.
            City item = (City) getItem(position);
            holder.nameText.setText(item.getName());
        } else {
            SectionHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_item_city_section, parent, false);
                holder = new SectionHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SectionHolder) convertView.getTag();
            }
            String item = (String) getItem(position);
            holder.letterText.setText(item);
        }
        return convertView;
    }

    private final class CityHolder {

        final TextView nameText;

        CityHolder(View root) {
            nameText = (TextView) root.findViewById(R.id.text);
        }
    }

    private final class SectionHolder {

        final TextView letterText;

        SectionHolder(View root) {
            // The cast requires the section layout's root to be the TextView itself, so no child
            // lookup is needed.
            letterText = (TextView) root;
        }
    }
}
