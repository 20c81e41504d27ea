/*
 * Opens the messages tab of the main screen against the seeded backend and checks that only user
 * 1's three messages are listed, with the unread dot expected only where the stored flag marks a
 * message unread.
 */
package com.cy.decorate.messages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cy.decorate.MainActivity;
import com.jack.ma.decorate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab lists the user's messages, unread ones with a dot. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends MsgTestBase {
    @Test
    public void listShowsOwnMessagesWithUnreadDots() {
        app.start(MainActivity.class);
        // The 500 ms run lets the main activity settle before the third tab is tapped, and waiting
        // for message 11's title means the list has loaded.
        app.run(500).click(R.id.tv_main_tab3).untilText("开工提醒");
        String s = app.texts();
        assertTrue(s, s.contains("您的订单明天开工") && s.contains("系统公告") && s.contains("评价提醒"));
        // Message 14 belongs to user 2, so finding its title would mean the list ignores the
        // signed-in user.
        assertFalse(s, s.contains("别人的消息"));
        // Message 11 is seeded with is_read 1 and message 12 with 2, so the dot is expected for 1
        // and hidden for 2.
        assertTrue(dotShown("开工提醒"));
        assertFalse(dotShown("系统公告"));
    }
}
