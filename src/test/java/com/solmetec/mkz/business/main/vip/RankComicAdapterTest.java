/*
 * Checks the rank badge of RankComicAdapter's rows. It builds four blank ComicBeans and inflates
 * rows 0 and 3 into a FrameLayout parent. For each row it reads the tv_rank text and the drawable
 * resource its background was inflated from.
 */
package com.solmetec.mkz.business.main.vip;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.mkz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ranked comic rows: the top three and the rest each show their rank on its badge. */
@RunWith(RobolectricTestRunner.class)
public class RankComicAdapterTest {

    @Test
    public void firstAndFourthRowsShowTheirRankBadges() {
        List<ComicBean> comics = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            comics.add(new ComicBean());
        }
        // The beans are identical, so the badge text can only come from the row's position: index
        // 0 shows "1" and index 3 shows "4".
        RankComicAdapter adapter = new RankComicAdapter(RuntimeEnvironment.getApplication(), comics, 320, 180);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        TextView first = (TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_rank);
        TextView fourth = (TextView) adapter.getView(3, null, parent).findViewById(R.id.tv_rank);

        assertEquals("1", first.getText().toString());
        // getCreatedFromResId names the drawable resource the background was inflated from; the
        // first row uses the first-place drawable and the fourth uses the common one.
        assertEquals(R.drawable.mkz_ic_novel_rank_first, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals("4", fourth.getText().toString());
        assertEquals(R.drawable.mkz_ic_novel_rank_common, shadowOf(fourth.getBackground()).getCreatedFromResId());
    }
}
