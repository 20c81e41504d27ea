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

    /** Opens the filter panel under the bar text and picks the option (the panel closes after an animation). */
    private static AppDriver pick(AppDriver app, String bar, String option) {
        return Market.click(Market.click(app, bar).run(500), option).run(500);
    }

    @Test
    public void browseAndFilterShops() throws Exception {
        AppDriver app = Market.main("13800000001");
        Backend.db().getJSONArray("stores").getJSONObject(2).put("sales", 999);   // 福州卫浴城 sells most
        app.click(R.id.siv_1).untilText("福州卫浴城");
        assertTrue(app.texts(), app.texts().contains("建材市场") && app.texts().contains("灯饰照明") && app.texts().contains("商家入驻"));
        assertEquals("鹭岛建材 | 经营范围:装饰材料,电工材料 | ｜0.8 | 商家 | 光明灯饰 | 经营范围:灯饰照明 | ｜2.6 | 工厂 | 福州卫浴城 | 经营范围:厨房卫浴 | ｜250 | 商家 | ",
                Market.texts(app, R.id.base_inc_rcv));

        pick(app, "距离", "销量最高").until(() -> Market.texts(app, R.id.base_inc_rcv).startsWith("福州卫浴城"));
        pick(app, "区域", "湖里区").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("鹭岛建材 [^光福]*"));
        pick(pick(app, "区域", "厦门市"), "筛选", "灯饰照明").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("光明灯饰 [^鹭福]*"));
        pick(app, "城市", "福州市").until(() -> Market.texts(app, R.id.base_inc_rcv).isEmpty());
        pick(app, "筛选", "全部").until(() -> Market.texts(app, R.id.base_inc_rcv).matches("福州卫浴城 [^鹭光]*"));
        pick(app, "区域", "鼓楼区").until(() -> Market.texts(app, R.id.base_inc_rcv).startsWith("福州卫浴城"));   // the area panel now lists 福州's districts
    }
}
