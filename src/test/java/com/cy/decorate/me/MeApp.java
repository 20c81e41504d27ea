package com.cy.decorate.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;

/** The me-tab tests' steps: a run after the first with user uid logged in (a token the backend holds), taps in any window, photo picks. */
final class MeApp {
    final AppDriver app;

    private MeApp(AppDriver app) {
        this.app = app;
    }

    /** Starts the app on MainActivity through the launcher with user uid's session stored, and opens the 我的 tab. */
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
        return Backend.db().getJSONArray("users").stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue("id") == uid).findFirst().get();
    }

    static List<JSONObject> rows(String table, int uid) {
        return Backend.db().getJSONArray(table).stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue("uid") == uid).collect(Collectors.toList());
    }

    /** The fragment on top of the stack. */
    Object top() {
        return ((SupportActivity) app.current).getTopFragment();
    }

    static List<View> windows() {
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    static View find(String text) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = AppDriver.find(w.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the shown view with this text in the topmost window holding one (popups and dialogs included). */
    MeApp tap(String text) {
        press(text);
        app.run(300);
        return this;
    }

    private static void press(String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("no '" + text + "' shown: " + texts());
        if (v.getParent() instanceof AbsListView) {
            AbsListView l = (AbsListView) v.getParent();
            l.performItemClick(v, l.getPositionForView(v), 0);
            return;
        }
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    MeApp tap(int id) {
        View v = null;
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0 && v == null; i--) v = w.get(i).findViewById(id);
        if (v == null) throw new AssertionError("no view " + id + ": " + texts());
        v.performClick();
        app.run(300);
        return this;
    }

    /** The texts of all shown windows. */
    static String texts() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) collect(w, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
    }

    MeApp shown(String text) {
        app.until(() -> find(text) != null);
        return this;
    }

    MeApp toast(String text) {
        app.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return this;
    }

    MeApp type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
        return this;
    }

    /** Types into the input of the topmost dialog and confirms. */
    MeApp input(String text) {
        ((EditText) AppDriver.dialog().findViewById(com.q.jack_util.R.id.et_input)).setText(text);
        return tap("确定");
    }

    /**
     * Taps the photo source (相册) as a user would; the gallery app is not run here: the test answers for it
     * with one picked image, as the gallery hands it back to the screen that asked.
     */
    private static long lastPick;

    MeApp pick(String source, String name) throws Exception {
        Thread.sleep(Math.max(0, lastPick + 900 - System.currentTimeMillis()));   // the gallery ignores a second open within 0.8 s
        lastPick = System.currentTimeMillis();
        press(source);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked == null) throw new AssertionError("no gallery started: " + texts());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        media.setCompressPath(f.getPath());
        media.setCompressed(true);
        shadowOf(app.current).receiveResult(asked, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        app.run(300);
        return this;
    }

    /** Hands the result of an activity the app started for a result (and that has finished) back to the main screen. */
    MeApp answer(Activity done) {
        Activity main = app.controllers.get(app.controllers.size() - 2).get();
        shadowOf(main).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.run(300);
        return this;
    }
}
