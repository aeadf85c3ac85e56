/*
 * Shows one sex's category labels in a two-column grid. The label set and the adapter's last
 * argument come from the "sex" argument, and the cell sizes come from
 * DisplayUtils.calcGridImageSize.
 */
package com.midafen.novel.ui.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelLabelBean;
import com.umeng.app.pro.CategoryRankAdapter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.base.fragment.BaseRxFragment;

import java.util.ArrayList;
import java.util.List;

public class NovelCategoryOldFragment extends BaseRxFragment {
    private List<NovelLabelBean.Label> labels = new ArrayList<>();
    private CategoryRankAdapter categoryAdapter;
    private RecyclerView categoryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_novel_fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryList = (RecyclerView) view.findViewById(R.id.novel_category_rv);
        categoryList.setNestedScrollingEnabled(false);

        categoryList.setLayoutManager(new GridLayoutManager(getContext(), 2));


        // getArguments must be non-null here. A sex of 0 loads the male labels and any other value
        // loads the female ones. The same test picks 1 or 2 for the adapter's last argument.
        if(getArguments().getInt("sex") == 0){
            labels.addAll(NovelLabelHelper.maleLabels);
        }else{
            labels.addAll(NovelLabelHelper.femaleLabels);
        }
        // The two values returned for the grid are passed to the adapter as its size arguments.
        int[] size = DisplayUtils.calcGridImageSize(getContext(), 78, 15, 15, 2, 126, 49);
        categoryAdapter = new CategoryRankAdapter(labels, getContext(), size[0], size[1], getArguments().getInt("sex") == 0 ? 1 : 2);
        categoryList.setAdapter(categoryAdapter);
        
    }
}
