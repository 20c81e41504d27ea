// Stand-in for AndPermission 1.x AppActivityTarget.
package com.yanzhenjie.permission.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppActivityTarget implements Target {
    private final Activity mActivity;

    public AppActivityTarget(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }
}
