package com.cy.decorate.hire;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R1: the order hall by type (帮工 / 快修 / 外包) and city; a located city without service is told so. */
@RunWith(RobolectricTestRunner.class)
public class OrderHallTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void listsOpenOrdersByTypeAndCity() throws Exception {
        Hire.backend();
        Hire.order("1", "350203", "水电工", "厨房水管漏水");
        Hire.order("3", "350206", "电工", "客厅灯不亮", "single_budget", "120");
        Hire.order("2", "350102", "瓦工", "外墙翻新", "quantities", "80,平方米");
        Hire.order("1", "350211", "油漆工", "已有人做", "masters", com.alibaba.fastjson.JSON.parseArray("[{master_id:2,mc:1}]"));
        AppDriver app = Hire.signIn(2, "厦门市", "0592");
        app.click(R.id.ll_three);
        Hire.on(app, Fragment_Release_Home.class).untilText("水电工　　师傅");
        Hire.sees(app, "厦门市 | ");
        Hire.sees(app, "¥315.00");
        Hire.sees(app, "油漆工", true);
        Hire.tap(app, R.id.tv_f2_t2).untilText("¥120");
        Hire.sees(app, "水电工", true);
        Hire.tap(app, R.id.tv_f2_t3).run(500);
        Hire.sees(app, "瓦工", true);
        Hire.tap(app, R.id.tv_release_location);
        Hire.click(app, "福州市");
        app.untilText("瓦工　　师傅");
        Hire.sees(app, "80平方米");
        Hire.sees(app, "福州市 | ");
    }

    @Test
    public void cityWithoutServiceIsToldSo() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(2, "泉州市", "0595");
        app.click(R.id.ll_three);
        Hire.toast(app, "当地业务尚未开展,请耐心等待");
        Hire.sees(app, "泉州市 | ");
    }
}
