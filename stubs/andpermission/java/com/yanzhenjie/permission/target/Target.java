// Stand-in for AndPermission 1.x Target.
package com.yanzhenjie.permission.target;

import android.content.Context;
import android.content.Intent;

public interface Target {
    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
