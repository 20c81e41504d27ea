/*
 * Forwards clicks on notifications with a custom action to UMeng_PushHelper as type
 * UMENG_MESSAGE2_CLICK, which opens the matching screen.
 */
package com.cy.decorate.umeng;

import android.content.Context;

import com.blankj.ALog;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 处理通知点击事件
 */
public class MyUmengNotificationClickHandler extends UmengNotificationClickHandler  {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        ALog.d("友盟点击通知栏消息:"+msg.getRaw().toString());
        UMeng_PushHelper.messageComing(context, msg, UMeng_PushHelper.UMENG_MESSAGE2_CLICK);
    }

}
