package com.cy.decorate.orders;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.q.jack_util.Bean_UserInfo;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

/** Steps the order tests share: the backend holding the test's orders, a signed-in user, the orders tab, popups. */
final class Orders {
    private Orders() {}

    /** Starts the backend on the sample data with its orders removed. */
    static String base;

    static JSONObject backend() throws Exception {
        base = AppDriver.backend(null);
        Backend.db().put("orders", new JSONArray());
        return Backend.db();
    }

    /** Adds an order of user uid in stage st (unpaid/open/work/done/cancel) with workers "masterId:mc,…"; kv overrides fields. */
    static JSONObject order(int uid, String st, String workType, String masters, Object... kv) {
        JSONArray all = Backend.db().getJSONArray("orders");
        JSONObject o = JSON.parseObject("{skill:'水电工',role_type:'师傅',employer:'张先生',phone:'1380000000" + uid + "',single_budget:'300',total_pay:'315.00',"
                + "info_desc:'厨房插座不通电',address:'厦门市思明区湖滨南路1号',house_number:'3栋502',area:'350203',lat:24.47,lng:118.1,"
                + "skill_id:'11',service_time:'2024-05-02 09:00',order_time:'2024-05-01 10:00:00',pay_time:'2024-05-01 10:01:00',apply_detail:[],masters:[]}");
        o.putAll(JSON.parseObject("{id:" + (all.size() + 1) + ",order_id:'MG" + (all.size() + 1) + "',uid:" + uid + ",st:'" + st + "',work_type:'" + workType + "'}"));
        for (String m : masters.isEmpty() ? new String[0] : masters.split(",")) {
            o.getJSONArray("masters").add(JSON.parseObject("{master_id:" + m.split(":")[0] + ",mc:" + m.split(":")[1] + "}"));
        }
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        all.add(o);
        return o;
    }

    /** The worker row of master id on order o as the store holds it. */
    static JSONObject master(JSONObject o, int id) {
        for (Object m : o.getJSONArray("masters")) if (((JSONObject) m).getIntValue("master_id") == id) return (JSONObject) m;
        return null;
    }

    /** Stores the session of user uid as a login and a profile load would (token issued by the backend), then opens the main screen. */
    static AppDriver signIn(int uid) {
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_YEAR(), 0);
        JSONObject u = null;
        for (Object x : Backend.db().getJSONArray("users")) if (((JSONObject) x).getIntValue("id") == uid) u = (JSONObject) x;
        String token = uid == 0 ? null : "order-test-" + uid;
        if (u != null) Backend.db().getJSONObject("tokens").put(token, uid);
        Const.INSTANCE.saveUserInfo(uid, "", u == null ? "" : u.getString("nickname"), token, u == null ? "" : u.getString("phone"), "im", "im");
        Const.INSTANCE.setLogin(u != null);
        Bean_UserInfo.DataBean info = new Bean_UserInfo.DataBean();
        info.setId(uid);
        info.setPay_password(u == null || u.getString("pay_pwd").isEmpty() ? 0 : 1);
        Const.INSTANCE.setUserInfoFun(info);
        // the AMap privacy consent a previous run's agreement gave (the app itself never records it)
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app.run(500);
    }

    /** Opens the orders tab, the taken (false) or published (true) side, and the state tab (待处理/已承接/已完工/已取消). */
    static AppDriver tab(AppDriver app, boolean published, String state) {
        app.click(R.id.tv_main_tab2).run(300);
        if (published) app.click(R.id.tv_f2_t2).run(500);
        return app.click(state).run(300);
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

    /** The clickable view holding this text in the topmost window that shows it (popups included). */
    static View shown(AppDriver app, String text) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = AppDriver.find(w.get(i), text);
            if (v == null) continue;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        throw new AssertionError("no '" + text + "' shown: " + app.texts());
    }

    /** The texts of every shown window, popups included. */
    static String all() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) collect(w, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static AppDriver click(AppDriver app, String text) {
        shown(app, text).performClick();
        return app.run(200);
    }

    /** Clicks the view with this text that leaves the app (dialer, browser, map) and answers the intent it started. */
    static Intent leave(AppDriver app, String text) {
        shown(app, text).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.run(100);
        return next;
    }

    /** The shown view with this id in the topmost window holding one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = byId(w.get(i), id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no view " + id + " shown: " + all());
    }

    private static View byId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byId(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** Types text into the shown field with this id. */
    static void type(int id, String text) {
        Orders.<EditText>view(id).setText(text);
    }

    /** Types text into the input dialog and confirms it. */
    static void input(AppDriver app, String text) {
        type(R.id.et_input, text);
        app.click("确定");
    }

    /** Waits until a toast with this text has been shown. */
    static void toast(AppDriver app, String text) {
        app.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
