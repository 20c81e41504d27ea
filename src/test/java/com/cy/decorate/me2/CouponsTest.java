package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import androidx.viewpager.widget.ViewPager;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_Coupon_List;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U14: my coupons, split into unused / used / expired. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @After public void stop() { Backend.stop(); }

    @Test public void couponsByState() throws Exception {
        backend();
        table("coupons", "[{id:1,uid:1,coupon_price:'20',coupon_title:'发单立减券',end_time:'2030-12-31',status:0},"
                + "{id:2,uid:1,coupon_price:'10',coupon_title:'快修券',end_time:'2030-12-31',status:1},"
                + "{id:3,uid:1,coupon_price:'15',coupon_title:'春季券',end_time:'2024-03-31',status:0},"
                + "{id:4,uid:2,coupon_price:'99',coupon_title:'别人的券',end_time:'2030-12-31',status:0}]");
        AppDriver d = me(1);
        d.click("优惠券");
        on(d, Fragment4_Coupon_List.class).until(() -> rows(page(d, R.id.vp_coupon, 2)).contains("春季券"));
        assertEquals("20 | 发单立减券 | 期限：2030-12-31 | ", rows(page(d, R.id.vp_coupon, 0)));
        assertEquals("10 | 快修券 | 期限：2030-12-31 | ", rows(page(d, R.id.vp_coupon, 1)));
        assertEquals("15 | 春季券 | 期限：2024-03-31 | ", rows(page(d, R.id.vp_coupon, 2)));
        d.click("已过期");
        assertEquals(2, ((ViewPager) d.current.findViewById(R.id.vp_coupon)).getCurrentItem());
        assertEquals(0, Backend.db().getJSONArray("coupons").getJSONObject(2).getIntValue("status"));
    }
}
