package com.cy.decorate.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.q.jack_util.Bean_UserInfo;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

/** Steps the market tests share: the app after a first run, signed in as a sample user, popups, toasts. */
final class Market {
    private Market() {}

    /** Starts the backend on the sample data and opens the main screen as the user with this phone (null: signed out). */
    static AppDriver main(String phone) throws Exception {
        AppDriver.backend(null);
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
        JSONObject u = phone == null ? null : user(phone);
        String token = u == null ? null : "market-" + phone;
        if (u != null) Backend.db().getJSONObject("tokens").put(token, u.get("id"));
        Const.INSTANCE.saveUserInfo(u == null ? 0 : u.getIntValue("id"), "", u == null ? "" : u.getString("nickname"), token, phone, "im", "im");
        Const.INSTANCE.setLogin(u != null);
        Bean_UserInfo.DataBean info = new Bean_UserInfo.DataBean();
        info.setId(u == null ? 0 : u.getIntValue("id"));
        Const.INSTANCE.setUserInfoFun(info);
        // the AMap privacy consent a previous run's agreement gave
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app.run(500);
    }

    static JSONObject user(String phone) {
        return Backend.db().getJSONArray("users").stream().map(o -> (JSONObject) o).filter(u -> phone.equals(u.getString("phone"))).findFirst().get();
    }

    /** The views of every shown window (activity, dialogs, popups), topmost last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            return (List<View>) f.get(WindowManagerGlobal.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the shown view with this text in the topmost window holding one (popups included). A view kept in place by a
     * fill-after animation counts as shown, as Android draws and touches it (the shop filter panels end their show so).
     */
    static AppDriver click(AppDriver app, String text) {
        press(app, text);
        return app.run(500);
    }

    /** Clicks like click(app, text) without running the looper afterwards (for a click that starts another app). */
    static void press(AppDriver app, String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("no '" + text + "' shown: " + app.texts());
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof android.widget.AdapterView) {   // a row of a list dialog
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else v.performClick();
    }

    /** The shown TextView with this text in the topmost window holding one (popups included), or null. */
    static View find(String text) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View[] hit = {null};
            walk(w.get(i), v -> { if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) hit[0] = v; });
            if (hit[0] != null) return hit[0];
        }
        return null;
    }

    /** The next activity the app started: another app's (dialer), taken before the driver would try to launch it. */
    static android.content.Intent started() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the last shown view with this id (the top screen's). */
    static AppDriver click(AppDriver app, int id) {
        view(app, id).performClick();
        return app.run(500);
    }

    /** The last shown view with this id (the top screen's). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(AppDriver app, int id) {
        View[] hit = {null};
        walk(app.current.getWindow().getDecorView(), v -> { if (v.getId() == id) hit[0] = v; });
        if (hit[0] == null) throw new AssertionError("no view " + id + " shown: " + app.texts());
        return (T) hit[0];
    }

    /** The texts of the shown TextViews under the last shown view with this id (the top screen's). */
    static String texts(AppDriver app, int id) {
        View[] hit = {null};
        StringBuilder sb = new StringBuilder();
        walk(app.current.getWindow().getDecorView(), v -> { if (v.getId() == id) hit[0] = v; });
        if (hit[0] != null) walk(hit[0], v -> { if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | "); });
        return sb.toString();
    }

    static void walk(View v, java.util.function.Consumer<View> f) {
        if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) return;
        f.accept(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), f);
    }

    /** Opens the building-materials market from the home tab. */
    static AppDriver market(AppDriver app) {
        return click(app, com.jack.ma.decorate.R.id.siv_1).untilText("福州卫浴城");
    }

    /** Opens the filter panel under the bar view and picks the option (the panel closes after an animation). */
    static AppDriver pick(AppDriver app, int bar, String option) {
        return click(click(app, bar).run(500), option).run(500);
    }

    /** The shown list of the top screen (base_inc_rcv) as text. */
    static String list(AppDriver app) { return texts(app, com.jack.ma.decorate.R.id.base_inc_rcv); }

    /** Picks a photo from the gallery in the open photo-source dialog; the gallery is not run: the test gives its answer, one image. */
    static AppDriver photo(AppDriver app, String name) throws Exception {
        Thread.sleep(900);   // the gallery ignores a second open within 0.8 s
        press(app, "从手机相册里选择");
        android.content.Intent asked = started();
        if (asked == null) throw new AssertionError("no gallery started: " + app.texts());
        java.io.File f = new java.io.File(app.current.getCacheDir(), name + ".png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        org.robolectric.Shadows.shadowOf(app.current).receiveResult(asked, android.app.Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(m))));
        return app.run(300);
    }

    /** Types into the last shown EditText with this id. */
    static void type(AppDriver app, int id, String text) { ((android.widget.EditText) view(app, id)).setText(text); }

    /** Waits until a toast with this text has been shown. */
    static AppDriver toast(AppDriver app, String text) {
        return app.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
