/*
 * Worker-certification tests run through MeApp's chained steps: each opens the me tab as a given
 * user, fills the form through its pickers and dialogs, and checks the validation toasts in the
 * order the form raises them. After a successful submit, the users row is read back from the
 * backend to confirm the stored codes and photos. One test covers the base-info screen and its
 * city dialog, which the test opens itself.
 */
package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.dialog.Dialog_City;
import com.cy.decorate.module4_me.Fragment4_Cer_City;
import com.cy.decorate.module4_me.Fragment4_Teacher_Cer;
import com.q.jack_util.base.BaseFragment;
import com.jack.ma.decorate.R;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import org.junit.Test;

/** A user applies for worker certification (skills, service province, ID card photos), a certified worker edits it; a worker completes the base info. */
public class CertificationTest extends MeCase {
    @Test
    public void applyWithIdCardPhotos() throws Exception {
        MeApp me = MeApp.open(1);
        me.tap("服务入驻");
        // The worker-type picker needs the skill list, so the test waits until the fragment has
        // loaded it.
        me.app.until(() -> me.app.top() instanceof Fragment4_Teacher_Cer && ((Fragment4_Teacher_Cer) me.app.top()).getMSkillList() != null);
        // Every submit needs a confirm, and the phone is checked first, so the first refusal names
        // it.
        me.tap("提交").tap("确定");
        me.toast("请输入正确的手机号码");
        me.type(R.id.tv_cer_phone, "13800000001");
        me.type(R.id.tv_cer_real_name, "张伟");
        me.type(R.id.tv_cer_real_idcard, "350203198805011234");
        me.type(R.id.tv_cer_real_workage, "8");
        me.type(R.id.tv_cer_real_age, "36");
        me.type(R.id.tv_cer_address2, "湖滨南路1号");
        me.tap("提交").tap("确定");
        me.toast("请填写所有页面信息再进行保存");
        me.tap(R.id.ll_cer_sex).tap("男");
        // Confirms the date picker with its default date.
        me.tap(R.id.ll_cer_birthday).tap(R.id.btnSubmit);
        me.tap(R.id.ll_cer_status).tap("师傅").tap("确定");
        me.tap(R.id.ll_cer_worktype);
        me.shown("电工").tap("电工");
        // Back closes the skill picker and returns to the form.
        me.app.current.onBackPressed();
        me.shown("师傅认证");
        me.tap(R.id.ll_cer_range);
        // Kept because answer must hand this activity's result back after it finishes.
        Activity provinces = me.app.current;
        assertTrue(provinces instanceof ProvinceActivity);
        me.tap("福建省  >").tap("全部福建省").tap("确定");
        me.answer(provinces);
        // Accepts the address picker's default choice, which the form then shows.
        me.tap(R.id.tv_cer_address1).tap(R.id.btnSubmit);
        String form = AppDriver.all();
        assertTrue(form, form.contains("男") && form.contains("电工") && form.contains("师傅") && form.contains("福建省") && form.contains("北京市北京市东城区"));
        me.tap("提交").tap("确定");
        // Photos are checked last, the front before the back.
        me.toast("请上传身份证正面照片");
        me.tap(R.id.iv_cer_idcard_img).pick("从手机相册里选择", "front");
        me.tap("提交").tap("确定");
        me.toast("请上传身份证反面照片");
        me.tap(R.id.iv_cer_idcard_img2).pick("从手机相册里选择", "back");
        me.tap("提交").tap("确定");
        me.toast("已提交认证!");
        me.shown("审核中");
        JSONObject u = AppDriver.row("users", 1);
        assertEquals(1, u.getIntValue("is_apply"));
        assertEquals("350203198805011234", u.getString("idcard"));
        // Picked skill, province and role are stored as codes, and the city as comma-joined names.
        assertEquals("12", u.getString("skill_ids"));
        assertEquals("350000", u.getString("provinces"));
        assertEquals("1", u.getString("role"));
        assertEquals("北京市,北京市,东城区", u.getString("live_city"));
        // Both ID photos are stored as uploaded PNG paths.
        assertEquals(2, u.getJSONArray("idcard_img").size());
        assertTrue(u.toString(), u.getJSONArray("idcard_img").getString(1).endsWith(".png"));
    }

    @Test
    public void certifiedWorkerEditsCertification() {
        // User 2 is already certified, so the entry opens in edit mode filled from the backend.
        MeApp me = MeApp.open(2);
        me.tap("服务入驻");
        me.shown("修改认证");
        me.shown("李强");
        String form = AppDriver.all();
        assertTrue(form, form.contains("13800000002") && form.contains("男") && form.contains("师傅") && form.contains("1986-03-12"));
        me.tap("提交").tap("确定");
        me.toast("请填写所有页面信息再进行保存");
        // The refused save leaves is_apply as it was.
        assertEquals(2, AppDriver.row("users", 2).getIntValue("is_apply"));
    }

    /** The worker's base info (city and street); the app opens these screens nowhere, so the test opens them from the me tab as a caller would. */
    @Test
    public void completeBaseInfo() {
        MeApp me = MeApp.open(2).start(Fragment4_Cer_City.Companion.newInstance());
        // Back is refused while the info is incomplete, and the screen stays.
        me.back().toast("请完善个人基本信息");
        me.tap("确定").toast("请先完善信息");
        me.tap(R.id.tv_select_city).tap(R.id.btnSubmit).shown("北京市北京市东城区");
        me.tap("确定").toast("请先完善信息");
        me.type(R.id.tv_select_city2, "王府井大街1号").tap("确定").toast("提交成功");
        me.shown("建家立业钱包");
        JSONObject u = AppDriver.row("users", 2);
        assertEquals("北京市,北京市,东城区", u.getString("live_city"));
        assertEquals("王府井大街1号", u.getString("street"));

        // Opened directly on the top fragment to test the dialog on its own.
        Dialog_City d = new Dialog_City((BaseFragment) me.app.top());
        d.show();
        me.app.run(300);
        d.onBackPressed();
        // Back does not dismiss the dialog; only a successful submit does.
        assertTrue(d.isShowing());
        me.tap(R.id.tv_select_city).tap(R.id.btnSubmit).type(R.id.tv_select_city2, "湖滨南路1号").tap("确定").toast("提交成功");
        // The dialog closes itself after the submit succeeds.
        me.app.until(() -> !d.isShowing());
        assertEquals("湖滨南路1号", AppDriver.row("users", 2).getString("street"));
    }
}
