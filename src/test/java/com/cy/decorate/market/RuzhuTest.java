package com.cy.decorate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;

import backend.Backend;

/** H25: merchant settle-in from the market's 商家入驻 cell: apply (scope, city, photos), pay the fee, see the status, apply again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RuzhuTest {
    @After
    public void stop() { Backend.stop(); PayTask.app = null; }

    private static JSONObject entry() {
        return Backend.db().getJSONArray("ruzhu").stream().map(o -> (JSONObject) o).filter(r -> r.getIntValue("uid") == 1).findFirst().orElse(null);
    }

    private static void submit(AppDriver app) {
        Market.click(Market.click(app, "提交申请"), "确定").untilText("确认支付").untilText("¥500.00");
    }

    @Test
    public void settleIn() throws Exception {
        AppDriver app = Market.main("13800000001");
        Market.click(Market.market(app), "商家入驻").untilText("提交申请");
        Market.toast(Market.click(app, "提交申请"), "请填写页面所有必填选项");
        Market.toast(Market.click(app, R.id.tv_coming_city2), "请先选择城市");

        int[] ids = {R.id.tv_cer_real_name, R.id.tv_coming_time, R.id.tv_coming_phone, R.id.tv_coming_address, R.id.tv_coming_pingpai,
                R.id.tv_coming_c_name, R.id.tv_coming_c_phone, R.id.tv_coming_shenqing_name, R.id.tv_coming_shenq_phone};
        String[] values = {"海沧石材", "09:00-18:00", "05923000009", "集美区杏林湾路8号", "石材、瓷砖", "赵六", "13900000006", "张伟", "13800000001"};
        for (int i = 0; i < ids.length; i++) Market.type(app, ids[i], values[i]);
        Market.click(Market.click(app, R.id.tv_coming_city1), "厦门市");
        Market.click(Market.click(app, R.id.tv_coming_city2), "集美区");
        Market.click(Market.click(Market.click(app, "经营范围（点击添加）").untilText("墙砖"), "墙砖"), "确定").untilText("提交申请");
        assertTrue(app.texts(), app.texts().contains("瓷砖 | "));
        int[] photos = {R.id.iv_coming_logo, R.id.iv_coming_zhizhao, R.id.iv_cer_idcard_img, R.id.iv_cer_idcard_img2};
        for (int id : photos) Market.photo(Market.click(app, id), "photo" + id);
        submit(app);
        JSONObject e = entry();
        assertEquals("-3 海沧石材 350200 350211 1 11 112", e.get("status") + " " + e.get("store_name") + " " + e.get("city_id") + " " + e.get("area_id") + " "
                + e.get("management_type_first") + " " + e.get("management_type_second") + " " + e.get("management_type_third"));
        assertTrue(e.getString("operator_idcard_reverse").contains("/files/"));

        Market.toast(Market.click(Market.click(app, "支付宝支付"), "确认支付"), "支付宝支付失败:4000");   // no Alipay app: nothing paid
        assertEquals(-3, entry().getIntValue("status"));
        PayTask.app = order -> {   // the Alipay app pays, and the platform tells the backend
            try (InputStream in = new URL(System.getProperty("decorate.base_url") + "napi/pay/payNotify?" + order).openStream()) { in.read(); } catch (Exception x) { throw new AssertionError(x); }
            return "9000";
        };
        Market.click(app, "确认支付").untilText("入驻申请已提交，请耐心等待平台审核");
        assertEquals(-4, entry().getIntValue("status"));

        Market.click(Market.click(app, "返回").untilText("福州卫浴城"), "商家入驻").untilText("入驻申请已提交，请耐心等待平台审核");
        entry().put("status", -2);   // the platform turns the entry down
        Market.click(Market.click(app, "返回").untilText("福州卫浴城"), "商家入驻").untilText("提交申请").untilText("海沧石材");
        assertTrue(app.texts(), app.texts().contains("厦门市 | 集美区") && app.texts().contains("瓷砖 | "));
        Market.type(app, R.id.tv_cer_real_name, "海沧石材城");
        submit(app);
        assertEquals("-3 海沧石材城 1", entry().get("status") + " " + entry().get("store_name") + " " + Backend.db().getJSONArray("ruzhu").stream().filter(o -> ((JSONObject) o).getIntValue("uid") == 1).count());
    }
}
