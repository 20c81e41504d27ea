package com.cy.decorate.hire;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.map_search.Fragment_Map_Search;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R4: the service address: the located place on top, region and street picked, a city without service refused. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void picksAnAddressInAServedCity() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.form(app);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.on(app, Fragment_Map_Search.class);
        Hire.sees(app, "厦门市人民政府");
        Hire.tap(app, R.id.bt_cicicicity);
        Hire.toast(app, "请先完善信息");
        Hire.address(app, 0, 0, 1, "建国路1号");
        Hire.on(app, Fragment5_Receipt.class);
        Hire.toast(app, "当前暂不支持此城市!");
        Hire.sees(app, "建国路1号", true);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.address(app, 2, 0, 1, "五一路2号");
        Hire.on(app, Fragment5_Receipt.class).untilText("福建省福州市台江区五一路2号");
    }
}
