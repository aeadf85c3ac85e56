/*
 * Shows a bottom-anchored, full-width dialog for a comic with two tabbed pages: a vote page at
 * index 0 and a donate page at index 1. It opens at the requested tab. The pages report results
 * through the DonateDialogCallback methods, and this dialog forwards them to the listener found in
 * onAttach, either the parent fragment or the target fragment.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏月票弹窗
 *
 */
public class ComicDonateVotelHorizontalDialogFragment extends BaseDialogFragment implements DonateDialogCallback {

    private SmartTabLayout tabLayout;
    private ViewPager pager;
    private List<Fragment> fragments;
    private ComicPagerAdapter pagerAdapter;
    private ComicBean comic;
    private String source;
    private int showTabIndex;
    private DonateDialogCallback donateListener;

    /**
     * showTab picks the page opened first: 0 for the vote page and 1 for the donate page. Gravity,
     * height and width go into the same bundle as the comic and source.
     */
    public static ComicDonateVotelHorizontalDialogFragment newInstance(ComicBean comic, int showTab, String source) {
        ComicDonateVotelHorizontalDialogFragment fragment = new ComicDonateVotelHorizontalDialogFragment();
        Bundle arg = new Bundle();
        arg.putInt("gravity", Gravity.BOTTOM);
        arg.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        arg.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        arg.putString("source", source);
        arg.putSerializable("comic", comic);
        arg.putInt("show_tab_index", showTab);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        comic = (ComicBean) bundle.getSerializable("comic");
        source = bundle.getString("source");
        showTabIndex = bundle.getInt("show_tab_index", 0);
        // Any index outside 0..1 falls back to 0; for example, 2 or -1 opens the vote tab. This
        // matches the two pages added in onViewCreated.
        if (showTabIndex > 1 || showTabIndex < 0) {
            showTabIndex = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_comic_donate_vote_horizontal_fragment_diaolog,
                container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes precedence; any target fragment that implements the callback
        // is used otherwise. donateListener stays null if neither one does.
        if (getParentFragment() instanceof DonateDialogCallback) {
            donateListener = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DonateDialogCallback) {
            donateListener = (DonateDialogCallback) getTargetFragment();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        // Each tab inflates its own layout. Position 0 gets the ticket label and position 1 the
        // reward label, in the same order as the fragments list; any other position keeps the
        // layout's default text.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position,
                                                  PagerAdapter adapter) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.mkz_layout_comic_donate_vote_tab, container, false);
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                switch (position) {
                    case 0:
                        textView.setText(getString(R.string.mkz_novel_detail_ticket));
                        break;
                    case 1:
                        textView.setText(getString(R.string.mkz_novel_detail_reward));
                        break;
                    default:
                        break;
                }
                return view;
            }
        });
        pager = (ViewPager) view.findViewById(R.id.pager);
        ComicVoteHorizontalFagment vote =
                ComicVoteHorizontalFagment.newInstance(comic, source);
        ComicDonateHorizontalFragment donate =
                ComicDonateHorizontalFragment.newInstance(comic, source);
        // The list order fixes the page indices (vote at 0, donate at 1), which the tab labels and
        // showTabIndex rely on.
        fragments = new ArrayList<>();
        fragments.add(vote);
        fragments.add(donate);
        // The child fragment manager makes this dialog the parent fragment of each page. A page
        // that looks up getParentFragment as a DonateDialogCallback then reaches onDonateUpdated and
        // onVoteUpdated here.
        pagerAdapter = new ComicPagerAdapter(getChildFragmentManager(),
                fragments);
        pager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set because it builds one tab per adapter
        // page; setCurrentItem then opens the requested page.
        tabLayout.setViewPager(pager);
        pager.setCurrentItem(showTabIndex);
    }

    @Override
    public void onDonateUpdated(int price) {
        if (donateListener != null) {
            donateListener.onDonateUpdated(price);
        }
    }

    @Override
    public void onVoteUpdated(int ticket) {
        if (donateListener != null) {
            donateListener.onVoteUpdated(ticket);
        }
    }

    /**
     * Returns the two page fragments already built in onViewCreated instead of creating new ones
     * in getItem.
     */
    private class ComicPagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;

        ComicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (!ListUtils.isNotEmpty(fragments) || fragments.size() < position) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero pages.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
