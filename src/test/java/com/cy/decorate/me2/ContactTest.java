package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.setting.Fragment4_CallPhone;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** U24: contact us — the service's contacts from the server, and the phone row opens the dialer with its number. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    @After public void stop() { Backend.stop(); }

    @Test public void contactAndCall() throws Exception {
        backend().getJSONObject("config").put("contact", JSON.parse("{weixin:'mg_kefu',headline:'客服工作时间 09:00-18:00',site_weibo:'@蚂工服务',phone:'4000000000'}"));
        AppDriver d = me(1);
        d.click("设置").run(600).click("联系我们");
        on(d, Fragment4_CallPhone.class).untilText("mg_kefu");
        assertTrue(d.texts(), d.texts().contains("联系电话 | mg_kefu | 客服工作时间 09:00-18:00 | @蚂工服务"));

        d.current.findViewById(R.id.ll_call_phone_1).performClick();   // the dialer is another app: its intent is read, not started
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", String.valueOf(dial.getData()));
    }
}
