/*
 * Gives every messages test the same starting state: a fresh backend whose messages table holds
 * four rows (three for user 1, one for user 2), cleared app-wide statics, push enabled and user
 * 1's session. Helpers locate a message's list row and read its unread dot. Subclasses start
 * activities through the shared driver only after setUp, and the backend is stopped after each
 * test so the next one starts clean.
 */
package com.cy.decorate.messages;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.umeng.UMeng_PushHelper;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.base.ActivityManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import backend.Backend;

/** Shared start of the messages tests: backend with the test's messages, user 1 signed in after the first run. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class MsgTestBase {
    final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.backend(null);
        JSONArray ms = Backend.db().getJSONArray("messages");
        // Clearing first drops whatever messages the backend's sample data holds, so ids 11 to 14
        // are the only rows.
        ms.clear();
        ms.add(msg(11, 1, "开工提醒", "您的订单明天开工", "师傅明天上午九点上门开工。", 1));
        ms.add(msg(12, 1, "系统公告", "端午客服照常服务", "端午期间客服照常服务。", 2));
        ms.add(msg(13, 1, "评价提醒", "请为师傅评价", "订单已完工,请为师傅评价。", 1));
        ms.add(msg(14, 2, "别人的消息", "不属于当前用户", "-", 1));
        // static state the app keeps across tests of one JVM (the activity stack, a parked push)
        ActivityManager.getInstance().getmActivityStack().clear();
        UMeng_PushHelper.mUmengBean = null;
        Const.INSTANCE.setPush(true);
        // Done last, after the backend and statics are reset, so the session is in place before
        // any test starts an activity.
        AppDriver.session(1);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Builds one backend message row; the tests treat is_read 1 as unread and 2 as read.
     */
    static JSONObject msg(int id, int uid, String title, String intro, String content, int isRead) {
        JSONObject m = new JSONObject();
        m.put("id", id); m.put("uid", uid); m.put("title", title); m.put("intro", intro);
        m.put("content", content); m.put("image", ""); m.put("is_read", isRead);
        return m;
    }

    /** The list row holding this title. */
    View row(String title) {
        // Finds the view showing the title in the current window, then climbs parents until one
        // contains the dot image, which is taken as the row; the result is null when no ancestor
        // holds the dot.
        View v = AppDriver.find(app.current.getWindow().getDecorView(), title);
        while (v != null && v.findViewById(R.id.iv_item_f3_front) == null) v = (View) v.getParent();
        return v;
    }

    /**
     * Throws NullPointerException when the title is not on screen, because row then returns null.
     */
    boolean dotShown(String title) {
        return row(title).findViewById(R.id.iv_item_f3_front).getVisibility() == View.VISIBLE;
    }
}
