/*
 * Robolectric tests that drive the app from launch through the account flows and check three
 * things: what screens and toasts show, what the app keeps in MMKV and Const, and what the backend
 * holds in its tokens, users and config tables. Before each test a backend is started and its base
 * address kept for expected URLs; after each test it is stopped. Navigation and SMS steps come
 * from AppDriver and the statically imported Acc helpers such as toLogin, slide, sms and smsCode.
 * The @Config adds ShadowWxSignature and instruments a WeChat SDK package for these runs.
 */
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
import com.cy.decorate.AppStart;
import com.cy.decorate.MainActivity;
import com.cy.decorate.Viewpager_Activity;
import com.cy.decorate.module5_release.Fragment_Worker_Detail;
import com.jack.ma.decorate.R;
import com.jjly.jianjialiye.wxapi.WXEntryActivity;
import com.ma.jack.library_login.Activity_Login;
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

/** The account jobs: first run, logins, registering, passwords, phone, guest, agreements, logout, expired session, update; from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWxSignature.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
public class AccountJobsTest {
    /**
     * Address returned by the backend started in up(); tests append paths such as page/agreement
     * to it to check the URLs the web views load.
     */
    private String base;

    @Before
    public void up() throws Exception {
        base = AppDriver.backend(null);
        AppDriver.session(0);
        // a3, a4 and a14 check that the login screen shows this phone without it being typed.
        MMKV_Util.INSTANCE.setString(Const.Key.INSTANCE.getKEY_USER_PHONE(), "13800000001");   // the phone of the last login
    }

    @After
    public void down() {
        // Runs after every test, whether it passed or failed, because @After runs either way.
        Backend.stop();
    }

    /** The first run: the agreement (its buttons wait 3 s, back does not close it), then the guide's 5 pages, then the tabs. */
    @Test
    public void a1_acceptAgreementOnFirstLaunch() {
        // Version 0 and a false guide flag make the launch act as a first run, so the agreement
        // dialog and then the guide appear; the flag is checked to turn true after the guide.
        MMKV_Util.INSTANCE.setInt(Const.Key.INSTANCE.getKEY_APP_VERSION(), 0);
        MMKV_Util.INSTANCE.setBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false);
        AppDriver app = new AppDriver().launch().run(300);
        View ok = AppDriver.shown("同意");
        // Only 300 ms have run, so the agree button must still be disabled during its 3 s wait.
        assertFalse("buttons wait 3 s", ok.isEnabled());
        assertNotNull(AppDriver.shown("用户协议加载中…"));
        // Back is pressed before the button enables; the dialog must survive it, which is checked
        // once the wait is over.
        AppDriver.dialog().onBackPressed();
        app.until(ok::isEnabled);
        assertNotNull("back does not close it", AppDriver.dialog());
        // Once enabled, the dialog's web view must point at page/agreement on this backend, and
        // the loading text must be gone.
        assertEquals(base + "page/agreement", ((com.tencent.smtt.sdk.WebView) AppDriver.dialog().findViewById(R.id.tv_xieyi)).getUrl());
        assertNull(AppDriver.shown("用户协议加载中…"));
        ok.performClick();
        app.run(1500);
        // The default true makes the test fail if the key was never written, not only if it holds
        // true.
        assertFalse(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), true));
        assertTrue(app.current instanceof Viewpager_Activity);
        // The guide pager must hold exactly five pages before guideToEnd takes the app to the main
        // screen.
        assertEquals(5, AppDriver.first(app.root(), ViewPager.class).getAdapter().getCount());
        AppStart.guideToEnd(app);
        assertTrue(app.current instanceof MainActivity);
        assertTrue(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false));
        app.untilText("李强");   // the home feed's recommended worker
    }

    @Test
    public void a3_loginWithPassword() {
        AppDriver app = toLogin(AppDriver.signIn(0));
        assertTrue(app.texts().contains("13800000001"));
        app.type(R.id.et_login1_pwd, "123456");
        app.click("登录");
        // Login is refused until the agreement box is ticked, even with the right password.
        assertEquals("您未勾选用户协议", AppDriver.toast());
        app.click("我已阅读并同意");
        app.type(R.id.et_login1_pwd, "999999");
        // A wrong password must leave the app on the login screen after the error toast.
        app.click("登录").toast("账号或密码错误");
        assertTrue(app.current instanceof Activity_Login);
        app.type(R.id.et_login1_pwd, "123456");
        app.click("登录").until(() -> app.current instanceof MainActivity);
        assertEquals("登录成功", AppDriver.toast());
        String token = Const.Value.INSTANCE.getToken();
        // The tokens table maps each issued token to a user id; after this login the current token
        // must map to user 1.
        assertEquals(1, Backend.db().getJSONObject("tokens").getIntValue(token));
        app.click("我的").untilText("张先生");
    }

    @Test
    public void a4_loginWithSmsCode() {
        AppDriver app = toLogin(AppDriver.signIn(0));
        app.click("验证码登录");
        assertEquals("13800000001", ((TextView) app.current.findViewById(R.id.et_login2_phone)).getText().toString());
        // Requesting a code passes through the slide check before the send succeeds; the code
        // button must then become disabled.
        app.click("获取验证码");
        slide(app);
        app.toast("发送成功");
        app.until(() -> !app.current.findViewById(R.id.tv_login2_getcode).isEnabled());
        app.click("我已阅读并同意");
        // Picks a code sure to differ from the one the backend sent: if that code is 000000 the
        // test types 111111, otherwise 000000.
        app.type(R.id.et_login2_code, "000000".equals(sms("13800000001")) ? "111111" : "000000");
        app.click("登录").toast("验证码错误");
        app.type(R.id.et_login2_code, sms("13800000001"));
        app.click("登录").until(() -> app.current instanceof MainActivity);
        assertEquals(1, Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
        // After the successful login the backend must no longer hold a code for this phone.
        assertNull(sms("13800000001"));
    }

    @Test
    public void a5_loginWithWechatAndBindPhone() {
        AppDriver app = toLogin(AppDriver.signIn(0));
        // With no WeChat package installed, the tap only shows a toast.
        app.click(R.id.iv_wx_login);
        assertEquals("您未安装微信客户端", AppDriver.toast());
        // Registers a package named com.tencent.mm with a signature, so the app's installed check
        // passes for the next taps.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("0102")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // A cancelled answer must not log in; the OK answer with a code that follows leads to the
        // bind-phone screen.
        wechatAnswers(app, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消授权", AppDriver.toast());
        wechatAnswers(app, BaseResp.ErrCode.ERR_OK, "wxcode1");
        app.untilText("绑定手机").run(500);
        app.type(R.id.et_change_pwd_phone, "13900000009");
        smsCode(app, R.id.et_change_pwd_code, "13900000009");
        app.click("确定").until(() -> app.current instanceof MainActivity);
        assertEquals("绑定成功", AppDriver.toast());
        JSONObject u = user("13900000009");
        // The user created for the bound phone must have an open_id set and must own the current
        // session token.
        assertNotNull(u.getString("open_id"));
        assertEquals(u.getIntValue("id"), Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
    }

    @Test
    public void a6_registerThenLoggedIn() {
        AppDriver app = toLogin(AppDriver.signIn(0)).click("注册").run(500);
        app.type(R.id.et_reg_phone, "13800000002");
        app.click("获取验证码");
        slide(app);
        // An already registered phone is turned away at the code request step.
        app.toast("该手机号已注册");
        app.type(R.id.et_reg_phone, "13900000001");
        smsCode(app, R.id.et_reg_code, "13900000001");
        app.type(R.id.et_reg_pwd, "abc123");
        app.type(R.id.et_reg_pwd2, "abc123");
        // Registration, like login, needs the agreement box ticked first.
        app.click(R.id.bt_reg);
        assertEquals("您未勾选用户协议", AppDriver.toast());
        app.click("我已阅读并同意").click(R.id.bt_reg).until(() -> app.current instanceof MainActivity);
        assertEquals("登录成功", AppDriver.toast());
        JSONObject u = user("13900000001");
        // The backend keeps the password as typed, so it is compared directly.
        assertEquals("abc123", u.getString("password"));
        assertEquals(u.getIntValue("id"), Backend.db().getJSONObject("tokens").getIntValue(Const.Value.INSTANCE.getToken()));
    }

    @Test
    public void a7_resetForgottenPassword() {
        AppDriver app = toLogin(AppDriver.signIn(0)).click("忘记密码").run(500);
        app.type(R.id.et_forget_phone, "13800000002");
        smsCode(app, R.id.et_forget_code, "13800000002");
        app.type(R.id.et_forget_pwd, "newpw1");
        app.type(R.id.et_forget_pwd2, "newpw2");
        // The two new passwords differ, so the app must refuse; the stored password is checked
        // only after the matching retry.
        app.click("确定").toast("两次输入的密码不一致");
        app.type(R.id.et_forget_pwd2, "newpw1");
        app.click("确定").toast("操作成功!");
        // After success the app returns to the login screen, recognised by its SMS login link.
        app.untilText("验证码登录");
        assertEquals("newpw1", user("13800000002").getString("password"));
    }

    /** Back from the login screen a guest browses; a tab that needs a user (orders) opens the login and the home tab shows again. */
    @Test
    public void a8_browseAsGuest() {
        AppDriver app = toLogin(AppDriver.signIn(0));
        app.click("返回").until(() -> app.current instanceof MainActivity).run(500);
        // Going back as a guest leaves no token in the app and none in the backend.
        assertTrue(Const.Value.INSTANCE.getToken() == null || Const.Value.INSTANCE.getToken().isEmpty());
        assertTrue(Backend.db().getJSONObject("tokens").isEmpty());
        app.click("我的").untilText("登录/注册");
        View home = app.current.findViewById(R.id.tv_main_tab1);
        // The orders tab needs a user: it toasts and opens the login screen, and the home tab
        // captured before must stay selected instead of orders.
        app.click("订单").toast("请先登录").until(() -> app.current instanceof Activity_Login);
        assertTrue(home.isSelected());
    }

    @Test
    public void a9_readAgreementAndPrivacyPolicy() {
        AppDriver app = toLogin(AppDriver.signIn(0));
        app.click("《用户协议》").until(() -> app.current instanceof Activity_WEBVIEW);
        assertTrue(app.texts().contains("用户服务协议"));
        assertEquals(base + "page/agreement", webUrl(app));
        // Back from the agreement page must return to the same login screen.
        app.current.onBackPressed();
        app.run(300);
        assertTrue(app.current instanceof Activity_Login);
        app.type(R.id.et_login1_pwd, "123456");
        app.click("我已阅读并同意").click("登录").until(() -> app.current instanceof MainActivity);
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("用户协议").until(() -> app.current instanceof Activity_WEBVIEW);
        assertEquals(base + "page/agreement", webUrl(app));
        // finish closes the web view opened from settings before the privacy page is opened.
        app.current.finish();
        app.run(300).click("隐私政策").until(() -> app.current instanceof Activity_WEBVIEW);
        assertTrue(app.texts().contains("隐私权政策"));
        // Only the end of the privacy URL is checked, while the agreement URL is compared in full
        // with base.
        assertTrue(webUrl(app).endsWith("page/privacy"));
    }

    @Test
    public void a10_changePassword() {
        AppDriver app = toSafe(1).click("修改登录密码").run(500);
        app.type(R.id.et_change_pwd_phone, "13800000001");
        app.click("获取验证码");
        slide(app);
        app.toast("发送成功");
        // A code of 0 is used for the first try, which must fail with the code error.
        app.type(R.id.et_change_pwd_code, "0");
        app.type(R.id.et_change_pwd_pwd, "pass99");
        app.type(R.id.et_change_pwd_pwd2, "pass99");
        app.click("确定").toast("验证码错误");
        app.type(R.id.et_change_pwd_code, sms("13800000001"));
        app.click("确定").toast("操作成功!");
        app.untilText("修改支付密码");
        assertEquals("pass99", user("13800000001").getString("password"));
    }

    @Test
    public void a11_changeBoundPhone() {
        AppDriver app = toSafe(1).click("修改手机号").run(500);
        app.type(R.id.et_change_phone, "13800000001");
        app.type(R.id.et_change_pwd, "000000");
        app.type(R.id.et_change_phone2, "13900000002");
        // The first try has a wrong password and no code yet, and must fail on the password.
        app.click("确定").toast("密码错误");
        smsCode(app, R.id.et_change_code, "13900000002");
        app.type(R.id.et_change_pwd, "123456");
        app.click("确定").toast("操作成功!");
        app.untilText("修改登录密码");
        // The first user record must now hold the new phone, so the test expects that record to be
        // the signed-in account.
        assertEquals("13900000002", Backend.db().getJSONArray("users").getJSONObject(0).getString("phone"));
    }

    @Test
    public void a12_setPaymentPassword() {
        AppDriver app = toSafe(2).click("修改支付密码").run(500);
        // For this account the page title must read as setting, not changing, the payment
        // password.
        assertTrue(app.texts().contains("设置支付密码"));
        app.type(R.id.et_change_pwd_phone, "13800000002");
        smsCode(app, R.id.et_change_pwd_code, "13800000002");
        app.type(R.id.et_change_pwd_pwd, "12ab");
        app.type(R.id.et_change_pwd_pwd2, "12ab");
        // A four-character password is refused because the payment password must be six digits.
        app.click("确定").toast("支付密码须为6位数字");
        app.type(R.id.et_change_pwd_pwd, "246810");
        app.type(R.id.et_change_pwd_pwd2, "246810");
        app.click("确定").toast("操作成功!");
        assertEquals("246810", user("13800000002").getString("pay_pwd"));
        // Besides the backend record, the app's cached user info must mark the payment password as
        // set, with the flag 1.
        assertEquals(1, Const.INSTANCE.getUserInfo().getPay_password());
    }

    @Test
    public void a13_logOut() {
        AppDriver app = AppDriver.signIn(1);
        String token = Const.Value.INSTANCE.getToken();
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("退出登录");
        // Cancelling the confirm dialog keeps the session, so the token must still be in the
        // backend.
        app.untilShown("是否退出当前账号?").tap("取消");
        assertTrue(Backend.db().getJSONObject("tokens").containsKey(token));
        app.click("退出登录");
        app.untilShown("是否退出当前账号?").tap("确定");
        app.until(() -> app.current instanceof Activity_Login);
        assertEquals("您已退出登录", AppDriver.toast());
        // Confirming removes the token from the backend and clears it in the app.
        assertFalse(Backend.db().getJSONObject("tokens").containsKey(token));
        assertNull(Const.Value.INSTANCE.getToken());
    }

    @Test
    public void a14_expiredSessionLogsInAgain() {
        AppDriver app = AppDriver.signIn(1);
        android.app.Activity main = app.current;
        // Clearing every token makes the token the app still holds unknown to the backend.
        Backend.db().getJSONObject("tokens").clear();   // the backend no longer knows the session
        app.click("我的").until(() -> app.current instanceof Activity_Login);
        assertEquals("凭证已失效,请重新登录", AppDriver.toast());
        assertNull(Const.Value.INSTANCE.getToken());
        // The main screen from before must be finishing, not left behind the login screen.
        assertTrue("the screens of the old session are closed", main.isFinishing());
        app.untilText("13800000001");
    }

    @Test
    public void a15_updateTheApp() {
        // Clears the download flag so that the wait below ends only when this test's download
        // completes.
        Helper_QuickHttp.INSTANCE.setMDownOk(false);
        Backend.db().getJSONObject("config").put("version", JSONObject.parseObject("{\"is_update\":2,\"app_version\":\"2.0\",\"intro\":\"修复已知问题\",\"url\":\""
                + base + "files/decorate-2.0.apk\"}"));   // 2.0 is newer than the installed 1.2.0 though "20" < "120"
        AppDriver app = toLogin(AppDriver.signIn(0)).run(500);
        app.untilShown("发现新版本 v2.0");
        assertNotNull(AppDriver.shown("修复已知问题\n点击确认开始下载"));
        AppDriver.shown("确认").performClick();
        app.until(() -> Helper_QuickHttp.INSTANCE.getMDownOk());
        // The saved file name must carry the version's digits, so the filter for _20.apk finds
        // exactly this download; a zero-length file fails.
        java.io.File[] apk = new java.io.File(StorageUtil.DOWNLOAD_DIR).listFiles((d, n) -> n.endsWith("_20.apk"));
        assertTrue(apk.length == 1 && apk[0].length() > 0);
    }

    /** Guest returns and sign-ins bring back the one main screen; the profile in use is the signed-in account's, without opening 我的. */
    @Test
    public void a16_oneMainScreenWithTheSignedInProfile() {
        AppDriver app = AppDriver.signIn(0);
        // Returns from the login screen twice as a guest; each return must land on a main screen.
        for (int i = 0; i < 2; i++) toLogin(app).click("返回").until(() -> app.current instanceof MainActivity);
        signInOnLoginScreen(toLogin(app), "13800000001");
        // Exactly one unfinished MainActivity may exist among the driver's controllers after the
        // repeated returns and the sign-in.
        assertEquals(1, app.controllers.stream().filter(c -> c.get() instanceof MainActivity && !c.get().isFinishing()).count());
        app.click("我的").untilText("张先生").untilText("设置").click("设置").run(500).click("退出登录");
        app.untilShown("是否退出当前账号?").tap("确定");
        // After the logout, signs in as a second account from the login screen the logout opened.
        signInOnLoginScreen(app.until(() -> app.current instanceof Activity_Login), "13800000003");
        // Opens this account's own worker page from the home list.
        app.untilText("王建").click("王建").on(Fragment_Worker_Detail.class).untilText("好评率95%");   // his own page, from the home list
        // The blacklist action must not be offered on one's own page; the screen texts serve as
        // the failure message.
        assertFalse(app.texts(), app.texts().contains("加入黑名单"));
        app.current.onBackPressed();
        // The pending list on the orders tab must show the order the first account assigned to
        // this worker, with accept and reject actions.
        app.click(R.id.tv_main_tab2).run(300).click("待处理").untilText("油漆工　师傅");   // assigned to 王师傅 by 张先生
        assertTrue(app.texts(), app.texts().contains("接单 | 拒绝"));
    }

    private static void signInOnLoginScreen(AppDriver app, String phone) {
        app.run(500).type(R.id.et_login1_phone, phone).type(R.id.et_login1_pwd, "123456");   // after the login screen fills in the stored phone
        // Ticks the agreement, logs in and waits for the main screen, then lets pending work
        // settle before the caller goes on.
        app.click("我已阅读并同意").click("登录").until(() -> app.current instanceof MainActivity).settle();
    }

    private static AppDriver toSafe(int uid) {
        AppDriver app = AppDriver.signIn(uid);
        // uid 1 must show the first profile name and any other uid the second, before settings and
        // then the account and security page open.
        return app.click("我的").untilText(uid == 1 ? "张先生" : "李师傅").untilText("设置").click("设置").run(500).click("账户与安全").run(500);
    }

    private static String webUrl(AppDriver app) {
        return ((com.tencent.smtt.sdk.WebView) app.current.findViewById(R.id.webview)).getUrl();
    }

    private static JSONObject user(String phone) {
        // Looks up a backend user by phone; get() throws when no user has it, so the test fails at
        // the lookup.
        return Backend.db().getJSONArray("users").stream().map(o -> (JSONObject) o).filter(o -> phone.equals(o.getString("phone"))).findFirst().get();
    }

    /** Taps the WeChat button: the auth request goes to the WeChat app, which answers through the entry activity. */
    private static void wechatAnswers(AppDriver app, int err, String code) {
        app.current.findViewById(R.id.iv_wx_login).performClick();
        // The tap must start an activity in the WeChat package; getNextStartedActivity also takes
        // that intent off the queue, so each call checks its own tap.
        assertEquals("com.tencent.mm", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.code = code;
        // Hands the answer to a newly created entry activity, then runs 300 ms so the app handles
        // it.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(r);
        app.run(300);
    }
}
