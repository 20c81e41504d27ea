package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** O3–O11: what the employer does on an order, each with its error paths. */
@RunWith(RobolectricTestRunner.class)
public class EmployerOrderTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void o3CancelOrder() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "open", "1", "");
        AppDriver app = Orders.tab(Orders.signIn(1), true, "待处理").untilText("待接单");
        app.click("取消订单");
        Orders.input(app, "");
        Orders.toast(app, "请输入取消订单理由");
        assertEquals("open", o.getString("st"));
        app.click("取消订单");
        Orders.input(app, "计划有变");
        Orders.toast(app, "取消成功");
        assertEquals("cancel", o.getString("st"));
        assertEquals("计划有变", o.getString("cancel_reason"));
        assertTrue(!app.texts().contains("待接单"));
    }

    @Test
    public void o4EditOrder() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "open", "1", "");
        AppDriver app = Orders.tab(Orders.signIn(1), true, "待处理").untilText("待接单");
        app.click("修改订单").until(() -> "张先生".equals(Orders.<EditText>view(R.id.et_receipt_name).getText().toString()));
        assertEquals("厨房插座不通电", Orders.<EditText>view(R.id.et_receipt_message).getText().toString());
        Orders.type(R.id.et_receipt_phone, "1380000");
        app.click("确认修改");
        Orders.toast(app, "请输入正确的电话号码");
        Orders.type(R.id.et_receipt_phone, "13900000009");
        Orders.type(R.id.et_receipt_message, "厨房和卫生间插座都不通电");
        app.click("确认修改");
        Orders.click(app, "确定");
        app.until(() -> Orders.all().contains("修改成功"));
        assertEquals("厨房和卫生间插座都不通电", o.getString("info_desc"));
        assertEquals("13900000009", o.getString("phone"));
        assertEquals("315.00", o.getString("total_pay"));
    }

    @Test
    public void o5OrderAgain() throws Exception {
        JSONArray orders = Orders.backend().getJSONArray("orders");
        Orders.order(1, "done", "1", "2:6");
        AppDriver app = Orders.tab(Orders.signIn(1), true, "已完工").untilText("已完工 | ");
        app.click("再来一单").untilText("发单责任须知");
        app.click("今日不再提示").until(() -> "张先生".equals(Orders.<EditText>view(R.id.et_receipt_name).getText().toString()));
        Orders.type(R.id.et_receipt_name, "");
        app.click(R.id.bt_receipt_bottom);
        Orders.toast(app, "请填写联系人姓名");
        Orders.type(R.id.et_receipt_name, "张先生");
        app.click(R.id.bt_receipt_bottom);
        Orders.click(app, "继续支付");
        app.until(() -> orders.size() == 2);
        JSONObject again = orders.getJSONObject(1);
        assertEquals("unpaid", again.getString("st"));
        assertEquals("厨房插座不通电", again.getString("info_desc"));
        assertEquals("11", again.getString("skill_id"));
        app.untilText("¥315.00");
    }
}
