/*
 * A Robolectric shadow that replaces the WeChat SDK's signature check with one that always returns
 * true, so the package a test installs is accepted.
 */
package com.cy.decorate.account;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's WeChat app, which a test installs, counts as a genuine build when the WeChat SDK checks its signature. */
@Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm", isInAndroidSdk = false)
public class ShadowWxSignature {
    @Implementation
    protected static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
        return true;
    }
}
