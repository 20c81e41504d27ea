package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_Center_VpFather;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U22: the help centre — one tab per help topic, its questions listed, a question opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {
    @After public void stop() { Backend.stop(); }

    @Test public void browseHelp() throws Exception {
        backend();
        table("help_titles", "[{id:1,title:'发单帮助'},{id:2,title:'接单帮助'}]");
        table("helps", "[{id:1,title_id:1,help_title:'如何发单？',help_content:'首页点击发单，填写需求后支付即可。'},"
                + "{id:2,title_id:1,help_title:'如何取消订单？',help_content:'订单未被承接前可在详情中取消。'},"
                + "{id:3,title_id:2,help_title:'如何成为师傅？',help_content:'在服务入驻提交认证资料。'}]");
        AppDriver d = me(1);
        d.click("设置").run(600).click("帮助中心");
        on(d, Fragment4_Center_VpFather.class).until(() -> rows(page(d, R.id.vp_coupon, 1)).contains("如何成为师傅"));
        assertTrue(d.texts(), d.texts().startsWith("帮助中心 | 发单帮助 | 接单帮助 | "));
        assertEquals("1：如何发单？ | 2：如何取消订单？ | ", rows(page(d, R.id.vp_coupon, 0)));
        assertEquals("1：如何成为师傅？ | ", rows(page(d, R.id.vp_coupon, 1)));

        d.click("2：如何取消订单？");
        assertTrue(texts(AppDriver.dialog().getWindow().getDecorView()).contains("如何取消订单？ | 订单未被承接前可在详情中取消。"));
    }
}
