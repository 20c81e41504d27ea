/*
 * Shared steps of the home tests. start sets up the app for a user, with the backend data and the
 * device position in place first. The other helpers catch activity intents the app starts, and tap
 * list rows, star bars and the photo grid. Every helper works through the AppDriver passed in and
 * runs the looper briefly after each action, so the next step sees its result.
 */
package com.cy.decorate.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.decorate.AppDriver;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The home tests' steps: the app after a first run with the backend stand-in, the device's position, a session; lists, stars, photos. */
final class Home {
    static AppDriver start(int user) throws Exception {
        // A no-op arrange leaves the sample data unchanged.
        return start(user, () -> { });
    }

    /** Backend on the sample data (arrange then edits it), the device's fix in Xiamen (思明区, the sample's open city), the main screen as user (0: signed out). */
    static AppDriver start(int user, Runnable arrange) throws Exception {
        // The backend must be up before arrange runs, so that arrange edits the data the app will
        // read. The fix is set before sign-in so the app finds its city at start.
        AppDriver.backend(null);
        arrange.run();
        AppDriver.gps("厦门市", "0592", "350203");
        return AppDriver.signIn(user);
    }

    /** Taps text and returns the activity intent the app then starts, taken off the queue before the driver would launch it. */
    static Intent tapFor(AppDriver app, String text) {
        app.press(text);
        ShadowApplication a = shadowOf(RuntimeEnvironment.getApplication());
        // Runs the main looper 20 ms at a time, for up to 200 rounds or 4 seconds, until an
        // activity start is queued. Peeking leaves the start on the queue.
        for (int i = 0; i < 200 && a.peekNextStartedActivity() == null; i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Returns null when no activity was started within those rounds.
        return a.getNextStartedActivity();
    }

    /** Clicks the list item holding this text, once it is shown. */
    static void clickRow(AppDriver app, String text) {
        app.untilShown(text);
        // Climbs from the text's view to the ancestor that is a direct child of a RecyclerView,
        // which is the item view, and clicks that. The text must therefore lie inside a
        // RecyclerView item.
        View v = AppDriver.shown(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // 300 ms of looper time let the click's screen change run.
        app.run(300);
    }

    static AppDriver clickId(AppDriver app, int id) {
        app.view(id).performClick();
        // Returns the driver after 300 ms so that calls can chain.
        return app.run(300);
    }

    /** A finger tap on star n of a 5-star bar. */
    static void stars(AppDriver app, int id, int n) {
        View v = app.view(id);
        // The x coordinate is the centre of star n. With a width of 200 and n = 4 it is 200 × 3.5
        // / 5 = 140.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, v.getWidth() * (n - 0.5f) / 5, 1, 0));
        app.run(100);
    }

    /** Adds a photo to the picture grid: its add cell, 从手机相册里选择, and the gallery answers with a picture file. */
    static void photo(AppDriver app, int grid) throws Exception {
        RecyclerView r = app.view(grid);
        // Clicks the grid's last child, the add cell, so a new photo goes after any already there.
        r.getChildAt(r.getChildCount() - 1).performClick();
        app.run(200);
        Intent pick = tapFor(app, "从手机相册里选择");
        // nanoTime makes each picture's file name unique, so several photos in one test get
        // distinct files.
        app.pick(pick, new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png"));
    }

    /** The url the shown web view loaded. */
    static String webUrl(AppDriver app) {
        com.tencent.smtt.sdk.WebView w = AppDriver.first(app.current.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        // Returns null when no such web view is shown.
        return w == null ? null : w.getUrl();
    }
}
