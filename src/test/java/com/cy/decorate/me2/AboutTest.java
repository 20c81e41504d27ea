package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.setting.Fragment4_About;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U23: about the app and checking for an update — nothing when the server has no newer version, the update dialog when it has. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @After public void stop() { Backend.stop(); }

    @Test public void checkForUpdate() throws Exception {
        backend().getJSONObject("config").put("version", JSON.parse("{is_update:3,app_version:'1.2.0',url:'',intro:'已是最新版本'}"));
        AppDriver d = me(1);
        d.click("设置").run(600).click("关于我们");
        on(d, Fragment4_About.class);
        assertTrue(d.texts(), d.texts().contains("关于平台 | v1.2.0 | 检查更新"));

        d.click("检查更新").run(1500);
        assertNull(AppDriver.dialog());

        Backend.db().getJSONObject("config").put("version", JSON.parse("{is_update:2,app_version:'1.3.0',url:'" + System.getProperty("decorate.base_url") + "files/app.apk',intro:'修复已知问题'}"));
        d.click("检查更新").until(() -> AppDriver.dialog() != null);
        assertTrue(d.texts(), d.texts().contains("发现新版本 v1.3.0 | 修复已知问题\n点击确认开始下载"));
        d.click("取消");
        assertNull(AppDriver.dialog());
    }
}
