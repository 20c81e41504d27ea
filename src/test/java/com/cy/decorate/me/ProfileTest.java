/*
 * Drives the me tab as signed-in users and checks the rendered summary and the rows the profile
 * editor writes. Each test seeds or reads a user row through AppDriver.row, then opens the app
 * through MeApp.open. It ends by comparing the stored row with what was typed, or the screen text
 * with what was seeded.
 */
package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.Test;

import backend.Backend;

/** The me tab's summary, editing the personal information with a new head image. */
public class ProfileTest extends MeCase {
    @Test
    public void summaryShowsVipAndCertification() {
        // Written before MeApp.open so the first render of the summary already reads the
        // membership end time.
        AppDriver.row("users", 3).put("vip_end_time", 1900000000);
        MeApp me = MeApp.open(3);
        String t = me.app.texts();
        assertTrue(t, t.contains("王师傅 | id：3 | MG0003 | 6年 | 95% | 黄金会员：2023.11.14-2030.03.17 | 师傅星级"));
        assertTrue(t, t.contains("服务入驻 | 已认证"));
        AppDriver.row("users", 3).putAll(JSONObject.parseObject("{is_apply:1,job_number:'',vip_level:'普通用户'}"));
        // Leaving for the first tab and coming back makes the me tab show the applying,
        // unnumbered, ordinary-user row written just above, which the next assertions expect.
        me.app.click(R.id.tv_main_tab1).click(R.id.tv_main_tab4);
        me.shown("审核中");
        t = me.app.texts();
        assertTrue(t, t.contains("普通用户 | 用户星级") && !t.contains("MG0003"));
        me.tap("服务入驻");
        me.toast("您的申请正在审核中");
    }

    @Test
    public void editInfoWithNewHeadImage() throws Exception {
        String oldHead = AppDriver.row("users", 1).getString("headimg");
        MeApp me = MeApp.open(1);
        me.tap("个人信息");
        me.shown("张先生");
        me.tap("手机号");
        // Seven digits fail the phone check, and the toast proves the save was refused before the
        // valid eleven-digit number goes in.
        me.input("1380000");
        me.tap("保存");
        me.tap("确定");
        me.toast("请输入标准的手机号");
        // The rejected number is now the field's visible text, so tapping that text reopens the
        // phone input.
        me.tap("1380000");
        me.input("13800000011");
        me.tap("张先生");
        me.input("张工头");
        me.tap("男");
        me.tap("女");
        me.tap("头像");
        me.pick("从手机相册里选择", "head");
        me.tap("保存");
        me.tap("确定");
        me.toast("保存成功!");
        me.shown("张工头");
        assertTrue(me.app.texts(), me.app.texts().contains("建家立业钱包"));
        JSONObject u = AppDriver.row("users", 1);
        assertEquals("张工头", u.getString("nickname"));
        assertEquals("女", u.getString("sex"));
        assertEquals("13800000011", u.getString("phone"));
        // The stored head image must differ from the seeded one, end in .png and appear in the
        // backend's uploads table, so the picked file was uploaded before the profile save.
        assertNotEquals(oldHead, u.getString("headimg"));
        assertTrue(u.getString("headimg"), u.getString("headimg").endsWith(".png") && Backend.db().getJSONArray("uploads").toString().contains(u.getString("headimg")));
    }
}
