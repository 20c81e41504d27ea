/*
 * Builds the order data and repeats the UI steps the order tests share. backend must run first: it
 * starts the fake server, empties its orders array and remembers the base URL. order then appends
 * rows to that live array, so the objects it returns change as the app acts and can be changed to
 * steer the server. The other helpers drive an AppDriver through the orders tab, outbound intents,
 * the star bar and the pay keyboard.
 */
package com.cy.decorate.orders;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import backend.Backend;

/** Steps the order tests share: the backend holding the test's orders, the orders tab, leaving the app, stars, the pay keyboard. */
final class Orders {
    /**
     * Base URL from the latest backend call; tests build file URLs from it, so it is stale until
     * backend runs.
     */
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
        // Ids follow insertion order: the third order added gets id 3 and order_id MG3.
        int id = all.size() + 1;
        // The phone number is ten fixed digits followed by the uid, so it has 11 digits only for
        // single-digit uids.
        JSONObject o = JSON.parseObject("{skill:'水电工',role_type:'师傅',employer:'张先生',phone:'1380000000" + uid + "',single_budget:'300',total_pay:'315.00',"
                + "info_desc:'厨房插座不通电',address:'厦门市思明区湖滨南路1号',house_number:'3栋502',area:'350203',lat:24.47,lng:118.1,skill_id:'11',"
                + "service_time:'2024-05-02 09:00',order_time:'2024-05-01 10:00:00',pay_time:'2024-05-01 10:01:00',apply_detail:[],masters:[],"
                + "id:" + id + ",order_id:'MG" + id + "',uid:" + uid + ",st:'" + st + "',work_type:'" + workType + "'}");
        for (String m : masters.isEmpty() ? new String[0] : masters.split(",")) {
            // Each id:mc pair becomes one row; for 2:6 the text {master_id:2,mc:6} is parsed, and
            // an empty string adds no rows.
            o.getJSONArray("masters").add(JSON.parseObject("{master_id:" + m.replace(":", ",mc:") + "}"));
        }
        // kv is read as key, value pairs that override the defaults above; an odd length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        all.add(o);
        return o;
    }

    /** The worker row of master id on order o as the store holds it. */
    static JSONObject master(JSONObject o, int id) {
        // Returns the first row with that master_id, or null when there is none, which the tests
        // use to prove a removal.
        for (Object m : o.getJSONArray("masters")) if (((JSONObject) m).getIntValue("master_id") == id) return (JSONObject) m;
        return null;
    }

    /** Opens the orders tab, the taken (false) or published (true) side, and the state tab (待处理/已承接/已完工/已取消). */
    static AppDriver tab(AppDriver app, boolean published, String state) {
        app.click(R.id.tv_main_tab2).run(300);
        // The published side is a second switch on the orders tab; without it the taken side stays
        // shown.
        if (published) app.click(R.id.tv_f2_t2).run(500);
        return app.click(state).run(300);
    }

    /** Taps the view with this text that leaves the app (dialer, browser, map) and answers the intent it started. */
    static Intent leave(AppDriver app, String text) {
        // Clears the captured outbound intents so only the one started by this tap is returned, or
        // null when the tap started none.
        app.outside.clear();
        app.tap(text);
        return app.outside.isEmpty() ? null : app.outside.get(0);
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Taps the right end of a view (the last star of a star bar). */
    static void tap(View v) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events sit at x = width - 1 and y = 1, the bar's right end; the width is 0
            // before layout, so the view must be laid out first.
            MotionEvent e = MotionEvent.obtain(0, 0, action, v.getWidth() - 1, 1, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Enters a pay password on the pay keyboard. */
    static void keys(AppDriver app, String digits) {
        // Clicks each digit by its key label in order, so a six-digit password gives six clicks.
        for (char c : digits.toCharArray()) app.click(String.valueOf(c));
    }
}
