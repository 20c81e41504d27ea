// Stand-in for AndPermission 1.x SettingService.
package com.yanzhenjie.permission;

public interface SettingService {
    void execute();

    void cancel();
}
