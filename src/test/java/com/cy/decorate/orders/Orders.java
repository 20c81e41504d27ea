package com.cy.decorate.orders;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.q.jack_util.Bean_UserInfo;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** Steps the order tests share: the backend holding the test's orders, a signed-in user, the orders tab, popups. */
final class Orders {
    static String base;

    /** Starts the backend on the sample data with its orders removed. */
    static JSONObject backend() throws Exception {
        base = AppDriver.backend(null);
        Backend.db().put("orders", new JSONArray());
        return Backend.db();
    }

    /** Adds an order of user uid in stage st (unpaid/open/work/done/cancel) with workers "masterId:mc,…"; kv overrides fields. */
    static JSONObject order(int uid, String st, String workType, String masters, Object... kv) {
        JSONArray all = Backend.db().getJSONArray("orders");
        int id = all.size() + 1;
        JSONObject o = JSON.parseObject("{skill:'水电工',role_type:'师傅',employer:'张先生',phone:'1380000000" + uid + "',single_budget:'300',total_pay:'315.00',"
                + "info_desc:'厨房插座不通电',address:'厦门市思明区湖滨南路1号',house_number:'3栋502',area:'350203',lat:24.47,lng:118.1,skill_id:'11',"
                + "service_time:'2024-05-02 09:00',order_time:'2024-05-01 10:00:00',pay_time:'2024-05-01 10:01:00',apply_detail:[],masters:[],"
                + "id:" + id + ",order_id:'MG" + id + "',uid:" + uid + ",st:'" + st + "',work_type:'" + workType + "'}");
        for (String m : masters.isEmpty() ? new String[0] : masters.split(",")) {
            o.getJSONArray("masters").add(JSON.parseObject("{master_id:" + m.replace(":", ",mc:") + "}"));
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

    /** Stores user uid's session (0: none) as a login and a profile load would, with a token the backend holds, and opens the main screen. */
    static AppDriver signIn(int uid) {
        AppDriver.afterFirstRun();
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_YEAR(), 0);   // the daily notices show
        JSONObject u = uid == 0 ? new JSONObject() : Backend.db().getJSONArray("users").getJSONObject(uid - 1);
        String token = uid == 0 ? null : "order-test-" + uid;
        if (uid != 0) Backend.db().getJSONObject("tokens").put(token, uid);
        Const.INSTANCE.saveUserInfo(uid, "", u.getString("nickname"), token, u.getString("phone"), "im", "im");
        Const.INSTANCE.setLogin(uid != 0);
        Bean_UserInfo.DataBean info = new Bean_UserInfo.DataBean();
        info.setId(uid);
        info.setPay_password(uid == 0 || u.getString("pay_pwd").isEmpty() ? 0 : 1);
        Const.INSTANCE.setUserInfoFun(info);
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

    /** The clickable view holding this text in the topmost window showing it (popups included). */
    static View shown(AppDriver app, String text) {
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = AppDriver.find(w.get(i), text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v != null) return v;
        }
        throw new AssertionError("no '" + text + "' shown: " + AppDriver.all());
    }

    static AppDriver click(AppDriver app, String text) {
        shown(app, text).performClick();
        return app.run(200);
    }

    /** Clicks the view with this text that leaves the app (dialer, browser, map) and answers the intent it started. */
    static Intent leave(AppDriver app, String text) {
        app.outside.clear();
        click(app, text);
        return app.outside.isEmpty() ? null : app.outside.get(0);
    }

    /** The shown view with this id in the topmost window holding one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        List<View> w = AppDriver.windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = AppDriver.byId(w.get(i), id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no view " + id + " shown: " + AppDriver.all());
    }

    static void type(int id, String text) {
        Orders.<EditText>view(id).setText(text);
    }

    static String text(int id) {
        return Orders.<EditText>view(id).getText().toString();
    }

    /** Types text into the input dialog and confirms it. */
    static void input(AppDriver app, String text) {
        type(R.id.et_input, text);
        app.click("确定");
    }

    /** Taps the right end of a view (the last star of a star bar). */
    static void tap(View v) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, v.getWidth() - 1, 1, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Enters a pay password on the pay keyboard. */
    static void keys(AppDriver app, String digits) {
        for (char c : digits.toCharArray()) app.click(String.valueOf(c));
    }

    /** Waits until a toast with this text has been shown. */
    static void toast(AppDriver app, String text) {
        app.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
