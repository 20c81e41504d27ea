package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** O2: an order's detail with its voice, photos, files, navigation and call; a blank address or a vanished order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void showsDetailWithMediaFilesNavigationAndCall() throws Exception {
        Orders.backend();
        String base = Orders.base;
        Orders.order(1, "work", "2", "2:1", "skill", "瓦工", "quantities", "120,平方米", "info_desc", "整屋翻新外包", "info_file", base + "files/voice.mp3",
                "info_image", JSON.parseArray("['" + base + "files/o1.png']"), "file", JSON.parseArray("[{id:'1',file_name:'施工图.pdf',file_url:'" + base + "files/plan.pdf'}]"));
        Orders.order(1, "open", "1", "", "skill", "电工", "address", "");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "files/plan.pdf")), browser);
        AppDriver app = Orders.signIn(1);
        Orders.tab(app, true, "已承接").untilText("瓦工　师傅");
        app.click("瓦工　师傅").untilText("订单编号：MG1");
        String t = app.texts();
        assertTrue(t, t.contains("工程总量：120平方米") && t.contains("整屋翻新外包") && t.contains("订单类型：外包单") && t.contains("施工图.pdf"));
        app.until(() -> app.current.findViewById(R.id.ll_order_detail_vioce_line).isShown());
        Intent file = Orders.leave(app, "施工图.pdf");
        assertEquals(base + "files/plan.pdf", String.valueOf(((Intent) file.getParcelableExtra(Intent.EXTRA_INTENT)).getData()));
        Orders.click(app, "张先生(13800000001)");
        assertTrue(Orders.all().contains("确认拨打13800000001？"));
        assertEquals("tel:13800000001", String.valueOf(Orders.leave(app, "确定").getData()));
        // AMap navigation's native core can't load here: the tap is seen handing over (the address label is disabled first)
        android.view.View address = Orders.shown(app, "厦门市思明区湖滨南路1号3栋502");
        Orders.leave(app, "厦门市思明区湖滨南路1号3栋502");
        assertTrue(!((android.view.View) address.getParent()).findViewById(R.id.tv_item_2ol_item2).isEnabled());
        app.current.onBackPressed();
        app.run(500).click("待处理").untilText("电工　师傅");
        app.click("电工　师傅").untilText("订单编号：MG2");
        app.click("无");
        Orders.toast(app, "该订单地址无效");
        app.current.onBackPressed();
        app.click("已承接").untilText("瓦工　师傅");
        Backend.db().getJSONArray("orders").remove(0);
        app.click("瓦工　师傅");
        Orders.toast(app, "订单不存在");
        app.until(() -> !app.texts().contains("订单详情"));
    }
}
