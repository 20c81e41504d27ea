package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.vip.Fragment4_VIP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * U13 a worker buys VIP with Alipay: the Alipay stand-in answers unpaid, then the test plays the Alipay app (the platform
 * settles the trade, Alipay answers 9000). The app's one opener (the me tab's VIP row) is hidden, so the test opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Before
    public void start() throws Exception {
        AppDriver.backend(null);
    }

    @After
    public void stop() {
        PayTask.app = null;
        Backend.stop();
    }

    @Test
    public void buyVipWithAlipay() {
        MeApp me = MeApp.open(2).start(Fragment4_VIP.Companion.newInstance()).shown("请选择会员套餐").shown("钻石会员");
        me.tap("开通会员").shown("会员充值").shown("¥30.00");
        me.tap("支付宝支付").press("确认支付").toast("支付宝支付失败:4000");
        assertEquals("普通用户", MeApp.user(2).getString("vip_level"));
        PayTask.app = order -> {
            Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(order);
            assertTrue(order, m.find());
            MeApp.platformPaid(m.group(1));
            return "9000";
        };
        me.press("确认支付").shown("开通会员成功");
        JSONObject u = MeApp.user(2);
        assertEquals("黄金会员", u.getString("vip_level"));
        assertTrue(u.getLongValue("vip_end_time") - u.getLongValue("vip_start_time") == 30 * 86400);
        List<JSONObject> bills = MeApp.rows("bills", 2);
        assertEquals("会员充值 -30.00", bills.get(bills.size() - 1).getString("type") + " " + bills.get(bills.size() - 1).getString("money"));
        me.tap("完成").sees("黄金会员：");
        me.start(Fragment4_VIP.Companion.newInstance()).sees("您已是黄金会员").tap("开通会员").toast("您已是会员");
    }
}
