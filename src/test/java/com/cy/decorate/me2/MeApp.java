/*
 * Static helpers shared by the me2 tests, built on AppDriver and the backend's in-memory tables.
 * backend seeds tables and must run before me. me fixes the location, signs the user in and waits
 * on the Me tab. The other helpers act on the top screen's views directly: clicking by id,
 * long-pressing, confirming dialogs and pickers, and feeding in a gallery photo. They read texts
 * back flattened into "text | " runs, so tests can assert on whole strings.
 */
package com.cy.decorate.me2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;
import com.luck.picture.lib.PictureSelector;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** Steps the Me-tab tests share: a later run with a signed-in user on the Me tab, long presses, lists, pickers, the gallery. */
final class MeApp {
    private MeApp() {}

    /** Starts the backend on the sample data and replaces the given tables: name, rows as JSON ("{base}" = the stand-in's URL), … */
    static JSONObject backend(String... tables) throws Exception {
        AppDriver.backend(null);
        // Arguments come in name and rows pairs, so the loop steps by 2. {base} is replaced with
        // the decorate.base_url system property, so stored URLs carry that base.
        for (int i = 0; i < tables.length; i += 2) Backend.db().put(tables[i], JSON.parseArray(tables[i + 1].replace("{base}", System.getProperty("decorate.base_url"))));
        return Backend.db();
    }

    /** The device's fix in Xiamen, the sample's open city; user uid signed in after the first run, on the Me tab. */
    static AppDriver me(int uid) throws Exception {
        AppDriver.gps("厦门市", "0592", "350203");
        // untilText waits for the summary's id label, for example "id：1" for uid 1, before the
        // caller acts on the Me tab.
        return AppDriver.signIn(uid).click(R.id.tv_main_tab4).untilText("id：" + uid);
    }

    /** The ids of a table's rows, comma-joined. */
    static String ids(String t) {
        // Each row's id is read with getString, so numeric ids come back as text, in table order,
        // for example "1,3,4".
        return Backend.db().getJSONArray(t).stream().map(x -> ((JSONObject) x).getString("id")).collect(Collectors.joining(","));
    }

    /** Clicks a view by id on the top screen, even one the screen's own code hid (its own click handler runs). */
    static AppDriver tap(AppDriver d, int id) {
        // performClick runs the click listener without the visibility checks a touch would meet,
        // which is how hidden rows get opened. d.run(300) then gives the handler 300 ms.
        d.top().requireView().findViewById(id).performClick();
        return d.run(300);
    }

    static String text(AppDriver d, int id) {
        return ((TextView) d.top().requireView().findViewById(id)).getText().toString();
    }

    /** Long-presses the view with this text in the topmost window holding it. */
    static AppDriver longPress(AppDriver d, String text) {
        d.untilShown(text);
        View v = AppDriver.shown(text);
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        return d.run(300);
    }

    /** Answers the confirm popup (温馨提示 … 取消 / 确定) shown with this question. */
    static AppDriver confirm(AppDriver d, String question) { return d.untilShown(question).tap("确定"); }

    /** Confirms the topmost picker shown over the screen. */
    static AppDriver pick(AppDriver d) {
        // Collects every visible btnSubmit in the current window, depth first, and clicks the last
        // one found, the confirm button of the picker added last. With no visible picker the list
        // is empty and get throws IndexOutOfBoundsException.
        List<View> all = new ArrayList<>();
        all(d.current.getWindow().getDecorView(), all);
        all.get(all.size() - 1).performClick();
        return d.run(300);
    }

    private static void all(View v, List<View> out) {
        // A hidden or gone view prunes its whole subtree, so confirm buttons of dismissed pickers
        // are never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.btnSubmit) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the add slot of the photo grid, chooses the gallery, and hands back one picked photo as the gallery (PictureSelector) would. */
    static File pickPhoto(AppDriver d, int gridId) throws Exception {
        RecyclerView grid = d.top().requireView().findViewById(gridId);
        // The add slot is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        d.press("从手机相册里选择");   // the driver's looper steps would start the gallery screen: the looper runs alone here
        // Running only the main looper delivers the click that starts the gallery activity. The
        // next line reads that activity from the shadow application.
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test unless the started activity belongs to a com.luck.picture class.
        if (!gallery.getComponent().getClassName().startsWith("com.luck.picture")) throw new AssertionError("no gallery: " + gallery);
        File f = File.createTempFile("photo", ".png");
        // d.pick answers the gallery intent with the new temp file. The caller gets the same file
        // back to compare against what was uploaded.
        d.pick(gallery, f);
        return f;
    }

    /** The texts of the shown TextViews under v. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // Each non-empty TextView adds its text plus " | ", parents before children, so a
        // blacklist row reads "王建 | 95% | 移出 | ".
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " | " : "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The texts of the rows of the first list under v. */
    static String rows(View v) {
        // The first RecyclerView found depth first ends the search. If its text is empty, "" comes
        // back and the loop moves on to the next sibling.
        if (v instanceof RecyclerView) return texts(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String s = rows(((ViewGroup) v).getChildAt(i));
            if (!s.isEmpty()) return s;
        }
        return "";
    }

    /** The rows of page i of the tab pager pagerId on the top screen. */
    static String page(AppDriver d, int pagerId, int i) {
        ViewPager vp = d.top().requireView().findViewById(pagerId);
        // Reads the view of the fragment that getItem returns for index i. A null adapter or a
        // fragment without a view gives "".
        return vp.getAdapter() == null ? "" : rows(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView());
    }
}
