/*
 * Seeds orders for several users and checks how the orders tab sorts them: user 2 sees the orders
 * it works on on the taken side and its own orders on the published side, each under its state
 * tab. The second test opens an order's detail and follows every outbound action, capturing
 * through Orders.leave the intents the app tries to start. It then covers an order with no address
 * and an order deleted from the store between the list and the detail.
 */
package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** My orders, taken and published, by state; an order's detail with voice, photos, files, navigation, call. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void o1ListsTakenAndPublishedOrdersByState() throws Exception {
        Orders.backend();
        // Orders 1 and 2 belong to other users and list master 2, so they appear on user 2's taken
        // side; orders 3 and 4 are user 2's own and appear on the published side.
        Orders.order(3, "open", "1", "2:0", "skill", "油漆工");
        Orders.order(1, "work", "3", "2:1", "skill", "电工");
        Orders.order(2, "unpaid", "1", "", "skill", "瓦工");
        Orders.order(2, "cancel", "3", "", "skill", "木工");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "待处理").untilText("油漆工　师傅");
        assertTrue(app.texts().contains("待确认"));
        app.click("已承接").untilText("电工　师傅");
        assertTrue(app.texts().contains("服务中"));
        app.click(R.id.tv_f2_t2).run(500).click("待处理").untilText("瓦工　师傅");
        assertTrue(app.texts().contains("待付款 | "));
        app.click("已取消").untilText("木工　师傅");
    }

    @Test
    public void o2ShowsDetailWithMediaFilesNavigationAndCall() throws Exception {
        Orders.backend();
        String plan = Orders.base + "files/plan.pdf";
        // The voice, image and attached file URLs point under the test backend's files path so the
        // detail can load them.
        Orders.order(1, "work", "2", "2:1", "skill", "瓦工", "quantities", "120,平方米", "info_desc", "整屋翻新外包", "info_file", Orders.base + "files/voice.mp3",
                "info_image", JSON.parseArray("['" + Orders.base + "files/o1.png']"), "file", JSON.parseArray("[{id:'1',file_name:'施工图.pdf',file_url:'" + plan + "'}]"));
        // The empty address is what the later invalid-address toast depends on.
        Orders.order(1, "open", "1", "", "skill", "电工", "address", "");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Registers an activity for viewing the plan URL so the app finds a handler; the captured
        // intent carries the view intent in its EXTRA_INTENT extra.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(plan)), browser);
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("瓦工　师傅");
        app.click("瓦工　师傅").untilText("订单编号：MG1");
        String t = app.texts();
        assertTrue(t, t.contains("工程总量：120平方米") && t.contains("整屋翻新外包") && t.contains("订单类型：外包单") && t.contains("施工图.pdf"));
        app.until(() -> app.current.findViewById(R.id.ll_order_detail_vioce_line).isShown());
        app.until(() -> app.<RecyclerView>view(R.id.rcv_order_detail_image).getChildCount() == 1);
        Intent file = Orders.leave(app, "施工图.pdf");
        assertEquals(plan, String.valueOf(((Intent) file.getParcelableExtra(Intent.EXTRA_INTENT)).getData()));
        // Tapping the contact line asks for confirmation, and confirming starts a tel: intent with
        // the number.
        app.tap("张先生(13800000001)");
        assertTrue(AppDriver.all().contains("确认拨打13800000001？"));
        assertEquals("tel:13800000001", String.valueOf(Orders.leave(app, "确定").getData()));
        // Climbs from the address text to its clickable ancestor, whose sibling item is expected
        // to be disabled once the address is tapped.
        View address = AppDriver.shown("厦门市思明区湖滨南路1号3栋502");
        while (!address.isClickable()) address = (View) address.getParent();
        app.tap("厦门市思明区湖滨南路1号3栋502");
        assertTrue(!((View) address.getParent()).findViewById(R.id.tv_item_2ol_item2).isEnabled());
        // The navigation screen names the address without the house number.
        app.untilText("导航至 厦门市思明区湖滨南路1号");
        app.current.onBackPressed();
        // Two back presses leave the navigation screen and the detail, returning to the list.
        app.run(300).current.onBackPressed();
        app.run(500).click("待处理").untilText("电工　师傅").click("电工　师傅").untilText("订单编号：MG2").click("无");
        app.toast("该订单地址无效");
        app.current.onBackPressed();
        app.click("已承接").untilText("瓦工　师傅");
        // Deleting order 1 while its row is still listed makes the detail request fail; the
        // server's message is shown and the detail screen closes.
        Backend.db().getJSONArray("orders").remove(0);
        app.click("瓦工　师傅");
        app.toast("订单不存在");
        app.until(() -> !app.texts().contains("订单详情"));
    }
}
