package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment5_Release_Search;
import com.cy.decorate.module5_release.Fragment_Is_YAOQING;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R6: name the workers of an order: search, invite, drop from the invite list; the order goes to them. Empty search, no hits and oneself are refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteWorkersTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void publishesToInvitedWorkers() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(2, "厦门市", "0592");
        Hire.form(app);
        Hire.tap(app, R.id.rb_receipt_peoplesize_2);
        Hire.sees(app, "人数：0");
        Hire.tap(app, R.id.bt_receipt_edit_worker_size);
        Hire.on(app, Fragment5_Release_Search.class);
        app.click("搜索");
        Hire.toast(app, "您还未输入搜索内容");
        Hire.type(app, R.id.et_search_title1, "木工");
        app.click("搜索");
        Hire.toast(app, "未查询到相关结果");
        Hire.type(app, R.id.et_search_title1, "师傅");
        app.click("搜索").untilText("王建");
        Hire.inRow(app, "李强", "邀请帮忙");
        Hire.toast(app, "您不能选择自己");
        Hire.inRow(app, "王建", "邀请帮忙").untilText("已邀请");
        Hire.tap(app, R.id.bt_search_worker);
        Hire.on(app, Fragment_Is_YAOQING.class).untilText("王建");
        Hire.inRow(app, "王建", "取消邀请");
        Hire.shown(app, "是否将师傅: 王建 移出邀请列表?");
        Hire.click(app, "确定");
        Hire.sees(app, "王建", true);
        app.click("继续指定");
        Hire.on(app, Fragment5_Release_Search.class);
        Hire.inRow(app, "王建", "邀请帮忙").untilText("已邀请");
        Hire.tap(app, R.id.bt_search_worker);
        Hire.on(app, Fragment_Is_YAOQING.class);
        app.click("确定");
        Hire.on(app, Fragment5_Receipt.class).untilText("人数：1");

        Hire.skill(app, "瓦工", "泥瓦油漆");
        Hire.time(app);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.address(app, 2, 1, 1, "金湖路8号");
        Hire.on(app, Fragment5_Receipt.class).untilText("福建省厦门市湖里区金湖路8号");
        Hire.type(app, R.id.et_receipt_single_money, "200");
        Hire.type(app, R.id.et_receipt_message, "卫生间墙砖铺贴");
        Hire.type(app, R.id.et_receipt_name, "李强");
        Hire.type(app, R.id.et_receipt_phone, "13800000002");
        Hire.sees(app, "¥210.0");
        app.click("费用托管");
        Hire.click(app, "继续支付");
        Hire.on(app, Fragment5_Receipt_Pay.class).untilText("210.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        assertEquals("1", o.getString("is_appoint"));
        assertEquals("3", o.getString("appoint_person"));
        assertEquals(1, o.getIntValue("appoint_num"));
        assertEquals(3, o.getJSONArray("masters").getJSONObject(0).getIntValue("master_id"));
        assertEquals(0, o.getJSONArray("masters").getJSONObject(0).getIntValue("mc"));
    }
}
