package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module4_me.vip.Fragment4_VIP;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

/** R11: a worker grabs an order from the hall after the worker's notice; past the daily limit a plain member is sent to VIP. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest {
    @After
    public void stop() { Backend.stop(); }

    private static AppDriver detail(int worker) throws Exception {
        AppDriver app = Hire.signIn(worker, "厦门市", "0592");
        app.click(R.id.ll_three);
        Hire.on(app, Fragment_Release_Home.class).untilText("水电工　　师傅");
        app.click("水电工　　师傅");
        return Hire.on(app, Fragment2_OrderDetail.class).untilText("抢单 | ");
    }

    @Test
    public void grabsAnOrder() throws Exception {
        Hire.backend();
        JSONObject o = Hire.order("1", "350203", "水电工", "厨房插座不通电");
        AppDriver app = detail(2);
        app.click("抢单");
        app.untilText("接单责任须知");
        Hire.sees(app, "1. 接单后请按时上门。");
        app.click("今日不再提示");
        Hire.shown(app, "是否抢单？");
        Hire.click(app, "确定");
        Hire.shown(app, "抢单成功");
        app.untilText("取消抢单");
        assertEquals(2, o.getJSONArray("masters").getJSONObject(0).getIntValue("master_id"));
        assertEquals(-1, o.getJSONArray("masters").getJSONObject(0).getIntValue("mc"));
    }

    @Test
    public void dailyLimitLeadsToVip() throws Exception {
        Hire.backend().put("blacks", new JSONArray());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 0; i < 3; i++) Hire.order("2", "350102", "外墙", "外墙翻新", "masters", JSON.parseArray("[{master_id:4,mc:-1,grab_time:'" + now + "'}]"));
        JSONObject o = Hire.order("1", "350203", "水电工", "厨房插座不通电");
        AppDriver app = detail(4);
        app.click("抢单");
        app.untilText("接单责任须知");
        app.click("我知道了");
        Hire.shown(app, "您已达每日接单上限\n开通会员可不限接单");
        Hire.click(app, "开通会员");
        Hire.on(app, Fragment4_VIP.class);
        assertEquals(0, o.getJSONArray("masters").size());
    }
}
