/*
 * Shows a bottom dialog with two pages, a ticket page and a donation page, hosted in a ViewPager
 * under a SmartTabLayout. The novel and a source name go into the fragment arguments in
 * newInstance, are read back in onCreate, and decide which page opens first in onViewCreated. Each
 * child page is created lazily and given the same novel. The dialog then forwards each vote or
 * gift result to the host found in onAttach.
 */
package com.midafen.novel.ui.detail.fragment;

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

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;

/**
 * Bottom dialog with a ticket tab and a donation tab. It also acts as the com.midafen.novel.ui.detail.NovelDetailFragment callback for its
 * child pages: each result goes to the host, then the dialog closes.
 */
public class NovelDialogFragment extends BaseDialogFragment implements com.midafen.novel.ui.detail.NovelDetailFragment {

    /**
     * Chosen page: "ticket" opens page 0, and any other value, null included, opens page 1.
     */
    private String source;//来源
    private NovelIntroBean novelIntro;
    private ViewPager pager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Cache of the two pages, indexed by tab position, so each page object is built at most once
     * per dialog instance.
     */
    private Fragment[] fragments = new Fragment[2];
    SmartTabLayout tabLayout;

    @Override
    public void addVoteCount(int count) {
        // listener is only assigned in onAttach when a host matches; otherwise it stays null here.
        listener.addVoteCount(count);
        dismiss();
    }

    @Override
    public void onGift(MkzGift gift) {
        listener.onGift(gift);
        dismiss();
    }

    /**
     * Supplies the two cached pages to the ViewPager; getCount must stay equal to the size of
     * fragments and to the tabs labelled in onViewCreated.
     */
    private class TabPagerAdapter extends CachedFragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Both pages get novelIntro and an empty source string, not this dialog's own source.
            if (position == 0) {
                if (fragments[position] == null) {
                    //门票
                    fragments[position] = NovelTicketDialogFragment.newInstance(novelIntro, "");

                }
            } else if (position == 1) {
                if (fragments[position] == null) {
                    //打赏
                    fragments[position] = NovelDonateDialogFragment.newInstance(novelIntro, "");

                }
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is looked up in this order: parent fragment, then target fragment, then
        // activity. The first one that implements com.midafen.novel.ui.detail.NovelDetailFragment is used.
        if (getParentFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getParentFragment();
        } else if (getTargetFragment() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getTargetFragment();
        } else if (getActivity() instanceof com.midafen.novel.ui.detail.NovelDetailFragment) {
            listener = (com.midafen.novel.ui.detail.NovelDetailFragment) getActivity();
        }
    }

    /**
     * Host receiving forwarded results; set only in onAttach, so it is null before attachment.
     */
    private com.midafen.novel.ui.detail.NovelDetailFragment listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and the next line fails.
        Bundle arguments = getArguments();
        novelIntro = (NovelIntroBean) arguments.getSerializable("novel");
        source = arguments.getString("source");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_dialog_novel, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        // The custom tab provider is installed before setViewPager, which is where SmartTabLayout
        // builds the tab views; tab index 0 gets the ticket label and index 1 the reward label.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_tab, viewGroup, false);
                TextView tv = (TextView) view.findViewById(R.id.tab_tv);
                if (i == 0) {
                    tv.setText(getString(R.string.mkz_novel_detail_ticket));
                } else if (i == 1) {
                    tv.setText(getString(R.string.mkz_novel_detail_reward));
                }
                return view;
            }
        });
        pager = (ViewPager) view.findViewById(R.id.pager);

        // The child fragment manager is used so the pages belong to this dialog and are removed
        // with it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(pager);
        // Example: newInstance(item, "ticket") opens the ticket page, while newInstance(item,
        // null) or any other name opens the donation page at index 1.
        if (source != null && source.equals("ticket")) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }
    }

    public static NovelDialogFragment newInstance(NovelIntroBean item, String sourceName) {
        NovelDialogFragment fragment = new NovelDialogFragment();
        Bundle bundle = new Bundle();
        // Gravity, height and width are stored under their own keys; this class never reads them,
        // and only "source" and "novel" are read back in onCreate.
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putString("source", sourceName);
        bundle.putSerializable("novel", item);
        fragment.setArguments(bundle);
        return fragment;
    }
}
