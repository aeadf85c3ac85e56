/*
 * Loads cities from the API and shows them as one list grouped by the first pinyin letter, with an
 * optional header for the current city and an alphabet bar for jumping. populateList builds the
 * rows and fills sectionLetters and sectionPositions, whose indexes line up. The alphabet bar, the
 * scroll listener and updateOverlay read those two lists to jump to a section and to flash its
 * letter, and a Handler hides the letter 500 ms after scrolling or touching stops. A tapped city
 * is returned directly when it has no children, otherwise its districts are opened through the
 * host activity.
 */
package com.solmetec.mkz.business.user.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.city.City;
import com.solmetec.mkz.common.views.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class CityListFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener {

    /**
     * Top-level ids listed as a single city through convertMunicipalityCity instead of being
     * expanded into their child list.
     */
    private static final List<Integer> MUNICIPALITY_CODES = Arrays.asList(110000, 120000, 310000, 500000, 710000, 810000,
            820000);
    private Handler handler;
    private QuickAlphabeticBar alphabeticBar;
    private TextView overlayText;
    private ListView listView;
    /**
     * Count of header rows, 0 or 1. ListView positions include headers, so every section position
     * is shifted by it.
     */
    private int headerCount;
    /**
     * List row index of each section row in order, plus one trailing end position appended by
     * populateList.
     */
    public List<Integer> sectionPositions;
    public List<String> sectionLetters;
    /**
     * True while the list is moving; the overlay only follows scrolling that is in progress.
     */
    private boolean scrolling;
    /**
     * True while a finger is on the alphabet bar, so scroll callbacks caused by its jumps do not
     * also drive the overlay.
     */
    private boolean touchingLetter;

    private final Runnable hideOverlayTask = new Runnable() {
        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    };

    /**
     * Removing the pending task first restarts the 500 ms delay on every call, so only the last
     * call hides the overlay.
     */
    private void scheduleHideOverlay() {
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 500);
    }

    private void loadCities() {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views are changed.
        ComicApiClient.getInstance(getContext()).getCities()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<City>>() {
                    @Override
                    public void call(List<City> cityList) {
                        // A null or empty list selects a different state from a non-empty one, and
                        // only a non-empty list is turned into rows.
                        if (ListUtils.isEmpty(cityList)) {
                            setState(3);
                        } else {
                            setState(1);
                            populateList(cityList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setState(4);
                    }
                });
    }

    /**
     * Shows the letter of the section that contains the given row. It finds the first section
     * position greater than the row and takes the letter just before it. With positions [1,4,9,12]
     * and letters [A,B,C], row 5 first meets 9 at i=2 and shows B, and row 10 meets the trailing
     * 12 at i=3 and shows C. Row 0, the header, meets 1 at i=0 and shows nothing.
     */
    private void updateOverlay(int firstVisibleItem) {
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (sectionPositions.get(i) > firstVisibleItem) {
                if (i >= 1 && i < sectionLetters.size() + 1) {
                    if (!TextUtils.isEmpty(sectionLetters.get(i - 1))) {
                        overlayText.setText(sectionLetters.get(i - 1));
                        overlayText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onRetry() {
        loadCities();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setState(2);
        loadCities();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows; a negative result means the header itself was tapped and is
        // ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0) {
            return;
        }
        Object object = listView.getAdapter().getItem(position);
        // Section letter rows are Strings and fall through without action.
        if (object instanceof City) {
            City city = (City) object;
            if (ListUtils.isEmpty(city.getChildList())) {
                Intent data = new Intent();
                data.putExtra("extra_district", city);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                // Started from the activity rather than the fragment, so the result reaches
                // CityListActivity.onActivityResult, which relays it.
                getActivity().startActivityForResult(DistrictListActivity.newIntent(getActivity(), city), 111);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(com.aliyun.svideo.common.R.id.list);
        listView.setDividerHeight(0);
        listView.setSelector(com.aliyun.svideo.common.R.color.mkz_transparent);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped while the alphabet bar is held or the list is idle, so the letter set by
                // a touch is not overwritten.
                if (!touchingLetter && listView != null && listView.getAdapter() != null && scrolling) {
                    updateOverlay(firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolling = scrollState != SCROLL_STATE_IDLE;
                // Once scrolling stops the overlay is hidden after the delay, unless a finger is
                // still on the alphabet bar.
                if (!touchingLetter && scrollState == SCROLL_STATE_IDLE) {
                    scheduleHideOverlay();
                }
            }
        });
        listView.setOnItemClickListener(this);

        alphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.alphabetic_bar);
        alphabeticBar.setTextSizeAndColor(getContext().getResources().getColor(com.aliyun.svideo.common.R.color.mkz_gray4), 24);
        alphabeticBar.setOnTouchingLetterChangedListener(new QuickAlphabeticBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterTouched(int position) {
                touchingLetter = true;
                // The bar was given sectionLetters, so its index selects the matching entry in
                // sectionPositions.
                int pos = sectionPositions.get(position);
                listView.setSelection(pos);
                updateOverlay(pos);
            }

            @Override
            public void onTouchReleased() {
                touchingLetter = false;
                scheduleHideOverlay();
            }
        });

        overlayText = (TextView) view.findViewById(R.id.overlay_text
        );
        // The header is added here, before populateList sets the adapter; when arguments are
        // absent, headerCount keeps its default 0.
        if (getArguments() != null) {
            String selectedCity = getArguments().getString("args_selected_city", null);
            if (!TextUtils.isEmpty(selectedCity)) {
                View header = LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_city_list_header, null);
                ((TextView) header.findViewById(R.id.section_text)).setText(selectedCity);
                listView.addHeaderView(header);
                headerCount = 1;
            } else {
                headerCount = 0;
            }
        }
        // Both lists start empty and are filled only by populateList.
        sectionLetters = new ArrayList<>();
        sectionPositions = new ArrayList<>();
    }

    public static CityListFragment newInstance(String selectedCity) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        args.putString("args_selected_city", selectedCity);
        fragment.setArguments(args);
        return fragment;
    }

    private void populateList(List<City> data) {
        List<Object> finalData = new ArrayList<>();
        // Cities are ordered by pinyin, then by id; only entries with equal pinyin and id collapse
        // into one, and the first one added is kept.
        TreeSet<City> sortedCities = new TreeSet<>(new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                int result = lhs.getPinyin().compareTo(rhs.getPinyin());
                return result != 0 ? result : Integer.compare(lhs.getId(), rhs.getId());
            }
        });
        // Cities that are neither municipalities nor have a child list add no rows.
        for (City city : data) {
            List<City> childList = city.getChildList();
            if (MUNICIPALITY_CODES.contains(city.getId())) {
                City rawCity = city.convertMunicipalityCity();
                sortedCities.add(rawCity);
            } else if (childList != null) {
                for (City c : childList) {
                    sortedCities.add(c);
                }
            }
        }

        List<City> indexedCities = new ArrayList<>();
        // A space start value lets the first non-space letter always open a section; cities whose
        // pinyin starts with a space join the current group without a section of their own.
        String prev = " ";
        int index = 0;
        int sectionCount = 0;
        for (City city : sortedCities) {
            String sl = city.getPinyin().substring(0, 1);
            if (!TextUtils.isEmpty(sl)) {
                if (!" ".equals(sl) && !prev.equals(sl)) {
                    finalData.addAll(indexedCities);
                    indexedCities = new ArrayList<>();
                    sectionLetters.add(sl);
                    // Rows before this section are the headers, the cities already placed and the
                    // earlier section rows. With one header, two A cities and four B cities, A
                    // opens at 1+0+0=1, B at 1+2+1=4 and C at 1+6+2=9.
                    int sectionIndex = headerCount + index + sectionCount;
                    sectionPositions.add(sectionIndex);
                    finalData.add(sl);
                    prev = sl;
                    sectionCount++;
                }
                indexedCities.add(city);
            }
            index++;
        }
        if (!ListUtils.isEmpty(indexedCities)) {
            finalData.addAll(indexedCities);
        }
        //超过最后一个section后添加一个截止位置。
        sectionPositions.add(index + headerCount + sectionCount - 1);
        // The alphabet bar gets the same letters in the same order, keeping bar indexes aligned
        // with sectionPositions.
        listView.setAdapter(new CityListAdapter(getContext(), finalData));
        alphabeticBar.setAlphas(sectionLetters.toArray(new String[sectionLetters.size()]));
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_city_list, container, false);
    }
}
