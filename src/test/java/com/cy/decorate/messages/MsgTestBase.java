package com.cy.decorate.messages;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.umeng.UMeng_PushHelper;
import com.jack.ma.decorate.R;
import com.q.jack_util.Bean_UserInfo;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;
import com.q.jack_util.base.ActivityManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import backend.Backend;

/** Shared start of the messages tests: backend with the test's messages, a past first run, optional login of user 1. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class MsgTestBase {
    final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.backend(null);
        JSONArray ms = Backend.db().getJSONArray("messages");
        ms.clear();
        ms.add(msg(11, 1, "开工提醒", "您的订单明天开工", "师傅明天上午九点上门开工。", 1));
        ms.add(msg(12, 1, "系统公告", "端午客服照常服务", "端午期间客服照常服务。", 2));
        ms.add(msg(13, 1, "评价提醒", "请为师傅评价", "订单已完工,请为师傅评价。", 1));
        ms.add(msg(14, 2, "别人的消息", "不属于当前用户", "-", 1));
        // static state the app keeps across tests of one JVM (the activity stack, a parked push)
        ActivityManager.getInstance().getmActivityStack().clear();
        UMeng_PushHelper.mUmengBean = null;
        Const.INSTANCE.setPush(true);
        // a previous run: agreement accepted, guide seen
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 120);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), false);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), true);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    static JSONObject msg(int id, int uid, String title, String intro, String content, int isRead) {
        JSONObject m = new JSONObject();
        m.put("id", id); m.put("uid", uid); m.put("title", title); m.put("intro", intro);
        m.put("content", content); m.put("image", ""); m.put("is_read", isRead);
        return m;
    }

    /** Stores the session as a login of user 1 would: a token the backend knows. */
    static void loginUser1() {
        String token = "msgtest" + System.nanoTime();
        Backend.db().getJSONObject("tokens").put(token, 1);
        Const.INSTANCE.saveUserInfo(1, "", "张先生", token, "13800000001", "", "");
        Const.INSTANCE.setLogin(true);
        Bean_UserInfo.DataBean info = new Bean_UserInfo.DataBean();
        info.setId(1);
        Const.INSTANCE.setUserInfoFun(info);
    }

    static JSONObject stored(int id) {
        for (Object o : Backend.db().getJSONArray("messages")) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        return null;
    }

    /** The list row holding this title. */
    View row(String title) {
        View v = AppDriver.find(app.current.getWindow().getDecorView(), title);
        while (v != null && v.findViewById(R.id.iv_item_f3_front) == null) v = (View) v.getParent();
        return v;
    }

    boolean dotShown(String title) {
        return row(title).findViewById(R.id.iv_item_f3_front).getVisibility() == View.VISIBLE;
    }
}
