/*
 * Base fragment for the tabs on a detail page. createContentView inflates a shared wrapper and
 * places the subclass's view from createTabView inside tabContainer. onAttach picks up an
 * OnTabScrollListener from the context or the host activity, and onCreate reads this tab's index
 * from its arguments. After the view is created, each scroll of the inner MkzScrollView is
 * reported to that listener together with the tab index. The scroll callback reads tabContainer,
 * so it depends on createContentView having run first.
 */
package com.solmetec.mkz.business.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.app.pro.OnTabScrollListener;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.mkz.R;
import com.solmetec.mkz.common.views.MkzScrollView;

public abstract class BaseDetailTabFragment extends BaseDetailFragment
        implements TabFragmentMarker {
    protected MkzScrollView scrollView;
    private LinearLayout tabContainer;
    private OnTabScrollListener tabListener;
    private int tabIndex;

    @Override
    protected View createProgressView(ViewGroup container) {
        return super.createProgressView(container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is checked first and the activity is the fallback. If neither implements the
        // interface, tabListener stays null and scroll events are silently dropped.
        if (context instanceof OnTabScrollListener) {
            tabListener = (OnTabScrollListener) context;
        } else if (getActivity() instanceof OnTabScrollListener) {
            tabListener = (OnTabScrollListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("args_space_scroll");
            // If the argument is missing, Bundle.getInt yields 0, so the tab reports itself as
            // index 0.
            tabIndex = getArguments().getInt("args_tab_index");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (MkzScrollView) view.findViewById(R.id.scroll);
        scrollView.setOnScrollChangedListener(new MkzScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (tabListener != null) {
                    // bottom is the largest reachable scroll offset. With content 1500 px tall in
                    // a 1000 px view it is 500, so offsets 0–500 are reported. When the content is
                    // shorter than the view, bottom is negative and nothing is reported.
                    int bottom = tabContainer.getMeasuredHeight() - scrollView.getHeight();
                    if ((scrollView.getScrollY() <= bottom)) {
                        tabListener.onTabScrolled(scrollView.getScrollY(), tabIndex);
                    }
                }
            }
        });
    }

    /**
     * The returned view is added to tabContainer by createContentView. It must not already have a
     * parent, or addView throws IllegalStateException.
     */
    protected abstract View createTabView(LayoutInflater inflater, ViewGroup parent);

    @Override
    protected View createContentView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false, so the container only supplies layout params; the base class
        // decides where the returned view is attached.
        View contentView = inflater.inflate(R.layout.detail_tab_fragment, container, false);
        tabContainer = (LinearLayout) contentView.findViewById(R.id.tab_container);
        View tabView = createTabView(inflater, tabContainer);
        tabContainer.addView(tabView);
        return contentView;
    }

    @Override
    protected void onRetry() {

    }
}
