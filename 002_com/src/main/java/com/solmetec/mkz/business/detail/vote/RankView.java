/*
 * A vertical RecyclerView that lists comic fans. Every constructor applies match-parent width,
 * wrap-content height and a LinearLayoutManager through initLayout, and setData wraps the given
 * list in a new FansAdapter.
 */
package com.solmetec.mkz.business.detail.vote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solmetec.mkz.bean.ComicFans;

import java.util.List;

public class RankView extends RecyclerView {
    Context context;
    LinearLayoutManager layoutManager;
    public RankView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // The context is kept so that setData can build the FansAdapter later.
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    public RankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RankView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Each call replaces the adapter rather than updating the existing one, so the whole list is
     * bound again from scratch.
     */
    public void setData(List<ComicFans> fans) {
        setAdapter(new FansAdapter(fans, context));
    }
}
