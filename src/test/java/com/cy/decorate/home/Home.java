package com.cy.decorate.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;

/** The home tests' steps: the app after a first run with the backend stand-in, the device's position, a session; popups, photos. */
final class Home {
    static AppDriver start(int user) throws Exception {
        return start(user, () -> { });
    }

    /** Backend on the sample data (arrange then edits it), MainActivity signed out (user 0) or as sample user n with a token the store knows. */
    static AppDriver start(int user, Runnable arrange) throws Exception {
        AppDriver.backend(null);
        arrange.run();
        MMKV_Util m = MMKV_Util.INSTANCE;
        Const.Key k = Const.Key.INSTANCE;
        m.setInt(k.getKEY_APP_VERSION(), 120);
        m.setBoolean(k.getKEY_USER_IS_FIRST(), false);
        m.setBoolean(k.getKEY_VIEWPAGER_IS_FIRST(), true);
        m.clearKeyValue(k.getKEY_USER_TOKEN());
        // the AMap privacy consent the first run's agreement gave
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        AppDriver.gps("厦门市", "0592", "350203");   // the device's fix in Xiamen (思明区), the sample data's open city
        Const.INSTANCE.setLogin(user > 0);
        if (user > 0) {
            JSONObject u = Backend.db().getJSONArray("users").getJSONObject(user - 1);
            Backend.db().getJSONObject("tokens").put("home-token-" + user, u.get("id"));
            Const.INSTANCE.saveUserInfo(user, u.getString("headimg"), u.getString("nickname"), "home-token-" + user, u.getString("phone"), u.getString("phone"), "im");
        }
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app;
    }

    static Fragment top(AppDriver app) {
        return (Fragment) ((SupportActivity) app.current).getTopFragment();
    }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** The root views of all shown windows (activity, dialogs, popups), topmost last. */
    static List<View> windows() {
        List<View> l = new ArrayList<>();
        for (View v : AppDriver.windows()) if (v.isShown()) l.add(v);
        return l;
    }

    static boolean shows(String text) {
        for (View w : windows()) if (AppDriver.find(w, text) != null) return true;
        return false;
    }

    /** Waits for text in any shown window (popups included) and clicks it in the topmost. */
    static void tap(AppDriver app, String text) {
        press(app, text);
        app.run(300);
    }

    private static void press(AppDriver app, String text) {
        View[] hit = new View[1];
        app.until(() -> { List<View> w = windows(); for (int i = w.size() - 1; i >= 0 && hit[0] == null; i--) hit[0] = AppDriver.find(w.get(i), text); return hit[0] != null; });
        View v = hit[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps text and returns the activity intent the app then starts, taken off the queue before the driver would launch it. */
    static Intent tapFor(AppDriver app, String text) {
        press(app, text);
        ShadowApplication a = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && a.peekNextStartedActivity() == null; i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return a.getNextStartedActivity();
    }

    /** Clicks the list item holding this text, once it is shown. */
    static void clickRow(AppDriver app, String text) {
        app.untilText(text);
        View v = AppDriver.find(app.root(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        app.run(300);
    }

    /** The shown view with this id on the screen (the one drawn last, hidden fragments' views skipped). */
    static View view(AppDriver app, int id) {
        View[] hit = new View[1];
        find(app.current.getWindow().getDecorView(), id, hit);
        if (hit[0] == null) throw new AssertionError("no view " + id + ": " + app.texts());
        return hit[0];
    }

    private static void find(View v, int id, View[] hit) {
        if (!v.isShown()) return;
        if (v.getId() == id) hit[0] = v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, hit);
    }

    static AppDriver clickId(AppDriver app, int id) {
        view(app, id).performClick();
        return app.run(300);
    }

    /** Types into the shown field with this id (popups included). */
    static void type(AppDriver app, int id, String text) {
        for (View w : windows()) { View v = w.findViewById(id); if (v != null && v.isShown()) { ((TextView) v).setText(text); app.run(100); return; } }
        throw new AssertionError("no field " + id);
    }

    /** Types a keyword and presses the keyboard's search key. */
    static void search(AppDriver app, String text) {
        type(app, R.id.et_search_title1, text);
        ((TextView) view(app, R.id.et_search_title1)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /** A finger tap on star n of a 5-star bar. */
    static void stars(AppDriver app, int id, int n) {
        View v = view(app, id);
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, v.getWidth() * (n - 0.5f) / 5, 1, 0));
        app.run(100);
    }

    /** Adds a photo to the picture grid: its add cell, 从手机相册里选择, and the gallery answers with a picture file. */
    static void photo(AppDriver app, int grid) throws Exception {
        RecyclerView r = (RecyclerView) view(app, grid);
        r.getChildAt(r.getChildCount() - 1).performClick();
        app.run(200);
        Intent pick = tapFor(app, "从手机相册里选择");
        app.pick(pick, new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png"));
    }

    /** The url the shown web view loaded. */
    static String webUrl(AppDriver app) {
        com.tencent.smtt.sdk.WebView w = AppDriver.first(app.current.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        return w == null ? null : w.getUrl();
    }
}
