/*
 * Extends JPush's JCommonService and adds no behavior of its own.
 */
package com.solmetec.mkz.business.push;

import cn.jpush.android.service.JCommonService;

public class MkzJpushService extends JCommonService {

}
