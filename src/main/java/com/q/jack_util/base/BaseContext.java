package com.q.jack_util.base;

import android.content.Context;

/**
 * 上下文方便调用该项目的基本信息
 */
public class BaseContext {

    private static Context context;

    private BaseContext() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     * 典型应用：放在任意一个的OnCreate()或者放在自己的Application中的OnCreate中
     *
     * @param _context 上下文
     */
    public static void init(Context _context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held past its lifetime.
        context = _context.getApplicationContext();
    }


    /**
     * Get the context of utils.
     *
     * @return the context of utils
     */
    public synchronized static Context getContext() {
        if (context != null) {
            return context;
        }
        // Fails fast if init has not been called yet.
        throw new NullPointerException("u should init first");

    }

}
