package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_BlackList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U17: my blacklist; removing a user from it, and a removal the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    @After public void stop() { Backend.stop(); }

    @Test public void removeFromBlacklist() throws Exception {
        backend();
        table("blacks", "[{id:1,uid:1,black_uid:4},{id:2,uid:1,black_uid:3},{id:3,uid:2,black_uid:4}]");
        AppDriver d = me(1);
        d.click("黑名单");
        on(d, Fragment4_BlackList.class).untilText("陈力");
        assertTrue(d.texts(), rows(top(d).requireView()).matches("王建 \\| 95% \\| 移出 \\| 陈力 \\| 90% \\| 移出 \\| "));

        d.click("移出");   // the last row found: 陈力
        shown(d, "是否将用户  陈力  移出黑名单?");
        click(d, "确定");
        toast(d, "移除成功").until(() -> !rows(top(d).requireView()).contains("陈力"));
        assertEquals("2,3", ids("blacks"));

        // removed meanwhile elsewhere: the server refuses, the row stays
        Backend.db().getJSONArray("blacks").remove(0);
        d.click("移出");
        click(d, "确定");
        toast(d, "该用户不在黑名单中");
        assertTrue(rows(top(d).requireView()).contains("王建"));
    }
}
