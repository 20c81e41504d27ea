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

/** H22: a shop opened from the market: products by category, favourite on/off, share (copy link), shop info and call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreDetailTest {
    @After
    public void stop() { Backend.stop(); }

    private static JSONObject fav() {
        return Backend.db().getJSONArray("favs").stream().map(o -> (JSONObject) o)
                .filter(f -> f.getIntValue("uid") == 1 && "store".equals(f.get("kind")) && f.getIntValue("target") == 1).findFirst().orElse(null);
    }

    @Test
    public void viewShop() throws Exception {
        AppDriver app = Market.main("13800000001");
        Market.click(Market.market(app), "鹭岛建材").untilText("全场瓷砖9折").until(() -> Market.list(app).contains("仿古瓷砖800x800"));
        assertTrue(app.texts(), app.texts().contains("瓷砖 | 涂料") && !Market.list(app).contains("环保乳胶漆"));
        Market.click(app, "涂料").until(() -> Market.list(app).startsWith("环保乳胶漆18L | 459.00 | 已售：76桶"));

        Market.toast(Market.click(app, R.id.tv_title3), "收藏成功");
        assertTrue(fav() != null);
        Market.toast(Market.click(app, R.id.tv_title3), "已取消收藏");
        assertNull(fav());

        Market.click(app, R.id.tv_title2).untilText("分享店铺");
        Market.toast(Market.click(app, "复制链接"), "链接已复制");
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app.current.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()).endsWith("/page/store?id=1"));

        Market.click(app, "商家").untilText("08:00-20:00");
        assertTrue(app.texts(), app.texts().contains("13800000002　(李强)") && app.texts().contains("厦门市湖里区建材城A区12号") && app.texts().contains("主营瓷砖、涂料，品质保证。"));
        Market.click(app, R.id.tv_cmvp1_3);
        assertTrue(Market.find("确认拨打13800000002？") != null);
        Market.press(app, "确定");
        Intent dial = Market.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }
}
