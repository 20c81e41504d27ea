/*
 * Feeds push messages straight into the handlers installed on the push agent and checks what the
 * app does with them: a notification, a sound played from the raw resource named by the payload's
 * file field, and a stored flag behind the hall red dot. A tap is simulated through the click
 * handler's custom action. It opens the order detail for an order push, or the messages tab when
 * the app was not running. Media players are captured through Robolectric's create listener, and
 * notifications are read from the shadow notification manager.
 */
package com.cy.decorate.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cy.decorate.MainActivity;
import com.cy.decorate.csx.utils.PreferenceUtil;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** A push arrives (notification, voice prompt, hall red dot) and its tap routes to the order detail or the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends MsgTestBase {
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Filled by listenPlayers in creation order, so the first entry is the first player the app
     * made.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** A message as the push service hands it to the app's handlers. */
    static UMessage push(String title, String file, String orderType, String id) throws Exception {
        // Builds the JSON shape the UMessage constructor parses: body holds the visible title and
        // text, and extra carries the message id, sound file, order type and work type that the
        // app's handlers read. Values are spliced in unescaped, so they must not contain double
        // quotes.
        return new UMessage(new JSONObject("{\"body\":{\"title\":\"" + title + "\",\"text\":\"点击查看\"},\"extra\":{\"message\":\"" + id
                + "\",\"file\":\"" + file + "\",\"order_type\":\"" + orderType + "\",\"work_type\":\"1\"}}"));
    }

    List<Notification> shown() {
        // Keeps only notifications whose channel differs from the desk service tag, so the
        // foreground service's own notification is not counted as a push.
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .filter(n -> !com.cy.decorate.service.DeskService.TAG.equals(n.getChannelId())).collect(java.util.stream.Collectors.toList());   // not the keep-alive service's own
    }

    void listenPlayers() {
        // Each player reports a 600 ms length so preparing and starting work under Robolectric,
        // and every player's shadow is recorded.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void arrivalNotifiesPlaysAndTapOpensOrder() throws Exception {
        listenPlayers();
        app.start(MainActivity.class);
        app.run(500);
        assertFalse(Const.INSTANCE.getMUmengToken().isEmpty());   // registered at app start (MyUmengRegCallBack)
        UMessage m = push("您的订单有新进展", "sf_xddtz", "2", "1");
        // Calls the handler the app installed, as the push SDK would on arrival.
        PushAgent.getInstance(ctx).getMessageHandler().dealWithNotificationMessage(ctx, m);
        app.run(200);
        assertEquals("您的订单有新进展", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, players.size());
        // The file extra names a raw resource, so the player's source is that resource id.
        assertEquals(R.raw.sf_xddtz, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The flag is kept in preferences, where the hall red dot reads it.
        assertTrue(PreferenceUtil.getPreference_Boolean("LIST_RED_MSG_BG", false));

        // The same message object is reused for the tap, so its extras (message id 1, order type
        // 2) decide the route.
        PushAgent.getInstance(ctx).getNotificationClickHandler().dealWithCustomAction(ctx, m);
        app.run(300).untilText("MG202405010001");
        // The order detail is a fragment on top of the main activity's fragment stack, not a
        // separate activity.
        assertTrue(((MainActivity) app.current).getTopFragment() instanceof Fragment2_OrderDetail);
    }

    @Test
    public void tapWithoutAppOpensMessagesTab() throws Exception {
        // No activity was started in this test, so the tap itself must launch the app; a payload
        // with order type 3 and an empty message id is expected to land on the messages tab.
        PushAgent.getInstance(ctx).getNotificationClickHandler().dealWithCustomAction(ctx, push("系统消息", "", "3", ""));
        app.run(100);
        app.until(() -> app.current instanceof MainActivity).untilText("开工提醒");
        // The tab's selected state shows that navigation switched tabs instead of only drawing the
        // list.
        assertTrue(app.current.findViewById(R.id.tv_main_tab3).isSelected());
        assertTrue(app.texts().contains("端午客服照常服务"));
    }

    @Test
    public void pushSwitchedOffShowsNothing() throws Exception {
        listenPlayers();
        // Push is switched off before start, so the arriving message must leave no notification,
        // no player and no red-dot flag.
        Const.INSTANCE.setPush(false);
        app.start(MainActivity.class);
        app.run(500);
        PushAgent.getInstance(ctx).getMessageHandler().dealWithNotificationMessage(ctx, push("新订单", "sf_xddtz", "1", "1"));
        app.run(200);
        assertTrue(shown().isEmpty());
        assertTrue(players.isEmpty());
        assertFalse(PreferenceUtil.getPreference_Boolean("LIST_RED_MSG_BG", false));
    }
}
