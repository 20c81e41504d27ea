// Stand-in for Umeng PushAgent (push service): nothing arrives from a server. register() answers with a device token
// made and kept locally; the app's handlers are kept so that they can be called (getMessageHandler() etc.);
// aliases are kept locally and answered as set.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mAliases = new HashMap<>();
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) sInstance = new PushAgent(context);
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            sp.edit().putString("device_token", token).apply();
        }
        String t = token;
        if (callback != null) mMain.post(() -> callback.onSuccess(t));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }

    /**
     * The number is ignored here, while Umeng's PushAgent uses it to cap how many of its
     * notifications stay in the status bar at once.
     */
    public void setDisplayNotificationNumber(int number) {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        mAliases.put(type, alias);
        if (callback != null) mMain.post(() -> callback.onMessage(true, "alias set: " + type));
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias != null && alias.equals(mAliases.get(type));
        if (had) mAliases.remove(type);
        if (callback != null) mMain.post(() -> callback.onMessage(had, had ? "alias deleted: " + type : "no such alias"));
    }

    public String getAlias(String type) {
        return mAliases.get(type);
    }
}
