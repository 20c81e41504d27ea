/*
 * Reusable steps that the account tests chain on an AppDriver: open the login screen from the me
 * tab, pass the slide check, and read the SMS code from the backend's in-memory store. smsCode
 * runs these in order, so the code is read only after the app has shown the send-success toast.
 */
package com.cy.decorate.account;

import android.widget.SeekBar;

import com.cy.decorate.AppDriver;
import com.ma.jack.library_login.Activity_Login;

import backend.Backend;

/** Steps of the account jobs: the login screen from the me tab, the slide check, the SMS code the backend sent. */
final class Acc {
    private Acc() {}

    /** Me tab → 登录/注册 → the login screen. */
    static AppDriver toLogin(AppDriver app) {
        app.click("我的").click("登录/注册");
        // Returns the driver once the login activity is current, so callers can chain straight
        // onto the form.
        return app.until(() -> app.current instanceof Activity_Login).run(500);
    }

    /** Waits for the slide check and drags its slider to the end. */
    static void slide(AppDriver app) {
        app.until(() -> AppDriver.dialog() != null && AppDriver.first(AppDriver.dialog().getWindow().getDecorView(), SeekBar.class) != null);
        SeekBar bar = AppDriver.first(AppDriver.dialog().getWindow().getDecorView(), SeekBar.class);
        // Setting the progress to the maximum stands in for the drag, and run(200) lets the app
        // react to the finished slide.
        bar.setProgress(bar.getMax());
        app.run(200);
    }

    /** 获取验证码, the slide check, "发送成功", then the code the backend sent to this phone typed into codeField. */
    static void smsCode(AppDriver app, int codeField, String phone) {
        app.click("获取验证码");
        slide(app);
        app.toast("发送成功");
        app.type(codeField, sms(phone));
    }

    /**
     * Looks the phone up in the backend's sms map; a4 shows the entry is null once the code has
     * been used.
     */
    static String sms(String phone) {
        return Backend.db().getJSONObject("sms").getString(phone);
    }
}
