/*
 * Hosts the user's exchange-code list: a toolbar screen with a red back icon, a title and no
 * divider, whose content container is filled with a MyExchangeFragment.
 */
package com.solmetec.mkz.business.user.vipexchange;

import android.os.Bundle;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;

/***
 * 我的兑换码页面
 */
public class MyExchangeActivity extends BaseToolBarActivity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_my_exchange);

        applyDefaultNavIcon();
        setNavIcon(R.drawable.mkz_ic_nav_back_red1);
        setTitle(R.string.mkz_my_exchange);
        setDividerShown(false);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        if (getIntent() != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(com.umeng.umcrash.R.id.content, MyExchangeFragment.newInstance(), "fragment_my_exchange")
                    .commitAllowingStateLoss();
        }
    }
}
