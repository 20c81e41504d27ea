/*
 * Drives the message detail screen from the messages tab. Opening unread message 11 must change
 * its stored is_read to 2. Returning to the main screen must show a badge counting the unread
 * messages left and must update the row dots. A second case removes a message from the backend
 * store after the list has loaded, so the detail request fails and the server's error toast
 * appears while the detail screen stays open.
 */
package com.cy.decorate.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.cy.decorate.module3_message.Activity_Message_Detail;
import com.jack.ma.decorate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Opening an unread message shows it, marks it read and sets the tab badge to the unread count. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadTest extends MsgTestBase {
    @Test
    public void openMarksReadAndUpdatesBadge() {
        MainActivity main = app.start(MainActivity.class);
        app.run(500).click(R.id.tv_main_tab3).untilText("开工提醒");
        app.click("开工提醒").until(() -> app.current instanceof Activity_Message_Detail).untilText("师傅明天上午九点上门开工。");
        assertTrue(app.texts().contains("开工提醒"));
        // Reads the backend row directly, so this proves the server recorded the read and not only
        // that the screen changed.
        assertEquals(2, AppDriver.row("messages", 11).getIntValue("is_read"));
        app.current.onBackPressed();
        app.run(300);
        assertTrue(app.current == main);
        TextView badge = main.findViewById(R.id.tv_main_tab3_badge);
        app.until(() -> badge.getVisibility() == View.VISIBLE);
        // Of messages 11, 12 and 13 only 13 is still unread once 11 has been opened, hence a badge
        // of 1.
        assertEquals("1", badge.getText().toString());
        assertFalse(dotShown("开工提醒"));
        assertTrue(dotShown("评价提醒"));
    }

    @Test
    public void deletedMessageShowsServerMessage() {
        app.start(MainActivity.class);
        app.run(500).click(R.id.tv_main_tab3).untilText("系统公告");
        // Removing row 12 from the live store after the list is drawn leaves its row tappable
        // while the detail lookup on the server finds nothing.
        Backend.db().getJSONArray("messages").remove(AppDriver.row("messages", 12));
        app.click("系统公告").until(() -> app.current instanceof Activity_Message_Detail).toast("数据不存在或已删除");
        // The current activity is still the detail screen, so the error toast does not close the
        // screen that was opened.
        assertTrue(app.texts().contains("消息详情"));
    }
}
