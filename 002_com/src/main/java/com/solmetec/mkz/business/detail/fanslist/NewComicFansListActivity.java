package com.solmetec.mkz.business.detail.fanslist;

import com.solmetec.library.base.activity.BaseRxActivity;

/**
 * 漫画粉丝榜列表
 */
public class NewComicFansListActivity extends BaseRxActivity {
}
