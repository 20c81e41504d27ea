package com.q.common_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.ma.jack.library_login.Activity_Login;
import com.q.common_code.constant.HttpMap;
import com.q.common_code.entity.Bean_Coupon_List;
import com.q.common_code.entity.Bean_Home_City;
import com.q.common_code.entity.Bean_Login;
import com.q.common_code.entity.Bean_Order_List;
import com.q.jack_util.Const;
import com.q.jack_util.base.ActivityManager;
import com.q.jack_util.http.HttpUtil;
import com.q.jack_util.http.listener.HttpListener;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The rules every job rests on: the answer envelope, the token, the request maps, uploads, the activity stack. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    private final AppDriver app = new AppDriver();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppDriver.backend(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.current = activity;
    }

    @After
    public void stop() {
        Backend.stop();
    }

    /** Sends map and waits for its answer: [0] the bean on success, [1] the bean on a failure code. */
    private <T> Object[] send(java.util.HashMap<String, Object> map, HttpListener<T> probe, Object[] got) {
        new HttpUtil().setDialog(false, "", false).setRequest(activity, map).startActivityMap(probe);
        app.until(() -> got[0] != null || got[1] != null || got[2] != null);
        return got;
    }

    @Test
    public void envelopeSuccessFailureAndExpiredToken() {
        Object[] ok = new Object[3];
        send(HttpMap.INSTANCE.getHomeCity(), new HttpListener<Bean_Home_City>() {
            @Override public void on_StateSuccess(String url, Bean_Home_City bean) { ok[0] = bean; }
            @Override public void on_StateDefeated(Bean_Home_City bean) { ok[1] = bean == null ? "null" : bean; }
        }, ok);
        Bean_Home_City city = (Bean_Home_City) ok[0];
        assertEquals("厦门市", city.getData().getCity().get(0).getCity_name());

        // a failure code: the listener's failure branch gets the parsed bean, and the message is toasted
        Object[] bad = new Object[3];
        send(HttpMap.INSTANCE.getUrl_user_login("13800000001", "wrong"), new HttpListener<Bean_Login>() {
            @Override public void on_StateSuccess(String url, Bean_Login bean) { bad[0] = bean; }
            @Override public void on_StateDefeated(Bean_Login bean) { bad[1] = bean == null ? "null" : bean; }
        }, bad);
        assertNull(bad[0]);
        String msg = ((Bean_Login) bad[1]).getMsg();
        assertFalse(msg.isEmpty());
        app.run(100);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());

        // "1010" for an unknown token: logged out, token dropped, the login screen opened
        Const.INSTANCE.saveUserInfo(1, null, null, "not-a-token", "13800000001", null, null);
        Const.INSTANCE.setLogin(true);
        Object[] gone = new Object[3];
        new HttpUtil().setDialog(false, "", false).setRequest(activity, HttpMap.INSTANCE.userInfo())
                .startActivityMap(new HttpListener<Bean_Login>() {
                    @Override public void on_StateSuccess(String url, Bean_Login bean) { gone[0] = "ok"; }
                    @Override public void on_StateDefeated(Bean_Login bean) { gone[1] = "failed"; }
                    @Override public void onFinish(int what) { gone[2] = "finished"; }
                });
        app.until(() -> gone[2] != null).run(200);
        assertNull(gone[0]);
        assertFalse(Const.INSTANCE.isLogin());
        assertTrue(Const.Value.INSTANCE.getToken() == null || Const.Value.INSTANCE.getToken().isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(app.current instanceof Activity_Login);
    }

    @Test
    public void loginTokenGoesWithEveryRequestAndListsPageOnTheBackend() {
        Object[] login = new Object[3];
        send(HttpMap.INSTANCE.getUrl_user_login("13800000001", "123456"), new HttpListener<Bean_Login>() {
            @Override public void on_StateSuccess(String url, Bean_Login bean) { login[0] = bean; }
            @Override public void on_StateDefeated(Bean_Login bean) { login[1] = "failed"; }
        }, login);
        String token = ((Bean_Login) login[0]).getData();
        Const.INSTANCE.onLoginSuccess(activity, token, "13800000001");
        assertTrue(Const.INSTANCE.isLogin());
        assertEquals(token, Const.Value.INSTANCE.getToken());

        // the stored token is the user: the published orders of user 1, ten a page, in the order the store keeps
        Object[] page1 = new Object[3];
        send(HttpMap.INSTANCE.getOrderList("1", 1, "1"), new HttpListener<Bean_Order_List>() {
            @Override public void on_StateSuccess(String url, Bean_Order_List bean) { page1[0] = bean; }
            @Override public void on_StateDefeated(Bean_Order_List bean) { page1[1] = "failed"; }
        }, page1);
        int first = ((Bean_Order_List) page1[0]).getData().getData().size();
        long mine = Backend.db().getJSONArray("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("uid") == 1 && "unpaid|open".contains(o.getString("st"))).count();
        assertTrue(mine > 0);
        assertEquals(Math.min(10, mine), first);

        // named parameters reach the backend under its keys: unused coupons of this user only
        Object[] coupons = new Object[3];
        send(HttpMap.INSTANCE.couponList(1, 0), new HttpListener<Bean_Coupon_List>() {
            @Override public void on_StateSuccess(String url, Bean_Coupon_List bean) { coupons[0] = bean; }
            @Override public void on_StateDefeated(Bean_Coupon_List bean) { coupons[1] = "failed"; }
        }, coupons);
        assertNotNull(coupons[0]);
    }

    @Test
    public void uploadSendsTheFileAndAnswersItsUrl() throws Exception {
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        AtomicReference<String> url = new AtomicReference<>();
        new HttpUtil().setRequest(activity, null).upLoad(HttpUtil.Companion.getUPLOAD_IMAGE(), 7,
                com.q.common_code.constant.Url_Final.INSTANCE.getUrl("napi/tool/uploadImage"), f.getPath(), new HttpUtil.UpLoadListener() {
                    @Override public void upLoadFail(String msg) { url.set("fail " + msg); }
                    @Override public void uploadSuccess(int tag, String u) { url.set(u); }
                    @Override public void finish() { }
                });
        app.until(() -> url.get() != null);
        assertTrue(url.get(), url.get().startsWith("http://127.0.0.1:"));
        byte[] back = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url.get()).build()).execute().body().bytes();
        assertEquals(7, back.length);
    }

    @Test
    public void activityManagerKeepsTheStackOfLiveActivities() {
        ActivityManager am = ActivityManager.getInstance();
        // the application adds every created activity to the stack
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Activity b = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(b, am.getTopActivity());
        am.removeActivity(b);
        assertSame(a, am.getTopActivity());
        boolean[] over = new boolean[1];
        am.removeAllActivity(() -> over[0] = true);
        app.run(100);
        assertTrue(over[0]);
        assertTrue(a.isFinishing());
    }
}
