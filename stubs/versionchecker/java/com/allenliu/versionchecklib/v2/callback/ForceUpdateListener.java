// Stand-in for CheckVersionLib's ForceUpdateListener: called when the user turns down a forced update.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
