/*
 * Second step of the city picker: shows the child districts of the City passed in the intent and
 * returns the tapped district to the caller. The result carries the district under
 * "extra_district" and the parent city's name under "extra_city_name". A city without children is
 * instead returned by CityListFragment under the same district key, without a city name.
 * CityListActivity receives this result with request code 111 and passes it on.
 */
package com.solmetec.mkz.business.user.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.mkz.bean.city.City;

public class DistrictListActivity extends BaseToolBarActivity implements AdapterView.OnItemClickListener{

    /**
     * Parent city read in onCreate and used again in onItemClick to add its name to the result.
     */
    private City selectedCity;

    public static Intent newIntent(Context context, City city) {
        Intent intent = new Intent(context, DistrictListActivity.class);
        intent.putExtra("extra_selected_city", city);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.aliyun.svideo.common.R.string.mkz_title_city_list);
        setContentView(com.aliyun.svideo.common.R.layout.mkz_fragment_district_list);
        ListView listView = (ListView) findViewById(com.aliyun.svideo.common.R.id.list);
        listView.setSelector(com.aliyun.svideo.common.R.color.mkz_transparent);
        listView.setDividerHeight(1);
        listView.setDivider(getResources().getDrawable(com.aliyun.svideo.common.R.drawable.mkz_bg_list_divider));
        listView.setOnItemClickListener(this);

        // The extra must hold a serialized City with a child list, as newIntent stores it.
        selectedCity = (City) getIntent().getSerializableExtra("extra_selected_city");
        listView.setAdapter(new DistrictAdapter(this, selectedCity.getChildList()));
    }

    @Override
    protected int getToolbarStyle() {
        return com.aliyun.svideo.common.R.style.MkzToolBarStyle_Gray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check guards the cast; positions need no header offset because this list adds no
        // header views.
        if (parent.getAdapter() instanceof DistrictAdapter) {
            City city = ((DistrictAdapter) parent.getAdapter()).getItem(position);
            Intent data = new Intent();
            data.putExtra("extra_district", city);
            data.putExtra("extra_city_name", selectedCity.getName());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
