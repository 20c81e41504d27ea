package com.cy.decorate.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/** The me-tab tests' steps: a later run with user uid logged in (a token the backend holds), taps in any window, the gallery, WeChat. */
final class MeApp {
    final AppDriver app;
    private static long lastPick;

    private MeApp(AppDriver app) {
        this.app = app;
    }

    /** Launches the app (not its first run) with user uid's session stored as a login would, and opens the 我的 tab. */
    static MeApp open(int uid) {
        MMKV_Util m = MMKV_Util.INSTANCE;
        m.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        m.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        m.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
        JSONObject u = user(uid);
        Backend.db().getJSONObject("tokens").put("me1-" + uid, uid);
        Const.INSTANCE.saveUserInfo(uid, u.getString("headimg"), u.getString("nickname"), "me1-" + uid, u.getString("phone"), "", "");
        AppDriver app = new AppDriver().launch();
        app.until(() -> app.current instanceof MainActivity).run(300).click(R.id.tv_main_tab4);
        return new MeApp(app).shown("id：" + uid);
    }

    static JSONObject user(int uid) {
        return rows("users", -1).stream().filter(o -> o.getIntValue("id") == uid).findFirst().get();
    }

    static List<JSONObject> rows(String table, int uid) {
        return Backend.db().getJSONArray(table).stream().map(o -> (JSONObject) o).filter(o -> uid < 0 || o.getIntValue("uid") == uid).collect(Collectors.toList());
    }

    Object top() {
        return ((SupportActivity) app.current).getTopFragment();
    }

    /** The shown view with this text in the topmost window holding one. */
    static View find(String text) {
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0; i--) if (AppDriver.find(w.get(i), text) != null) return AppDriver.find(w.get(i), text);
        return null;
    }

    /** The view with this id: in the top screen, else in the topmost window holding one. */
    View view(int id) {
        View v = ((Fragment) top()).requireView().findViewById(id);
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0 && v == null; i--) v = w.get(i).findViewById(id);
        if (v == null) throw new AssertionError("no view " + id + ": " + AppDriver.all());
        return v;
    }

    private MeApp click(View v) {
        if (v.getParent() instanceof AbsListView) {
            AbsListView l = (AbsListView) v.getParent();
            l.performItemClick(v, l.getPositionForView(v), 0);
            return this;
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return this;
    }

    /** Taps (once shown) without running the app afterwards. */
    MeApp press(String text) {
        app.until(() -> find(text) != null);
        return click(find(text));
    }

    MeApp tap(String text) {
        press(text).app.run(300);
        return this;
    }

    MeApp tap(int id) {
        click(view(id)).app.run(300);
        return this;
    }

    /** Taps the view with this text in the list row showing rowText. */
    MeApp tapIn(String rowText, String text) {
        View row = find(rowText);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(AppDriver.find(row, text)).app.run(300);
        return this;
    }

    MeApp back() {
        app.current.onBackPressed();
        app.run(500);
        return this;
    }

    MeApp type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    MeApp input(String text) {
        ((EditText) AppDriver.dialog().findViewById(com.q.jack_util.R.id.et_input)).setText(text);
        return tap("确定");
    }

    /** Waits until some window shows this text; the screen binds its clicks 350 ms after it opens. */
    MeApp shown(String text) {
        app.until(() -> find(text) != null).run(400);
        return this;
    }

    MeApp sees(String text) {
        app.until(() -> AppDriver.all().contains(text));
        return this;
    }

    /** Waits for a toast with this text (then forgets it, so the next wait needs a new one). */
    MeApp toast(String text) {
        app.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        return this;
    }

    /** Opens a screen on the app's stack as its caller would (for screens the app itself never opens). */
    MeApp start(SupportFragment f) {
        ((SupportFragment) top()).start(f);
        app.run(500);
        return this;
    }

    /** Taps the photo source; the gallery is not run: the test gives its answer, one picked image. */
    MeApp pick(String source, String name) throws Exception {
        Thread.sleep(Math.max(0, lastPick + 900 - System.currentTimeMillis()));   // the gallery ignores a second open within 0.8 s
        lastPick = System.currentTimeMillis();
        press(source);
        Intent asked = shadowOf(app()).getNextStartedActivity();
        if (asked == null) throw new AssertionError("no gallery started: " + AppDriver.all());
        app.pick(asked, new File(app().getCacheDir(), name + ".png"));
        return this;
    }

    /** Hands a finished activity's result back to the main screen that asked for it. */
    MeApp answer(Activity done) {
        Activity main = app.controllers.get(app.controllers.size() - 2).get();
        shadowOf(main).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.run(300);
        return this;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Plays WeChat for the app's pay request (see Platforms.wechatPays). */
    MeApp wechatPays(int errCode) {
        Platforms.wechatPays(app, errCode);
        return this;
    }
}
