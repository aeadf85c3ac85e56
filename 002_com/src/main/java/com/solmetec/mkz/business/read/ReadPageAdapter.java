/*
 * Reader list adapter that picks a view type for each page and binds it. getItemType gives a page
 * with no id type 1 and a failed page type 2. The ids "dummy", "isad" and "slodout" give types 3,
 * 4 and 5, and any other page is left to the base class. bindItem runs the base binding first,
 * then a binding for the page's type.
 */
package com.solmetec.mkz.business.read;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.umeng.app.pro.ReadChapterAdapter;
import com.umeng.app.pro.OnPageListener;
import com.umeng.app.pro.BaseViewHolder3;
import com.umeng.app.pro.ChapterErrorHolder2;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.R;

import java.util.List;

public class ReadPageAdapter extends ReadChapterAdapter {

    public ReadPageAdapter(Activity context, List<ChapterPage> pages, int position, int size,
                           boolean isVerticalScroll, ComicBean comic, boolean showSubscribeBanner, OnPageListener readListener) {
        super(context, pages, position, size, isVerticalScroll, comic, showSubscribeBanner, readListener);
    }

    @Override
    protected void bindItem(BaseViewHolder3 holder, ChapterPage page, int position, int type) {
        super.a(holder, page, position, type);
        if (type == 1) {
            b(holder, page, position);
        } else if (type == 2) {
            // retry a failed page once a network is available and 30 s have passed since the failure
            if (NetworkStatus.getNetworkType() != 0 && System.currentTimeMillis() - page.getFailTime() > 30 * 1000) {
                // The failure flag is cleared first so getItemType stops returning 2 for this page
                // on later binds.
                page.setLoadFailure(false);
                a(holder, page, position);
            } else {
                // Reached with no network or within 30 s of the failure, e.g. a failure 20 s old;
                // the page is only bound to the holder.
                bindFailedPage(holder, page, position);
            }
        } else if (type == 5) {
            a(holder, page);
        } else {
            a(holder, page, position);
        }
    }

    @Override
    public int getItemType(int position) {
        int type;
        ChapterPage page = getItem(position);
        // Checks run in this order, so a page with a null id is type 1 even if it failed, and a
        // failed page is type 2 even with a special id.
        if (page.getPageId() == null) {
            type = 1;
        } else if (page.isLoadFailure()) {
            type = 2;
        } else if (TextUtils.equals(page.getPageId(), "dummy")) {
            type = 3;
        } else if (TextUtils.equals(page.getPageId(), "isad")) {
            type = 4;
        } else if (TextUtils.equals(page.getPageId(), "slodout")) {
            type = 5;
        } else {
            type = super.a(position);
        }
        return type;
    }

    @Override
    protected BaseViewHolder3 a(ViewGroup parent, int type) {
        if (type == 2) {
            // Only type 2 gets its own holder, inflated from item_pager_failed; every other type
            // uses the base class holder.
            return new ChapterErrorHolder2(k.inflate(R.layout.item_pager_failed, parent, false));
        }
        return super.a(parent, type);
    }

    private void bindFailedPage(BaseViewHolder3 holder, ChapterPage page, int position) {
        holder.bind(page);
    }

    @Override
    protected int j() {
        return 2131493588;
    }

}
