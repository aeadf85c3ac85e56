/*
 * Holds a count and a list of comics. It has only getters, so the package-private fields are
 * filled from outside the class.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class CollectUpdateList implements Serializable {

    int count;
    List<ComicBean> list;

    public int getCount() {
        return count;
    }

    public List<ComicBean> getList() {
        return list;
    }

}
