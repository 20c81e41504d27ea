package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.dialog.Dialog_City;
import com.cy.decorate.module4_me.Fragment4_Cer_City;
import com.cy.decorate.module4_me.moneypag.Fragment4_Deposit;
import com.jack.ma.decorate.R;
import com.q.jack_util.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * U4 a worker completes the base info (Fragment4_Cer_City, Dialog_City) and U12 the security deposit. The app opens
 * none of these screens itself, so the tests open them from the me tab as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerInfoAndDepositTest {
    @Before
    public void start() throws Exception {
        AppDriver.backend(null);
    }

    @After
    public void stop() {
        Backend.stop();
    }

    @Test
    public void completeBaseInfo() {
        MeApp me = MeApp.open(2).start(Fragment4_Cer_City.Companion.newInstance());
        me.back().toast("请完善个人基本信息");
        me.tap("确定").toast("请先完善信息");
        me.tap(R.id.tv_select_city).tap(R.id.btnSubmit).shown("北京市北京市东城区");
        me.tap("确定").toast("请先完善信息");
        me.type(R.id.tv_select_city2, "王府井大街1号").tap("确定").toast("提交成功");
        me.shown("建家立业钱包");
        JSONObject u = MeApp.user(2);
        assertEquals("北京市,北京市,东城区", u.getString("live_city"));
        assertEquals("王府井大街1号", u.getString("street"));

        Dialog_City d = new Dialog_City((BaseFragment) me.top());
        d.show();
        me.app.run(300);
        d.onBackPressed();
        assertTrue(d.isShowing());
        me.tap(R.id.tv_select_city).tap(R.id.btnSubmit).type(R.id.tv_select_city2, "湖滨南路1号").tap("确定").toast("提交成功");
        assertTrue(!d.isShowing());
        assertEquals("湖滨南路1号", MeApp.user(2).getString("street"));
    }

    @Test
    public void securityDeposit() {
        MeApp me = MeApp.open(2).start(Fragment4_Deposit.Companion.newInstance()).shown("¥ 500.00");
        me.tap("充值").shown("订单支付").tap("确认支付");
        assertTrue(MeApp.texts(), MeApp.texts().contains("订单支付"));
        assertEquals(0, Backend.db().getJSONArray("trades").size());
        // the withdrawal asks no server: the success page it opens is popped again at once (pop() after start)
        me.back().tap("提现").tap("确定").shown("保证金");
        assertEquals("500", MeApp.user(2).getString("deposit"));
    }
}
