/*
 * Changes how the push SDK handles arriving messages. Notification messages are shown only while
 * pushing is enabled, custom messages are only logged, and each notification built here also
 * triggers the app's arrival handling.
 */
package com.cy.decorate.umeng;

import android.app.Notification;
import android.content.Context;

import com.blankj.ALog;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MyUmengMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // isReturnMessage returns the global push flag, so while it is false the message is
        // dropped without calling super.
        if(UMeng_PushHelper.isReturnMessage(msg)){
            super.dealWithNotificationMessage(context, msg);
        }
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        ALog.i("收到自定义消息:"+msg.getRaw().toString());
    }

    /**
     * 构建通知，同时分发收到的推送消息
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {

        Notification notification = super.getNotification(context, msg);

        UMeng_PushHelper.messageComing(context,msg, UMeng_PushHelper.UMENG_MESSAGE1_COMMING);
        return notification;
    }

}
