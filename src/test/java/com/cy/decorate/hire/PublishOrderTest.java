package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R3: publish a 帮工 order (skill, visit time, address, people, budget, contact) and land on its payment; missing skill and a low budget are refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishOrderTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void publishesAHelperOrder() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.form(app);
        app.click("费用托管");
        Hire.toast(app, "您还未选择需求工种");
        Hire.skill(app, "水电工");
        Hire.sees(app, "水电-水电工");
        String time = Hire.time(app);
        Hire.sees(app, time);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.address(app, 2, 1, 0, "湖滨南路1号");
        Hire.on(app, Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");

        Hire.type(app, R.id.et_receipt_menpai, "3栋502");
        Hire.tap(app, R.id.tv_receipt_plus);
        Hire.type(app, R.id.et_receipt_single_money, "40");
        Hire.type(app, R.id.et_receipt_message, "厨房水管漏水");
        Hire.type(app, R.id.et_receipt_name, "张先生");
        Hire.type(app, R.id.et_receipt_phone, "13800000001");
        app.click("费用托管");
        Hire.toast(app, "单人预算不能小于50元");

        Hire.type(app, R.id.et_receipt_single_money, "300");
        Hire.sees(app, "¥630.0");
        Hire.sees(app, "30.0元");
        app.click("费用托管");
        Hire.shown(app, "师傅签到开始服务后2小时内可申请解雇并需支付50元路费，2小时后不能解雇。");
        Hire.click(app, "继续支付");
        Hire.on(app, Fragment5_Receipt_Pay.class).untilText("630.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        assertEquals("unpaid", o.getString("st"));
        assertEquals(1, o.getIntValue("uid"));
        assertEquals("1", o.getString("work_type"));
        assertEquals("水电工", o.getString("skill"));
        assertEquals("350203", o.getString("area"));
        assertEquals(time, o.getString("service_time"));
        assertEquals("福建省厦门市思明区湖滨南路1号", o.getString("address"));
        assertEquals("3栋502", o.getString("house_number"));
        assertEquals(2, o.getIntValue("appoint_num"));
        assertEquals("300", o.getString("single_budget"));
        assertEquals("630.00", o.getString("total_pay"));
        assertEquals("张先生", o.getString("employer"));
        assertEquals("厨房水管漏水", o.getString("info_desc"));
    }
}
