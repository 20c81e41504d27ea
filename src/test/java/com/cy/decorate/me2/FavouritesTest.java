package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail;
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail;
import com.cy.decorate.module4_me.favirite.Fragment4_Favorite;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U15: favourite goods and shops (the Me row is hidden by the tab's own code; its handler opens them): list, open, remove. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @After public void stop() { Backend.stop(); }

    @Test public void favourites() throws Exception {
        backend();
        table("favs", "[{id:1,uid:1,kind:'goods',target:1},{id:2,uid:1,kind:'store',target:2},{id:3,uid:1,kind:'store',target:1},{id:4,uid:2,kind:'goods',target:2}]");
        AppDriver d = me(1);
        tap(d, R.id.cl_me_item11);
        on(d, Fragment4_Favorite.class).until(() -> rows(page(d, R.id.vp_company_message, 1)).contains("鹭岛建材"));
        assertEquals("仿古瓷砖800x800 | 89.00 | 已售：320件 | ", rows(page(d, R.id.vp_company_message, 0)));
        assertTrue(rows(page(d, R.id.vp_company_message, 1)).matches("鹭岛建材 \\| .*商家 \\| 光明灯饰 \\| .*工厂 \\| "));

        click(d, "仿古瓷砖800x800");
        on(d, Fragment_Request_Goods_Detail.class);
        d.current.onBackPressed();
        on(d, Fragment4_Favorite.class).click("店铺");
        click(d, "光明灯饰", true);
        shown(d, "是否移除此收藏?");
        click(d, "确定");
        toast(d, "已取消收藏").until(() -> !rows(page(d, R.id.vp_company_message, 1)).contains("光明灯饰"));
        assertEquals("1,3,4", ids("favs"));

        click(d, "鹭岛建材");
        on(d, Fragment1_Store_Detail.class).untilText("鹭岛建材");
    }
}
