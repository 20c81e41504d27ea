package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.MainFragment;
import com.cy.decorate.module4_me.Fragment4_FeedBack;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** U20: feedback with a type, contact, text and a photo picked from the gallery and uploaded; the server refuses an empty text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @After public void stop() { Backend.stop(); }

    @Test public void sendFeedback() throws Exception {
        backend();
        AppDriver d = me(1);
        d.click("帮助反馈");
        on(d, Fragment4_FeedBack.class);

        // nothing written: the server answers its message and keeps nothing
        d.click("提交");
        click(d, "确定");
        toast(d, "请填写反馈内容");
        assertTrue(Backend.db().getJSONArray("feedbacks").isEmpty());

        d.click("请选择类型");
        click(d, "问题反馈");
        ((TextView) d.current.findViewById(R.id.et_feedback_name)).setText("张伟");
        ((TextView) d.current.findViewById(R.id.et_feedback_phone)).setText("13800000001");
        ((TextView) d.current.findViewById(R.id.et_feedback_message)).setText("接单提醒太晚");
        File photo = pickPhoto(d, R.id.rcv_feedback_image);
        d.click("提交");
        shown(d, "是否提交本次反馈?");
        click(d, "确定");
        shown(d, "反馈成功");
        d.until(() -> top(d) instanceof MainFragment);

        JSONObject f = Backend.db().getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("2|张伟|13800000001|接单提醒太晚|1", f.getString("type") + "|" + f.getString("name") + "|" + f.getString("phone") + "|" + f.getString("content") + "|" + f.getString("uid"));
        JSONObject up = Backend.db().getJSONArray("uploads").getJSONObject(Backend.db().getJSONArray("uploads").size() - 1);
        assertEquals("[\"" + up.getString("file_url") + "\"]", f.getJSONArray("image").toJSONString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new OkHttpClient().newCall(new Request.Builder().url(up.getString("file_url")).build()).execute().body().bytes());
    }
}
