// Stand-in for Bugly Beta (upgrade service): accepts the checks; no upgrade is ever offered from here.
package com.tencent.bugly.beta;

public class Beta {
    /**
     * Both flags are ignored, whereas Bugly Beta's check asks the upgrade service.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    public static void checkAppUpgrade(boolean isManual, boolean isSilence) {
    }
}
