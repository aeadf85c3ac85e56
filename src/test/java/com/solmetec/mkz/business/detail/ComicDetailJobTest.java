/*
 * Opens ComicDetailActivity through its deep link, for comics 201 and 203. It checks what the page
 * shows and where each control leads: the reader, a booklist, the fans lists, the reward, vote and
 * score sheets, the full directory, the cache screen, sharing, the coupon release sheet and the
 * draw page. Each test starts from a restarted MockServer and a signed-in seed account, and one
 * switches to a second account. Started activities are read back from Robolectric's
 * started-activity queues, sheets from the fragment manager by type (shown) or by tag, and text
 * anywhere in a window with shownText. waitFor is the same polling loop as CacheJobTest's but with
 * a 10 s deadline, and several views are looked up by raw resource ids.
 */
package com.solmetec.mkz.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.cache.StartCacheActivity;
import com.solmetec.mkz.business.detail.fanslist.ComicFansListActivity;
import com.solmetec.mkz.business.detail.fanslist.NewComicFansActivity;
import com.solmetec.mkz.business.social.share.ShareSnsDialog;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.score.ScoreDialogBottomSheetFragment;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.main.preview.PriorityActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The comic detail screen against the server stand-in (comic 201: three chapters, two comments, in booklist 702). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ComicDetailJobTest {

    @Before
    public void pointAtServer() throws Exception {
        // The data file's booklists and counts, not what earlier tests left.
        MockServer.stop();
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // Blocks until the login emits, so the account is saved before each test's screen is
        // built.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
    }

    @After
    public void hooks() throws InterruptedException {
        // Gives the test's leftover work 300 ms before the RxJava hooks are reset.
        Thread.sleep(300);
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Same loop as CacheJobTest.waitFor with a 10 s limit: it checks the condition first, fails
     * past the deadline with the last toast, drains the main looper, then sleeps 20 ms.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * True when any fragment the manager holds directly is an instance of the type or of a
     * subclass; fragments nested inside them are not searched.
     */
    private static boolean shown(FragmentManager fm, Class<?> type) {
        for (Object f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailShowsComicDirectoryAndComments() throws Exception {
        // The page is opened the way a link would open it, with the comic id in the URI's id
        // parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(2131362361);
        // The detail loads asynchronously; a non-empty name means the first response is on screen.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("星海少年", name.getText().toString());
        // The directory: one tile a chapter; a tile opens the reader at that chapter.
        ViewGroup directory = detail.findViewById(2131362556);
        // Counted without waiting, so the directory is expected to be filled by the time the name
        // is.
        assertEquals(3, directory.getChildCount());
        // The second tile belongs to chapter 2012, which the reader intent carries in
        // extra_chapter_id.
        directory.getChildAt(1).findViewById(R.id.fl_chapter).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("2012", read.getStringExtra("extra_chapter_id"));
        // The comments and fans of the comic.
        final ViewGroup comments = detail.findViewById(2131365316);
        // Comments arrive separately from the detail, hence the wait for both rows.
        waitFor(() -> comments.getChildCount() == 2);
        // Its counts from the server's data: popularity, latest chapter, comments.
        assertEquals("人气 5.2万", ((TextView) detail.findViewById(2131362343)).getText().toString());
        assertEquals("更新至3话", ((TextView) detail.findViewById(2131362307)).getText().toString());
        assertEquals("评论（2）", ((TextView) detail.findViewById(2131364887)).getText().toString());
        // The booklists that hold it (702 热血冒险): 加入书单 counts them, and a card opens its booklist.
        final TextView inBooks = detail.findViewById(2131362306);
        final RecyclerView books = detail.findViewById(2131364230);
        // The count and the card list fill separately; both are awaited before the card is read.
        waitFor(() -> "1".contentEquals(inBooks.getText()) && books.getChildCount() == 1);
        assertEquals("热血冒险", ((TextView) books.getChildAt(0).findViewById(R.id.name)).getText().toString());
        books.getChildAt(0).performClick();
        // This route is taken from the application's started-activity queue, not from the
        // activity's.
        assertEquals("xmtj://mkz/bookdetail?book_id=702&author_id=10003",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        final View fans = detail.findViewById(2131365326);
        // The fans entry is clicked only once it is visible.
        waitFor(() -> fans.getVisibility() == View.VISIBLE);
        fans.performClick();
        assertEquals(NewComicFansActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Reward, vote and score open their sheets for the signed-in reader.
        detail.findViewById(2131365396).performClick();
        detail.findViewById(2131365402).performClick();
        detail.findViewById(2131365398).performClick();
        final FragmentManager fm = detail.getSupportFragmentManager();
        waitFor(() -> shown(fm, ScoreDialogBottomSheetFragment.class));
        assertTrue(shown(fm, RewardFragment.class));
        assertTrue(shown(fm, ComicVoteFragment.class));
    }

    @Test
    public void theScoreSheetComesBackWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        // The controller is kept so that the same activity can be recreated below.
        org.robolectric.android.controller.ActivityController<ComicDetailActivity> controller = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup();
        final TextView name = controller.get().findViewById(2131362361);
        waitFor(() -> name.getText().length() > 0);
        controller.get().findViewById(R.id.view_score).performClick();
        final FragmentManager fm = controller.get().getSupportFragmentManager();
        waitFor(() -> shown(fm, ScoreDialogBottomSheetFragment.class));
        // The phone turns while the sheet is open.
        controller.recreate();
        // After recreation the sheet is looked up by its "dialog" tag in the new activity's
        // manager; a sheet that was not restored leaves this null and fails the test.
        ScoreDialogBottomSheetFragment sheet = (ScoreDialogBottomSheetFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void detailIsLaidOutAndItsDirectoryDownloadAndShareOpen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(2131362361);
        // A height above zero means the header has been laid out, not only filled.
        waitFor(() -> name.getHeight() > 0 && name.getText().length() > 0);
        // The full directory lists its three chapters in rows of their own height.
        detail.findViewById(2131362307).performClick();
        // directoryFragment is a field of the activity, readable here because the test shares its
        // package; it and its dialog appear only after the click is handled.
        waitFor(() -> detail.directoryFragment != null && detail.directoryFragment.getDialog() != null);
        final RecyclerView rows = detail.directoryFragment.getDialog().findViewById(R.id.recyclerView);
        // Each of the three rows must have a measured height.
        waitFor(() -> rows.getChildCount() == 3 && rows.getChildAt(0).getHeight() > 0);
        // Dismissed before the title bar's buttons are clicked.
        detail.directoryFragment.dismiss();
        // The title bar's download and share buttons carry the ids the page's clicks handle.
        detail.findViewById(R.id.download).performClick();
        assertEquals(StartCacheActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.share_icon).performClick();
        // Share opens a dialog fragment rather than an activity, so it is found through the
        // fragment manager.
        waitFor(() -> shown(detail.getSupportFragmentManager(), ShareSnsDialog.class));
        // The title bar's back arrow closes the page.
        detail.findViewById(2131362963).performClick();
        // isFinishing is true once finish() has been called on the page.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fansListsShowTheComicsFans() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(2131362361);
        final View fans = detail.findViewById(2131365326);
        // Both the header and the fans entry must be ready before the click.
        waitFor(() -> name.getText().length() > 0 && fans.getVisibility() == View.VISIBLE);
        fans.performClick();
        // The fans screen is built from the intent the detail recorded.
        final NewComicFansActivity list = Robolectric.buildActivity(NewComicFansActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Comic 201's fans by activity: 小雨 and 画师小林.
        waitFor(() -> shownText(list.getWindow().getDecorView(), "小雨"));
        // and what the signed-in user gave it
        waitFor(() -> ((TextView) list.findViewById(R.id.value_text)).getText().toString().matches("已贡献 \\d+ 活跃值"));
        // The older fans list is built from its own intent factory, with the comic's id and name.
        final ComicFansListActivity older = Robolectric.buildActivity(ComicFansListActivity.class,
                ComicFansListActivity.createIntent(RuntimeEnvironment.getApplication(), "201", "星海少年")).setup().get();
        // Its pager holds three tabs.
        assertEquals(3, ((ViewPager) older.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Its 打赏榜 tab is reported as a click on the comic whose detail was loaded (with the analytics that the
        // accepted privacy prompt starts).
        com.solmetec.mkz.SdkInitializer.initSdks(RuntimeEnvironment.getApplication());
        Clicks reported = new Clicks();
        // Registered only around the tab switch, so only clicks posted by it are counted; EventBus
        // delivers on the posting thread by default, so they are already in the list when
        // setCurrentItem returns.
        EventBus.getDefault().register(reported);
        ((ViewPager) older.findViewById(R.id.viewPager)).setCurrentItem(1);
        EventBus.getDefault().unregister(reported);
        // Exactly one click is expected, carrying the comic's name and the tab's label.
        assertEquals(1, reported.clicks.size());
        assertEquals("星海少年", reported.clicks.get(0).getComic_name());
        assertEquals("打赏榜tab", reported.clicks.get(0).getElement_text());
    }

    /** The click events the app posts for its analytics. */
    public static class Clicks {
        /**
         * Filled on the posting thread while the object is registered.
         */
        final java.util.List<UmengClickBean> clicks = new java.util.ArrayList<>();

        /**
         * Called for every EventBusMsgBean posted; only messages with code 44 are kept, with their
         * bean cast to the click bean type.
         */
        @Subscribe
        public void on(EventBusMsgBean<Object> msg) {
            if (msg.getCode() == 44) {
                clicks.add((UmengClickBean) msg.getMsgBean());
            }
        }
    }

    @Test
    public void aGiftIsPickedInTheRewardSheetAndRewardedUnpaid() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(2131362361);
        // The reader's gold (120), which the app fetches once signed in.
        UserManager.getInstance().refreshFundInfo(detail);
        // The funds come from the refresh above, so the wait also holds until the gold is loaded.
        waitFor(() -> name.getText().length() > 0 && UserManager.getInstance().getFundInfo().getGold() > 0);
        detail.findViewById(2131365396).performClick();
        final FragmentManager fm = detail.getSupportFragmentManager();
        // The reward sheet is added under the "dialog" tag.
        waitFor(() -> fm.findFragmentByTag("dialog") instanceof RewardFragment);
        final View sheet = ((RewardFragment) fm.findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        final RecyclerView gifts = sheet.findViewById(R.id.gift_recyler_view);
        // Waits for three laid-out gifts, so child positions match the gifts.
        waitFor(() -> gifts.getChildCount() == 3 && gifts.getChildAt(0).getHeight() > 0);
        // The reader has 120 gold: the rocket (1000) is too dear, the cake (100) is not.
        TextView submit = sheet.findViewById(R.id.submit);
        // The submit label follows the gift last picked: a buy-gold prompt for child 2, a
        // reward-now prompt for child 1.
        gifts.getChildAt(2).performClick();
        assertEquals("元宝不足，去购买", submit.getText().toString());
        gifts.getChildAt(1).performClick();
        assertEquals("立即打赏", submit.getText().toString());
        submit.performClick();
        // The reward ends in a toast reading 未支付, which the test waits for.
        waitFor(() -> "未支付".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }


    @Test
    public void aVoteThatCannotReachTheServerClosesItsProgressDialog() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=201"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(2131362361);
        // The reader's two monthly tickets, which the app fetches once signed in.
        UserManager.getInstance().refreshFundInfo(detail);
        // The vote needs monthly tickets, so the wait also covers their loading.
        waitFor(() -> name.getText().length() > 0 && UserManager.getInstance().getFundInfo().getTicket() > 0);
        detail.findViewById(2131365402).performClick();
        final FragmentManager fm = detail.getSupportFragmentManager();
        // The sheet's dialog is created after the fragment is added, so both are awaited.
        waitFor(() -> fm.findFragmentByTag("dialog") instanceof ComicVoteFragment
                && ((ComicVoteFragment) fm.findFragmentByTag("dialog")).getDialog() != null);
        final TextView vote = ((ComicVoteFragment) fm.findFragmentByTag("dialog")).getDialog().findViewById(R.id.text_action);
        // The action label is set once the sheet has its data.
        waitFor(() -> "投月票".contentEquals(vote.getText()));
        // The server goes away before the vote is sent.
        MockServer.stop();
        vote.performClick();
        // Taken right after the click, the latest dialog is the progress dialog the vote shows;
        // the test passes once it is hidden after the request fails.
        final android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void aForestallChaptersCouponIsReleasedUnpaidAndItsCharmsViewCloses() throws Exception {
        // 小雨 (13800000003) holds a 2-star coupon of 203 雾城侦探, whose 第2话 comes out later.
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the account signed in by setUp with a second seed account.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000003", "secret3").toBlocking().first());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=203"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final ViewGroup directory = detail.findViewById(2131362556);
        // Comic 203's directory holds two chapter tiles.
        waitFor(() -> directory.getChildCount() == 2);
        // The second tile shows the release control.
        View release = directory.getChildAt(1).findViewById(R.id.ll_advance);
        assertEquals(View.VISIBLE, release.getVisibility());
        release.performClick();
        final FragmentManager fm = detail.getSupportFragmentManager();
        // The release sheet is added under the "forestall" tag, and its dialog exists only once it
        // is shown.
        waitFor(() -> fm.findFragmentByTag("forestall") != null && ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("forestall")).getDialog() != null);
        final View sheet = ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("forestall")).getDialog().getWindow().getDecorView();
        assertTrue(shownText(sheet, "第2话 雾散"));
        final TextView confirm = sheet.findViewById(R.id.btn_confirm);
        // The confirm label is set once the coupon data arrives.
        waitFor(() -> "立即释放".contentEquals(confirm.getText()));
        assertTrue(shownText(sheet, "2星抢先券"));
        confirm.performClick();
        waitFor(() -> "未支付".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // 效力道具: the comic's card packs, and 关闭.
        sheet.findViewById(R.id.btn_market).performClick();
        // The latest dialog after the market click is the one closed below.
        final android.app.Dialog charms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> shownText(charms.getWindow().getDecorView(), "星海卡包"));
        charms.findViewById(R.id.get_charm_close_7f0a0458).performClick();
        // Clicking close hides the dialog without a looper round.
        assertTrue(!charms.isShowing());
    }

    @Test
    public void joinFirstLookAndGoDrawOpenTheComicsDrawPage() throws Exception {
        // 阿漫 holds no coupon of 203 雾城侦探, so its release sheet offers 去抽券吧.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/comic/detail?id=203"));
        final ComicDetailActivity detail = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup().get();
        final ViewGroup directory = detail.findViewById(2131362556);
        waitFor(() -> directory.getChildCount() == 2);
        // 参与抢先看: the draw page, with the comic among its pack's comics.
        detail.findViewById(R.id.tv_comic_detail_forestall_tips).performClick();
        // route() consumes the started intent, so its next call reads the later one.
        Intent draw = route();
        assertEquals("203", draw.getData().getQueryParameter("comicId"));
        final PriorityActivity page = Robolectric.buildActivity(PriorityActivity.class, draw).setup().get();
        // Both the comic's name and a zero balance must be shown before the draw.
        waitFor(() -> shownText(page.getWindow().getDecorView(), "雾城侦探") && shownText(page.getWindow().getDecorView(), "星币：0"));
        // 再抽一次: picking a comic of the pack readies the draw, which 0 星币 can't pay.
        page.findViewById(R.id.drawButton).performClick();
        final FragmentManager pageFragments = page.getSupportFragmentManager();
        // The draw-again sheet is added under the "user_draw" tag.
        waitFor(() -> pageFragments.findFragmentByTag("user_draw") != null && ((android.support.v4.app.DialogFragment) pageFragments.findFragmentByTag("user_draw")).getDialog() != null);
        final android.app.Dialog drawAgain = ((android.support.v4.app.DialogFragment) pageFragments.findFragmentByTag("user_draw")).getDialog();
        final ViewGroup comics = drawAgain.findViewById(R.id.gridview);
        // The sheet's grid holds two comics, and the second is picked.
        waitFor(() -> comics.getChildCount() == 2);
        comics.getChildAt(1).performClick();
        // With no balance the action label asks for a top-up.
        waitFor(() -> "余额不足，立即充值".contentEquals(((TextView) drawAgain.findViewById(R.id.action_text)).getText()));
        // 去抽券吧, for its chapter 第2话.
        directory.getChildAt(1).findViewById(R.id.ll_advance).performClick();
        // The detail page is still built, so its release sheet opens in its own fragment manager.
        final FragmentManager fm = detail.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("forestall") != null && ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("forestall")).getDialog() != null);
        final TextView confirm = ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("forestall")).getDialog().findViewById(R.id.btn_confirm);
        // Without a coupon the confirm button shows the no-coupon prompt.
        waitFor(() -> "没有可使用的抢先券 去抽券吧".contentEquals(confirm.getText()));
        confirm.performClick();
        // The draw route carries both the comic and chapter 2032.
        assertEquals("xmtj://mkz/draw/diamond?comicId=203&chapterId=2032", route().getDataString());
    }

    /** The route the app opened last, given the screen whose filter takes it: here the draw page. */
    private static Intent route() {
        // Takes, and removes, the next activity the application started; its component is resolved
        // from the manifest through the package manager and set on it before the check.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        route.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        assertEquals(PriorityActivity.class.getName(), route.getComponent().getClassName());
        return route;
    }

    /** Whether a view of this tree shows the text with a height. */
    static boolean shownText(View view, String text) {
        // Matches the whole text, not part of it, and only on a view with a height; for example
        // "星币：0" does not match a view reading "星币：10". Searches depth first and stops at the
        // first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getHeight() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
