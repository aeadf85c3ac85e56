package com.solmetec.mkz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the manifest's application, then its MAIN/LAUNCHER activity,
 * against the server stand-in on loopback (DevPrefs key_dev_host). It follows the activities the
 * app starts, walks on through the app's own navigation to the screen named by -Dscreen, prints
 * the texts on the screen and writes a screenshot (-Dout, default target/start-app/SCREEN.png).
 * Screens: privacy (first start), welcome (privacy accepted), gender, main (the first tab),
 * category, bookshelf, mine (the other tabs), later (a second start: start advert path into main),
 * novel (the novel home, through the Mine tab's novel advert).
 * -Dsteps=click:ID,text:TEXT,dialog:ID,type:ID=TEXT,tap:XxY,back,wifi,... taps further views by id name (in the
 * dialog or popup in front first), shown text or id in the latest dialog, types into a field, taps the screen at a point, presses back, joins Wi-Fi. A view is
 * tapped as a finger taps it: at the middle of what shows of it (its list or page scrolled to it first), and the
 * step fails, saying why, when the view has no size, lies off the screen or under another view.
 * Run: mvn -q test -Dtest=StartApp -Dscreen=main
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MkzApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private Activity current;
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> back = new java.util.ArrayDeque<>();

    @After
    public void resetRx() {
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "main");
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        // The user allows storage when the start asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        launch(app);
        if (!"privacy".equals(screen)) {
            clickDialog("agree_tv");
            pump(1500);
            if (!"welcome".equals(screen)) {
                pump(20000);
                if (!"gender".equals(screen)) {
                    clickFirstClickable();
                    if ("later".equals(screen)) {
                        // The user leaves the app before starting it again.
                        controller.pause().stop();
                        launch(app);
                        // The start advert counts down on real-time timers (about 3 s).
                        pump(30000);
                    } else if (!"main".equals(screen)) {
                        click(tabId(screen));
                        if ("novel".equals(screen)) {
                            // The Mine tab's advert whose link is mkzhan://home?link=app://novel/
                            clickText(current.getWindow().getDecorView(), "小说频道");
                            pump(3000);
                        }
                    }
                }
            }
        }
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.startsWith("click:")) {
                click(step.substring(6));
            } else if (step.startsWith("dialog:")) {
                clickDialog(step.substring(7));
                pump(2000);
            } else if (step.startsWith("type:")) {
                String[] field = step.substring(5).split("=", 2);
                // where the view of that id is hidden (two fields share it), the field that has focus
                View typed = find(field[0]);
                ((TextView) (typed.isShown() ? typed : current.getWindow().getDecorView().findFocus())).setText(field[1]);
            } else if (step.startsWith("tap:")) {
                String[] at = step.substring(4).split("x");
                tap(Float.parseFloat(at[0]), Float.parseFloat(at[1]));
            } else if (step.equals("wifi")) {
                // The phone joins a Wi-Fi network.
                shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                        org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
            } else if (step.equals("back")) {
                current.onBackPressed();
                pump(2000);
            } else if (step.startsWith("text:")) {
                // a text of the screen's dialog or popup in front first
                Dialog dialog = ShadowDialog.getLatestDialog();
                android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (!(dialog != null && dialog.isShowing() && owner(dialog.getContext()) == current && clickText(dialog.getWindow().getDecorView(), step.substring(5)))
                        && !(popup != null && popup.isShowing() && clickText(popup.getContentView(), step.substring(5)))) {
                    clickText(current.getWindow().getDecorView(), step.substring(5));
                }
                pump(2000);
            }
        }
        show(screen);
        MockServer.stop();
    }

    private void launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        pump(3000);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        boolean open = current != null && (current.getClass() == type || back.stream().anyMatch(c -> c.get().getClass() == type));
        if (open && current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            // A singleTask screen already open takes the intent itself, and the screens above it close.
            while (current.getClass() != type) {
                controller.pause().stop().destroy();
                controller = back.pop();
                current = controller.get();
            }
            controller.pause().newIntent(intent).resume();
            return;
        }
        if (controller != null) {
            back.push(controller);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
    }

    /**
     * Lets the main looper and the app's background threads run for about this long, drawing a frame
     * every 100 ms as a device does (a pager's scroll and an image's fade go on in the frames drawn).
     */
    private void pump(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawFrame();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                // A route (an implicit intent) opens the activity whose filter matches it.
                android.content.pm.ResolveInfo info = current.getPackageManager().resolveActivity(next, 0);
                if (info != null) {
                    next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            if (next != null && next.getComponent() != null) {
                start(next);
            } else if (current.isFinishing() && !back.isEmpty()) {
                // A finished screen returns to the one below it, with its result if it was started for one.
                Activity finished = current;
                controller.pause().stop().destroy();
                controller = back.pop();
                current = controller.get();
                try {
                    shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started with startActivity: no result to hand back
                }
                controller.resume();
            }
        }
    }

    private Bitmap frame;

    private void drawFrame() {
        View root = current.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getWidth() > 0) {
            View window = dialog.getWindow().getDecorView();
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    private int id(String name) {
        return current.getResources().getIdentifier(name, "id", current.getPackageName());
    }

    private String tabId(String screen) {
        switch (screen) {
            case "category":
                return "tab_book_store";
            case "bookshelf":
                return "tab_book";
            case "mine":
            case "novel":
                return "tab_mine";
            default:
                return "tab_home";
        }
    }

    private void click(String idName) throws Exception {
        fingerTap(find(idName), idName);
        pump(3000);
    }

    /** The view of this id in the dialog or popup in front first, then on the screen. */
    private View find(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = null;
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == current) {
            view = dialog.getWindow().getDecorView().findViewById(id(idName));
        }
        if (view == null && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(id(idName));
        }
        if (view == null) {
            view = current.getWindow().getDecorView().findViewById(id(idName));
        }
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " on " + current.getClass().getName());
        }
        return view;
    }

    /**
     * A finger's tap at the middle of what shows of this view, given to its window; it fails when the
     * view has no size, lies off the screen or under another view that would take the tap.
     */
    private void fingerTap(View view, String what) throws Exception {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException(what + " can't be tapped: it is " + (view.isShown() ? view.getWidth() + "x" + view.getHeight() + " px" : "not shown")
                    + " on " + current.getClass().getName());
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        View root = view.getRootView();
        int[] at = new int[2];
        for (int i = 0; i < 20 && !(view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, root.getWidth(), root.getHeight())); i++) {
            // The user scrolls the list or page that holds it, half a screen at a time.
            view.getLocationInWindow(at);
            int direction = at[1] > 0 ? 1 : -1;
            View scroller = view;
            while (scroller != null && !scroller.canScrollVertically(direction)) {
                scroller = scroller.getParent() instanceof View ? (View) scroller.getParent() : null;
            }
            if (scroller == null) {
                break;
            }
            scroller.scrollBy(0, direction * root.getHeight() / 2);
            pump(300);
        }
        if (!view.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, root.getWidth(), root.getHeight())) {
            view.getLocationInWindow(at);
            throw new IllegalStateException(what + " can't be tapped: it lies off the screen, at " + at[0] + "x" + at[1] + ", on " + current.getClass().getName());
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View taker = clickableAt(root, x, y);
        if (taker != null && !related(taker, view)) {
            throw new IllegalStateException(what + " can't be tapped: " + current.getResources().getResourceEntryName(taker.getId() > 0 ? taker.getId() : android.R.id.empty)
                    + " (" + taker.getClass().getSimpleName() + ") lies over it at " + (int) x + "x" + (int) y + " on " + current.getClass().getName());
        }
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The topmost shown clickable view under this point of the window, as a touch finds it. */
    private static View clickableAt(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = clickableAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Whether a tap taken by one reaches the other: the same view, or one inside the other. */
    private static boolean related(View taker, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == taker) {
                return true;
            }
        }
        for (View v = taker; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at this point of the screen. */
    private void tap(float x, float y) throws Exception {
        long now = android.os.SystemClock.uptimeMillis();
        View decor = current.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == current) {
            // The dialog in front, where the screenshot draws it.
            View window = dialog.getWindow().getDecorView();
            float left = (decor.getWidth() - window.getWidth()) / 2f;
            float top = top(window, decor);
            if (x >= left && y >= top && x < left + window.getWidth() && y < top + window.getHeight()) {
                decor = window;
                x -= left;
                y -= top;
            }
        }
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump(2000);
    }

    private void clickDialog(String idName) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog on " + current.getClass().getName());
        }
        View view = dialog.getWindow().getDecorView().findViewById(id(idName));
        if (view == null) {
            throw new IllegalStateException("no view " + idName + " in the dialog on " + current.getClass().getName());
        }
        fingerTap(view, idName);
    }

    /** The gender screen: the first clickable view of the content makes the choice. */
    private void clickFirstClickable() throws Exception {
        View found = firstClickable(current.findViewById(android.R.id.content));
        if (found != null) {
            found.performClick();
            pump(3000);
        }
    }

    private View firstClickable(View view) {
        if (view.isClickable() && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, one on the screen first where it shows more than once. */
    private boolean clickText(View view, String text) throws Exception {
        List<View> found = new ArrayList<>();
        findText(view, text, found);
        android.graphics.Rect shown = new android.graphics.Rect();
        for (View match : found) {
            if (match.getGlobalVisibleRect(shown) && shown.intersect(0, 0, match.getRootView().getWidth(), match.getRootView().getHeight())) {
                fingerTap(match, "\"" + text + "\"");
                return true;
            }
        }
        if (found.isEmpty()) {
            return false;
        }
        fingerTap(found.get(0), "\"" + text + "\"");
        return true;
    }

    private static void findText(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findText(group.getChildAt(i), text, found);
            }
        }
    }

    private void show(String screen) throws Exception {
        // Pictures come on the image loaders' own threads (Fresco's, Glide's), and Fresco fades each
        // in over the frames that draw it: frames are drawn meanwhile, as a device draws them.
        View root = current.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            pump(300);
            root.draw(new Canvas(frame));
        }
        List<View> windows = new ArrayList<>();
        windows.add(current.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // a dialog of a screen below this one stays under it
            if (dialog.isShowing() && owner(dialog.getContext()) == current) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            windows.add(popup.getContentView());
        }
        System.out.println("== " + current.getClass().getName() + " (" + screen + ")");
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            collectTexts(window, texts);
        }
        for (String text : texts) {
            System.out.println(text);
        }
        // the latest toast, which the screenshot doesn't draw (the app's toasts carry their own view)
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            List<String> said = new ArrayList<>();
            collectTexts(toast.getView(), said);
            System.out.println("latest toast: " + String.join(" ", said));
        }
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, top(window, decor));
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("out", "target/start-app/" + screen + ".png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Where a window stands on the screen from the top: at its gravity's edge, else centred. */
    private static float top(View window, View screen) {
        int gravity = window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                ? ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK : 0;
        if (gravity == android.view.Gravity.BOTTOM) {
            return screen.getHeight() - window.getHeight();
        }
        return gravity == android.view.Gravity.TOP ? 0 : (screen.getHeight() - window.getHeight()) / 2f;
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
