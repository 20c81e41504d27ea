/*
 * Walks one worker from a refused grab in the order hall to a paid membership. The test sets the
 * daily grab limit to zero and seeds one open order, so the grab is refused and the app points to
 * membership. The first Alipay payment fails with code 4000 and leaves the user an ordinary user.
 * Then PayTask.app is replaced with Platforms.alipayPays(), and the second press upgrades the user
 * and writes a bill.
 */
package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.jack.ma.decorate.R;
import com.cy.decorate.module4_me.vip.Fragment4_VIP;

import org.junit.Test;

import java.util.List;

import backend.Backend;

/**
 * A worker past the daily grab limit (the hall's grab refused) is sent to VIP and buys it with Alipay: the Alipay stand-in answers unpaid, then the
 * test plays the Alipay app (the platform settles the trade, Alipay answers 9000).
 */
public class VipTest extends MeCase {
    @Test
    public void buyVipWithAlipay() throws Exception {
        // With a limit of zero even the first grab of the day is over the limit.
        Backend.db().getJSONObject("config").put("grab_limit", 0);
        Backend.db().put("orders", JSON.parseArray("[{id:1,order_id:'MG1',uid:1,st:'open',work_type:'1',area:'350203',skill:'水电工',role_type:'师傅',info_desc:'厨房插座不通电',"
                + "single_budget:'300',total_pay:'315.00',employer:'张先生',phone:'13800000001',address:'湖滨南路1号',service_time:'2030-05-02 09:00',"
                + "order_time:'2030-05-01 10:00:00',pay_time:'2030-05-01 10:01:00',apply_detail:[],masters:[]}]"));
        // The fix's area code, 350203, matches the seeded order's area field.
        AppDriver.gps("厦门市", "0592", "350203");   // the device's fix, in 厦门
        MeApp me = MeApp.open(2);
        me.app.click(R.id.tv_main_tab1);
        me.tap(R.id.ll_three).shown("水电工　　师傅").tap("水电工　　师傅").shown("抢单").tap("抢单").shown("我知道了").tap("我知道了");
        me.shown("您已达每日接单上限\n开通会员可不限接单");
        assertTrue("the grab is refused", AppDriver.row("orders", 1).getJSONArray("masters").isEmpty());
        me.tap("开通会员").shown("请选择会员套餐").shown("钻石会员");
        me.tap("开通会员").shown("会员充值").shown("¥30.00");
        me.tap("支付宝支付").press("确认支付").toast("支付宝支付失败:4000");
        assertEquals("普通用户", AppDriver.row("users", 2).getString("vip_level"));
        PayTask.app = Platforms.alipayPays();
        me.press("确认支付").shown("开通会员成功");
        JSONObject u = AppDriver.row("users", 2);
        assertEquals("黄金会员", u.getString("vip_level"));
        // Thirty days in seconds: 30 × 86400 = 2592000 between the stored start and end.
        assertTrue(u.getLongValue("vip_end_time") - u.getLongValue("vip_start_time") == 30 * 86400);
        List<JSONObject> bills = MeApp.rows("bills", 2);
        // The newest bill is the last row of uid 2's bills, and its type and money together must
        // read as a 30.00 deduction.
        assertEquals("会员充值 -30.00", bills.get(bills.size() - 1).getString("type") + " " + bills.get(bills.size() - 1).getString("money"));
        me.tap("完成").tap(R.id.tv_main_tab4).sees("黄金会员：");
        // Reopening the VIP page as a member shows the current level, and a second purchase is
        // refused with a toast.
        me.start(Fragment4_VIP.Companion.newInstance()).shown("钻石会员").sees("您已是黄金会员").tap("开通会员").toast("您已是会员");
    }
}
