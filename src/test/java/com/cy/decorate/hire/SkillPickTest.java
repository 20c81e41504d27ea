package com.cy.decorate.hire;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.DoubleRcvFragment;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** R5: the work type: categories and their skills for 师傅 and for 小工, per order type; 小工 only for 帮工. */
@RunWith(RobolectricTestRunner.class)
public class SkillPickTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void choosesASkillByCategory() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.form(app);
        Hire.tap(app, R.id.rb_receipt_s_2);
        Hire.tap(app, R.id.rb_receipt_xuqiugongzhong);
        Hire.on(app, DoubleRcvFragment.class);
        Hire.sees(app, "杂工");
        Hire.sees(app, "搬运");
        Hire.sees(app, "水电", true);
        app.click("清洁");
        Hire.on(app, Fragment5_Receipt.class).untilText("杂工-清洁");

        Hire.tap(app, R.id.rb_receipt_t_2);
        Hire.sees(app, "维修种类");
        Hire.sees(app, "杂工-清洁", true);
        Hire.tap(app, R.id.rb_receipt_s_2);
        Hire.toast(app, "暂不支持");
        Hire.skill(app, "油漆工", "泥瓦油漆");
        Hire.sees(app, "泥瓦油漆-油漆工");
        Hire.sees(app, "基础费用(元)");
    }
}
