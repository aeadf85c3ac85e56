/*
 * Shows a bottom-anchored, full-width dialog with two swipeable pages under a tab strip: the vote
 * page comes first and the donate page second. newInstance packs the comic, the source and the
 * starting tab into the arguments, and onCreate reads them back and clamps the tab index.
 * onViewCreated builds both child fragments and hands them to a pager adapter that uses the child
 * fragment manager. It then links the tab strip to the pager and finally jumps to the chosen page.
 * On attach, a parent or target fragment that implements the donate callback is picked up.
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

public class ComicDonateVotelVerticalDialogFragment extends BaseDialogFragment implements DonateDialogCallback {
    private ComicBean comic;
    private DonateDialogCallback callback;
    private List<Fragment> fragments;
    private ComicDonatePagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    //showTabIndex=0则显示第一个月票
    private int showTabIndex;
    private String source;

    @Override
    public void onVoteUpdated(int num) {

    }

    @Override
    public void onDonateUpdated(int num) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the target fragment; if neither implements the
        // interface, callback stays null.
        if (getParentFragment() instanceof DonateDialogCallback) {
            callback = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof DonateDialogCallback) {
            callback = (DonateDialogCallback) getTargetFragment();
        }
    }

    /**
     * index picks the first page shown: 0 opens the vote page and 1 opens the donate page.
     * onCreate resets any other value to 0.
     */
    public static ComicDonateVotelVerticalDialogFragment newInstance(ComicBean comicBean, int index, String source) {
        ComicDonateVotelVerticalDialogFragment fragment = new ComicDonateVotelVerticalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putString("source", source);
        bundle.putSerializable("comic", comicBean);
        bundle.putInt("show_tab_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // This relies on the dialog being built through newInstance, because without arguments
        // getArguments returns null and these reads throw.
        comic = (ComicBean) arguments.getSerializable("comic");
        source = arguments.getString("source");
        showTabIndex = arguments.getInt("show_tab_index", 0);
        // Only two pages exist, so any index outside 0..1 falls back to the first page; for
        // example, 2 or -1 becomes 0.
        if (showTabIndex > 1 || showTabIndex < 0) {
            showTabIndex = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_comic_donate_vote_fragment_diaolog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        // Labels are chosen by position to match the order in which the fragments are added below:
        // position 0 gets the ticket label and position 1 gets the reward label.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_comic_donate_vote_tab, viewGroup, false);
                TextView tab_tv = (TextView) view.findViewById(R.id.tab_tv);
                if (i == 0) {
                    tab_tv.setText(getString(R.string.mkz_novel_detail_ticket));
                } else if (i == 1) {
                    tab_tv.setText(getString(R.string.mkz_novel_detail_reward));

                }
                return view;
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        ComicVoteVerticalFagment voteFragment = ComicVoteVerticalFagment.newInstance(comic, source);
        ComicDonateVerticalFagment donateFragment = ComicDonateVerticalFagment.newInstance(comic, source);
        fragments = new ArrayList<>();

        fragments.add(voteFragment);
        fragments.add(donateFragment);
        // The child fragment manager makes the pages belong to this dialog, so they are torn down
        // with it rather than with the host.
        pagerAdapter = new ComicDonatePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the adapter's count, so it must be linked after
        // setAdapter. setCurrentItem comes last so the strip also follows the jump.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(showTabIndex);
    }


    private class ComicDonatePagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        ComicDonatePagerAdapter(FragmentManager fmg, List<Fragment> fragmentList) {
            super(fmg);
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return ListUtils.isNotEmpty(fragments) && fragments.size() >= position ? fragments.get(position) : null;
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
