package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.dependbean.TalkInfo;

import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Makes one danmaku per talk: its content as text, its talk id as extra, shown from its talk time
 * (seconds) for the context's duration.
 */
public class TalkDanmakuParser extends DanmakuParser {
    private final DanmakuContext context;
    private final List<TalkInfo> talks;

    public TalkDanmakuParser(DanmakuContext context, List<TalkInfo> talks) {
        this.context = context;
        this.talks = talks;
    }

    @Override
    protected DanmakuList parse() {
        DanmakuList list = new DanmakuList();
        if (talks == null) {
            return list;
        }
        for (TalkInfo talk : talks) {
            OffsetAnimator danmaku = new OffsetAnimator(new ScaledLong(context.getDuration()));
            danmaku.text = talk.getContent();
            danmaku.extra = talk.getTalk_id();
            danmaku.setBaseTime(talk.getTalkTime() * 1000L);
            list.add(danmaku);
        }
        return list;
    }
}
