// Stand-in for Umeng UmengNotificationClickHandler: a click on a pushed notification is handed to the subclass.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
