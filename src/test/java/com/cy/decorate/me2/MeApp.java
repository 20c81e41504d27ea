package com.cy.decorate.me2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.luck.picture.lib.PictureSelector;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;

/** Steps the Me-tab tests share: a later run with a signed-in user on the Me tab, taps in any window (popups too), lists, the gallery. */
final class MeApp {
    private MeApp() {}

    /** Starts the backend on the sample data and replaces the given tables: name, rows as JSON ("{base}" = the stand-in's URL), … */
    static JSONObject backend(String... tables) throws Exception {
        AppDriver.backend(null);
        for (int i = 0; i < tables.length; i += 2) Backend.db().put(tables[i], JSON.parseArray(tables[i + 1].replace("{base}", System.getProperty("decorate.base_url"))));
        return Backend.db();
    }

    /** Stores user uid's session as a login would (a token the stand-in holds), opens the main screen and the Me tab. */
    static AppDriver me(int uid) throws Exception {
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
        AppDriver.gps("厦门市", "0592", "350203");   // the device's fix in Xiamen, the sample's open city
        JSONObject u = user(uid);
        Backend.db().getJSONObject("tokens").put("me2-" + uid, uid);
        Const.INSTANCE.saveUserInfo(uid, u.getString("headimg"), u.getString("nickname"), "me2-" + uid, u.getString("phone"), "im", "im");
        Const.INSTANCE.setLogin(true);
        AppDriver d = new AppDriver();
        d.start(MainActivity.class);
        return d.run(500).click(R.id.tv_main_tab4).untilText("id：" + uid);
    }

    static JSONObject user(int uid) {
        return (JSONObject) Backend.db().getJSONArray("users").stream().filter(x -> ((JSONObject) x).getIntValue("id") == uid).findFirst().get();
    }

    /** The ids of a table's rows, comma-joined. */
    static String ids(String t) {
        return Backend.db().getJSONArray(t).stream().map(x -> ((JSONObject) x).getString("id")).collect(Collectors.joining(","));
    }

    static Fragment top(AppDriver d) {
        return (Fragment) ((SupportActivity) d.current).getTopFragment();
    }

    /** Waits for screen c on top, then for its data load (which starts once its enter animation ends). */
    static AppDriver on(AppDriver d, Class<?> c) {
        return d.until(() -> c.isInstance(top(d))).run(600);
    }

    /** Clicks a view by id on the top screen, even one the screen's own code hid (its own click handler runs). */
    static AppDriver tap(AppDriver d, int id) {
        top(d).requireView().findViewById(id).performClick();
        return d.run(300);
    }

    static String text(AppDriver d, int id) {
        return ((TextView) top(d).requireView().findViewById(id)).getText().toString();
    }

    /** The view with this text in the topmost shown window (activity, dialog, popup) holding one, or null. */
    static View view(String text) throws Exception {
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0; i--) if (AppDriver.find(w.get(i), text) != null) return AppDriver.find(w.get(i), text);
        return null;
    }

    static AppDriver shown(AppDriver d, String text) {
        return d.until(() -> { try { return view(text) != null; } catch (Exception e) { throw new AssertionError(e); } });
    }

    /** Clicks (or long-presses) the view with this text in the topmost window holding it; run = false leaves the looper to the caller. */
    static AppDriver click(AppDriver d, String text, boolean longPress, boolean run) throws Exception {
        shown(d, text);
        View v = view(text);
        while (!(longPress ? v.isLongClickable() : v.isClickable())) v = (View) v.getParent();
        if (longPress) v.performLongClick(); else v.performClick();
        return run ? d.run(300) : d;
    }

    static AppDriver click(AppDriver d, String text, boolean longPress) throws Exception { return click(d, text, longPress, true); }

    static AppDriver click(AppDriver d, String text) throws Exception { return click(d, text, false); }

    /** Answers the confirm popup (温馨提示 … 取消 / 确定) shown with this question. */
    static AppDriver confirm(AppDriver d, String question) throws Exception { return click(shown(d, question), "确定"); }

    static AppDriver toast(AppDriver d, String text) {
        return d.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the showing input dialog and confirms it. */
    static AppDriver input(AppDriver d, String text) throws Exception {
        d.until(() -> { try { return AppDriver.windows().stream().anyMatch(v -> v.findViewById(R.id.et_input) != null); } catch (Exception e) { throw new AssertionError(e); } });
        for (View w : AppDriver.windows()) if (w.findViewById(R.id.et_input) != null) ((TextView) w.findViewById(R.id.et_input)).setText(text);
        return click(d, "确定");
    }

    /** Confirms the topmost picker shown over the screen. */
    static AppDriver pick(AppDriver d) {
        List<View> all = new ArrayList<>();
        all(d.current.getWindow().getDecorView(), all);
        all.get(all.size() - 1).performClick();
        return d.run(300);
    }

    private static void all(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.btnSubmit) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the add slot of the photo grid, chooses the gallery, and hands back one picked photo as the gallery (PictureSelector) would. */
    static File pickPhoto(AppDriver d, int gridId) throws Exception {
        RecyclerView grid = top(d).requireView().findViewById(gridId);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        click(d, "从手机相册里选择", false, false);   // the driver's looper steps would start the gallery screen: the looper runs alone here
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!gallery.getComponent().getClassName().startsWith("com.luck.picture")) throw new AssertionError("no gallery: " + gallery);
        File f = File.createTempFile("photo", ".png");
        d.pick(gallery, f);
        return f;
    }

    /** The texts of the shown TextViews under v. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " | " : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The texts of the rows of the first list under v. */
    static String rows(View v) {
        if (v instanceof RecyclerView) return texts(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String s = rows(((ViewGroup) v).getChildAt(i));
            if (!s.isEmpty()) return s;
        }
        return "";
    }

    /** The rows of page i of the tab pager pagerId on the top screen. */
    static String page(AppDriver d, int pagerId, int i) {
        ViewPager vp = top(d).requireView().findViewById(pagerId);
        return vp.getAdapter() == null ? "" : rows(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView());
    }

    /** Clicks the view with this text in the list row that shows rowText. */
    static AppDriver rowClick(AppDriver d, String rowText, String text) {
        View v = AppDriver.find(top(d).requireView(), rowText);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        AppDriver.find(v, text).performClick();
        return d.run(300);
    }
}
