package com.cy.decorate.hire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.csx.filepicker.FilePickerActivity;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Success;
import com.jack.ma.decorate.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.Backend;

/** R8: an outsourced job described by voice, a photo and a file; all go up to the backend with the order ("提交成功"). */
@RunWith(RobolectricTestRunner.class)
public class OrderMediaTest {
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void submitsAnOutsourcedJobWithVoicePhotoAndFile() throws Exception {
        Hire.backend();
        File storage = Environment.getExternalStorageDirectory();
        Files.write(new File(storage, "报价单.pdf").toPath(), "%PDF-1.4 quote".getBytes());
        File photo = new File(storage, "wall.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        AppDriver app = Hire.signIn(1, "厦门市", "0592");
        Hire.form(app);
        Hire.tap(app, R.id.rb_receipt_t_3);
        Hire.sees(app, "提交需求");
        Hire.skill(app, "瓦工", "泥瓦油漆");
        Hire.sees(app, "泥瓦油漆-瓦工");
        Hire.time(app);
        Hire.tap(app, R.id.rb_receipt_gohome_address);
        Hire.address(app, 2, 1, 0, "湖滨南路1号");
        Hire.on(app, Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");
        Hire.type(app, R.id.et_gc_total, "80");
        Hire.sees(app, "平方米");

        Hire.tap(app, R.id.rb_receipt_file);
        app.until(() -> app.current instanceof FilePickerActivity).click("报价单.pdf");
        Hire.answer(app, FilePickerActivity.class, null);
        app.untilText("报价单.pdf");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Hire.tap(app, R.id.iv_receipt_icon_voice);
        View mic = AppDriver.dialog().findViewById(R.id.iv_torecord);
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        app.run(3000);
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        Hire.toast(app, "录制成功");
        Fragment5_Receipt form = (Fragment5_Receipt) Hire.top(app);
        Files.write(new File(form.getAudioBean().getLocalPath()).toPath(), "voice".getBytes());   // what the microphone took

        Hire.tap(app, R.id.iv_receipt_icon_image);
        Hire.click(app, "从手机相册里选择");
        LocalMedia m = new LocalMedia();
        m.setPath(photo.getPath());
        m.setMimeType("image/png");
        Hire.answer(app, com.luck.picture.lib.PictureSelectorActivity.class, PictureSelector.putIntentResult(Collections.singletonList(m)));

        Hire.type(app, R.id.et_receipt_name, "张先生");
        Hire.type(app, R.id.et_receipt_phone, "13800000001");
        app.click("提交需求");
        Hire.on(app, Fragment5_Receipt_Success.class).untilText("提交成功");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        assertEquals("2", o.getString("work_type"));
        assertEquals("open", o.getString("st"));
        assertEquals("80,平方米", o.getString("quantities"));
        assertEquals("报价单.pdf", o.getJSONArray("file").getJSONObject(0).getString("file_name"));
        assertTrue(o.getString("info_file").endsWith(".m4a"));
        assertEquals(1, o.getJSONArray("info_image").size());
    }
}
