package com.cy.decorate.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;
import com.ma.jack.library_login.Activity_Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** M1: the messages tab lists the user's messages, unread ones with a dot. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends MsgTestBase {
    @Test
    public void listShowsOwnMessagesWithUnreadDots() {
        loginUser1();
        app.start(MainActivity.class);
        app.run(500).click(R.id.tv_main_tab3).untilText("开工提醒");
        String s = app.texts();
        assertTrue(s, s.contains("您的订单明天开工") && s.contains("系统公告") && s.contains("评价提醒"));
        assertFalse(s, s.contains("别人的消息"));
        assertTrue(dotShown("开工提醒"));
        assertFalse(dotShown("系统公告"));
    }

    @Test
    public void tabNeedsLogin() {
        app.start(MainActivity.class);
        app.run(500).click(R.id.tv_main_tab3).run(500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof Activity_Login);
    }
}
