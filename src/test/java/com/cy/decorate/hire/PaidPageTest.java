package com.cy.decorate.hire;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module5_release.Fragment5_Receipt_Success;
import com.cy.decorate.module5_release.Fragment_Release_Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R10: the page after paying: "查看订单" opens the paid order, "返回首页" the order hall, which now lists it. */
@RunWith(RobolectricTestRunner.class)
public class PaidPageTest {
    @After
    public void stop() { Backend.stop(); }

    private static AppDriver paid() throws Exception {
        Hire.backend();
        Hire.order("1", "350203", "水电工", "厨房插座不通电", "st", "unpaid");
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.payFromOrders(app, "水电工　师傅").untilText("目前余额：¥1000.00");
        app.click("确认支付");
        Hire.pin(app, "123456");
        return Hire.on(app, Fragment5_Receipt_Success.class).untilText("支付成功");
    }

    @Test
    public void showsThePaidOrder() throws Exception {
        AppDriver app = paid();
        app.click("查看订单");
        Hire.on(app, Fragment2_OrderDetail.class).untilText("厨房插座不通电");
        Hire.sees(app, "待接单");
    }

    @Test
    public void returnsToTheHall() throws Exception {
        AppDriver app = paid();
        app.click("返回首页");
        Hire.on(app, Fragment_Release_Home.class).untilText("水电工　　师傅");
        Hire.sees(app, "¥315.00");
    }
}
