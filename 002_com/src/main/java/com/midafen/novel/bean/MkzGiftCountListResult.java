/*
 * Wraps the gift answer's list of MkzGift entries, which getList hands back unchanged.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The gift list answer.
 */
@Keep
public class MkzGiftCountListResult {
    private int count;
    private List<MkzGift> list;

    public List<MkzGift> getList() {
        return list;
    }
}
