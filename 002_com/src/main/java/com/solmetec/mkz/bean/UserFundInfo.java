package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseUserFundInfo;

/**
 * 用户资金实体类
 */


@Keep
public class UserFundInfo  extends BaseUserFundInfo {
}
