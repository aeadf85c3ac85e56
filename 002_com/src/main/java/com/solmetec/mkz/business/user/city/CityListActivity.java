/*
 * Hosts the city picker: it shows a CityListFragment given the currently selected city name, and
 * relays the district result back to its own caller. When the fragment opens DistrictListActivity
 * with request code 111, the result arrives here and is passed on unchanged as this activity's
 * result before it finishes. The caller therefore gets one result whether a city or a district was
 * chosen.
 */
package com.solmetec.mkz.business.user.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmetec.library.base.activity.BaseToolBarActivity;

public class CityListActivity extends BaseToolBarActivity {

    public static Intent newIntent(Context context, String selectedCity) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("extra_selected_city", selectedCity);

        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful district pick with data is relayed; a cancelled district screen leaves
        // this list open so another city can be picked.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.aliyun.svideo.common.R.string.mkz_title_city_list);
        setContentView(com.aliyun.svideo.common.R.layout.mkz_activity_content);
        // May be null when the caller passed none; the fragment then adds no header row.
        String selectedCity = getIntent().getStringExtra("extra_selected_city");
        getSupportFragmentManager().beginTransaction()
                .replace(com.umeng.umcrash.R.id.content, CityListFragment.newInstance(selectedCity))
                .commit();
    }

    @Override
    protected int getToolbarStyle() {
        return com.aliyun.svideo.common.R.style.MkzToolBarStyle_Gray;
    }
}
