package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment5_Receipt_Success;
import com.ma.jack.library_login.Fragment_ChangePayPwd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

/**
 * R9: pay a published order from the balance with the pay password, or through Alipay; WeChat (not installed) and
 * Alipay (can't be had) leave it unpaid; a wrong password, a low balance and an unset password are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayOrderTest {
    @After
    public void stop() {
        PayTask.app = null;
        Backend.stop();
    }

    @Test
    public void paysFromTheBalance() throws Exception {
        Hire.backend();
        JSONObject o = Hire.order("1", "350203", "水电工", "厨房插座不通电", "st", "unpaid");
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.payFromOrders(app, "水电工　师傅").untilText("目前余额：¥1000.00");
        Hire.sees(app, "315.00");
        Hire.tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_wechat);
        app.click("确认支付");
        Hire.toast(app, "您未安装微信");
        assertEquals(null, AppDriver.dialog());
        Hire.tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_ali);
        app.click("确认支付");
        Hire.toast(app, "支付宝支付失败:4000");
        assertEquals("unpaid", o.getString("st"));
        assertEquals(2, Backend.db().getJSONArray("trades").size());
        Hire.tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_balance);
        app.click("确认支付");
        Hire.pin(app, "111111");
        Hire.toast(app, "支付密码错误");
        app.click("确认支付");
        Hire.pin(app, "123456");
        Hire.on(app, Fragment5_Receipt_Success.class).untilText("支付成功");
        assertEquals("open", o.getString("st"));
        assertEquals("685.00", Hire.user(1).getString("money"));
        JSONArray trades = Backend.db().getJSONArray("trades");
        assertEquals(0, trades.getJSONObject(0).getIntValue("paid") + trades.getJSONObject(1).getIntValue("paid"));
    }

    @Test
    public void alipayPaysWhenTheBalanceIsShortOrHasNoPassword() throws Exception {
        Hire.backend();
        JSONObject big = Hire.order("1", "350203", "瓦工", "卫生间墙砖", "uid", 2, "st", "unpaid", "total_pay", "300.00");
        Hire.order("1", "350203", "电工", "客厅灯", "uid", 2, "st", "unpaid", "total_pay", "100.00");
        AppDriver app = Hire.signIn(2, "厦门市", "0592");
        Hire.payFromOrders(app, "电工　师傅").untilText("目前余额：¥260.00");
        app.click("确认支付");
        Hire.toast(app, "请先设置支付密码");
        Hire.on(app, Fragment_ChangePayPwd.class).untilText("设置支付密码");
        app.current.onBackPressed();
        Hire.on(app, Fragment5_Receipt_Pay.class);
        app.current.onBackPressed();
        Hire.shown(app, "还未支付完成,返回首页后请在我的订单中支付");
        Hire.click(app, "确定");
        app.untilText("瓦工　师傅");
        Hire.inRow(app, "瓦工　师傅", "付款");
        Hire.on(app, Fragment5_Receipt_Pay.class).untilText("目前余额：¥260.00");
        app.click("确认支付");
        Hire.toast(app, "您的余额不足");
        PayTask.app = info -> {   // the Alipay app: the user pays, Alipay tells the app's server, then answers the app
            try {
                String trade = info.replaceAll(".*out_trade_no=([^&]*).*", "$1");
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("decorate.base_url") + "napi/pay/payNotify?out_trade_no=" + trade).openConnection();
                c.getResponseCode();
                return "9000";
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        Hire.tap(app, com.jack.ma.decorate.R.id.rb_deposit_pay_ali);
        app.click("确认支付");
        Hire.on(app, Fragment5_Receipt_Success.class).untilText("支付成功");
        assertEquals("open", big.getString("st"));
        assertEquals(1, Backend.db().getJSONArray("trades").getJSONObject(0).getIntValue("paid"));
        assertEquals("260.00", Hire.user(2).getString("money"));
    }
}
