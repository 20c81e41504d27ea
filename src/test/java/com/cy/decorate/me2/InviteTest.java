package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_InviteFriend;
import com.cy.decorate.module4_me.Fragment_Me_Share;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jack.ma.decorate.R;
import com.q.jack_util.StorageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** U19: invited friends and reward (the Me row is hidden by the tab's own code; its handler opens it), the rules, the invite QR code saved. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @After public void stop() { Backend.stop(); }

    @Test public void inviteAndShare() throws Exception {
        backend().getJSONObject("config").put("invite_rule", "每邀请一位好友完成首单，奖励10元。");
        user(4).putAll(JSON.parseObject("{invite_uid:1,invite_time:'2024-03-01 10:00:00'}"));
        user(3).putAll(JSON.parseObject("{invite_uid:2,invite_time:'2024-03-02 10:00:00'}"));
        Backend.db().getJSONArray("bills").add(JSON.parseObject("{id:99,uid:1,type:'邀请好友',money:'+10.00',time:'2024-03-05 10:00:00'}"));
        AppDriver d = me(1);
        tap(d, R.id.cl_me_item_yapqing);
        on(d, Fragment4_InviteFriend.class).untilText("1人");
        assertTrue(d.texts(), d.texts().contains("10.00 | 元 累计奖励 | 立即邀请 | 已邀请 | 1人 | 陈小工 | 2024-03-01 10:00:00 | "));

        d.click("邀请规则");
        shown(d, "每邀请一位好友完成首单，奖励10元。");
        click(d, "我知道了");
        assertFalse(windows().stream().anyMatch(v -> AppDriver.find(v, "我知道了") != null));

        d.click("立即邀请");
        on(d, Fragment_Me_Share.class).until(() -> ((ImageView) d.current.findViewById(R.id.ll_qr)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) d.current.findViewById(R.id.ll_qr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals(System.getProperty("decorate.base_url") + "rwd/#/shareRegister?uid=1", link);

        click(d, "保存图片", true);
        toast(d, "保存成功");
        File[] saved = new File(StorageUtil.DOWNLOAD_DIR).listFiles((dir, n) -> n.startsWith("share_"));
        assertTrue(saved.length == 1 && saved[0].length() > 0);
        assertTrue(d.texts().contains("保存图片"));
    }
}
