package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import backend.Backend;

/** R2: the publisher's responsibility notice before 发单: shown until "今日不再提示" is chosen, then not again that day; closing stays. */
@RunWith(RobolectricTestRunner.class)
public class DailyNoticeTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void noticeShownUntilDismissedForToday() throws Exception {
        Hire.backend();
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        app.click(R.id.ll_three);
        Hire.on(app, Fragment_Release_Home.class).untilText("发单");
        app.click("发单");
        app.untilText("2. 师傅签到开始服务后2小时内可申请解雇。");
        Hire.sees(app, "发单责任须知");
        app.click(R.id.iv_close).run(300);
        assertEquals(null, AppDriver.dialog());
        Hire.on(app, Fragment_Release_Home.class);
        app.click("发单").untilText("发单责任须知");
        app.click("我知道了");
        Hire.on(app, Fragment5_Receipt.class);
        assertEquals(0, MMKV_Util.INSTANCE.getInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_YEAR(), 0));
        back(app);
        app.click("发单").untilText("发单责任须知");
        app.click("今日不再提示");
        Hire.on(app, Fragment5_Receipt.class);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        assertEquals(c.get(Calendar.DATE), MMKV_Util.INSTANCE.getInt(Const.Key.INSTANCE.getKEY_RECEIPT_TIME_DAY(), 0));
        back(app);
        app.click("发单");
        Hire.on(app, Fragment5_Receipt.class);
        assertEquals(null, AppDriver.dialog());
    }

    /** Leaves the publish form through its "是否返回上级?" question. */
    private static void back(AppDriver app) {
        app.current.onBackPressed();
        Hire.shown(app, "是否返回上级?");
        Hire.click(app, "确定");
        Hire.on(app, Fragment_Release_Home.class);
    }
}
