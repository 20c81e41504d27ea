/*
 * Robolectric tests of the order hall. Seeded orders are listed by work type and city, a city
 * without service gets a toast, the publisher's notice follows the stored dismissal day, and a
 * worker grabs an order. Each test starts through Hire.backend and a located sign-in, and stop
 * ends the backend after every test. Screen checks go through Hire.sees over the visible text.
 */
package com.cy.decorate.hire;

import static com.cy.decorate.hire.Hire.*;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import backend.Backend;

/** The order hall by type and city, the daily notice before 发单, grabbing an order (past the daily limit, the way to VIP: me/VipTest). */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    @After
    public void stop() { Backend.stop(); }

    /** The order hall by type (帮工 / 快修 / 外包) and city; a located city without service is told so. */
    @Test
    public void listsOpenOrdersByTypeAndCity() throws Exception {
        // Four open orders with work types 1, 3 and 2, plus a type 1 order that already has worker
        // 2 as master and must not show.
        backend();
        order("1", "350203", "水电工", "厨房水管漏水");
        order("3", "350206", "电工", "客厅灯不亮", "single_budget", "120");
        order("2", "350102", "瓦工", "外墙翻新", "quantities", "80,平方米");
        order("1", "350211", "油漆工", "已有人做", "masters", JSON.parseArray("[{master_id:2,mc:1}]"));
        AppDriver app = signIn(2, "厦门市", "0592");
        app.click(R.id.ll_three);
        app.on(Fragment_Release_Home.class).untilText("水电工　　师傅");
        sees(app, "厦门市 | ");
        // The first tab shows total_pay, ¥315.00 from the defaults; the second tab's order shows
        // its single_budget override, ¥120.
        sees(app, "¥315.00");
        sees(app, "油漆工", true);
        tap(app, R.id.tv_f2_t2).untilText("¥120");
        sees(app, "水电工", true);
        // The third tab's only order is not in the located city, so 瓦工 appears only after 福州市 is
        // picked.
        tap(app, R.id.tv_f2_t3).run(500);
        sees(app, "瓦工", true);
        tap(app, R.id.tv_release_location);
        app.tap("福州市");
        app.untilText("瓦工　　师傅");
        // The quantities value '80,平方米' is shown joined as 80平方米.
        sees(app, "80平方米");
        sees(app, "福州市 | ");
    }

    @Test
    public void cityWithoutServiceIsToldSo() throws Exception {
        backend();
        // Located at 泉州市, for which no orders exist and Hire.signIn sets no district code.
        AppDriver app = signIn(2, "泉州市", "0595");
        app.click(R.id.ll_three);
        app.toast("当地业务尚未开展,请耐心等待");
        sees(app, "泉州市 | ");
    }

    /** The publisher's responsibility notice before 发单: shown until "今日不再提示" is chosen, then not again that day; closing stays. */
    @Test
    public void noticeShownUntilDismissedForToday() throws Exception {
        backend();
        AppDriver app = signIn(1, "厦门市", "0592");
        app.click(R.id.ll_three);
        app.on(Fragment_Release_Home.class).untilText("发单");
        app.click("发单");
        app.untilText("2. 师傅签到开始服务后2小时内可申请解雇。");
        sees(app, "发单责任须知");
        // Closing with the X neither opens the form nor records a dismissal, so the next 发单 shows
        // the notice again.
        app.click(R.id.iv_close).run(300);
        sees(app, "发单责任须知", true);
        app.on(Fragment_Release_Home.class);
        app.click("发单").untilText("发单责任须知");
        app.click("我知道了");
        app.on(Fragment5_Receipt.class);
        // 我知道了 opens the form but writes no dismissal year, which stays 0.
        assertEquals(0, MMKV_Util.INSTANCE.getInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_YEAR(), 0));
        back(app);
        app.click("发单").untilText("发单责任须知");
        app.click("今日不再提示");
        app.on(Fragment5_Receipt.class);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // After 今日不再提示, the stored day must be today's date in GMT+8.
        assertEquals(c.get(Calendar.DATE), MMKV_Util.INSTANCE.getInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_DAY(), 0));
        back(app);
        app.click("发单");
        app.on(Fragment5_Receipt.class);
        // It is still the same day, so the form opens without the notice.
        sees(app, "发单责任须知", true);
    }

    /** Leaves the publish form through its "是否返回上级?" question. */
    private static void back(AppDriver app) {
        app.current.onBackPressed();
        app.untilShown("是否返回上级?").tap("确定");
        // Waits for the hall again, so that the next 发单 tap lands on it.
        app.on(Fragment_Release_Home.class);
    }

    /**
     * Signs the worker in at 厦门市, opens the 水电工 order from the hall and returns once its detail
     * shows the 抢单 button.
     */
    private static AppDriver detail(int worker) throws Exception {
        AppDriver app = signIn(worker, "厦门市", "0592");
        app.click(R.id.ll_three);
        app.on(Fragment_Release_Home.class).untilText("水电工　　师傅");
        app.click("水电工　　师傅");
        return app.on(Fragment2_OrderDetail.class).untilText("抢单 | ");
    }

    /** A worker grabs an order from the hall after the worker's notice. */
    @Test
    public void grabsAnOrder() throws Exception {
        backend();
        JSONObject o = order("1", "350203", "水电工", "厨房插座不通电");
        AppDriver app = detail(2);
        app.click("抢单");
        app.untilText("接单责任须知");
        sees(app, "1. 接单后请按时上门。");
        app.click("今日不再提示");
        app.untilShown("是否抢单？").tap("确定");
        app.untilShown("抢单成功");
        app.current.onBackPressed();   // the detail is left before the popup closes (3 s), which must not reload it
        app.run(3500);
        // The grab is written onto the order object itself: worker 2 becomes its master, with mc
        // -1.
        assertEquals(2, o.getJSONArray("masters").getJSONObject(0).getIntValue("master_id"));
        assertEquals(-1, o.getJSONArray("masters").getJSONObject(0).getIntValue("mc"));
    }
}
