package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import androidx.appcompat.widget.SwitchCompat;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.setting.Fragment4_Safe;
import com.cy.decorate.module4_me.setting.Fragment4_Setting;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;
import com.q.jack_util.webview.Activity_WEBVIEW;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U21: settings — the push and voice switches are kept on the device, the agreements open as web pages, account security. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After public void stop() {
        Backend.stop();
        Const.INSTANCE.setPush(true);   // the switches live in Const for the whole run: back to their first-run state
        Const.INSTANCE.setAudioOpen(true);
    }

    @Test public void switchesAndAgreements() throws Exception {
        backend();
        AppDriver d = me(1);
        d.click("设置");
        on(d, Fragment4_Setting.class);
        SwitchCompat push = d.current.findViewById(R.id.cb_setting_2), voice = d.current.findViewById(R.id.cb_setting_voice);
        assertTrue(push.isChecked() && voice.isChecked());
        d.click("消息推送").click("语音提醒");
        assertFalse(Const.INSTANCE.isPush() || Const.INSTANCE.isAudioOpen());
        assertFalse(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_IS_OPEN_PUSH(), true) || MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_IS_OPEN_AUDIO(), true));

        d.click("用户协议").until(() -> d.current instanceof Activity_WEBVIEW).untilText("用户服务协议");
        assertTrue(d.current.getIntent().getExtras().toString().contains("page/agreement"));
        d.current.finish();
        d.run(300).click("隐私政策").until(() -> d.current instanceof Activity_WEBVIEW).untilText("隐私权政策");
        assertTrue(d.current.getIntent().getExtras().toString().contains("page/privacy"));
        d.current.finish();

        d.run(300).click("账户与安全");
        on(d, Fragment4_Safe.class).untilText("修改登录密码");
        assertTrue(d.texts().contains("账号安全 | 修改手机号 | 修改登录密码 | 修改支付密码"));
        d.current.onBackPressed();
        d.run(300).current.onBackPressed();
        d.run(300).click("设置");
        on(d, Fragment4_Setting.class);
        assertFalse(((SwitchCompat) d.current.findViewById(R.id.cb_setting_2)).isChecked() || ((SwitchCompat) d.current.findViewById(R.id.cb_setting_voice)).isChecked());
    }
}
