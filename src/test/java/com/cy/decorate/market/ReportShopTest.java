package com.cy.decorate.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** H24: reporting a shop from its 商家 tab: blank fields and a short phone are refused, then the report with a photo is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportShopTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void reportShop() throws Exception {
        AppDriver app = Market.main("13800000001");
        Market.click(Market.market(app), "鹭岛建材").untilText("全场瓷砖9折");
        Market.click(Market.click(app, "商家").untilText("08:00-20:00"), "举报").untilText("举报商家");
        Market.toast(Market.click(app, "提交"), "请填写完整");

        Market.click(Market.click(app, "请选择类型"), "问题反馈");
        Market.type(app, R.id.et_feedback_name, "王女士");
        Market.type(app, R.id.et_feedback_phone, "1390000");
        Market.type(app, R.id.et_feedback_message, "瓷砖以次充好");
        Market.toast(Market.click(app, "提交"), "请输入11位手机号");
        Market.type(app, R.id.et_feedback_phone, "13900000009");
        ((ViewGroup) Market.view(app, R.id.rcv_feedback_image)).getChildAt(0).performClick();
        Market.photo(app.run(300), "evidence");
        Market.click(Market.click(app, "提交"), "确定").until(() -> Market.find("举报成功") != null);
        app.run(3500).until(() -> app.texts().contains("全场瓷砖9折") && !app.texts().contains("举报商家"));

        JSONObject r = Backend.db().getJSONArray("reports").getJSONObject(0);
        assertEquals("1 1 王女士 13900000009 瓷砖以次充好", r.get("uid") + " " + r.get("store_id") + " " + r.get("name") + " " + r.get("phone") + " " + r.get("content"));
        assertTrue(String.valueOf(r.get("image")), r.getJSONArray("image").getString(0).contains("/files/"));
    }
}
