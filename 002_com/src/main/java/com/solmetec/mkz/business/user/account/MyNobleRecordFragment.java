/*
 * Lists the user's noble records page by page on top of BaseRecordListFragment. A noble type is
 * read from the arguments in onCreate and sent with every request, together with the uid, sign,
 * page, page size and time range. Unlike its sibling record lists, it builds its argument Bundle
 * itself instead of using newArguments.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.mkz.bean.NobleRecord;
import com.solmetec.mkz.bean.PageDataList;

public class MyNobleRecordFragment extends BaseRecordListFragment<NobleRecord> {
    private static final String KEY_NOBLE_TYPE = "args_noble_type";

    public static MyNobleRecordFragment newInstance(int spaceScroll, int nobleType, int tabIndex) {
        MyNobleRecordFragment fragment = new MyNobleRecordFragment();
        fragment.setArguments(createArguments(spaceScroll, nobleType, tabIndex));
        return fragment;
    }

    /**
     * Stores no top-offset value, unlike newArguments. Scroll spacing and tab index go under
     * literal keys, and the noble type goes under KEY_NOBLE_TYPE.
     */
    protected static Bundle createArguments(int spaceScroll, int nobleType, int tabIndex){
        Bundle args = new Bundle();
        args.putInt("args_space_scroll", spaceScroll);
        args.putInt("args_tab_index", tabIndex);
        args.putInt(KEY_NOBLE_TYPE, nobleType);
        return args;
    }

    /**
     * Stays 0 when there are no arguments, and getInt without a default also gives 0 for a missing
     * key.
     */
    private int nobleType = 0;

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View emptyView = super.createEmptyView(parent);
        return emptyView;
    }

    @Override
    protected BaseListAdapter<NobleRecord> createAdapter() {
        return new NobleRecordAdapter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            nobleType = getArguments().getInt(KEY_NOBLE_TYPE);
        }
    }

    @Override
    protected rx.Observable<PageDataList<NobleRecord>> createRequest(boolean isScheduleIgnoreRequest, int page, int pageSize) {
        // The time range comes from the base helper; nobleType sits between the sign and the page
        // in the call.
        String timeline = getTimeRange(isScheduleIgnoreRequest);
        return ComicApiClient.getInstance(getContext())
                .getNobleRecords(userManager.getUid(), userManager.getSign(),
                        nobleType, page, pageSize, timeline);
    }
}
