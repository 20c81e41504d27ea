/*
 * Drives the settings side of the Me tab as uid 1: feedback, the push and voice switches, the help
 * centre, about and update check, and contact us. Each test seeds the backend through
 * MeApp.backend, sometimes changing only its config object, and opens the page from the Me tab. It
 * then checks the screen text, the stored backend rows, the values kept in Const and MMKV_Util, or
 * the intent the app sends out. After each test the backend stops and both switches are turned
 * back on in Const.
 */
package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainFragment;
import com.cy.decorate.module4_me.Fragment4_Center_VpFather;
import com.cy.decorate.module4_me.Fragment4_FeedBack;
import com.cy.decorate.module4_me.setting.*;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Feedback, settings, help centre, about / update check, contact us. */
@RunWith(RobolectricTestRunner.class)
public class MeServiceTest {
    @After public void stop() {
        Backend.stop();
        Const.INSTANCE.setPush(true);   // the switches live in Const for the whole run: back to their first-run state
        Const.INSTANCE.setAudioOpen(true);
    }

    /** Feedback with a type, contact, text and a photo picked from the gallery and uploaded; the server refuses an empty text. */
    @Test public void feedback() throws Exception {
        backend();
        AppDriver d = me(1).click("帮助反馈");
        // The refused submit writes no feedbacks row, which the assertion after the toast checks.
        confirm(d.on(Fragment4_FeedBack.class).click("提交"), "是否提交本次反馈?");
        d.toast("请填写反馈内容");
        assertTrue(Backend.db().getJSONArray("feedbacks").isEmpty());

        // Picking 问题反馈 is what makes the stored type read 2 below.
        d.click("请选择类型").tap("问题反馈");
        d.type(R.id.et_feedback_name, "张伟").type(R.id.et_feedback_phone, "13800000001").type(R.id.et_feedback_message, "接单提醒太晚");
        File photo = pickPhoto(d, R.id.rcv_feedback_image);
        // After the success notice the app returns to MainFragment, and the test waits for that
        // before reading the tables.
        confirm(d.click("提交"), "是否提交本次反馈?").untilShown("反馈成功").until(() -> d.top() instanceof MainFragment);
        JSONObject f = Backend.db().getJSONArray("feedbacks").getJSONObject(0), up = Backend.db().getJSONArray("uploads").getJSONObject(Backend.db().getJSONArray("uploads").size() - 1);
        // The expected row holds type 2, the typed name, phone and text, uid 1, and a one-element
        // image array with the last upload's URL.
        assertEquals("2|张伟|13800000001|接单提醒太晚|1|[\"" + up.getString("file_url") + "\"]",
                f.get("type") + "|" + f.get("name") + "|" + f.get("phone") + "|" + f.get("content") + "|" + f.get("uid") + "|" + f.getJSONArray("image"));
        // Downloads the uploaded file with a new OkHttpClient and compares it byte for byte with
        // the picked file, so the upload kept its content.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new OkHttpClient().newCall(new Request.Builder().url(up.getString("file_url")).build()).execute().body().bytes());
    }

    /** Settings: the push and voice switches are kept on the device; account security (the agreements: AccountJobsTest). */
    @Test public void settings() throws Exception {
        backend();
        AppDriver d = me(1).click("设置").on(Fragment4_Setting.class);
        // Both switches start checked, the first-run state that stop() restores.
        assertTrue(((SwitchCompat) d.current.findViewById(R.id.cb_setting_2)).isChecked() && ((SwitchCompat) d.current.findViewById(R.id.cb_setting_voice)).isChecked());
        // Clicking each row flips its switch. The off state shows at once in Const and in MMKV
        // under the push and audio keys, which are read with a default of true.
        d.click("消息推送").click("语音提醒");
        assertFalse(Const.INSTANCE.isPush() || Const.INSTANCE.isAudioOpen());
        assertFalse(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_IS_OPEN_PUSH(), true) || MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_IS_OPEN_AUDIO(), true));

        d.click("账户与安全").on(Fragment4_Safe.class);
        assertTrue(d.texts().contains("账号安全 | 修改手机号 | 修改登录密码 | 修改支付密码"));

        // Backing out twice and reopening settings builds the page anew, and the new page must
        // read the off state back.
        d.current.onBackPressed();
        d.run(300).current.onBackPressed();
        d.run(300).click("设置").on(Fragment4_Setting.class);
        assertFalse(((SwitchCompat) d.current.findViewById(R.id.cb_setting_2)).isChecked() || ((SwitchCompat) d.current.findViewById(R.id.cb_setting_voice)).isChecked());
    }

    /** The help centre — a tab per topic, its questions, a question opens its answer. */
    @Test public void helpCenter() throws Exception {
        // Two help titles with three questions: two under title 1 and one under title 2. Both
        // tables are passed as name and rows pairs in a single call.
        backend("help_titles", "[{id:1,title:'发单帮助'},{id:2,title:'接单帮助'}]", "helps", "[{id:1,title_id:1,help_title:'如何发单？',help_content:'首页点击发单，填写需求后支付即可。'},"
                + "{id:2,title_id:1,help_title:'如何取消订单？',help_content:'订单未被承接前可在详情中取消。'},{id:3,title_id:2,help_title:'如何成为师傅？',help_content:'在服务入驻提交认证资料。'}]");
        AppDriver d = me(1).click("设置").run(600).click("帮助中心");
        // The help pages sit in a pager with the vp_coupon id, and both pages are waited on before
        // any comparison.
        d.on(Fragment4_Center_VpFather.class).until(() -> page(d, R.id.vp_coupon, 0).contains("如何发单") && page(d, R.id.vp_coupon, 1).contains("如何成为师傅"));
        assertTrue(d.texts(), d.texts().startsWith("帮助中心 | 发单帮助 | 接单帮助 | "));
        // Questions are numbered from 1 within each topic.
        assertEquals("1：如何发单？ | 2：如何取消订单？ | ", page(d, R.id.vp_coupon, 0));
        assertEquals("1：如何成为师傅？ | ", page(d, R.id.vp_coupon, 1));
        d.click("2：如何取消订单？").untilShown("订单未被承接前可在详情中取消。");
    }

    /** About the app; checking for an update when the server has no newer version (a newer one: AccountJobsTest, update the app). */
    @Test public void aboutAndUpdate() throws Exception {
        // The version config sets is_update 3, version 1.2.0 (the version the About page then
        // shows) and an empty url, and the check must open no dialog.
        backend().getJSONObject("config").put("version", JSON.parse("{is_update:3,app_version:'1.2.0',url:'',intro:'已是最新版本'}"));
        AppDriver d = me(1).click("设置").run(600).click("关于我们").on(Fragment4_About.class);
        assertTrue(d.texts(), d.texts().contains("关于平台 | v1.2.0 | 检查更新"));
        // settle lets the update check run to rest before AppDriver.dialog() is looked up.
        d.click("检查更新").settle();
        assertNull("no newer version: no update dialog", AppDriver.dialog());
    }

    /** Contact us — the service's contacts from the server; the phone row opens the dialer (another app: its intent is read, not started). */
    @Test public void contactUs() throws Exception {
        // Seeds the contact config's weixin, headline, site_weibo and phone fields. The page shows
        // the first three, and the phone row dials 4000000000.
        backend().getJSONObject("config").put("contact", JSON.parse("{weixin:'mg_kefu',headline:'客服工作时间 09:00-18:00',site_weibo:'@蚂工服务',phone:'4000000000'}"));
        AppDriver d = me(1).click("设置").run(600).click("联系我们").on(Fragment4_CallPhone.class).untilText("mg_kefu");
        assertTrue(d.texts(), d.texts().contains("联系电话 | mg_kefu | 客服工作时间 09:00-18:00 | @蚂工服务"));
        d.current.findViewById(R.id.ll_call_phone_1).performClick();
        // Idling the main looper delivers the click's activity start. The shadow application
        // records it instead of opening the dialer.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and data are joined into one string, ACTION_DIAL followed by tel:4000000000.
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
    }
}
