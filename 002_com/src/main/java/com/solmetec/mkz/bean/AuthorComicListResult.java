/*
 * Regroups one page of AuthorComicResult into rows of three comics, for example for a grid with
 * three per row. The count it reports is in rows, not items.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AuthorComicListResult implements PageData<List<AuthorComic>> {
    private AuthorComicResult authorComicResult;
    List<AuthorComic> list;
    int count;

    public AuthorComicListResult(AuthorComicResult authorComicResult){
        this.authorComicResult = authorComicResult;
    }
    @Override
    public int getCount() {
        // Counts rows by rounding up: 7 comics gives (7-1)/3+1 = 3 rows, and 0 gives 0.
        return authorComicResult.getCount() ==0 ?0:(authorComicResult.getCount()  -1)/3 + 1;
    }

    @Override
    public List<List<AuthorComic>> getDataList(int page) {
        List<List<AuthorComic>> list = new ArrayList<>();
        List<AuthorComic> authorComics = authorComicResult.getDataList(page);
        int size = authorComics.size();
        // Each step takes up to three items; 7 comics give rows of sizes 3, 3 and 1, and the size
        // checks keep the last row short instead of reading past the end.
        for(int i=0;i < size;i+=3){
            List<AuthorComic> tmpList = new ArrayList<>();
            tmpList.add(authorComics.get(i));
            if(i+1 < size)
            tmpList.add(authorComics.get(i+1));
            if(i+2 < size)
            tmpList.add(authorComics.get(i+2));
            list.add(tmpList);
        }
        return  list;
    }
}
