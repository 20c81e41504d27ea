package com.cy.decorate.me2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.q.common_code.helper.GDLocationUtil;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;

/** Steps the Me-tab tests share: the app after its first run with a signed-in user, the Me tab, popups and lists. */
final class MeApp {
    private MeApp() {}

    /** The device's position service: every request gets one fix in Xiamen (the sample's open city). */
    static final class Gps extends AMapLocationClient {
        Gps() throws Exception { super(RuntimeEnvironment.getApplication()); }

        @Override public void setLocationListener(AMapLocationListener l) {
            AMapLocation fix = new AMapLocation("gps");
            fix.setCity("厦门市"); fix.setCityCode("0592"); fix.setAdCode("350203"); fix.setLatitude(24.47); fix.setLongitude(118.1);
            new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(fix));
        }
        @Override public void startLocation() { }
        @Override public void stopLocation() { }
    }

    /** Starts the backend on the sample data. */
    static JSONObject backend() throws Exception {
        AppDriver.backend(null);
        return Backend.db();
    }

    /** Replaces a table of the store with rows given as JSON ("{base}" becomes the stand-in's URL). */
    static JSONArray table(String name, String json) {
        JSONArray a = JSON.parseArray(json.replace("{base}", System.getProperty("decorate.base_url")));
        Backend.db().put(name, a);
        return a;
    }

    /** Stores user uid's session as a login would (a token the stand-in holds), opens the main screen and the Me tab. */
    static AppDriver me(int uid) throws Exception {
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
        GDLocationUtil.INSTANCE.setMlocationClient(new Gps());
        JSONObject u = user(uid);
        String tok = "me2-" + uid;
        Backend.db().getJSONObject("tokens").put(tok, uid);
        Const.INSTANCE.saveUserInfo(uid, u.getString("headimg"), u.getString("nickname"), tok, u.getString("phone"), "im", "im");
        Const.INSTANCE.setLogin(true);
        AppDriver d = new AppDriver();
        d.start(MainActivity.class);
        d.run(500).click(R.id.tv_main_tab4);
        return d.untilText("id：" + uid);
    }

    /** The ids of a table's rows, comma-joined. */
    static String ids(String t) {
        return Backend.db().getJSONArray(t).stream().map(x -> ((JSONObject) x).getString("id")).collect(Collectors.joining(","));
    }

    static JSONObject user(int uid) {
        for (Object x : Backend.db().getJSONArray("users")) if (((JSONObject) x).getIntValue("id") == uid) return (JSONObject) x;
        throw new AssertionError("no user " + uid);
    }

    /** Clicks a view by id on the top screen, even when the screen's own code hid it (its own click handler runs). */
    static AppDriver tap(AppDriver d, int id) {
        top(d).requireView().findViewById(id).performClick();
        return d.run(300);
    }

    /** The fragment on top of the app's stack. */
    static Fragment top(AppDriver d) {
        return (Fragment) ((SupportActivity) d.current).getTopFragment();
    }

    static <T> AppDriver on(AppDriver d, Class<T> c) {
        return d.until(() -> c.isInstance(top(d))).run(600);   // getData runs once the enter animation ends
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

    /** Clicks (or long-presses) the shown view with this text in the topmost window holding one (popups included). */
    static AppDriver click(AppDriver d, String text, boolean longPress) {
        shown(d, text);
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = AppDriver.find(w.get(i), text);
            if (v == null) continue;
            while (!(longPress ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) v = (View) v.getParent();
            if (longPress) v.performLongClick(); else v.performClick();
            return d.run(300);
        }
        throw new AssertionError("no '" + text + "' shown: " + d.texts());
    }

    static AppDriver click(AppDriver d, String text) { return click(d, text, false); }

    /** Clicks the view with text in the list row that shows rowText. */
    static AppDriver rowClick(AppDriver d, String rowText, String text) {
        View v = AppDriver.find(top(d).requireView(), rowText);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        AppDriver.find(v, text).performClick();
        return d.run(300);
    }

    /** Waits until some shown window holds this text. */
    static AppDriver shown(AppDriver d, String text) {
        return d.until(() -> windows().stream().anyMatch(v -> AppDriver.find(v, text) != null));
    }

    static AppDriver toast(AppDriver d, String text) {
        return d.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the shown TextViews under v. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The texts of the rows the first list under v shows. */
    static String rows(View v) {
        RecyclerView r = find(v, RecyclerView.class);
        return r == null ? "" : texts(r);
    }

    /** The view of page i of the pager pagerId on the top screen. */
    static View page(AppDriver d, int pagerId, int i) {
        ViewPager vp = top(d).requireView().findViewById(pagerId);
        return vp.getAdapter() == null ? null : ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /** Types into the input of the showing input dialog and confirms it. */
    static AppDriver input(AppDriver d, String text) {
        d.until(() -> windows().stream().anyMatch(v -> v.findViewById(R.id.et_input) != null));
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            TextView e = w.get(i).findViewById(R.id.et_input);
            if (e != null) { e.setText(text); break; }
        }
        return click(d, "确定");
    }

    /** Confirms the topmost picker shown over the screen. */
    static AppDriver pick(AppDriver d) {
        List<View> all = new ArrayList<>();
        all(d.current.getWindow().getDecorView(), R.id.btnSubmit, all);
        all.get(all.size() - 1).performClick();
        return d.run(300);
    }

    private static void all(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
    }

    /**
     * Taps the add slot of the photo grid under the screen, chooses the gallery, and hands back one picked photo as the
     * gallery (PictureSelector) would: its result extras through onActivityResult. Returns the photo file.
     */
    static File pickPhoto(AppDriver d, int gridId) throws Exception {
        RecyclerView grid = top(d).requireView().findViewById(gridId);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        d.run(300);
        shown(d, "从手机相册里选择");
        View v = AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "从手机相册里选择");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();   // the looper is not stepped by the driver here, so the gallery is not started as a screen
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (gallery == null || !gallery.getComponent().getClassName().contains("PictureSelector")) throw new AssertionError("no gallery: " + gallery);
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        m.setCompressed(true);
        shadowOf(d.current).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        d.run(300);
        return f;
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }
}
