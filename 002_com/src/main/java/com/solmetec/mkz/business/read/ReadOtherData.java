/*
 * Serializable holder for reading-screen extras, holding only the favorite status.
 */
package com.solmetec.mkz.business.read;

import java.io.Serializable;

//阅读界面其他业务内容
public class ReadOtherData implements Serializable {

    public int favoriteStatus;//收藏状态

}
