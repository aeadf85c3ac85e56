/*
 * Callback with two methods, one taking a gift and one an int count.
 */
package com.umeng.umzid.pro;

import com.midafen.novel.bean.MkzGift;

public interface GiftRewardListener {
        void a(MkzGift gift);
        void d(int count);
    }
