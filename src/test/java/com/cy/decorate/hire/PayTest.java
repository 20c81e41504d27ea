/*
 * Drives the pay page of a published hire order through each payment route and checks the screens
 * and the backend rows each route leaves behind. Each test starts the backend, seeds an unpaid
 * order, signs in and walks from the order list to the pay page. Balance payments are confirmed
 * with a six-digit pin. The WeChat and Alipay routes only succeed once a Platforms hook is
 * installed first. PayTask.app is static, so stop() clears it and stops the backend after every
 * test, and paid() is the shared route to the success page.
 */
package com.cy.decorate.hire;

import static com.cy.decorate.hire.Hire.*;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment5_Receipt_Success;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.ma.jack.library_login.Fragment_ChangePayPwd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backend.Backend;

/** Paying a published order, the page after paying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayTest {
    @After
    public void stop() {
        // Clears any Alipay answer a test installed, so the next test starts with Alipay
        // unanswered again.
        PayTask.app = null;
        Backend.stop();
    }

    /** Pay a published order from the balance with the pay password, or through Alipay; WeChat (not installed) and Alipay (can't be had) leave it unpaid; a wrong password, a low balance and an unset password are refused. */
    @Test
    public void paysFromTheBalance() throws Exception {
        backend();
        JSONObject o = order("1", "350203", "水电工", "厨房插座不通电", "st", "unpaid");
        AppDriver app = signIn(1, "厦门市", "0592");
        // User 1 has a balance of 1000.00 and the order costs 315.00, so a balance payment must
        // leave 685.00, which is checked at the end.
        payFromOrders(app, "水电工　师傅").untilText("目前余额：¥1000.00");
        sees(app, "315.00");
        tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_wechat);
        app.click("确认支付");
        // Without Platforms.installWeChat the app only toasts and opens no dialog.
        app.toast("您未安装微信");
        assertEquals(null, AppDriver.dialog());
        tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_ali);
        app.click("确认支付");
        // PayTask.app is unset in this test, so the Alipay attempt ends in the failure toast and
        // the order stays unpaid.
        app.toast("支付宝支付失败:4000");
        assertEquals("unpaid", o.getString("st"));
        // Two trade records exist after the two failed attempts, and the last assertion checks
        // that neither is marked paid even after the balance payment.
        assertEquals(2, Backend.db().getJSONArray("trades").size());
        tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_balance);
        app.click("确认支付");
        pin(app, "111111");
        // A wrong pin is refused, and the same pay button can be pressed again.
        app.toast("支付密码错误");
        app.click("确认支付");
        pin(app, "123456");
        app.on(Fragment5_Receipt_Success.class).untilText("支付成功");
        assertEquals("open", o.getString("st"));
        // 1000.00 − 315.00 = 685.00.
        assertEquals("685.00", AppDriver.row("users", 1).getString("money"));
        JSONArray trades = Backend.db().getJSONArray("trades");
        assertEquals(0, trades.getJSONObject(0).getIntValue("paid") + trades.getJSONObject(1).getIntValue("paid"));
    }

    /** Paying through WeChat: its pay request goes to the WeChat app, whose answer (paid) brings the success page. */
    @Test
    public void wechatPays() throws Exception {
        backend();
        JSONObject o = order("1", "350203", "水电工", "厨房插座不通电", "st", "unpaid");
        AppDriver app = signIn(1, "厦门市", "0592");
        Platforms.installWeChat();
        payFromOrders(app, "水电工　师傅").untilText("目前余额：¥1000.00");
        tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_wechat);
        app.click("确认支付");
        // Answers the pending WeChat request with code 0, which the app takes as paid.
        Platforms.wechatPays(app, 0);
        app.on(Fragment5_Receipt_Success.class).untilText("支付成功");
        assertEquals("open", o.getString("st"));
        // The balance is untouched because WeChat, not the balance, paid.
        assertEquals("1000.00", AppDriver.row("users", 1).getString("money"));
    }

    /**
     * Alipay covers both refusals of the balance route. User 2 has no pay password yet, and that
     * user's 260.00 balance is below the 300.00 order.
     */
    @Test
    public void alipayPaysWhenTheBalanceIsShortOrHasNoPassword() throws Exception {
        backend();
        JSONObject big = order("1", "350203", "瓦工", "卫生间墙砖", "uid", 2, "st", "unpaid", "total_pay", "300.00");
        order("1", "350203", "电工", "客厅灯", "uid", 2, "st", "unpaid", "total_pay", "100.00");
        AppDriver app = signIn(2, "厦门市", "0592");
        payFromOrders(app, "电工　师傅").untilText("目前余额：¥260.00");
        app.click("确认支付");
        // Paying the 100.00 order fails first on the missing password, and the app opens the
        // set-password page.
        app.toast("请先设置支付密码");
        app.on(Fragment_ChangePayPwd.class).untilText("设置支付密码");
        app.current.onBackPressed();
        app.on(Fragment5_Receipt_Pay.class);
        app.current.onBackPressed();
        // Leaving the pay page of an unpaid order asks for confirmation and then returns to the
        // order list.
        app.untilShown("还未支付完成,返回首页后请在我的订单中支付").tap("确定");
        app.untilText("瓦工　师傅");
        app.inRow("瓦工　师傅", "付款");
        app.on(Fragment5_Receipt_Pay.class).untilText("目前余额：¥260.00");
        app.click("确认支付");
        // 300.00 exceeds the 260.00 balance.
        app.toast("您的余额不足");
        PayTask.app = Platforms.alipayPays();   // the Alipay app: the user pays, the platform tells the backend, Alipay answers the app
        tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_ali);
        app.click("确认支付");
        app.on(Fragment5_Receipt_Success.class).untilText("支付成功");
        assertEquals("open", big.getString("st"));
        // The Alipay trade is marked paid, and the balance stays 260.00 because nothing came from
        // it.
        assertEquals(1, Backend.db().getJSONArray("trades").getJSONObject(0).getIntValue("paid"));
        assertEquals("260.00", AppDriver.row("users", 2).getString("money"));
    }

    /**
     * Seeds the unpaid 315.00 order, pays it from user 1's balance with the right pin, and returns
     * the driver on the success page for the tests of that page.
     */
    private static AppDriver paid() throws Exception {
        backend();
        order("1", "350203", "水电工", "厨房插座不通电", "st", "unpaid");
        AppDriver app = signIn(1, "厦门市", "0592");
        payFromOrders(app, "水电工　师傅").untilText("目前余额：¥1000.00");
        app.click("确认支付");
        pin(app, "123456");
        return app.on(Fragment5_Receipt_Success.class).untilText("支付成功");
    }

    /** The page after paying: "查看订单" opens the paid order, "返回首页" the order hall, which now lists it. */
    @Test
    public void showsThePaidOrder() throws Exception {
        AppDriver app = paid();
        app.click("查看订单");
        app.on(Fragment2_OrderDetail.class).untilText("厨房插座不通电");
        // 待接单 is how the detail shows the order now that its backend state is open.
        sees(app, "待接单");
    }

    @Test
    public void returnsToTheHall() throws Exception {
        AppDriver app = paid();
        app.click("返回首页");
        app.on(Fragment_Release_Home.class).untilText("水电工　　师傅");
        sees(app, "¥315.00");
    }
}
