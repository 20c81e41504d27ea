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

/** H19: the recommended goods, opened from the market's 特价 row, best sellers first; a row opens its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotGoodsTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void browseRecommendedGoods() throws Exception {
        AppDriver app = Market.main(null);
        Backend.db().getJSONArray("goods").getJSONObject(2).put("sales", 500);
        Market.click(Market.market(app), R.id.ll_tejia).until(() -> Market.list(app).contains("仿古瓷砖"));
        assertTrue(app.texts().contains("推荐商品"));
        assertEquals("北欧客厅吊灯 | 699.00 | 已售：500件 | 仿古瓷砖800x800 | 89.00 | 已售：320件 | ", Market.list(app));

        Market.click(app, "北欧客厅吊灯").untilText("光明灯饰");
        assertTrue(app.texts(), app.texts().contains("商品详情") && app.texts().contains("¥699.00-899.00"));
        assertEquals("10", Backend.db().getJSONArray("goods").getJSONObject(2).getString("visit"));
    }
}
