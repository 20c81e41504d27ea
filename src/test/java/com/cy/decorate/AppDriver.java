/*
 * Robolectric test harness that stands in for both the user and the device. Static helpers seed
 * the stored session and location before launch. An instance tracks every activity it has built,
 * follows the app's own startActivity calls and collects intents aimed at other packages. Time
 * moves only when run, step or until idle the main looper, and each step also starts queued
 * activities and services and moves current off a finishing activity. Lookups walk the window
 * roots WindowManagerGlobal holds, so dialogs and popups are searched topmost first.
 */
package com.cy.decorate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Drives the app as a user would: starts the backend stand-in, launches activities the app starts, runs the looper. */
public final class AppDriver {
    /**
     * Every activity built, in start order. Finished ones stay in the list, so lookups skip those
     * whose isFinishing is true.
     */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * The activity taken to be on screen; start, the singleTask return and step's finish handling
     * update it.
     */
    public Activity current;
    /** Intents for other apps (dialler, settings, WeChat…), which this host does not open. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts the backend stand-in on data.json (a copy of the sample unless the test hands another file). */
    public static String backend(String dataFile) throws Exception {
        // A null file name falls back to the sample path, resolved against the test's working
        // directory.
        return Backend.start(new File(dataFile == null ? "stubs/backend/data.json" : dataFile));
    }

    /** Stores what the first run leaves behind (agreement accepted, guide seen), as a later start finds it. */
    public static void afterFirstRun() {
        com.q.jack_util.MMKV_Util.INSTANCE.setInt(com.q.jack_util.Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        com.q.jack_util.MMKV_Util.INSTANCE.setBoolean(com.q.jack_util.Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        com.q.jack_util.MMKV_Util.INSTANCE.setBoolean(com.q.jack_util.Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
    }

    /** The store's row of this table with this id, or null. */
    public static JSONObject row(String table, int id) {
        // Linear scan that returns the first row whose id matches. getIntValue yields 0 for a row
        // without an id, so id 0 can match such a row.
        for (Object o : Backend.db().getJSONArray(table)) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        return null;
    }

    /** Stores what a login of user uid leaves after the first run (uid 0: a guest): a token the backend holds, and no profile in memory, as at a new start. */
    public static void session(int uid) {
        afterFirstRun();
        com.q.jack_util.Const c = com.q.jack_util.Const.INSTANCE;
        // Any non-zero uid counts as signed in.
        c.setLogin(uid != 0);
        try {
            // Setting the field with a null receiver relies on mUserInfo being static. If the
            // field is absent, the test stops with an AssertionError instead of running with a
            // profile left in memory.
            java.lang.reflect.Field f = c.getClass().getDeclaredField("mUserInfo");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (uid == 0) {
            // A guest keeps the first-run keys but has no stored token.
            com.q.jack_util.MMKV_Util.INSTANCE.clearKeyValue(com.q.jack_util.Const.Key.INSTANCE.getKEY_USER_TOKEN());
            return;
        }
        // u is null for a uid missing from users, and the getString calls below then throw.
        JSONObject u = row("users", uid);
        // The backend store maps the token back to uid; saveUserInfo stores the same "token-"+uid
        // string as the app's token.
        Backend.db().getJSONObject("tokens").put("token-" + uid, uid);
        c.saveUserInfo(uid, u.getString("headimg"), u.getString("nickname"), "token-" + uid, u.getString("phone"), "im", "im");
    }

    /** Stores user uid's session (0: a guest) and opens the main screen, as a later start finds it. */
    public static AppDriver signIn(int uid) {
        // The session is stored before MainActivity exists, so the activity is built over that
        // state; then one second of looper time lets its start-up run.
        session(uid);
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app.run(1000);
    }

    /** The device's position service: each location request AMap's client gets is answered with this fix (lat 24.47, lng 118.1). */
    public static AMapLocation gps(String city, String cityCode, String adCode) throws Exception {
        // The provider name is only a label on the fix; the coordinates are the same whatever city
        // is passed.
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity(city);
        fix.setCityCode(cityCode);
        fix.setAdCode(adCode);
        fix.setLatitude(24.47);
        fix.setLongitude(118.1);
        // Swaps the helper's client for a subclass whose setLocationListener posts the fix to the
        // main looper instead of registering anything. The answer therefore arrives on a later
        // looper step, not synchronously.
        com.q.common_code.helper.GDLocationUtil.INSTANCE.setMlocationClient(new AMapLocationClient(RuntimeEnvironment.getApplication()) {
            @Override public void setLocationListener(AMapLocationListener l) { new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(fix)); }
        });
        return fix;
    }

    /** Launches the manifest's launcher activity. */
    public AppDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the test starts
        // where a home-screen tap would.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return this;
    }

    public <T extends Activity> T start(Class<T> cls) {
        start(new Intent(RuntimeEnvironment.getApplication(), cls));
        // Returns whatever current is after start; for a singleTask activity that is already
        // running, this is the existing instance.
        return cls.cast(current);
    }

    private void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (singleTask(intent)) {
                // as Android does for a singleTask activity: the running one is brought back, what stands over it closes
                for (int i = controllers.size() - 1; i >= 0; i--) {
                    Activity a = controllers.get(i).get();
                    if (a.getClass() == cls && !a.isFinishing()) {
                        for (ActivityController<? extends Activity> c : controllers.subList(i + 1, controllers.size())) c.get().finish();
                        controllers.get(i).newIntent(intent);
                        current = a;
                        return;
                    }
                }
            }
            // setup drives the new activity through create, start, resume and visible before it
            // becomes current.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(c);
            current = c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean singleTask(Intent intent) {
        try {
            // Reads launchMode from the manifest as the package manager parsed it; an activity it
            // does not know is treated as not singleTask.
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the intent names a component of this app. */
    private static boolean own(Intent intent) {
        // Implicit intents have no component and count as outside the app.
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Runs the main looper for ms of app time, following the activities the app starts. */
    public AppDriver run(long ms) {
        // Steps in 50 ms slices, ms/50 + 1 of them: run(1000) advances 1050 ms, and run(0) still
        // takes one step.
        for (long t = 0; t <= ms; t += 50) {
            step(50);
        }
        return this;
    }

    private void step(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due in that window.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next;
        // Drains the shadow application's queue of started activities. The queue is reread after
        // each start, so an activity started by one just created here is followed in the same
        // step.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (own(next)) start(next); else outside.add(next);
        }
        // Own services are built and started by hand with flags 0 and startId 1; foreign services
        // are dropped without being recorded.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!own(next)) continue;
            try {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class), next).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // If current is finishing, it moves to the newest controller that is not, as the back
        // stack would show; if all are finishing, current stays as it is.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == current && current.isFinishing()) {
                for (int i = controllers.size() - 1; i >= 0; i--) {
                    if (!controllers.get(i).get().isFinishing()) { current = controllers.get(i).get(); break; }
                }
                break;
            }
        }
    }

    /** Runs the looper (network answers come on it) until cond holds, at most 10 s of real time. */
    public AppDriver until(BooleanSupplier cond) {
        // Each round advances app time by 20 ms and sleeps 5 ms of real time, so work on other
        // threads can post its result before cond is checked again.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen: " + texts());
            step(20);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return this;
    }

    /** Runs the looper until the app's requests (on NoHttp's threads) have been answered on the main thread. */
    public AppDriver settle() {
        return until(() -> pending().get() <= 0);
    }

    /** Requests of this test not yet answered (an earlier test's looper, and what it held, is gone). */
    private static java.util.concurrent.atomic.AtomicInteger pending() {
        try {
            // Reads the static PENDING counter of NoHttp's Worker class by name; the test fails at
            // once if that class is missing.
            return ReflectionHelpers.getStaticField(Class.forName("com.yanzhenjie.nohttp.rest.Worker"), "PENDING");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public AppDriver() {
        // Zeroes the shared counter, so settle waits only for requests started after this driver
        // exists.
        pending().set(0);
    }

    public AppDriver untilText(String text) {
        // Matches a substring of the joined texts, so it also holds when text is part of a longer
        // label.
        return until(() -> texts().contains(text));
    }

    /** Waits until some window (popups included) shows this text. */
    public AppDriver untilShown(String text) {
        return until(() -> shown(text) != null);
    }

    /** The text of the latest toast. */
    public static String toast() {
        // String.valueOf turns a missing toast into the text "null", so comparisons never meet a
        // null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a toast with this text, then forgets it (the next wait needs a new one). */
    public AppDriver toast(String text) {
        until(() -> text.equals(toast()));
        ShadowToast.reset();
        return this;
    }

    /** The shown view with this text in the topmost window holding one (activity, dialogs, popups), or null. */
    public static View shown(String text) {
        List<View> w = windows();
        // Searches the root list from its end backwards, so the topmost window that holds the text
        // wins.
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = find(w.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Once a window shows this text, taps it there and runs the app 300 ms. */
    public AppDriver tap(String text) {
        return press(text).run(300);
    }

    /** Once a window shows this text, taps it there (its clickable parent, or its row in a list); what the tap starts stays queued. */
    public AppDriver press(String text) {
        untilShown(text);
        View v = shown(text);
        // List rows do not handle their own clicks, so a hit whose parent is an AbsListView goes
        // to performItemClick with its position and an id of 0.
        if (v.getParent() instanceof AbsListView) {
            AbsListView l = (AbsListView) v.getParent();
            l.performItemClick(v, l.getPositionForView(v), 0);
        } else {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }
        return this;
    }

    /** The shown view with this id in the topmost window holding one; there the last one drawn (the top screen's). */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            // A one-slot array lets the recursive walk report a hit. Later matches overwrite
            // earlier ones, so the last one in drawing order wins.
            View[] hit = {null};
            last(w.get(i), id, hit);
            if (hit[0] != null) return (T) hit[0];
        }
        // all() lists every window's texts, to show what was on screen.
        throw new AssertionError("no view " + id + " shown: " + all());
    }

    private static void last(View v, int id, View[] hit) {
        // A hidden or gone view hides its whole subtree, so nothing under it can match.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) hit[0] = v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) last(((ViewGroup) v).getChildAt(i), id, hit);
    }

    /** The screen on top of the app's fragment stack. */
    public androidx.fragment.app.Fragment top() {
        // Assumes current is a SupportActivity of the fragmentation library; any other activity
        // throws ClassCastException.
        return (androidx.fragment.app.Fragment) ((me.yokeyword.fragmentation.SupportActivity) current).getTopFragment();
    }

    /** Waits for screen c on top, then for its data load and its clicks (both wait for its enter animation). */
    public AppDriver on(Class<?> c) {
        return until(() -> c.isInstance(top())).run(600);
    }

    /** Taps the view showing text in the list row that shows rowText. */
    public AppDriver inRow(String rowText, String text) {
        untilShown(rowText);
        View row = shown(rowText);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        View v = find(row, text);
        if (v == null) throw new AssertionError("no '" + text + "' in the row of '" + rowText + "': " + texts());
        v.performClick();
        return run(300);
    }

    /** Types into the shown field with this id. */
    public AppDriver type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    /** Types a keyword into the search field and presses the keyboard's search key. */
    public AppDriver search(String keyword) {
        ((TextView) type(com.jack.ma.decorate.R.id.et_search_title1, keyword).view(com.jack.ma.decorate.R.id.et_search_title1)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // settle waits for the answer to the search request the editor action sent.
        return settle();
    }

    /** Types into the input dialog and confirms it. */
    public AppDriver input(String text) {
        // Waits for any window whose tree holds et_input, since the dialog may appear only after a
        // looper step.
        until(() -> windows().stream().anyMatch(v -> byId(v, com.jack.ma.decorate.R.id.et_input) != null));
        return type(com.jack.ma.decorate.R.id.et_input, text).tap("确定");
    }

    /** The topmost showing dialog, if any. */
    public static Dialog dialog() {
        // The shadow list records dialogs that have been shown, so isShowing filters out dismissed
        // ones and the newest showing one wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    public View root() {
        Dialog d = dialog();
        // A showing dialog takes priority over the activity; unlike windows(), popups are not seen
        // here.
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The root views of every window (activity, dialogs, popups), topmost last. */
    public static List<View> windows() {
        // Reads WindowManagerGlobal's private mViews list by reflection.
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    /** The texts of every shown window, popups included. */
    public static String all() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) collect(w, sb);
        return sb.toString();
    }

    /** Answers the gallery the app asked with a picked picture (a png written to f). */
    public AppDriver pick(Intent asked, File f) throws Exception {
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Writes a real 30x20 PNG so code that decodes the picked path finds an image.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // Path and compress path both point at the file and compressed is set, so readers of
        // either path get the same picture.
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        ArrayList<LocalMedia> l = new ArrayList<>();
        l.add(m);
        // Delivers the result as if the gallery activity returned. asked must be the intent the
        // app started, since the shadow matches it to the waiting request code.
        shadowOf(current).receiveResult(asked, Activity.RESULT_OK, PictureSelector.putIntentResult(l));
        return run(300);
    }

    /** The texts of the shown TextViews of the current screen (and of a showing dialog). */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        // Unlike all(), only the current activity and the top dialog are read, so popups are
        // missed.
        collect(current.getWindow().getDecorView(), sb);
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Invisible or gone views and their children are skipped; each non-empty text is followed
        // by " | ".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Finds the shown view with this text on the screen or dialog and clicks it. */
    public AppDriver click(String text) {
        // Looks in the dialog first when one shows, then falls back to the activity beneath it.
        View v = find(root(), text);
        if (v == null && dialog() != null) v = find(current.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no '" + text + "' on screen: " + texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return run(100);
    }

    /** Clicks the shown view with this id on the dialog or screen. */
    public AppDriver click(int id) {
        View v = byId(root(), id);
        if (v == null) v = byId(current.getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("no view " + id + " on screen: " + texts());
        v.performClick();
        return run(100);
    }

    /** The shown view with this id under v, or null. */
    public static View byId(View v, int id) {
        // A hidden view or an id match ends the search at v: a visible match is returned, and a
        // hidden view returns null even when its id matches.
        if (v.getVisibility() != View.VISIBLE || v.getId() == id) return v.getVisibility() == View.VISIBLE ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byId(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the whole text, so a longer label that contains text is no hit,
        // while styled text with the same characters matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last to first, so where two match, the one drawn on top is
            // found.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first shown view of this class under root (depth first), or null. */
    public static <T extends View> T first(View v, Class<T> cls) {
        // Depth first with children in order, so the outermost match on the earliest branch wins.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = first(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Writes the screen (720x1280) as target/screens/name.png. */
    public File screenshot(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        // 720x1280 pixels is 360x640 dp at xhdpi, the screen AppStart configures.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas);
        Dialog d = dialog();
        // The dialog's window is drawn over the activity on the same canvas; popups are not drawn.
        if (d != null) draw(d.getWindow().getDecorView(), canvas);
        File out = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private static void draw(View root, Canvas canvas) {
        // Measures and lays out the live view tree at the bitmap's size before drawing it.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(canvas);
    }
}
