/*
 * Ad listener that keeps the a(na) error callback from ua and adds delivery of the loaded ad list.
 */
package com.umeng.umzid.pro;

import java.util.List;

public interface va extends ua{
    @Override
    void a(na error);
    void onAdLoaded(List<xa> adList);
}
