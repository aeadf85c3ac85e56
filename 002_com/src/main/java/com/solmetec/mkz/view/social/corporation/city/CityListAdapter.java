/*
 * Lays the cities out as one flat list in which each letter adds a header row followed by its
 * cities. It maps flat positions to sections by walking the sections in order and subtracting each
 * section's size plus one. getItem, getItemViewType and getView all go through that mapping, and
 * the pinned-header list uses the same section methods. setData must give every letter in letters
 * an entry in groups.
 */
package com.solmetec.mkz.view.social.corporation.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetec.lib.widget.pannedlistview.PinnedHeaderListView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.db.model.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Cities in sections by the initial letter of their pinyin: a letter row, then its cities. */
public class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.SectionedAdapter {
    private final Context context;
    private List<Character> letters = new ArrayList<>();
    /**
     * Null until setData runs; until then letters is empty, so no loop reads it.
     */
    private Map<Character, List<CityBean>> groups;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Character> letters, Map<Character, List<CityBean>> groups) {
        this.letters = letters;
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * position counts cities only, from 0, without the header row.
     */
    public CityBean getCity(int section, int position) {
        return groups.get(letters.get(section)).get(position);
    }

    /** The list row of the letter's section: the sections come after the list's one header row. */
    public int getPositionForLetter(String letter) {
        int position = 1;
        for (Character key : letters) {
            if (letter.equals(String.valueOf(key))) {
                break;
            }
            // Skips the section's header row and all its cities. With A holding 2 cities and B 3,
            // asking for "B" gives 1+3=4; a letter not in the list gives one past the last
            // section.
            position += 1 + groups.get(key).size();
        }
        return position;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Character key : letters) {
            count += 1 + groups.get(key).size();
        }
        // Example: A with 2 cities and B with 3 give 3+4=7 rows.
        return count;
    }

    @Override
    public Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        Character letter = letters.get(getSectionForPosition(position));
        return inSection == 0 ? letter : groups.get(letter).get(inSection - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 1 and cities type 0, so the list only recycles a header view into a
        // header and a city view into a city.
        return getPositionInSectionForPosition(position) == 0 ? 1 : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int section = 0; section < letters.size(); section++) {
            // With A holding 2 cities and B 3, position 4 minus 3 leaves 1, then 1 minus 4 goes
            // negative, so the section is B.
            position -= 1 + groups.get(letters.get(section)).size();
            if (position < 0) {
                return section;
            }
        }
        return letters.size() - 1;
    }

    @Override
    public int getPositionInSectionForPosition(int position) {
        for (Character key : letters) {
            // Index 0 is the section's header and 1 to size are its cities, hence the <= check.
            // Position 4 above becomes 1 in B, its first city.
            if (position <= groups.get(key).size()) {
                return position;
            }
            position -= 1 + groups.get(key).size();
        }
        return position;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mkz_item_city_section, parent, false));
        view.setText(String.valueOf(letters.get(section)));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof Character) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.mkz_item_city, parent, false);
        ((TextView) view.findViewById(R.id.text)).setText(((CityBean) item).getCityName());
        return view;
    }
}
