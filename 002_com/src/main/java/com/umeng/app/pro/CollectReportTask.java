/*
 * Reports a batch of comic ids to the analytics reporter as one collect or uncollect event, chosen
 * by the flag given at construction.
 */
package com.umeng.app.pro;

import com.welsara.business.analytics.api.report.AnalyticsReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runnable that reports comics put into or taken out of the favourites, off the caller's thread.
 */
public class CollectReportTask implements Runnable {
    private final List<String> comicIds;
    private final boolean collect;

    public CollectReportTask(List<String> comicIds, boolean collect) {
        this.comicIds = comicIds;
        this.collect = collect;
    }

    public CollectReportTask(String comicId, boolean collect) {
        // The single id is wrapped in an immutable one-element list.
        this(Collections.singletonList(comicId), collect);
    }

    @Override
    public void run() {
        // Builds a type list the same length as comicIds, so the two line up by index; three ids
        // give three "comic" entries.
        List<String> types = new ArrayList<>();
        for (int i = 0; i < comicIds.size(); i++) {
            types.add("comic");
        }
        AnalyticsReporter.getInstance().reportItems(comicIds, types, "", "selfhold", null,
                collect ? "collect" : "uncollect", "1", "1", null);
    }
}
