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

/** H18: the shops of one product category, opened from the market's category grid, with the area / sort / class filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopClassTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void browseCategoryShops() throws Exception {
        AppDriver app = Market.main("13800000001");
        Backend.db().getJSONArray("stores").add(JSON.parseObject("{id:4,store_name:'榕城灯具',star:'5',store_type:2,management_type:'经营范围:灯饰照明',class_ids:[3],distance:'9',city_id:'350104'}"));
        Market.click(Market.market(app), "灯饰照明").until(() -> Market.list(app).contains("榕城灯具"));
        assertTrue(app.texts().contains("灯饰照明"));
        assertTrue(Market.list(app), Market.list(app).startsWith("光明灯饰") && !Market.list(app).matches(".*(鹭岛|福州卫浴).*"));

        Market.pick(app, R.id.tv_inc_screen2, "星级优先").until(() -> Market.list(app).startsWith("榕城灯具"));
        Market.pick(app, R.id.tv_inc_screen1, "思明区").until(() -> Market.list(app).matches("光明灯饰 [^榕]*"));
        Market.pick(app, R.id.tv_inc_screen3, "厨房卫浴").until(() -> Market.list(app).equals("暂无数据 | "));
    }
}
