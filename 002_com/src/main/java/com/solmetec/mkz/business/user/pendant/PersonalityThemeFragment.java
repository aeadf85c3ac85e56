/*
 * Shows personality themes in a grid led by a built-in default entry and opens a detail screen for
 * the tapped theme. loadThemes empties the list, rebuilds the adapter and grid, then requests
 * themes on an IO thread. Results are delivered on the main thread and tied to the fragment
 * lifecycle. It runs from onViewCreated, on retry, and on each resume once the grid exists.
 */
package com.solmetec.mkz.business.user.pendant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性主题
 */

public class PersonalityThemeFragment extends BaseDetailFragment {

    GridView gridView;

    ThemeAdapter adapter;
    List<ThemeBean> themes = new ArrayList<>();

    private void loadThemes() {
        // The list is emptied and the grid rebound before the request, so the grid shows nothing
        // until results arrive.
        themes.clear();
        setupGrid();
        ComicApiClient.getInstance(getContext()).getThemes("104").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ThemeBean>>() {
            @Override
            protected void onSuccess(List<ThemeBean> data) {
                // the built-in default theme always comes first
                ThemeBean theme = new ThemeBean();
                theme.setImage(R.drawable.mkz_btn_theme_default);
                theme.setTitle("默认主题");
                theme.setRemark("免费");
                theme.setTheme_id("0");
                theme.setType("1");
                theme.setUse_count(5200000);
                // Cleared again so the list holds only the default plus this response, even if
                // another load added items in the meantime; 3 fetched themes give 4 items with the
                // default at index 0, and null or empty data gives the default alone.
                themes.clear();
                themes.add(theme);
                if (ListUtils.isNotEmpty(data)) {
                    themes.addAll(data);
                }
                adapter.setData(themes);
            }
        });
    }

    private void setupGrid() {
        adapter = new ThemeAdapter(getActivity(), themes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into themes, the list handed to the adapter.
                startActivity(ThemeDetailActivity.newIntent(getActivity(), themes.get(position)));
            }
        });
        // The content state is set as soon as the grid is bound, before any data arrives.
        setState(1);
    }

    @Override
    protected View createContentView(ViewGroup contentContainer) {
        return layoutInflater.inflate(R.layout.mkz_personality_theme_fragment, (ViewGroup) null);
    }

    @Override
    protected void onRetry() {
        loadThemes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until loadThemes first runs from onViewCreated, so a resume before
        // the grid is bound does not reload.
        if (adapter != null) {
            loadThemes();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.mkz_theme_grid);
        loadThemes();
    }

}
