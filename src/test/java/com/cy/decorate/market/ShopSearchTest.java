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

/** H21: searching goods or shops from the market's search bar; empty keyword and no result are told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopSearchTest {
    @After
    public void stop() { Backend.stop(); }

    private static AppDriver search(AppDriver app, String keyword) {
        android.widget.EditText et = Market.view(app, R.id.et_search_title1);
        et.setText(keyword);
        et.onEditorAction(3);
        return app.run(200);
    }

    @Test
    public void searchGoodsAndShops() throws Exception {
        AppDriver app = Market.main(null);
        Market.click(Market.market(app), R.id.tv_search_shoplist);
        Market.toast(search(app, ""), "您还未输入搜索内容");
        search(app, "灯").until(() -> Market.list(app).contains("北欧客厅吊灯"));
        assertEquals("北欧客厅吊灯 | 699.00 | 已售：15件 | ", Market.list(app));
        Market.click(app, R.id.rb_search_right).until(() -> Market.list(app).startsWith("光明灯饰"));
        assertTrue(Market.list(app), Market.list(app).contains("经营范围:灯饰照明") && Market.list(app).contains("工厂"));
        Market.toast(search(app, "水泥"), "未查询到相关结果");
        assertTrue(com.q.jack_util.SPUtil.INSTANCE.getPrefString(app.current, "Cd44N323", "").startsWith("[\"水泥\",\"灯\""));
    }
}
