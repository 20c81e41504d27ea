/*
 * Wraps AppDriver for the me-tab tests so that steps chain on one object. open signs in and shows
 * the 我的 tab; each step then delegates to the driver or acts on the current screen, running the
 * looper so its effect shows before the next step. view searches the top fragment first and then
 * the other windows. pick spaces gallery opens through a static timestamp shared by all instances,
 * and answer passes a finished activity's result back to the activity below it.
 */
package com.cy.decorate.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.jack.ma.decorate.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import me.yokeyword.fragmentation.SupportFragment;

/** The me-tab tests' steps, chained on the driver's: user uid on the 我的 tab, views by id on the top screen, the gallery, WeChat. */
final class MeApp {
    final AppDriver app;
    /**
     * Time of the last gallery pick in milliseconds; it is static, so the spacing holds across
     * instances and across tests.
     */
    private static long lastPick;

    private MeApp(AppDriver app) {
        this.app = app;
    }

    /** User uid signed in after the first run, on the 我的 tab. */
    static MeApp open(int uid) {
        return new MeApp(AppDriver.signIn(uid).click(R.id.tv_main_tab4)).shown("id：" + uid);
    }

    static List<JSONObject> rows(String table, int uid) {
        return Backend.db().getJSONArray(table).stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue("uid") == uid).collect(Collectors.toList());
    }

    /** The view with this id: in the top screen, else in the topmost window holding one. */
    View view(int id) {
        // The top fragment is searched first, so its view wins over one with the same id in a
        // dialog.
        View v = app.top().requireView().findViewById(id);
        List<View> w = AppDriver.windows();
        // Windows are tried from the last one added, and the loop stops at the first hit.
        for (int i = w.size() - 1; i >= 0 && v == null; i--) v = w.get(i).findViewById(id);
        if (v == null) throw new AssertionError("no view " + id + ": " + AppDriver.all());
        return v;
    }

    MeApp press(String text) {
        app.press(text);
        return this;
    }

    MeApp tap(String text) {
        app.tap(text);
        return this;
    }

    MeApp tap(int id) {
        view(id).performClick();
        // Runs the looper 300 ms so the click's effect shows before the next step.
        app.run(300);
        return this;
    }

    /** Taps the view with this text in the list row showing rowText. */
    MeApp tapIn(String rowText, String text) {
        app.inRow(rowText, text);
        return this;
    }

    MeApp back() {
        app.current.onBackPressed();
        app.run(500);
        return this;
    }

    MeApp type(int id, String text) {
        app.type(id, text);
        return this;
    }

    MeApp input(String text) {
        app.input(text);
        return this;
    }

    /** Waits until some window shows this text; the screen binds its clicks 350 ms after it opens. */
    MeApp shown(String text) {
        app.untilShown(text).run(400);
        return this;
    }

    MeApp sees(String text) {
        app.until(() -> AppDriver.all().contains(text));
        return this;
    }

    MeApp toast(String text) {
        app.toast(text);
        return this;
    }

    /** Opens a screen on the app's stack as its caller would (for screens the app itself never opens). */
    MeApp start(SupportFragment f) {
        ((SupportFragment) app.top()).start(f);
        app.run(500);
        return this;
    }

    /** Taps the photo source; the gallery is not run: the test gives its answer, one picked image. */
    MeApp pick(String source, String name) throws Exception {
        // Sleeps only for what is left of 900 ms since the last pick: a pick 300 ms ago sleeps
        // 600, and an old pick gives a negative value, clamped to 0.
        Thread.sleep(Math.max(0, lastPick + 900 - System.currentTimeMillis()));   // the gallery ignores a second open within 0.8 s
        lastPick = System.currentTimeMillis();
        press(source);
        // press does not run the looper, so the gallery intent is still queued here to be taken.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked == null) throw new AssertionError("no gallery started: " + AppDriver.all());
        app.pick(asked, new File(app.current.getCacheDir(), name + ".png"));
        return this;
    }

    /** Hands a finished activity's result back to the main screen that asked for it. */
    MeApp answer(Activity done) {
        // The second-last controller is the activity below the finished one, the one that asked
        // for the result.
        Activity main = app.controllers.get(app.controllers.size() - 2).get();
        // The finished activity's own intent stands as the request, together with its result code
        // and data.
        shadowOf(main).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.run(300);
        return this;
    }

    /** Plays WeChat for the app's pay request (see Platforms.wechatPays). */
    MeApp wechatPays(int errCode) {
        Platforms.wechatPays(app, errCode);
        return this;
    }
}
