/*
 * Fixed list of author comics plus a total count, both given at construction.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class AuthorComicResult implements PageData<AuthorComic> {
    private int count;
    private List<AuthorComic> list;

    public AuthorComicResult(List<AuthorComic> list,int count){
        this.count = count;
        this.list = list;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<AuthorComic> getDataList(int page) {
        return list;
    }

    public List<AuthorComic> getList(){
        return list;
    }

}
