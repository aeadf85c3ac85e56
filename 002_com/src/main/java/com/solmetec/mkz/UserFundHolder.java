/*
 * Wraps the UserFundInfo passed to the constructor and returns it unchanged from getFundInfo.
 * Nothing in this class replaces it later.
 */
package com.solmetec.mkz;

import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.bean.moment.UserRelationInfo;
import com.solmetec.mkz.bean.UserFundInfo;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;

public class UserFundHolder {
    private UserFundInfo fundInfo;

    public UserFundHolder(UserInfo userInfo, UserFundInfo fundInfo, UserRelationInfo relationInfo, UserThridPartBindInfo bindInfo) {
        this.fundInfo = fundInfo;
    }

    public UserFundInfo getFundInfo() {
        return fundInfo;
    }
}
