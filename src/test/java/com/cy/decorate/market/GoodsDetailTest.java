package com.cy.decorate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** H23: a product opened from the market's recommended row: prices, favourite off/on, its shop, call the seller. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailTest {
    @After
    public void stop() { Backend.stop(); }

    private static JSONObject fav() {
        return Backend.db().getJSONArray("favs").stream().map(o -> (JSONObject) o)
                .filter(f -> f.getIntValue("uid") == 1 && "goods".equals(f.get("kind")) && f.getIntValue("target") == 1).findFirst().orElse(null);
    }

    @Test
    public void viewGoods() throws Exception {
        AppDriver app = Market.main("13800000001");
        Market.click(Market.market(app), "仿古瓷砖800x800").untilText("商品详情").untilText("¥89.00-129.00");
        assertTrue(app.texts(), app.texts().contains("片 | 原价：99.00") && app.texts().contains("鹭岛建材"));
        assertTrue(Market.view(app, R.id.tv_goods_favorite).isSelected());   // the sample user keeps it among his favourites

        Market.toast(Market.click(app, R.id.tv_goods_favorite), "已取消收藏");
        assertNull(fav());
        Market.toast(Market.click(app, R.id.tv_goods_favorite), "收藏成功");
        assertTrue(fav() != null && Market.view(app, R.id.tv_goods_favorite).isSelected());

        Market.view(app, R.id.bt_goods_call).performClick();
        assertEquals("tel:13800000002", Market.started().getDataString());
        Market.click(app, "进店逛逛").untilText("全场瓷砖9折");
    }
}
