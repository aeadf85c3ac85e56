/*
 * Builds a detail screen that stacks four alternative panels (content, loading, empty and error)
 * plus a hidden back button inside one FrameLayout, and shows one panel at a time. onCreateView
 * stores the inflater and then asks the overridable factory methods for each panel, so a subclass
 * may replace any of them but must supply the content panel and onRetry. The screen starts in the
 * loading state once its view exists, and the subclass calls setState again when its data arrives.
 */
package com.solmetec.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmetec.library.R;

/**
 * 详情页面的基类
 */

public abstract class BaseDetailFragment extends BaseRxFragment{
    protected LayoutInflater layoutInflater;
    protected View contentView;
    protected View progressView;
    protected View emptyView;
    protected View errorView;
    protected FrameLayout container;
    protected View backView;

    /**
     * The container is passed for layout parameters only; the returned view must not already have
     * a parent, because onCreateView adds it to that container itself.
     */
    protected abstract View createContentView(ViewGroup container);

    protected View createBackView(ViewGroup container){
        View backView = layoutInflater.inflate(R.layout.mkz_layout_back_default, container, false);
        backView.setOnClickListener(v -> {
            getActivity().finish();
        });
        return backView;
    }
    protected View createEmptyView(ViewGroup container){
        View emptyView = layoutInflater.inflate(R.layout.mkz_layout_empty_default, container, false);
        return emptyView;
    }
    protected View createErrorView(ViewGroup container){
        View errorView = layoutInflater.inflate(R.layout.mkz_layout_error_default2, container, false);
        // The error layout's own back button is hidden, so the whole panel acts as a retry target;
        // switching to loading (2) before onRetry keeps progress visible while the retry runs.
        errorView.findViewById(R.id.btn_error_back).setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            setState(2);
            onRetry();
        });
        return errorView;
    }
    protected View createProgressView(ViewGroup container){
        View progressView = layoutInflater.inflate(R.layout.mkz_layout_list_progress_default, container, false);
        return progressView;
    }

    protected abstract void onRetry();

    /**
     * Codes: 1 content, 2 loading, 3 empty, 4 error, and each leaves exactly one of the four
     * panels visible. Any other code, or a call made before all four panels exist, changes
     * nothing; the back view is never touched here.
     */
    protected void setState(int state) {
        if (contentView != null) {

            if (progressView != null) {
                if (emptyView != null) {
                    if (errorView != null) {

                        switch (state) {
                            case 1://加载完成
                                contentView.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 2://加载中
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 3://空页面
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                                break;
                            case 4://错误页面
                                contentView.setVisibility(View.GONE);
                                progressView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_base_detail, container, false);
        // Must be assigned before the create calls below, because the default factories inflate
        // through this field.
        this.layoutInflater = inflater;
        this.container = (FrameLayout) view.findViewById(R.id.content);
        contentView = createContentView(this.container);
        progressView = createProgressView(this.container);
        emptyView = createEmptyView(this.container);
        errorView = createErrorView(this.container);
        backView = createBackView(this.container);
        // FrameLayout draws later children above earlier ones, so the back view added last sits on
        // top of whichever panel is showing.
        this.container.addView(contentView);
        this.container.addView(progressView);
        this.container.addView(emptyView);
        this.container.addView(errorView);
        this.container.addView(backView);
        backView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view opens on the loading panel; the content stays hidden until the subclass
        // calls setState(1).
        setState(2);
    }
}
