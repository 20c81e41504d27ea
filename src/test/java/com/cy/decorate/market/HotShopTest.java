package com.cy.decorate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** H20: the recommended shops (推荐商家), opened from the market, with the sort filter; a row opens its shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotShopTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void browseRecommendedShops() throws Exception {
        AppDriver app = Market.main(null);
        Backend.db().getJSONArray("stores").getJSONObject(1).put("sales", 800);
        Market.click(Market.market(app), R.id.ll_tuijianshangjia).until(() -> Market.list(app).contains("光明灯饰"));
        assertTrue(Market.list(app), Market.list(app).startsWith("鹭岛建材") && !Market.list(app).contains("福州卫浴城"));

        Market.pick(app, R.id.tv_inc_screen2, "销量最高").until(() -> Market.list(app).startsWith("光明灯饰"));
        Market.click(app, "光明灯饰").untilText("周光明");
        assertTrue(app.texts(), app.texts().contains("灯具工厂直营。"));
    }
}
