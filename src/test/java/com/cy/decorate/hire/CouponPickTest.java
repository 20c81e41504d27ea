package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment5_Select_Coupon;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R7: a coupon lowers the order's total and is used up by it; one whose minimum is not reached is refused, used and expired ones are not offered. */
@RunWith(RobolectricTestRunner.class)
public class CouponPickTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void couponLowersTheTotal() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.form(app);
        Hire.skill(app, "电工");
        Hire.time(app);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.address(app, 2, 1, 0, "湖滨南路1号");
        Hire.on(app, Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");
        Hire.type(app, R.id.et_receipt_single_money, "300");
        Hire.sees(app, "¥315.0");
        Hire.tap(app, R.id.tv_receipt_coupon2);
        Hire.on(app, Fragment5_Select_Coupon.class).untilText("新人大额券");
        Hire.sees(app, "快修券", true);
        Hire.sees(app, "春季券", true);
        app.click("新人大额券");
        Hire.toast(app, "本张优惠券最低使用金额为500元");
        app.click("发单立减券");
        Hire.on(app, Fragment5_Receipt.class).untilText("¥294.0");
        Hire.sees(app, "发单立减券");
        Hire.type(app, R.id.et_receipt_message, "插座不通电");
        Hire.type(app, R.id.et_receipt_name, "张先生");
        Hire.type(app, R.id.et_receipt_phone, "13800000001");
        app.click("费用托管");
        Hire.click(app, "继续支付");
        Hire.on(app, Fragment5_Receipt_Pay.class).untilText("294.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        assertEquals("20.00", o.getString("coupon_price"));
        assertEquals("1", o.getString("coupon_id"));
        assertEquals(1, Backend.db().getJSONArray("coupons").getJSONObject(0).getIntValue("status"));
    }
}
