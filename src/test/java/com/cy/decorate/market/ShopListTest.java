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
        Market.market(app);
        assertTrue(app.texts(), app.texts().contains("建材市场") && app.texts().contains("灯饰照明") && app.texts().contains("商家入驻"));
        assertEquals("鹭岛建材 | 经营范围:装饰材料,电工材料 | ｜0.8 | 商家 | 光明灯饰 | 经营范围:灯饰照明 | ｜2.6 | 工厂 | 福州卫浴城 | 经营范围:厨房卫浴 | ｜250 | 商家 | ",
                Market.list(app));

        Market.pick(app, R.id.tv_inc_screen2, "销量最高").until(() -> Market.list(app).startsWith("福州卫浴城"));
        Market.pick(app, R.id.tv_inc_screen1, "湖里区").until(() -> Market.list(app).matches("鹭岛建材 [^光福]*"));
        Market.pick(Market.pick(app, R.id.tv_inc_screen1, "厦门市"), R.id.tv_inc_screen3, "灯饰照明").until(() -> Market.list(app).matches("光明灯饰 [^鹭福]*"));
        Market.pick(app, R.id.tv_city, "福州市").until(() -> Market.list(app).equals("暂无数据 | "));
        Market.pick(app, R.id.tv_inc_screen3, "全部").until(() -> Market.list(app).matches("福州卫浴城 [^鹭光]*"));
        Market.pick(app, R.id.tv_inc_screen1, "鼓楼区").until(() -> Market.list(app).startsWith("福州卫浴城"));   // the area panel now lists 福州's districts
    }
}
