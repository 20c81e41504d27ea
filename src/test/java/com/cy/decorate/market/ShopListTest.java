package com.cy.decorate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** H17: the building-materials market, opened from the home tab, with its city / area / sort / scope filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopListTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void browseAndFilterShops() throws Exception {
        AppDriver app = Market.main("13800000001");
        Backend.db().getJSONArray("stores").getJSONObject(2).put("sales", 999);   // 福州卫浴城 sells most
        app.click(R.id.siv_1).untilText("福州卫浴城");
        assertTrue(app.texts(), app.texts().contains("建材市场") && app.texts().contains("灯饰照明") && app.texts().contains("商家入驻"));
        assertEquals("鹭岛建材 | 经营范围:装饰材料,电工材料 | ｜0.8 | 商家 | 光明灯饰 | 经营范围:灯饰照明 | ｜2.6 | 工厂 | 福州卫浴城 | 经营范围:厨房卫浴 | ｜250 | 商家 | ",
                Market.texts(app, R.id.base_inc_rcv));

        app.click("距离").click("销量最高").until(() -> Market.texts(app, R.id.base_inc_rcv).startsWith("福州卫浴城"));
        app.click("区域").click("湖里区").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("鹭岛建材 [^光福]*"));
        app.click("区域").click("厦门市").click("筛选").click("灯饰照明").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("光明灯饰 [^鹭福]*"));
        app.click(R.id.tv_city).click("福州市").until(() -> Market.texts(app, R.id.base_inc_rcv).isEmpty());
        app.click("筛选").click("全部").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("福州卫浴城 [^鹭光]*"));
        assertTrue(app.texts().contains("鼓楼区") || app.click("区域").texts().contains("鼓楼区"));   // the area panel now lists 福州's districts
    }
}
