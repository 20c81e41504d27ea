package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cy.decorate.AppDriver;
import com.ma.jack.library_login.Activity_Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** O1: my orders, taken and published, by state; signed out the tab sends to the login. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void listsTakenAndPublishedOrdersByState() throws Exception {
        Orders.backend();
        Orders.order(3, "open", "1", "2:0", "skill", "油漆工");
        Orders.order(1, "work", "3", "2:1", "skill", "电工");
        Orders.order(2, "unpaid", "1", "", "skill", "瓦工");
        Orders.order(2, "cancel", "3", "", "skill", "木工", "cancel_reason", "已自行修好");
        AppDriver app = Orders.signIn(2);
        Orders.tab(app, false, "待处理").untilText("油漆工　师傅");
        assertTrue(app.texts().contains("待确认"));
        app.click("已承接").untilText("电工　师傅");
        assertTrue(app.texts().contains("服务中"));
        app.click(com.jack.ma.decorate.R.id.tv_f2_t2).run(500).click("待处理").untilText("瓦工　师傅");
        assertTrue(app.texts().contains("待付款 | "));
        app.click("已取消").untilText("木工　师傅");
        assertEquals(4, Backend.db().getJSONArray("orders").size());
    }

    @Test
    public void signedOutOpensLogin() throws Exception {
        Orders.backend();
        AppDriver app = Orders.signIn(0);
        app.click(com.jack.ma.decorate.R.id.tv_main_tab2).run(300);
        Orders.toast(app, "请先登录");
        app.until(() -> app.current instanceof Activity_Login);
    }
}
