/*
 * Shows the catalogue row of a novel detail page: a chapter-total label and a tappable directory
 * row. The host sets a CatalogClickListener and, once the view exists, calls setStoryInfo to store
 * the story id and fill the label. A tap on the row first records a click event carrying that
 * story id and then notifies the listener. disableDirectory hides the scan label and gives the row
 * a click handler that does nothing.
 */
package com.midafen.novel.ui.detail.fragment;

import com.solmetec.library.utils.FormatUtils;
import android.os.Bundle;
import com.solmetec.library.utils.StringUtils2;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.CatalogClickListener;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.StringUtils;

/**
 * @Description:Novel Details Catalogue Module
 */
public class NovelDetailCatalogFragment extends BaseRxFragment implements View.OnClickListener {
    CatalogClickListener listener;
    LinearLayout rootLayout;
    RelativeLayout dirParentLayout;
    TextView dirNumberText;

    TextView dirScanText;

    String storyId;


    public void setListener(CatalogClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_novel_detail_catalog, container, false);

        rootLayout = (LinearLayout) view.findViewById(R.id.novel_detail_catalog_root);
        dirNumberText = (TextView) view.findViewById(R.id.novel_detail_catalog_dir_number);
        dirParentLayout = (RelativeLayout) rootLayout.findViewById(R.id.catalog_dir_parent);
        dirScanText = (TextView) view.findViewById(R.id.novel_detail_catalog_dir_scan);
        // Runs after the view lookups because bindClick uses dirParentLayout, which is null until
        // the findViewById call above.
        bindClick();
        return view;
    }


    public void bindClick() {
        dirParentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass. With no listener set, a tap is neither recorded nor forwarded.
        if (view.getId() == R.id.catalog_dir_parent && listener != null) {//directory
            recordClick("1");
            listener.onDirectoryClick();
        }
    }

    /**
     * user click event
     * type
     * 1 catalogue
     *
     * @param cont
     */
    public void recordClick(String cont){
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setCategory("");
        recordClickBean.setCategory_location("");
        recordClickBean.setModule("10");
        recordClickBean.setClick_content(cont);
        recordClickBean.setMain_type("2");
        recordClickBean.setMain_id(storyId);
        recordClickBean.setSecondary_page("");
        recordClickBean.setPage("");
        // Posts the filled bean as event 13, with the category and page fields left empty. main_id
        // is whatever setStoryInfo last stored, which is null before the first call.
        FormatUtils.postEvent(13,recordClickBean);
    }

    /**
     * Must run after onCreateView because it writes dirNumberText. The storyId is stored in every
     * case, but an empty chapter_total leaves the label as laid out. For example, "120" is
     * inserted into the chapter-total format string.
     */
    public void setStoryInfo(String storyId, String chapter_total) {
        this.storyId = storyId;
        if (StringUtils2.isNotEmpty(chapter_total)) {
            dirNumberText.setText(String.format((String) getText(R.string.mkz_novel_chapter_total), chapter_total));
        }
    }

    public void disableDirectory() {
        dirScanText.setVisibility(View.INVISIBLE);
        // Replaces this fragment's listener instead of clearing it. The row still takes taps but
        // no longer reaches onClick, so nothing is recorded and no listener is called.
        dirParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
