package scratch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.solmetec.mkz.MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchTest {
    @Test
    public void t() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        com.solmetec.mkz.SdkInitializer.initMainProcess(app);
        com.solmetec.mkz.SdkInitializer.initAll(app);
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        String what = System.getProperty("what", "history");
        Intent intent;
        if (what.equals("history")) {
            ComicBean read = new ComicBean(); read.setComicId("204"); read.setComicName("猫咪课代表"); read.setStatus("1");
            ChapterInfo chapter = new ChapterInfo(); chapter.setChapterId("2041");
            BookshelfManager.getInstance().saveReadRecord(read, chapter, "1", "第2话 值日");
            intent = com.solmetec.mkz.booklist.AddBookComicFromHistoryActivity.createIntent(app);
        } else if (what.equals("fav")) {
            ComicApiClient.getInstance(app).addCollection(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), "203").toBlocking().first();
            intent = com.solmetec.mkz.booklist.AddBookComicFromFavoriteActivity.createIntent(app);
        } else if (what.equals("read")) {
            ComicBean comic = new ComicBean(); comic.setComicId("201"); comic.setComicName("星海少年");
            intent = com.solmetec.mkz.business.read.ReadActivity.createIntent(app, comic, "2011", null, false);
        } else {
            ComicApiClient.getInstance(app).createBook("周末追更", "这周要看完的", "", UserManager.getInstance().getUid(), UserManager.getInstance().getSign()).toBlocking().first();
            intent = new Intent(app, com.solmetec.mkz.booklist.MyBookListActivity.class);
        }
        if (what.equals("read")) { java.lang.reflect.Field f = com.solmetec.library.utils.LogUtils.class.getDeclaredField("debug"); f.setAccessible(true); f.set(null, true); org.robolectric.shadows.ShadowLog.stream = System.out; }
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        for (int i = 0; i < Integer.getInteger("n", 60); i++) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); }
        String click = System.getProperty("click");
        if (click != null) { a.findViewById(a.getResources().getIdentifier(click, "id", a.getPackageName())).performClick();
            for (int i = 0; i < 60; i++) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); } }
        View decor = a.getWindow().getDecorView();
        dump(decor, "");
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b); c.drawColor(Color.WHITE); decor.draw(c);
        try (FileOutputStream o = new FileOutputStream("target/start-app/scratch.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + name + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
