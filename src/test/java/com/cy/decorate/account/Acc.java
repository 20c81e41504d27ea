package com.cy.decorate.account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.ma.jack.library_login.Activity_Login;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** Small additions to AppDriver for the account jobs: the topmost showing dialog, typing, toasts, the slide check. */
final class Acc {
    private Acc() {}

    /** Flags as a previous run leaves them: agreement accepted, guide seen; no session unless a token is given. */
    static void afterFirstRun(String token, String phone) {
        AppDriver.afterFirstRun();
        MMKV_Util.INSTANCE.setString(Const.Key.INSTANCE.getKEY_USER_TOKEN(), token);
        MMKV_Util.INSTANCE.setString(Const.Key.INSTANCE.getKEY_USER_PHONE(), phone);
    }

    /** A session of user uid as the backend's login would issue it. */
    static String session(int uid) {
        String t = "t" + uid + System.nanoTime();
        Backend.db().getJSONObject("tokens").put(t, uid);
        return t;
    }

    static AppDriver main() {
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app.run(1000);
    }

    /** Me tab → 登录/注册 → the login screen. */
    static AppDriver toLogin(AppDriver app) {
        app.click("我的").click("登录/注册");
        return app.until(() -> app.current instanceof Activity_Login).run(500);
    }

    /** The topmost showing dialog (ShadowDialog's latest may be a closed progress dialog). */
    static Dialog top() {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i).isShowing()) return l.get(i);
        return null;
    }

    static View inTop(String text) {
        return top() == null ? null : AppDriver.find(top().getWindow().getDecorView(), text);
    }

    static void type(AppDriver app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the slide check and drags its slider to the end. */
    static void slide(AppDriver app) {
        app.until(() -> top() != null && find(top().getWindow().getDecorView(), SeekBar.class) != null);
        SeekBar bar = find(top().getWindow().getDecorView(), SeekBar.class);
        bar.setProgress(bar.getMax());
        app.run(200);
    }

    static String sms(String phone) {
        return Backend.db().getJSONObject("sms").getString(phone);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }
}
