/*
 * Steps that the hire tests compose: seed the backend's orders, fake a location fix and sign in,
 * then drive screens by id on the top fragment. They also turn picker wheels by tapping, fill the
 * publish form and hand activity results back. Orders live in Backend.db(), so the JSONObject that
 * order returns stays live, and tests read the app's writes from it. Most steps return the
 * AppDriver so they can be chained; skill and time act on the publish form that form opens.
 */
package com.cy.decorate.hire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.cy.decorate.AppDriver;
import com.contrarywind.view.WheelView;
import com.cy.decorate.module5_release.DoubleRcvFragment;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.cy.decorate.module5_release.map_search.Fragment_Map_Search;
import com.jack.ma.decorate.R;
import com.q.common_code.util.DateUtils;
import com.q.jack_util.Const;

import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** Steps the hire tests share: backend with the test's orders, a signed-in user in a located city, the top screen, pickers, the publish form. */
final class Hire {
    private Hire() {}

    /** Starts the backend on the sample data, its orders replaced by none. */
    static JSONObject backend() throws Exception {
        // The base URL is not kept, since the hall tests never check it.
        AppDriver.backend(null);
        // Replacing the list empties the hall, so each test sees only the orders it adds.
        Backend.db().put("orders", new JSONArray());
        return Backend.db();
    }

    /** Adds an open (paid) order of user 1: work type wt, area, skill and description; kv overrides fields. */
    static JSONObject order(String wt, String area, String skill, String desc, Object... kv) {
        JSONArray all = Backend.db().getJSONArray("orders");
        // Defaults: user 1 as the employer, status open, paid, total 315.00; the arguments and kv
        // override these afterwards.
        JSONObject o = JSON.parseObject("{uid:1,st:'open',role_type:'师傅',employer:'张先生',phone:'13800000001',single_budget:'300',total_pay:'315.00',"
                + "address:'厦门市思明区湖滨南路1号',house_number:'3栋502',lat:24.47,lng:118.1,service_time:'2030-05-02 09:00',order_time:'2030-05-01 10:00:00',"
                + "pay_time:'2030-05-01 10:01:00',apply_detail:[],masters:[]}");
        // Ids follow the list size: the first order gets id 1 and MG1, the second gets 2 and MG2.
        o.putAll(JSON.parseObject("{id:" + (all.size() + 1) + ",order_id:'MG" + (all.size() + 1) + "'}"));
        o.putAll(JSON.parseObject("{work_type:'" + wt + "',area:'" + area + "',skill:'" + skill + "',info_desc:'" + desc + "'}"));
        // kv is read as key, value pairs; for example "single_budget", "120" sets single_budget to
        // "120". An odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        all.add(o);
        return o;
    }

    /** The device's location fix in the city with AMap code cityCode, then user uid signed in on the main screen. */
    static AppDriver signIn(int uid, String city, String cityCode) throws Exception {
        // Only 0592 gets a district code, 350203; every other city gets an empty one.
        AMapLocation l = AppDriver.gps(city, cityCode, cityCode.equals("0592") ? "350203" : "");
        l.setAddress(city + "人民政府");
        // Set before signing in, so the location is in place before the main screen appears.
        Const.INSTANCE.setLocation(l);
        return AppDriver.signIn(uid);
    }

    /** The view with this id on the top screen (tabs underneath reuse ids). */
    static View view(AppDriver app, int id) {
        // requireView throws if the top fragment has no view yet.
        View v = app.top().requireView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + id + " on " + app.top());
        return v;
    }

    /**
     * Clicks by id on the top screen, then runs 300 so the app can react.
     */
    static AppDriver tap(AppDriver app, int id) {
        view(app, id).performClick();
        return app.run(300);
    }

    /** Turns the shown picker wheel with this id to item index by tapping the items below the middle, as a finger would. */
    static void wheel(AppDriver app, int id, int index) {
        app.run(100);
        WheelView w = app.current.getWindow().getDecorView().findViewById(id);
        while (w.getCurrentItem() != index) {
            // Moves at most three items per tap. From item 2 to 9, for example, the taps move 3, 3
            // and then 1.
            int k = Math.max(-3, Math.min(3, index - w.getCurrentItem()));
            // Seven rows fit the wheel's height, each height/7 tall, so y lands on the row k away
            // from the middle; a negative k taps above it.
            float y = w.getHeight() / 2f + k * w.getHeight() / 7f;
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same point read as a tap, not a drag.
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            // Lets the wheel scroll and settle before getCurrentItem is read again.
            app.run(400);
        }
    }

    /** From the main screen: orders tab → 我发的单 → 待处理 → "付款" on the order showing rowText → the payment screen. */
    static AppDriver payFromOrders(AppDriver app, String rowText) {
        app.click(R.id.tv_main_tab2).run(300);
        app.click("我发的单").run(500);
        app.click("待处理").untilText(rowText);
        // Taps 付款 inside the row that shows rowText, so several pending orders can be told apart.
        app.inRow(rowText, "付款");
        return app.on(Fragment5_Receipt_Pay.class);
    }

    /** Types the 6-digit pay password on the pay keyboard. */
    static void pin(AppDriver app, String pin) {
        // The << key marks the pay keyboard as shown.
        app.untilShown("<<");
        // Each digit is clicked by its key's text: 246810 taps 2, 4, 6, 8, 1 and 0.
        for (char c : pin.toCharArray()) app.click(String.valueOf(c));
    }

    /** The started activity of class c answers: it finishes and its result goes back to the main screen (as the system hands it on). */
    static AppDriver answer(AppDriver app, Class<?> c, Intent data) {
        app.until(() -> c.isInstance(app.current));
        Activity a = app.current;
        ShadowActivity s = shadowOf(a);
        // Only non-null data sets RESULT_OK; otherwise whatever result the activity already holds
        // is passed on.
        if (data != null) a.setResult(Activity.RESULT_OK, data);
        if (!a.isFinishing()) a.finish();
        // Delivers to the first controller's activity, the main screen, using the answering
        // activity's own intent as the request.
        shadowOf((Activity) app.controllers.get(0).get()).receiveResult(a.getIntent(), s.getResultCode(), s.getResultIntent());
        return app.run(300);
    }

    /** From the main screen: hall → 发单 → through the notice → the publish form. */
    static AppDriver form(AppDriver app) {
        app.click(R.id.ll_three);
        app.on(Fragment_Release_Home.class).untilText("发单");
        app.click("发单").untilText("我知道了");
        app.click("我知道了");
        app.on(Fragment5_Receipt.class).untilText("发单前请确认上门时间与地址，师傅签到后2小时内可申请解雇。");
        // The cast needs the preceding on call to have found the form on top.
        Fragment5_Receipt f = (Fragment5_Receipt) app.top();
        return app.until(() -> f.getMWorkTypesList() != null && f.getMWorkTypesList2() != null);   // its skill lists have come
    }

    /** Picks the skill (first category unless given) on the skill screen the form's row opens. */
    static void skill(AppDriver app, String skill, String... category) {
        tap(app, R.id.rb_receipt_xuqiugongzhong);
        app.on(DoubleRcvFragment.class);
        // With no category given, the first one stays selected.
        if (category.length > 0) app.click(category[0]);
        app.click(skill);
        app.on(Fragment5_Receipt.class);
    }

    /** Picks tomorrow 09:30 as the visit time and answers it as the form shows it. */
    static String time(AppDriver app) {
        tap(app, R.id.rb_receipt_gohome_time);
        app.click(R.id.rb_mytime2);
        // Wheel positions 9 and 2 give 09 and :30, the time that the returned text assumes.
        wheel(app, R.id.options2, 9);
        wheel(app, R.id.options3, 2);
        app.click(R.id.tv_ok);
        return DateUtils.getNdate_Only1(1) + " 09:30";
    }

    /** On the address screen: picks province/city/district by wheel positions in the city list, types the street, confirms. */
    static void address(AppDriver app, int province, int city, int district, String street) {
        app.on(Fragment_Map_Search.class);
        // Wheel positions are list indexes, so they depend on the order of the city list.
        tap(app, R.id.tv_select_city);
        wheel(app, R.id.options1, province);
        wheel(app, R.id.options2, city);
        wheel(app, R.id.options3, district);
        app.click(R.id.btnSubmit);
        // The street is typed only after btnSubmit has closed the city picker.
        app.type(R.id.tv_select_city2, street);
        tap(app, R.id.bt_cicicicity);
    }

    /** Asserts the screen shows (or, with no=true, does not show) this text. */
    static void sees(AppDriver app, String text, boolean... no) {
        String t = app.texts();
        // Fails when presence equals the no flag: with no=true a text that is found fails, without
        // it a missing text fails.
        if (t.contains(text) == (no.length > 0 && no[0])) throw new AssertionError((no.length > 0 ? "unexpected '" : "no '") + text + "' on screen: " + t);
    }

    /** Asserts the store record holds these key/value pairs (compared as text). */
    static void holds(JSONObject o, Object... kv) {
        // Both sides are compared as text, so 120 matches "120"; a missing key reads null, which
        // never equals the expected text.
        for (int i = 0; i < kv.length; i += 2) org.junit.Assert.assertEquals((String) kv[i], String.valueOf(kv[i + 1]), o.getString((String) kv[i]));
    }
}
