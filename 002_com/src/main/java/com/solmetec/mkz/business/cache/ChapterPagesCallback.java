/*
 * Receives the emitted page list: a non-empty list is appended to the parent's shared pageList,
 * and in every case the parent's latch is counted down, releasing the thread waiting in
 * fetchPages.
 */
package com.solmetec.mkz.business.cache;

import rx.functions.Action1;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

class ChapterPagesCallback implements Action1<List<ChapterPage>> {
    final ComicContentCallback parent;

    ChapterPagesCallback(ComicContentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void call(List<ChapterPage> list) {
        if (!ListUtils.isEmpty(list)) {
            this.parent.pageList.addAll(list);
        }
        this.parent.latch.countDown();
    }
}
