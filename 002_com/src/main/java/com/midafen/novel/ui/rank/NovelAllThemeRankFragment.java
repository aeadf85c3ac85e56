/*
 * Shows a two-column grid of theme labels for one gender and opens a category list when a label is
 * tapped. newInstance puts the gender and an optional tab into the arguments, and onCreate reads
 * the gender back. onViewCreated then builds the grid, whose click handler routes to the category
 * list and posts a click record. Gender 2 selects the female label set, and any other value
 * selects the male set.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.app.pro.CategoryRankAdapter;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.NovelRankTabBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class NovelAllThemeRankFragment extends BaseDetailFragment {

    public static String rankTabKey = "rank_tab";
    public static String rankGenderKey = "rank_gender";

    private CategoryRankAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Starts at 2 and stays 2 when there are no arguments or the gender key is absent; the adapter
     * constructor and the label choice both read it after onCreate has run.
     */
    private int gender = 2;

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_recycerview, parent, false);
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.mkz_layout_error_default_lr, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        return view;
    }

    @Override
    protected void onRetry() {

    }

    protected void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);

        int padding = DisplayUtils.dpToPx(getActivity(), 7.5f);
        recyclerView.setPadding(padding, 0, padding, 0);

        // The two results, size[0] and size[1], go to the adapter as its two size arguments.
        int[] size = DisplayUtils.calcGridImageSize(getActivity(), 78, 15, 15,
                2, 126, 49);

        // The list is created empty and handed to the adapter, and it is filled only after the
        // adapter has been attached to the RecyclerView.
        labels = new ArrayList<>();
        adapter = new CategoryRankAdapter(labels, getActivity(), size[0], size[1], gender);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelLabelBean.Label>() {
            @Override
            public void onItemClick3(NovelLabelBean.Label data, int position) {
                Gson gson = new Gson();
                String theme = "?gender=" + gender + "&theme=" + gson.toJson(data);
                RouterUtils.startActivity("xmtj://mkz/novel/category/list" + theme);
                // Each tap also posts event 13 with module "2", page "3", secondary page "1" and
                // the label id as the click content.
                RecordClickBean recordClickBean = new RecordClickBean();
                recordClickBean.setModule("2");
                recordClickBean.setPage("3");
                recordClickBean.setSecondary_page("1");
                recordClickBean.setClick_content(data.getId() + "");
                FormatUtils.postEvent(13, recordClickBean);
            }
        });

        HeaderFooterAdapter rvAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(rvAdapter);
        // Only gender 2 takes the female labels; 1 or any other value takes the male labels.
        if(gender == 2) {
            labels.addAll(NovelLabelHelper.femaleLabels);

        } else {
            labels.addAll(NovelLabelHelper.maleLabels);
        }

        recyclerView.setAdapter(rvAdapter);
        // Moves the base fragment to state 1 once the labels are in place; the error view's click
        // sets state 2 before calling onRetry.
        setState(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing gender key falls back to 2, the same as the field's default.
            gender = getArguments().getInt(rankGenderKey, 2);
            NovelRankTabBean tab = (NovelRankTabBean)getArguments().getSerializable(rankTabKey);
        }
    }
    List<NovelLabelBean.Label> labels;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
    }

    /**
     * The gender is always stored, while the tab is stored only when it is non-null, so
     * getSerializable in onCreate may return null.
     */
    public static NovelAllThemeRankFragment newInstance(NovelRankTabBean tab, int gender) {
        NovelAllThemeRankFragment fragment = new NovelAllThemeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(rankGenderKey, gender);
        if (tab != null)
            bundle.putSerializable(rankTabKey, tab);
        fragment.setArguments(bundle);
        return fragment;
    }
}
