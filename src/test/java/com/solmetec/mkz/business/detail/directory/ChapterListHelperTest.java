/*
 * Unit-tests ChapterListHelper's list rules on chapters built in code, with no server involved.
 * "Now" is pinned by writing BaseApplication.startupTime before each test, so times set as offsets
 * from NOW decide which chapters count as advance chapters and which rules are active. numbers()
 * renders a list as tokens of the form "number" or "number*stars", so one string assertion checks
 * order, the advance flag and star labels together. rule() builds a ComicChapterLimitBean by
 * parsing JSON with Gson.
 */
package com.solmetec.mkz.business.detail.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.bean.ComicChapterLimitBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The directory's chapter rules: chapters that start after now are advance chapters (only the
 * five oldest shown, starred 1..5, in the list's own order), and a limited-free rule unlocks only
 * the chapters it names, only inside both its window and the chapter's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChapterListHelperTest {

    /**
     * Every start time, end time and rule window in these tests is an offset from this value.
     */
    private static final long NOW = 1_700_000_000L;

    @Before
    public void now() {
        // startupTime is static, so it is set again before each test.
        BaseApplication.startupTime = NOW;
    }

    private static ChapterInfo chapter(int number, long startTime) {
        ChapterInfo info = new ChapterInfo();
        info.setChapterId("c" + number);
        info.setNumber(number);
        info.setStartTime(startTime);
        return info;
    }

    /** Chapters 1..10 ascending; 4..10 start after now. */
    private static List<ChapterInfo> chapters() {
        List<ChapterInfo> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            // Chapters 1 to 3 start at NOW - 100, and chapter i from 4 to 10 starts at NOW + i.
            // The future start times therefore rise with the chapter number.
            list.add(chapter(i, i <= 3 ? NOW - 100 : NOW + i));
        }
        return list;
    }

    private static String numbers(List<ChapterInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (ChapterInfo info : list) {
            // An advance chapter shows as its number, a star and its star string; for example, the
            // oldest advance chapter, 4, renders as "4*1".
            sb.append(info.getNumber()).append(info.isForeStall() ? "*" + info.getStarStr() : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void advanceChaptersKeepTheFiveOldestInTheListsOrder() {
        // In ascending input, only the five oldest advance chapters, 4 to 8, are kept and starred
        // 1 to 5, and 9 and 10 are dropped.
        assertEquals("1 2 3 4*1 5*2 6*3 7*4 8*5", numbers(ChapterListHelper.arrangeChapters(chapters())));

        List<ChapterInfo> descending = chapters();
        java.util.Collections.reverse(descending);
        // With the input reversed to 10 down to 1, the "data" group still keeps chapters 4 to 8 in
        // the input's order. Stars follow age, not position, so 8 leads with star 5.
        List<ChapterInfo> grouped = ChapterListHelper.groupChapters(descending).get("data");
        assertEquals("8*5 7*4 6*3 5*2 4*1 3 2 1", numbers(grouped));
        // The "foredata" group holds all seven future chapters, 4 to 10, unfiltered.
        assertEquals(7, ChapterListHelper.groupChapters(chapters()).get("foredata").size());
        // An empty chapter list yields an empty map with no groups.
        assertTrue(ChapterListHelper.groupChapters(new ArrayList<ChapterInfo>()).isEmpty());
    }

    private static ComicChapterLimitBean rule(String status, String type, String platform, long start, long end, String chapters) {
        // The chapters argument is pasted raw inside the JSON array, so callers pass
        // already-formed objects.
        return new Gson().fromJson("{\"free\":{\"status\":\"" + status + "\",\"rule\":{\"type\":\"" + type
                + "\",\"platform\":\"" + platform + "\",\"start_time\":" + start + ",\"end_time\":" + end
                + ",\"chapters\":[" + chapters + "]}}}", ComicChapterLimitBean.class);
    }

    @Test
    public void limitedFreeRuleUnlocksNamedChaptersInsideBothWindows() {
        List<ChapterInfo> list = Arrays.asList(chapter(1, 0), chapter(2, 0), chapter(3, 0));
        list.get(2).setChapterLimit(true);
        // c1's own window runs from NOW - 10 to NOW + 10 and so contains NOW; c2's window opens at
        // NOW + 5, after NOW.
        String named = "{\"chapter_id\":\"c1\",\"start_time\":" + (NOW - 10) + ",\"end_time\":" + (NOW + 10) + "},"
                + "{\"chapter_id\":\"c2\",\"start_time\":" + (NOW + 5) + ",\"end_time\":" + (NOW + 10) + "}";

        // The rule is on (status "1"), applies to platforms "103,104", and runs from NOW - 60 to
        // NOW + 60, which covers NOW.
        ChapterListHelper.markChapterLimit(list, rule("1", "2", "103,104", NOW - 60, NOW + 60, named));
        assertTrue(list.get(0).isChapterLimit());
        assertFalse(list.get(1).isChapterLimit());   // its own window has not begun
        assertFalse(list.get(2).isChapterLimit());   // not named: reset

        // An ended rule window, another platform, or the rule switched off change nothing.
        list.get(1).setChapterLimit(true);
        // Each call changes one condition from the active rule: the window ends at NOW - 1, the
        // platform is "103" only, or the status is "0". Because chapter 2 was set true beforehand,
        // its staying true shows that none of the three calls reset any flag.
        ChapterListHelper.markChapterLimit(list, rule("1", "2", "104", NOW - 60, NOW - 1, named));
        ChapterListHelper.markChapterLimit(list, rule("1", "2", "103", NOW - 60, NOW + 60, named));
        ChapterListHelper.markChapterLimit(list, rule("0", "2", "104", NOW - 60, NOW + 60, named));
        assertTrue(list.get(0).isChapterLimit());
        assertTrue(list.get(1).isChapterLimit());
    }
}
