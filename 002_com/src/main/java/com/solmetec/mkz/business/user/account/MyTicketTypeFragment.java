/*
 * Hosts one kind of ticket screen inside a shared tab-list layout. It picks the child fragment
 * from the "args_ticket_type" argument and passes the start tab index on to it. onCreate reads
 * both arguments first, then createContentView builds the child and commits it into R.id.content.
 * Each child receives this fragment as its parent, so its list pages can check whether this page
 * is shown to the user.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;

public class MyTicketTypeFragment extends BaseDetailFragment implements MkzPageIndicatorLayout1.OnTabClickListener {
    /**
     * 0 picks MyReadTicketFragment, 1 MyDiscountTicketFragment, 2 MyLimitTicketFragment and 3
     * MyPurifyTicketFragment; any other value opens MyAdvanceTicketFragment.
     */
    private int ticketType = 0;
    /**
     * Start tab forwarded to the child's newInstance.
     */
    private int tabIndex = 0;
    private static String tabIndexKey = "tab_index";

    /**
     * Both values are read back in onCreate, before createContentView uses them.
     */
    public static MyTicketTypeFragment newInstance(int type, int index) {
        MyTicketTypeFragment myTicketTypeFragment = new MyTicketTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_ticket_type", type);
        bundle.putInt(tabIndexKey, index);
        myTicketTypeFragment.setArguments(bundle);
        return myTicketTypeFragment;
    }

    @Override
    protected UmengLookBean createUmengBean() {
        UmengLookBean bean = super.createUmengBean();
        // This host's own page-view bean is not reported; list pages such as
        // MyReadTicketListFragment set their own page ids.
        bean.setNotReport(true);
        return bean;
    }

    @Override
    protected View createContentView(ViewGroup viewGroup) {
        // The child is committed into R.id.content inside this inflated view, so the layout must
        // contain that container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_tab_list, viewGroup, false);
        // Show the ticket page that matches the requested ticket type
        int type = this.ticketType;
        if (type == 0) {
            MyReadTicketFragment fragment = MyReadTicketFragment.newInstance(this.tabIndex);
            fragment.setTicketTypeFragment(this);
            // replace removes any child already in the container, and commit applies the
            // transaction asynchronously.
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        } else if (type == 1) {
            MyDiscountTicketFragment fragment = MyDiscountTicketFragment.newInstance(this.tabIndex);
            fragment.setTicketTypeFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        } else if (type == 2) {
            MyLimitTicketFragment fragment = MyLimitTicketFragment.newInstance(this.tabIndex);
            fragment.setTicketTypeFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        } else if (type == 3) {
            MyPurifyTicketFragment fragment = MyPurifyTicketFragment.newInstance(this.tabIndex);
            fragment.setTicketTypeFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        } else {
            // Fallback for every type outside 0 to 3.
            MyAdvanceTicketFragment fragment = MyAdvanceTicketFragment.newInstance(this.tabIndex);
            fragment.setTicketTypeFragment(this);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.ticketType = getArguments().getInt("args_ticket_type", 0);
            this.tabIndex = getArguments().getInt(tabIndexKey, 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setState(1);
    }

    @Override
    protected void onRetry() {
    }

    @Override
    public void onTabClick(MkzPageIndicatorLayout1.TabView view, int i, int i2) {

    }
}
