/*
 * Helpers for the market tests, run under Robolectric. main resets the backend and location,
 * records the windows already open and then signs in, so it must run before find or press, which
 * skip those recorded windows. walk is the visibility rule that find, view and texts all share.
 * The click variants press and then run the looper 500 ms, so the screen's response is in place
 * before the next step. texts and list flatten a view tree into one "text | " string that tests
 * compare whole, and photo answers the gallery request with a file in the cache dir.
 */
package com.cy.decorate.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;


/** Steps the market tests share: the app after a first run as a sample user, views of every window (popups too), photos. */
final class Market {
    /**
     * Only static helpers; never instantiated.
     */
    private Market() {}

    /** Starts the backend on the sample data and opens the main screen as user uid (0: signed out). */
    static AppDriver main(int uid) throws Exception {
        AppDriver.backend(null);
        AppDriver.gps("厦门市", "0592", "350203");   // the home tab shows the located 厦门市
        // Windows open at this point are recorded before sign-in, so find ignores anything left
        // over from an earlier test in the same process; this is reset on every main call.
        stale = new HashSet<>(AppDriver.windows());
        return AppDriver.signIn(uid);
    }

    /** Opens the building-materials market from the home tab. */
    static AppDriver market(AppDriver app) { return click(app, R.id.siv_1).untilText("光明灯饰"); }

    /** Opens the filter panel under the bar view and picks the option (the panel closes after an animation). */
    static AppDriver pick(AppDriver app, int bar, String option) { return click(click(app, bar), option).run(500); }

    /** The shown list of the top screen (base_inc_rcv) as text. */
    static String list(AppDriver app) { return texts(app, R.id.base_inc_rcv); }

    /** Walks the shown views; one kept in place by a fill-after animation counts as shown, as Android draws and touches it (the filter panels). */
    static void walk(View v, Consumer<View> f) {
        // An invisible view with no animation cuts off its whole subtree, so its children are
        // never visited even if they are visible themselves.
        if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) return;
        f.accept(v);
        // Depth-first and parent before children, so callers that overwrite a single hit keep the
        // last match in this order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), f);
    }

    /** Windows an earlier test left open. */
    private static Set<View> stale;


    /** The shown TextView with this text in the topmost window of this test holding one (activity, dialogs, popups), or null. */
    static View find(String text) {
        // Walks from the end of the window list, so the window added last is searched first.
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            // Windows recorded by main are never searched.
            if (stale.contains(w.get(i))) continue;
            // One-element array, because the lambda can only capture effectively final locals.
            View[] hit = {null};
            walk(w.get(i), v -> { if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) hit[0] = v; });
            if (hit[0] != null) return hit[0];
        }
        return null;
    }

    /** Once shown, clicks the view with this text (or its clickable parent, or its row in a list dialog) without running the looper after. */
    static void press(AppDriver app, String text) {
        // Polls until the text appears; the second find gets the same topmost match as long as
        // nothing changed in between.
        app.until(() -> find(text) != null);
        View v = find(text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // Climbing stops below an AdapterView, so a list-dialog row gets an item click at its own
        // position (item id 0); for example, a row of a popup list gets performItemClick rather
        // than performClick.
        if (v.getParent() instanceof AdapterView) ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
        else v.performClick();
    }

    /**
     * Press, then run the looper 500 ms; the returned driver lets the caller chain an until or a
     * toast check.
     */
    static AppDriver click(AppDriver app, String text) {
        press(app, text);
        return app.run(500);
    }

    /** The last shown view with this id (the top screen's). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(AppDriver app, int id) {
        // Unlike find, this searches only the current activity's decor view, not dialogs or
        // popups.
        View[] hit = {null};
        walk(app.current.getWindow().getDecorView(), v -> { if (v.getId() == id) hit[0] = v; });
        // The failure message lists the texts on screen, to show what was there instead.
        if (hit[0] == null) throw new AssertionError("no view " + id + " shown: " + app.texts());
        return (T) hit[0];
    }

    /**
     * Unlike the text version, this does not wait for the view; it fails at once if the view is
     * not shown.
     */
    static AppDriver click(AppDriver app, int id) {
        view(app, id).performClick();
        return app.run(500);
    }

    /** The texts of the shown TextViews under the last shown view with this id. */
    static String texts(AppDriver app, int id) {
        StringBuilder sb = new StringBuilder();
        // Empty TextViews are skipped, so a row showing "A" and "B" gives "A | B | ", and a list
        // holding only its empty notice gives "暂无数据 | ".
        walk(view(app, id), v -> { if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | "); });
        return sb.toString();
    }

    /** The next activity the app started: another app's (dialer, gallery), taken before the driver would launch it. */
    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /** Picks 从手机相册里选择 in the open photo-source dialog; the gallery is not run: the test gives its answer, one image. */
    static AppDriver photo(AppDriver app, String name) throws Exception {
        Thread.sleep(900);   // the gallery ignores a second open within 0.8 s
        press(app, "从手机相册里选择");
        // Null means the dialog started no activity, for example because the pick was refused.
        Intent asked = started();
        if (asked == null) throw new AssertionError("no gallery started: " + app.texts());
        // The image is a PNG named after the argument in the activity's cache dir, so callers
        // picking several photos pass different names.
        return app.pick(asked, new File(app.current.getCacheDir(), name + ".png"));
    }
}
