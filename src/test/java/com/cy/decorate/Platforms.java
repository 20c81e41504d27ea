/*
 * Plays the outside payment parties in tests. paid calls the backend's notify endpoint over real
 * HTTP, and alipayPays gives a function that turns an order string into a success code.
 * installWeChat registers a WeChat package with the shadow package manager. wechatPays takes the
 * app's request intent from AppDriver.outside, settles the trade through paid and sends a PayResp
 * back through the SDK's own message channel to the app's pay entry activity.
 */
package com.cy.decorate;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.jjly.jianjialiye.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/** The payment platforms as the tests play them: Alipay's and WeChat's apps, and the platform telling the backend a trade is paid. */
public final class Platforms {
    private Platforms() {}

    /** What the payment platform does once a trade is paid: it tells the backend (pay/payNotify). */
    public static void paid(String tradeId) {
        // The base URL comes from the decorate.base_url system property and must end in a slash,
        // since the path is appended directly.
        try (InputStream in = new URL(System.getProperty("decorate.base_url") + "napi/pay/payNotify?trade_id=" + tradeId).openStream()) {
            String r = read(in);
            // Success means the quoted "1001" appears anywhere in the reply; any other reply fails
            // the test with its body.
            if (!r.contains("\"1001\"")) throw new AssertionError(r);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The Alipay app (PayTask.app) when the user pays: the platform settles the order string's trade, Alipay answers 9000. */
    public static Function<String, String> alipayPays() {
        return order -> {
            // Takes the first out_trade_no value up to the next &: with "a=1&out_trade_no=T42&b=2"
            // it settles T42.
            Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(order);
            if (!m.find()) throw new AssertionError("no trade in " + order);
            paid(m.group(1));
            // The trade is settled before the code is returned, so by the time the app sees the
            // reply, the backend already has the notify call.
            return "9000";
        };
    }

    /** WeChat installed: its package, signed with WeChat's certificate as the SDK checks (read from the SDK). */
    public static void installWeChat() throws Exception {
        Matcher cert;
        // Reads the SDK's class file as ISO-8859-1 text so every byte maps to one character and a
        // hex run can be matched in it.
        try (InputStream in = Platforms.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // The pattern takes the longest run of lowercase hex that starts with the given
            // prefix.
            cert = Pattern.compile("308202eb[0-9a-f]+").matcher(read(in));
        }
        if (!cert.find()) throw new AssertionError("no WeChat certificate in the SDK");
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        // Signature(String) takes the matched hex text as the certificate bytes.
        p.signatures = new Signature[]{new Signature(cert.group())};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        Bundle m = p.applicationInfo.metaData = new Bundle();
        // The metadata reports this SDK's own version and a pay entry class name on the installed
        // package.
        m.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        m.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // installPackage makes com.tencent.mm visible to the app's PackageManager queries.
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    /** Plays WeChat for the app's pay request: the platform settles the trade if paid (errCode 0), WeChat answers WXPayEntryActivity. */
    public static AppDriver wechatPays(AppDriver app, int errCode) {
        Intent[] sent = {null};
        // Steps the looper until an outside intent aimed at the WeChat package appears; the lambda
        // keeps it in the one-slot array so it can be removed and read after the wait.
        app.until(() -> (sent[0] = app.outside.stream().filter(i -> i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()))
                .findFirst().orElse(null)) != null);
        // Removed so a later wechatPays call waits for a new request instead of reusing this one.
        app.outside.remove(sent[0]);
        PayReq req = new PayReq();
        // fromBundle reads back the request the app packed into the intent, giving the prepay id.
        req.fromBundle(sent[0].getExtras());
        // Only errCode 0 settles the trade, keyed by prepayId, so a failed or cancelled payment
        // leaves it unpaid on the backend.
        if (errCode == 0) paid(req.prepayId);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        MMessageActV2.Args a = new MMessageActV2.Args();
        a.bundle = new Bundle();
        resp.toBundle(a.bundle);
        a.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        a.targetPkgName = app().getPackageName();
        a.targetClassName = WXPayEntryActivity.class.getName();
        a.content = "";
        // A false return from the SDK's send fails the test rather than leaving the app waiting.
        if (!MMessageActV2.send(app(), a)) throw new AssertionError("WeChat's answer not sent");
        // 500 ms lets the entry activity start from the queued intent and handle the response.
        return app.run(500);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Loops while read returns a positive count, appending each chunk.
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return new String(o.toByteArray(), ISO_8859_1);
    }
}
