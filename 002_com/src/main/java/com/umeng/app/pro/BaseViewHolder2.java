/*
 * Item view delegate that inflates the layout from getLayoutId into the given parent without
 * attaching it, then keeps that view and its context so subclasses can look up child views with
 * findView. Clicks do nothing by default.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder2<T> implements ItemViewDelegate<T> {

    /**
     * Both fields stay null until createView runs, so getContext and findView depend on it being
     * called first.
     */
    private Context context;
    private View view;

    @Override
    public View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        view = itemView;
        context = parent.getContext();
        return itemView;
    }

    @Override
    public void onClick() {

    }

    protected abstract int getLayoutId();

    protected Context getContext() {
        return context;
    }

    protected <V extends View> V findView(int viewId) {
        return (V) view.findViewById(viewId);
    }
}
