/*
 * Drives the booklist features through real activities under Robolectric, logged in as a user of a
 * local MockServer, pumping network answers onto the main looper. logIn points the dev host at the
 * server, runs both SDK initialisers and saves the account before each test, and resetRx waits and
 * clears the rx hooks after it. Tests reach screens through open() or link(), click their views,
 * then check the outcome on screen (texts, laidOut, list) or on the server through the blocking
 * helpers newBook, comicsOf and myBook. Each test that changes a booklist first creates its own,
 * with its own title.
 */
package com.solmetec.mkz.booklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

/**
 * The booklist jobs end to end through the app's screens against the server stand-in, as user 10001
 * (server-data.json: book 701 周末必看 by 10002 holds comics 204 猫咪课代表 and 202 樱花便当).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class BookListJobsTest {
    /**
     * The application Robolectric builds for the test; it is the context for every intent and API
     * client call here.
     */
    private Application app;
    private UserManager user;

    /**
     * The dev host is set to the MockServer address before the initialisers run, then the account
     * is fetched and saved, so screens and helpers act as that user.
     */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        // toBlocking().first() waits for the first emitted account; a failed login throws here, so
        // every test fails before it starts.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        user = UserManager.getInstance();
        // Stored so that getUid and getSign, used by the helpers and screens, answer for this
        // account.
        user.saveAccountInfo(app, account);
    }

    @After
    public void resetRx() throws InterruptedException {
        // The server keeps running for the later tests of this JVM (the shared HTTP client keeps its host).
        Thread.sleep(300);
        // Clears the rx hooks that initialisation registered, so the next test's application can
        // register its own.
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void booklistIsCreatedFromMyBooklists() throws Exception {
        MyBookListActivity mine = open(new Intent(app, MyBookListActivity.class));
        mine.findViewById(R.id.btn_add).performClick();
        // getNextStartedActivity gives the intent the add button fired, and open builds and pumps
        // that screen.
        CreatBookListActivity create = open(shadowOf(mine).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.edit_book_list_title)).setText("周末追更");
        ((EditText) create.findViewById(R.id.edit_book_list_intro)).setText("这周要看完的");
        // The save control is the menu item's action view, so the click goes to that view rather
        // than to the menu item.
        create.getToolbar().getMenu().findItem(R.id.menu_save).getActionView().performClick();
        pump(3000);
        // myBook throws an AssertionError when no booklist has this title, which alone fails the
        // test if the save did nothing.
        BookBean created = myBook("周末追更");
        assertEquals("这周要看完的", created.getIntro());
    }

    @Test
    public void aBooklistCreatedAfterTheScreenTurnsIsListed() throws Exception {
        // setup runs the activity through create, start and resume before the first pump.
        ActivityController<MyBookListActivity> controller = Robolectric.buildActivity(MyBookListActivity.class,
                new Intent(app, MyBookListActivity.class)).setup();
        pump(3000);
        // Turned: the pager takes its pages back from the saved state.
        MyBookListActivity mine = controller.recreate().get();
        pump(3000);
        mine.findViewById(R.id.btn_add).performClick();
        // Kept from the for-result request so receiveResult can answer that exact request.
        Intent create = shadowOf(mine).getNextStartedActivityForResult().intent;
        // Created straight on the server instead of on the create screen; RESULT_OK then tells the
        // list screen that something changed.
        newBook("转屏后建的");
        shadowOf(mine).receiveResult(create, Activity.RESULT_OK, null);
        mine.findViewById(R.id.tv_the_created).performClick();
        pump(3000);
        // laidOut also requires a height above zero, so a title in a tab that was never laid out
        // does not pass.
        assertTrue(laidOut(mine.getWindow().getDecorView(), "转屏后建的"));
    }

    @Test
    public void addChoicesOpenThePickerTheyName() throws Exception {
        CreatBookListActivity create = open(new Intent(app, CreatBookListActivity.class));
        create.findViewById(R.id.layout_book_list_add).performClick();
        // The choices are the first ListView, depth first, in the dialog that the add button
        // opened last.
        ListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Rows are matched by their adapter item text; the loop does not stop, so every row
            // with this text gets clicked.
            if ("从历史添加".equals(choices.getAdapter().getItem(i))) {
                choices.performItemClick(null, i, i);
            }
        }
        assertEquals(AddBookComicFromHistoryActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreatedBooklistsAreListed() throws Exception {
        newBook("我建的单");
        MyBookListActivity mine = open(new Intent(app, MyBookListActivity.class));
        mine.findViewById(R.id.tv_the_created).performClick();
        pump(3000);
        assertTrue(laidOut(mine.getWindow().getDecorView(), "我建的单"));
    }

    @Test
    public void booklistsAreBrowsedByTab() throws Exception {
        // link resolves the URI through the manifest, and index=1 reaches the screen as a query
        // parameter.
        Activity list = open(link("xmtj://mkz/booklist?index=1"));
        String shown = texts(list.getWindow().getDecorView());
        // The whole visible text is the failure message, so a miss shows what was on screen.
        assertTrue(shown, shown.contains("周末必看"));
    }

    @Test
    public void favouritesAreAddedToABooklist() throws Exception {
        String bookId = newBook("收藏里挑");
        // Puts comic 203 in the user's favourites through the API so the favourites screen has a
        // row to pick.
        ComicApiClient.getInstance(app).addCollection(user.getUid(), user.getSign(), "203").toBlocking().first();
        Activity select = open(link("xmtj://mkz/addbookcomicfrom?book_id=" + bookId));
        select.findViewById(R.id.favorite_btn).performClick();
        Activity favourites = open(shadowOf(select).getNextStartedActivity());
        // A first row with height above zero proves the list laid out at least one entry; an empty
        // list makes getChildAt(0) null and throws.
        assertTrue(list(favourites.getWindow().getDecorView()).getChildAt(0).getHeight() > 0);
        favourites.findViewById(R.id.select_all).performClick();
        favourites.findViewById(R.id.btn_confirm).performClick();
        pump(3000);
        // The confirm is expected to close the picker once the add succeeds.
        assertTrue(favourites.isFinishing());
        // The result is checked on the new booklist's detail screen, which is expected to show the
        // favourite's name.
        String shown = texts(open(link("xmtj://mkz/bookdetail?book_id=" + bookId + "&author_id=" + user.getUid())).getWindow().getDecorView());
        assertTrue(shown, shown.contains("雾城侦探"));
        // Removes the favourite again so later tests do not find it in this user's favourites.
        ComicApiClient.getInstance(app).deleteCollection(user.getUid(), user.getSign(), "203").toBlocking().first();
    }

    @Test
    public void comicsFromReadingHistoryAreAddedToABooklist() throws Exception {
        String bookId = newBook("看过的");
        // A history record only needs the comic's id, name and status plus a chapter id for
        // saveReadRecord.
        ComicBean read = new ComicBean();
        read.setComicId("204");
        read.setComicName("猫咪课代表");
        read.setStatus("1");
        ChapterInfo chapter = new ChapterInfo();
        chapter.setChapterId("2041");
        // This test's reading history is this one comic (the local store outlives earlier tests of the JVM).
        BookshelfManager.getInstance().clearRecords();
        // Stored after clearRecords, so the history screen lists exactly this comic.
        BookshelfManager.getInstance().saveReadRecord(read, chapter, "1", "第2话 值日");
        Activity select = open(link("xmtj://mkz/addbookcomicfrom?book_id=" + bookId));
        select.findViewById(R.id.history_btn).performClick();
        Activity history = open(shadowOf(select).getNextStartedActivity());
        assertTrue(list(history.getWindow().getDecorView()).getChildAt(0).getHeight() > 0);
        history.findViewById(R.id.select_all).performClick();
        history.findViewById(R.id.btn_confirm).performClick();
        pump(3000);
        // comicsOf renders the ids as a list string, so a booklist holding only comic 204 reads
        // "[204]".
        assertEquals("[204]", comicsOf(bookId));
    }

    @Test
    public void aSingleComicFromReadingHistoryIsPickedForABooklist() throws Exception {
        String bookId = newBook("挑一部");
        BookshelfManager.getInstance().clearRecords();
        // Two records, 204 then 202, so a single pick can be told apart from select-all.
        for (String id : new String[]{"204", "202"}) {
            ComicBean read = new ComicBean();
            read.setComicId(id);
            read.setStatus("1");
            ChapterInfo chapter = new ChapterInfo();
            chapter.setChapterId(id + "1");
            BookshelfManager.getInstance().saveReadRecord(read, chapter, "1", "第1话");
        }
        Activity select = open(link("xmtj://mkz/addbookcomicfrom?book_id=" + bookId));
        select.findViewById(R.id.history_btn).performClick();
        Activity history = open(shadowOf(select).getNextStartedActivity());
        ListView rows = list(history.getWindow().getDecorView());
        // A tap on the second row picks that comic alone.
        rows.getChildAt(1).performClick();
        history.findViewById(R.id.btn_confirm).performClick();
        pump(3000);
        // The expected id is read from row 1's adapter item, not fixed, so the check does not
        // depend on how history orders the two comics.
        assertEquals("[" + ((ComicRecordBean) rows.getAdapter().getItem(1)).getComic_id() + "]", comicsOf(bookId));
    }

    @Test
    public void comicsFoundBySearchAreAddedToABooklist() throws Exception {
        String bookId = newBook("搜来的");
        Activity select = open(link("xmtj://mkz/addbookcomicfrom?book_id=" + bookId));
        select.findViewById(R.id.search_btn).performClick();
        Activity search = open(shadowOf(select).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.edit)).setText("星海");
        pump(3000);
        search.findViewById(R.id.tv_batch_delete).performClick();
        search.findViewById(R.id.tv_batch_add).performClick();
        pump(3000);
        // Exactly one comic, 201, is expected to be added from the results for this term.
        assertEquals("[201]", comicsOf(bookId));
    }

    @Test
    public void comicsPickedFromAnotherBooklistAreAddedToAChosenOne() throws Exception {
        String bookId = newBook("借来的");
        // Booklist 701 belongs to user 10002, so the comics are picked from someone else's list.
        MkzBookDetailActivity detail = open(link("xmtj://mkz/bookdetail?book_id=701&author_id=10002"));
        detail.batchManageView.performClick();
        Activity manage = open(shadowOf(detail).getNextStartedActivity());
        ListView comics = list(manage.getWindow().getDecorView());
        // Selects row 0; a null view is enough because the item click works from position and id.
        comics.performItemClick(null, 0, 0);
        manage.findViewById(R.id.literature_detail_add_chapter).performClick();
        pump(1000);
        // The add button opens the screen for choosing the target booklist.
        Activity choose = open(shadowOf(manage).getNextStartedActivity());
        ListView books = list(choose.getWindow().getDecorView());
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            Object row = books.getAdapter().getItem(i);
            // Only BookBean rows whose id is the new booklist's are clicked; any other row type is
            // skipped.
            if (row instanceof BookBean && bookId.equals(((BookBean) row).getBook_id())) {
                books.performItemClick(null, i, i);
            }
        }
        pump(3000);
        // The expected id comes from the picked row's adapter item, so it follows whatever comic
        // 701 lists first.
        assertEquals("[" + ((ComicBean) comics.getAdapter().getItem(0)).getComicId() + "]", comicsOf(bookId));
        // Choosing the target is expected to close that screen once the add finishes.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void booklistDetailShowsItsComics() throws Exception {
        Activity detail = open(link("xmtj://mkz/bookdetail?book_id=701&author_id=10002"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("周末必看") && shown.contains("猫咪课代表"));
        // A booklist with comics shows no empty state.
        assertFalse(shown, shown.contains("书单里没有漫画"));
    }

    @Test
    public void batchManageRemovesTheSelectedComics() throws Exception {
        String bookId = newBook("要删一部");
        // Seeds the new booklist with comics 201 and 203 in one call through the comma-joined id
        // string; ending at [203] means row 0 is 201.
        ComicApiClient.getInstance(app).scoreComic(bookId, "201,203", user.getUid(), user.getSign()).toBlocking().first();
        MkzBookDetailActivity detail = open(link("xmtj://mkz/bookdetail?book_id=" + bookId + "&author_id=" + user.getUid()));
        detail.batchManageView.performClick();
        Activity manage = open(shadowOf(detail).getNextStartedActivity());
        list(manage.getWindow().getDecorView()).performItemClick(null, 0, 0);
        manage.findViewById(R.id.literature_detail_add_book).performClick();
        // The removal asks for confirmation in a dialog, whose sure button does the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        pump(3000);
        assertEquals("[203]", comicsOf(bookId));
        assertTrue(manage.isFinishing());
    }

    private String newBook(String title) {
        // Creates a booklist with only a title, blocking until the server answers, and returns the
        // new id.
        return ComicApiClient.getInstance(app).createBook(title, "", "", user.getUid(), user.getSign()).toBlocking().first().getId();
    }

    private String comicsOf(String bookId) {
        List<String> ids = new ArrayList<>();
        // Only the first page of 20 comics is read, so a booklist with more than 20 would be cut
        // short in the result.
        for (BookComicBean comic : ComicApiClient.getInstance(app).getBookComics(bookId, 1, 20).toBlocking().first().getDataList(1)) {
            ids.add(comic.getComic_id());
        }
        // List.toString gives "[201, 203]" for two comics and "[]" for none, the form the tests
        // compare against.
        return ids.toString();
    }

    private BookBean myBook(String title) {
        // Searches the first 50 of the user's booklists; with duplicate titles the first match
        // wins.
        for (BookBean book : ComicApiClient.getInstance(app).getMyBooks(user.getUid(), user.getSign(), 1, 50)
                .toBlocking().first().getDataList(1)) {
            if (title.equals(book.getTitle())) {
                return book;
            }
        }
        throw new AssertionError("no booklist " + title);
    }

    /** The activity the app's link resolves to in the manifest. */
    private Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity picks the manifest activity for the link and returns null when none
        // matches, which the next assertion reports with the URI.
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertTrue(uri, intent.getComponent() != null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component name; the unchecked cast trusts the caller's
        // type, so a wrong T fails only where the result is used.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Every screen gets 3000 ms of looper time, so its first requests can answer before the
        // test looks at it.
        pump(3000);
        return activity;
    }

    /** Requests run on rx io threads against the loopback server, so real time passes too. */
    private static void pump(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time and advances the main looper by 100 ms; pump(3000)
        // is 30 rounds, about 0.6 s real and 3 s looper time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Depth-first search returning the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition stops leaf views from being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean laidOut(View view, String text) {
        // contentEquals needs the whole text to match, and a zero height means the view was not
        // laid out, as in a hidden tab.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getHeight() > 0) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (laidOut(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the text of each shown TextView in depth-first order, each followed by '|', such as
     * "周末必看|猫咪课代表|".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown is false when the view or any ancestor is not visible, so hidden texts such as
        // an unused empty state are left out.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
