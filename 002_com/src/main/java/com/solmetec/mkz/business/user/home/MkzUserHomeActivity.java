/*
 * Shows a user's home page. The activity reads uid and is_author from the launching intent's URI,
 * then requests author info and user info for that uid at the same time. It merges the two replies
 * into a MyUserInfo and, back on the main thread, builds five tab pages in a ViewPager linked to a
 * TabLayout. The views and the fragments list must exist before the reply arrives, which the order
 * in onCreate and initData ensures.
 */
package com.solmetec.mkz.business.user.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.midafen.novel.ui.home.NovelHomeFragment;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.MyUserInfo;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.fragment.UserProfileFragment;
import com.solmetec.mkz.business.user.home.userfragment.UserHomeEventListFragment;
import com.solmetec.mkz.business.user.social.FollowListFragment;

import rx.functions.Func2;

import java.util.ArrayList;
import java.util.List;

public class MkzUserHomeActivity extends BaseRxActivity {

    //传过来的属性
    private String uid;//要查看的用户ID
    /**
     * Starts from the is_author query parameter (false when absent) and is later replaced by the
     * value from the loaded UserInfo.
     */
    private boolean isAuthor;
    /**
     * Set from AuthorInfo inside the zip function, which runs before observeOn, so it may be
     * written off the main thread.
     */
    private int comicCount;
    private boolean isIdentity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled only by setupViewPager and handed to the adapter by reference, so the adapter sees
     * the same list.
     */
    private List<Fragment> fragments;//viewpager的碎片
    private TabPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_home_user_info_content);
        Uri uri = getIntent().getData();
        // The same uid is passed to both requests and to three of the tab fragments.
        uid = uri.getQueryParameter("uid");
        isAuthor = uri.getBooleanQueryParameter("is_author", false);
        // Views are looked up first because the load callback uses viewPager and tabLayout.
        initViews();
        initData();
    }


    private void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
    }

    private void initData() {
        // Created before the request starts so that setupViewPager has a list to append to.
        fragments = new ArrayList<>();
        loadUserInfo();
    }

    /*
    加载用户信息
     */
    public void loadUserInfo() {
        // zip waits for one item from each request and pairs them. If either request fails, the
        // second subscriber callback receives the error instead.
        rx.Observable.zip(ComicApiClient.getInstance(this).getAuthorInfo(uid),
                ComicApiClient.getInstance(this).getUserInfo(uid, UserManager.getInstance().getSign()),
                new Func2<AuthorInfo, UserInfo, MyUserInfo>() {
                    @Override
                    public MyUserInfo call(AuthorInfo authorInfo, UserInfo userInfo) {
                        isAuthor = userInfo.isAuthor();
                        comicCount = authorInfo.getComic_count();
                        isIdentity = authorInfo.isIdentity();
                        MyUserInfo myUserInfo = new MyUserInfo();
                        myUserInfo.setUserInfo(userInfo);
                        myUserInfo.setAuthorInfo(authorInfo);
                        return myUserInfo;
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // The subscriber is a raw Action1, so the item arrives as Object and must
                        // be cast back to the MyUserInfo built in the zip function.
                        onUserInfoLoaded((MyUserInfo) o);
                    }

                    public void onUserInfoLoaded(MyUserInfo userInfo) {
                        setupViewPager(userInfo.getUserInfo().isAuthor());
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }

                    public void onLoadError(Throwable e) {
                    }
                });
    }


    /**
     * 设置viewpager
     */
    private void setupViewPager(boolean isAuthor) {
        String useid = uid;
        fragments.add(UserProfileFragment.newInstance(0, ""));
        fragments.add(HomeFavoriteListFragment.newInstance(useid));
        fragments.add(FollowListFragment.newInstance(useid));
        fragments.add(UserHomeEventListFragment.newInstance(useid, "", true));
        fragments.add(new NovelHomeFragment());
        // Titles are matched to fragments by index: one through five label the five pages added
        // above, in the same order.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("one");
        arrayList.add("two");
        arrayList.add("three");
        arrayList.add("four");
        arrayList.add("five");
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, arrayList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private class TabPagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages for a null or empty list rather than failing.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive, so nothing is destroyed here.
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run from 0 to getCount() - 1, so titles must hold at least as many entries
            // as fragments.
            return titles.get(position);
        }
    }

}
