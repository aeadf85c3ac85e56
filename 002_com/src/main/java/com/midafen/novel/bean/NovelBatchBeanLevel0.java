/*
 * Parent row for an expandable adapter list. It groups `NovelChapter` children under a start and
 * end chapter number and keeps two flags: `isAllDown` and a choose switch that can be toggled or
 * set.
 */
package com.midafen.novel.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

public class NovelBatchBeanLevel0 extends AbstractExpandableItem<NovelChapter> implements MultiItemEntity {
    public String startChapterNum;
    public String endChapterNum;
    private boolean isAllDown;
    private boolean chooseSwitch;

    public NovelBatchBeanLevel0(String startChapterNum, String endChapterNum) {
        this.startChapterNum = startChapterNum;
        this.endChapterNum = endChapterNum;
    }

    /**
     * Inverts the current switch; use `setChooseSwitch` to force a value.
     */
    public void changeSwitch() {
        chooseSwitch = !chooseSwitch;
    }

    public boolean isAllDown() {
        return isAllDown;
    }

    public boolean isChooseSwitch() {
        return chooseSwitch;
    }

    public void setAllDown(boolean allDown) {
        isAllDown = allDown;
    }

    public void setChooseSwitch(boolean chooseSwitch) {
        this.chooseSwitch = chooseSwitch;
    }

    /**
     * Level 0 and item type 0 mark this as the top-level row; the children held by
     * `AbstractExpandableItem` sit beneath it.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
