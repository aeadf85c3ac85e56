/*
 * Lets the user pick a city from a list grouped by the first letter of each city name's pinyin,
 * with a side letter bar for jumping between groups. init asks the presenter for cities, and
 * onCitiesLoaded hands any non-empty record list to loadCities. That method builds a CityBean for
 * each record, groups them under letters in sorted order, feeds the letters and groups to the
 * letter bar and adapter, and saves every city to the local database. Tapping a city opens the
 * route "CreateCorporationActivity_callback/<code>/<name>", which the creation screen registers to
 * receive the choice, and then closes this screen.
 */
package com.solmetec.mkz.view.social.corporation.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.InitialLetterUtils;
import com.solmetec.lib.utils.PinyinConverter;
import com.solmetec.lib.widget.MyLetterView;
import com.solmetec.lib.widget.pannedlistview.PinnedHeaderListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.CityBean;
import com.solmetec.mkz.presenter.ChangeCityPresenter;
import com.solmetec.mkz.protobuf.ForumConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ChangeCityActivity extends BaseActivity implements ChangeCityView {

    private PinnedHeaderListView listView;
    private MyLetterView letterView;

    private CityListAdapter cityAdapter;

    /**
     * The comparator uses Character's natural order, so the keys iterate in ascending character
     * order; for example 'B' comes before 'S'.
     */
    private SortedMap<Character, List<CityBean>> cityGroups = new TreeMap<>(new Comparator<Character>() {
        @Override
        public int compare(Character o1, Character o2) {
            return o1.compareTo(o2);
        }
    });

    /**
     * Filled from cityGroups' keys in the same ascending order; the letter bar and the adapter
     * sections both follow this order.
     */
    private List<Character> letters = new ArrayList<>();

    /**
     * Every city in response order, regardless of its group; this flat list is what gets saved to
     * the database.
     */
    private List<CityBean> cities = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_change_city;
    }

    protected ChangeCityPresenter createChangeCityPresenter() {
        return new ChangeCityPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        listView = (PinnedHeaderListView) findViewById(R.id.plv_citys);
        // The inflated header sits above all city rows in the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_change_city, null);
        listView.addHeaderView(headerView);
        letterView = (MyLetterView) findViewById(R.id.mlv_letter);
    }

    @Override
    public void init() {
        cityAdapter = new CityListAdapter(this);
        listView.setAdapter(cityAdapter);

        ((ChangeCityPresenter) getPresenter()).requestCities();
    }

    @Override
    public void addListeners() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return createChangeCityPresenter();
    }

    @Override
    public <T extends Message> void onCitiesLoaded(T message) {
        if(message instanceof ForumConfig.CityResponse) {
            ForumConfig.CityResponse response = (ForumConfig.CityResponse) message;
            // An empty record list is ignored entirely, which also means the click and letter-bar
            // listeners, installed only in loadCities, are never set.
            if(response.getRecordList().size() > 0) {
                loadCities(response.getRecordList());
            }
        }
    }

    private void loadCities(List<ForumConfig.CityRecord> cityList) {
        CityBean cityBean;
        for (ForumConfig.CityRecord cityRecord : cityList) {
            // The name is converted to pinyin first and its initial is taken from that, so cities
            // are grouped by pronunciation rather than by the raw characters of the title.
            char initialLetter = InitialLetterUtils.getInitial(PinyinConverter.toPinyin(cityRecord.getTitle()));
            cityBean = new CityBean();
            cityBean.setCityCode(cityRecord.getId());
            cityBean.setCityName(cityRecord.getTitle());
            cities.add(cityBean);

            // Adds the city to its letter's existing list, or starts a new one-element list under
            // that letter.
            if (cityGroups.keySet().contains(initialLetter)) {
                List<CityBean> cityList_tmp = cityGroups.get(initialLetter);
                if (cityList_tmp != null) {
                    cityList_tmp.add(cityBean);
                }
            } else {
                List<CityBean> cityList_tmp = new ArrayList<>();
                cityList_tmp.add(cityBean);
                cityGroups.put(initialLetter, cityList_tmp);
            }
        }
        // Copies the sorted keys so that section indexes in the adapter line up with the letters
        // shown on the bar.
        for (Character key : cityGroups.keySet()) {
            letters.add(key);
        }
        letterView.setCharacters(letters);
        cityAdapter.setData(letters, cityGroups);


        //将城市存入数据库
        CityDbHelper.getInstance().saveCities(cities);

        // Listeners are attached only once data exists, so a tap can never look up a city before
        // the adapter has groups.
        listView.setOnItemClickListener(new PinnedHeaderListView.ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The adapter is asked for the city at position minus one within the tapped
                // section; for example, position 1 in section 0 reads index 0 of the first group.
                CityBean city = cityAdapter.getCity(section, position - 1);
                Router.getInstance().open("CreateCorporationActivity_callback/" + city.getCityCode() + "/" + city.getCityName());
                finish();
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });

        letterView.setOnTouchingLetterChangedListener(new MyLetterView.LetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Scrolls the list to the position the adapter computes for the touched letter.
                listView.setSelection(cityAdapter.getPositionForLetter(letter));
            }
        });
    }
}
