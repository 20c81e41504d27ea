package com.cy.decorate.account;

import static com.cy.decorate.account.Acc.*;
import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainActivity;
import com.cy.decorate.Viewpager_Activity;
import com.jack.ma.decorate.R;
import com.jjly.jianjialiye.wxapi.WXEntryActivity;
import com.ma.jack.library_login.Activity_Login;
import com.ma.jack.library_login.Fragment_BindPhone;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;
import com.q.jack_util.StorageUtil;
import com.q.common_code.helper.Helper_QuickHttp;
import com.q.jack_util.webview.Activity_WEBVIEW;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The account jobs A1–A15 of notes/jobs.md, driven from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWxSignature.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
public class AccountJobsTest {
    private String base;

    @Before
    public void up() throws Exception {
        base = AppDriver.backend(null);
        afterFirstRun(null, "13800000001");
    }

    @After
    public void down() {
        Backend.stop();
    }

    @Test
    public void a1_acceptAgreementOnFirstLaunch() {
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 0);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false);
        AppDriver app = new AppDriver().launch().run(300);
        View ok = inTop("同意");
        assertFalse("buttons wait 3 s", ok.isEnabled());
        assertNotNull(inTop("用户协议加载中…"));
        top().onBackPressed();
        app.until(ok::isEnabled);
        assertTrue("not cancellable", top() != null);
        assertEquals(base + "page/agreement", ((com.tencent.smtt.sdk.WebView) top().findViewById(R.id.tv_xieyi)).getUrl());
        assertNull(inTop("用户协议加载中…"));
        ok.performClick();
        app.run(1500);
        assertFalse(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), true));
        assertTrue(app.current instanceof Viewpager_Activity);
    }

    @Test
    public void a2_firstRunGuide() {
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false);
        AppDriver app = new AppDriver().launch().run(2500);
        assertTrue(app.current instanceof Viewpager_Activity);
        ViewPager vp = find(app.current.getWindow().getDecorView(), ViewPager.class);
        assertEquals(5, vp.getAdapter().getCount());
        vp.setCurrentItem(4, false);
        app.run(300);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View iv = vp.getChildAt(i).findViewById(R.id.iv_banner_start);
            if (iv.hasOnClickListeners()) iv.performClick();
        }
        app.run(1500);
        assertTrue(app.current instanceof MainActivity);
        assertTrue(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false));
        app.untilText("首页");
    }

    @Test
    public void a3_loginWithPassword() {
        AppDriver app = toLogin(main());
        assertTrue(app.texts().contains("13800000001"));
        type(app, R.id.et_login1_pwd, "123456");
        app.click("登录");
        assertEquals("您未勾选用户协议", toast());
        app.click("我已阅读并同意");
        type(app, R.id.et_login1_pwd, "999999");
        app.click("登录").until(() -> toast().equals("账号或密码错误"));
        assertTrue(app.current instanceof Activity_Login);
        type(app, R.id.et_login1_pwd, "123456");
        app.click("登录").until(() -> app.current instanceof MainActivity);
        assertEquals("登录成功", toast());
        String token = Const.Value.INSTANCE.getToken();
        assertEquals(1, Backend.db().getJSONObject("tokens").getIntValue(token));
        app.click("我的").untilText("张先生");
    }

    @Test
    public void a4_loginWithSmsCode() {
        AppDriver app = toLogin(main());
        app.click("验证码登录");
        assertEquals("13800000001", ((TextView) app.current.findViewById(R.id.et_login2_phone)).getText().toString());
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13800000001") != null && toast().equals("发送成功"));
        app.until(() -> !app.current.findViewById(R.id.tv_login2_getcode).isEnabled());
        app.click("我已阅读并同意");
        type(app, R.id.et_login2_code, "000000".equals(sms("13800000001")) ? "111111" : "000000");
        app.click("登录").until(() -> toast().equals("验证码错误"));
        type(app, R.id.et_login2_code, sms("13800000001"));
        app.click("登录").until(() -> app.current instanceof MainActivity);
        assertEquals(1, Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
        assertNull(sms("13800000001"));
    }

    @Test
    public void a5_loginWithWechatAndBindPhone() {
        AppDriver app = toLogin(main());
        app.click(R.id.iv_wx_login);
        assertEquals("您未安装微信客户端", toast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("0102")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        wechatAnswers(app, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消授权", toast());
        wechatAnswers(app, BaseResp.ErrCode.ERR_OK, "wxcode1");
        app.untilText("绑定手机").run(500);
        type(app, R.id.et_change_pwd_phone, "13900000009");
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13900000009") != null && toast().equals("发送成功"));
        type(app, R.id.et_change_pwd_code, sms("13900000009"));
        app.click("确定").until(() -> app.current instanceof MainActivity);
        assertEquals("绑定成功", toast());
        JSONObject u = user("13900000009");
        assertNotNull(u.getString("open_id"));
        assertEquals(u.getIntValue("id"), Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
    }

    @Test
    public void a6_registerThenLoggedIn() {
        AppDriver app = toLogin(main()).click("注册").run(500);
        type(app, R.id.et_reg_phone, "13800000002");
        app.click("获取验证码");
        slide(app);
        app.until(() -> toast().equals("该手机号已注册"));
        type(app, R.id.et_reg_phone, "13900000001");
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13900000001") != null && toast().equals("发送成功"));
        type(app, R.id.et_reg_code, sms("13900000001"));
        type(app, R.id.et_reg_pwd, "abc123");
        type(app, R.id.et_reg_pwd2, "abc123");
        app.click(R.id.bt_reg);
        assertEquals("您未勾选用户协议", toast());
        app.click("我已阅读并同意").click(R.id.bt_reg).until(() -> app.current instanceof MainActivity);
        assertEquals("登录成功", toast());
        JSONObject u = user("13900000001");
        assertEquals("abc123", u.getString("password"));
        assertEquals(u.getIntValue("id"), Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
    }

    @Test
    public void a7_resetForgottenPassword() {
        AppDriver app = toLogin(main()).click("忘记密码").run(500);
        type(app, R.id.et_forget_phone, "13800000002");
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13800000002") != null && toast().equals("发送成功"));
        type(app, R.id.et_forget_code, sms("13800000002"));
        type(app, R.id.et_forget_pwd, "newpw1");
        type(app, R.id.et_forget_pwd2, "newpw2");
        app.click("确定").until(() -> toast().equals("两次输入的密码不一致"));
        type(app, R.id.et_forget_pwd2, "newpw1");
        app.click("确定").until(() -> toast().equals("操作成功!"));
        app.untilText("验证码登录");
        assertEquals("newpw1", user("13800000002").getString("password"));
    }

    @Test
    public void a8_browseAsGuest() {
        AppDriver app = toLogin(main());
        app.click("返回").until(() -> app.current instanceof MainActivity).run(500);
        assertTrue(Const.Value.INSTANCE.getToken() == null || Const.Value.INSTANCE.getToken().isEmpty());
        assertTrue(Backend.db().getJSONObject("tokens").isEmpty());
        app.click("我的").untilText("登录/注册");
        app.click("首页").untilText("装修公司");
    }

    @Test
    public void a9_readAgreementAndPrivacyPolicy() {
        AppDriver app = toLogin(main());
        app.click("《用户协议》").until(() -> app.current instanceof Activity_WEBVIEW);
        assertTrue(app.texts().contains("用户服务协议"));
        assertEquals(base + "page/agreement", webUrl(app));
        app.current.onBackPressed();
        app.run(300);
        assertTrue(app.current instanceof Activity_Login);
        type(app, R.id.et_login1_pwd, "123456");
        app.click("我已阅读并同意").click("登录").until(() -> app.current instanceof MainActivity);
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("隐私政策").until(() -> app.current instanceof Activity_WEBVIEW);
        assertTrue(app.texts().contains("隐私权政策"));
        assertTrue(webUrl(app).endsWith("page/privacy"));
    }

    @Test
    public void a10_changePassword() {
        AppDriver app = toSafe(1, "13800000001").click("修改登录密码").run(500);
        type(app, R.id.et_change_pwd_phone, "13800000001");
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13800000001") != null && toast().equals("发送成功"));
        type(app, R.id.et_change_pwd_code, "0");
        type(app, R.id.et_change_pwd_pwd, "pass99");
        type(app, R.id.et_change_pwd_pwd2, "pass99");
        app.click("确定").until(() -> toast().equals("验证码错误"));
        type(app, R.id.et_change_pwd_code, sms("13800000001"));
        app.click("确定").until(() -> toast().equals("操作成功!"));
        app.untilText("修改支付密码");
        assertEquals("pass99", user("13800000001").getString("password"));
    }

    @Test
    public void a11_changeBoundPhone() {
        AppDriver app = toSafe(1, "13800000001").click("修改手机号").run(500);
        type(app, R.id.et_change_phone, "13800000001");
        type(app, R.id.et_change_pwd, "000000");
        type(app, R.id.et_change_phone2, "13900000002");
        app.click("确定").until(() -> toast().equals("密码错误"));
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13900000002") != null && toast().equals("发送成功"));
        type(app, R.id.et_change_code, sms("13900000002"));
        type(app, R.id.et_change_pwd, "123456");
        app.click("确定").until(() -> toast().equals("操作成功!"));
        app.untilText("修改登录密码");
        assertEquals("13900000002", Backend.db().getJSONArray("users").getJSONObject(0).getString("phone"));
    }

    @Test
    public void a12_setPaymentPassword() {
        AppDriver app = toSafe(2, "13800000002").click("修改支付密码").run(500);
        assertTrue(app.texts().contains("设置支付密码"));
        type(app, R.id.et_change_pwd_phone, "13800000002");
        app.click("获取验证码");
        slide(app);
        app.until(() -> sms("13800000002") != null && toast().equals("发送成功"));
        type(app, R.id.et_change_pwd_code, sms("13800000002"));
        type(app, R.id.et_change_pwd_pwd, "12ab");
        type(app, R.id.et_change_pwd_pwd2, "12ab");
        app.click("确定").until(() -> toast().equals("支付密码须为6位数字"));
        type(app, R.id.et_change_pwd_pwd, "246810");
        type(app, R.id.et_change_pwd_pwd2, "246810");
        app.click("确定").until(() -> toast().equals("操作成功!"));
        assertEquals("246810", user("13800000002").getString("pay_pwd"));
        assertEquals(1, Const.INSTANCE.getUserInfo().getPay_password());
    }

    @Test
    public void a13_logOut() {
        String token = session(1);
        afterFirstRun(token, "13800000001");
        AppDriver app = main();
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("退出登录");
        popupClick("是否退出当前账号?", "取消");
        app.run(300);
        assertTrue(Backend.db().getJSONObject("tokens").containsKey(token));
        app.click("退出登录");
        popupClick("是否退出当前账号?", "确定");
        app.until(() -> app.current instanceof Activity_Login);
        assertEquals("您已退出登录", toast());
        assertFalse(Backend.db().getJSONObject("tokens").containsKey(token));
        assertNull(Const.Value.INSTANCE.getToken());
    }

    @Test
    public void a14_expiredSessionLogsInAgain() {
        afterFirstRun("expired-token", "13800000001");
        AppDriver app = main();
        app.click("我的").until(() -> app.current instanceof Activity_Login);
        assertEquals("凭证已失效,请重新登录", toast());
        assertNull(Const.Value.INSTANCE.getToken());
        app.untilText("13800000001");
    }

    @Test
    public void a15_updateTheApp() {
        Helper_QuickHttp.INSTANCE.setMDownOk(false);
        Backend.db().getJSONObject("config").put("version", JSONObject.parseObject("{\"is_update\":2,\"app_version\":\"1.3.0\",\"intro\":\"修复已知问题\",\"url\":\""
                + base + "files/decorate-1.3.0.apk\"}"));
        AppDriver app = toLogin(main()).run(500);
        app.until(() -> inTop("发现新版本 v1.3.0") != null);
        assertNotNull(inTop("修复已知问题\n点击确认开始下载"));
        inTop("确认").performClick();
        app.until(() -> Helper_QuickHttp.INSTANCE.getMDownOk());
        java.io.File[] apk = new java.io.File(StorageUtil.DOWNLOAD_DIR).listFiles((d, n) -> n.endsWith("_130.apk"));
        assertTrue(apk.length == 1 && apk[0].length() > 0);
    }

    /** Guest returns and sign-ins bring back the one main screen; the profile in use is the signed-in account's, without opening 我的. */
    @Test
    public void a16_oneMainScreenWithTheSignedInProfile() {
        AppDriver app = main();
        for (int i = 0; i < 2; i++) toLogin(app).click("返回").until(() -> app.current instanceof MainActivity);
        signIn(toLogin(app), "13800000001");
        assertEquals(1, app.controllers.stream().filter(c -> c.get() instanceof MainActivity && !c.get().isFinishing()).count());
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("退出登录");
        popupClick("是否退出当前账号?", "确定");
        signIn(app.until(() -> app.current instanceof Activity_Login), "13800000003");
        app.click(R.id.tv_main_tab2).run(300).click("待处理").untilText("油漆工　师傅");   // assigned to 王师傅 by 张先生
        assertTrue(app.texts(), app.texts().contains("接单 | 拒绝"));
    }

    private static void signIn(AppDriver app, String phone) {
        type(app.run(500), R.id.et_login1_phone, phone);   // after the login screen fills in the stored phone
        type(app, R.id.et_login1_pwd, "123456");
        app.click("我已阅读并同意").click("登录").until(() -> app.current instanceof MainActivity).settle();
    }

    private static AppDriver toSafe(int uid, String phone) {
        afterFirstRun(session(uid), phone);
        AppDriver app = main();
        return app.click("我的").untilText(uid == 1 ? "张先生" : "李师傅").untilText("设置").click("设置").run(500).click("账户与安全").run(500);
    }

    private static String webUrl(AppDriver app) {
        return ((com.tencent.smtt.sdk.WebView) app.current.findViewById(R.id.webview)).getUrl();
    }

    private static JSONObject user(String phone) {
        return Backend.db().getJSONArray("users").stream().map(o -> (JSONObject) o).filter(o -> phone.equals(o.getString("phone"))).findFirst().get();
    }

    private static void popupClick(String message, String button) {
        View v = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(AppDriver.find(v, message));
        AppDriver.find(v, button).performClick();
    }

    /** Taps the WeChat button: the auth request goes to the WeChat app, which answers through the entry activity. */
    private static void wechatAnswers(AppDriver app, int err, String code) {
        app.current.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("com.tencent.mm", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(r);
        app.run(300);
    }
}
