/*
 * Robolectric tests that sign in as a worker through AppDriver and drive the worker's order
 * screens against the Backend server. The actions covered are answering an assignment, withdrawing
 * a grab, asking for acceptance, answering a firing, surcharges, project funds and grants, and
 * rating the employer. Each test calls Orders.backend() and Orders.order(...) first. Between taps
 * it edits that order's worker row (its mc code or a flag), so one test walks both a refused and
 * an accepted path. The assertions read those same order and store objects back after the server
 * has acted on them.
 */
package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.csx.filepicker.PickerManager;
import com.cy.decorate.csx.filepicker.model.FileEntity;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** What the worker does on an order taken or assigned, each with its error paths. */
@RunWith(RobolectricTestRunner.class)
public class WorkerOrderTest {
    /**
     * Stops the server after every test and empties the PickerManager singleton's picked files,
     * which o17 fills and which would otherwise carry into the next test's upload.
     */
    @After
    public void stop() {
        Backend.stop();
        PickerManager.getInstance().files.clear();
    }

    @Test
    public void o12AcceptOrRefuseAssignedOrder() throws Exception {
        Orders.backend();
        JSONObject accept = Orders.order(1, "open", "1", "3:0", "is_appoint", "1", "skill", "电工");
        JSONObject refuse = Orders.order(1, "open", "1", "3:0", "is_appoint", "1", "skill", "瓦工");
        AppDriver app = Orders.tab(AppDriver.signIn(3), false, "待处理").untilText("瓦工　师傅");
        app.click("拒绝");
        // An empty reason makes lobby_do_order answer 请输入拒绝理由 before the row changes, so the same
        // 拒绝 dialog can be tried again.
        app.input("");
        app.toast("请输入拒绝理由");
        app.click("拒绝");
        app.input("时间冲突");
        app.toast("您已经拒绝此派单");
        // Refusing sets this worker's row to mc 2 and keeps the reason on it; the other order has
        // its own row and is untouched.
        assertEquals(2, Orders.master(refuse, 3).getIntValue("mc"));
        assertEquals("时间冲突", Orders.master(refuse, 3).getString("refuse_reason"));
        // Accepting (lobby_do_order type 1) sets the row to mc 1 and moves the whole order to st
        // work; 确认成功 only follows once the 接单责任须知 notice is dismissed with 我知道了.
        app.untilText("电工　师傅").click("接单").untilText("接单责任须知");
        app.click("我知道了");
        app.toast("确认成功");
        assertEquals(1, Orders.master(accept, 3).getIntValue("mc"));
        assertEquals("work", accept.getString("st"));
    }

    @Test
    public void o13WithdrawGrab() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "open", "3", "2:-1");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "待处理").untilText("已抢单");
        // cancelOrderByWorker takes only a row still at -1 (grabbed), so mc 1 makes it answer
        // 当前订单状态不可进行此操作.
        Orders.master(o, 2).put("mc", 1);
        app.click("取消抢单");
        app.toast("当前订单状态不可进行此操作");
        Orders.master(o, 2).put("mc", -1);
        app.click("已抢单").untilText("订单编号：MG1").click("取消抢单");
        app.toast("操作成功");
        // Back at -1 the cancel removes the worker's row from masters outright rather than
        // recoding it, hence the empty array.
        assertTrue(o.getJSONArray("masters").isEmpty());
        // With no row for this worker, getOrderList leaves the order out, so the list is empty
        // once the detail page closes.
        app.until(() -> !app.texts().contains("订单详情")).untilText("暂无数据");
    }

    @Test
    public void o14ReportWorkFinished() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "work", "1", "2:1");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "已承接").untilText("服务中");
        app.click("申请验收");
        assertTrue(AppDriver.all().contains("您真的是否确认服务已完成？过早点击完工可能会导致验收异常！"));
        app.tap("还没有");
        // workFinish takes only mc 1 or 3, so 9 (being fired) is refused; with 1 the row moves to
        // 5, awaiting acceptance.
        Orders.master(o, 2).put("mc", 9);
        app.click("申请验收");
        app.tap("已确认");
        app.toast("当前订单状态不可进行此操作");
        Orders.master(o, 2).put("mc", 1);
        app.click("申请验收");
        app.tap("已确认");
        app.toast("申请成功");
        assertEquals(5, Orders.master(o, 2).getIntValue("mc"));
    }

    @Test
    public void o15AgreeOrRefuseBeingFired() throws Exception {
        JSONObject db = Orders.backend();
        JSONObject o = Orders.order(1, "work", "1", "2:9", "start_time", "2024-05-02 09:05:00");
        Orders.master(o, 2).put("fire_reason", "多次迟到");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "已承接").untilText("解雇中");
        // At mc 9 the detail's reason is the worker row's fire_reason, shown under 被解雇理由：.
        app.click("拒绝解雇").untilText("被解雇理由：").untilText("多次迟到").click("拒绝解雇");
        app.input("");
        app.toast("请输入理由");
        app.click("拒绝解雇");
        app.input("路上堵车");
        app.toast("操作成功");
        // Refusing the firing puts the row at mc 3, which workerCode treats like 1, so the working
        // buttons such as 申请验收 come back.
        assertEquals(3, Orders.master(o, 2).getIntValue("mc"));
        app.untilText("申请验收");
        Orders.master(o, 2).put("mc", 9);
        // The row was changed behind the app's back, so the list is refreshed to reload the order
        // and show 同意解雇 for mc 9 again.
        app.<com.scwang.smart.refresh.layout.SmartRefreshLayout>view(R.id.smattt).autoRefresh();
        app.untilText("同意解雇").click("同意解雇");
        app.toast("操作成功");
        assertEquals(4, Orders.master(o, 2).getIntValue("mc"));
        // Agreeing sets mc 4; settleOrder then finds no worker busy, none accepted and one fired,
        // so the order goes back to open.
        assertEquals("open", o.getString("st"));
        // the employer gets the service fee (300 × 5%) back and pays the signed-in worker 50 路费
        assertEquals("965.00", db.getJSONArray("users").getJSONObject(0).getString("money"));
        // fired() charges the 50 only because this order has a start_time; blank, the employer
        // would just get the 15 back. 965 is 1000 + 15 − 50 and 310 is 260 + 50, the same starting
        // balances that o17's 400 and 860 imply.
        assertEquals("310.00", db.getJSONArray("users").getJSONObject(1).getString("money"));
    }

    @Test
    public void o16ApplyAndAdjustSurcharge() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "work", "3", "2:1", "single_budget", "120");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "已承接").untilText("服务中");
        app.click("申请附加费").untilText("提交申请").run(500).click("提交申请");
        // This toast differs from the server's 请输入申请金额, so the empty amount is stopped by the app
        // before any request.
        app.toast("请输入附加费金额");
        app.type(R.id.et_money, "80");
        app.type(R.id.et_reason, "更换配件");
        app.click("提交申请");
        app.toast("提交成功");
        JSONObject a = o.getJSONArray("apply_detail").getJSONObject(0);
        // On a work_type 3 order applySurcharge files a type 4 附加费 row, with the amount kept to
        // two places.
        assertEquals("4", a.getString("type"));
        assertEquals("80.00", a.getString("apply_money"));
        app.untilText("待支付附加费").click("调整附加费").untilText("￥80.00").click("调整附加费").untilText("调整附加费").run(500);
        app.type(R.id.et_money, "100");
        app.click("提交申请");
        // Adjusting sends the pending row's applyId, so the server rewrites that row in place;
        // until waits for the write, and the size check shows no second row was added.
        app.until(() -> "100.00".equals(a.getString("apply_money")));
        assertEquals(1, o.getJSONArray("apply_detail").size());
        app.untilText("￥100.00");
    }

    @Test
    public void o17ApplyForProjectFunds() throws Exception {
        JSONObject db = Orders.backend();
        JSONObject o = Orders.order(1, "work", "2", "2:1", "quantities", "120,平方米");
        // the worker applies for the 工程款
        AppDriver w = Orders.tab(AppDriver.signIn(2), false, "已承接").untilText("服务中");
        w.click("申请工程款").untilText("提交申请").run(500);
        w.type(R.id.et_money, "600").type(R.id.et_reason, "首期工程款").click("提交申请").toast("提交成功");
        // On a work_type 2 order the same route files a type 1 工程款 row, which the employer sees as
        // 待支付工程款 (employerCode 21).
        assertEquals("600.00", o.getJSONArray("apply_detail").getJSONObject(0).getString("apply_money"));
        // the employer pays it by balance
        AppDriver e = Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("待支付工程款");
        e.click("支付工程款").untilText("处理申请");
        assertTrue(e.texts(), !e.texts().contains("项目余额"));   // no balance while a 工程款 request waits
        e.click("处理申请").tap("确定").untilText("目前余额：¥1000.00");
        assertTrue(e.texts().contains("¥600.00"));
        e.click("确认支付");
        // Paying by balance (applyPay type 3) checks the pay password 123456 and the balance, then
        // takes 600 from the employer (1000 to 400) and credits the applying worker (260 to 860).
        Orders.keys(e, "123456");
        e.toast("支付成功");
        assertEquals("400.00", db.getJSONArray("users").getJSONObject(0).getString("money"));
        assertEquals("860.00", db.getJSONArray("users").getJSONObject(1).getString("money"));
        // then the 拨款
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "已承接").untilText("服务中");
        app.click("申请拨款").untilText("拨款申请").run(500);
        File f = new File(Files.createTempDirectory("grant").toFile(), "材料清单.pdf");
        Files.write(f.toPath(), "清单".getBytes("UTF-8"));
        // Five picked files get the app's own limit toast; trimming the list to one lets the
        // upload go ahead.
        for (int i = 0; i < 5; i++) PickerManager.getInstance().files.add(new FileEntity(f));
        app.click("上传文件");
        app.toast("最多只能上传5个文件");
        PickerManager.getInstance().files.subList(1, 5).clear();
        app.type(R.id.et_money, "0500");
        // The leading zero typed into et_money is dropped, so the field reads back 500.
        assertEquals("500", Orders.text(app, R.id.et_money));
        app.type(R.id.et_project_name, "整屋翻新");
        app.click("提交拨款申请");
        app.toast("请输入申请理由");
        app.type(R.id.et_reason, "第一期材料款");
        // With the 工程款 paid (code 2) nothing is pending, so advanceEngineeringFunds accepts a
        // second row of type 2; its apply_file holds the upload rows found by the app's file ids,
        // which keep the original file name.
        app.click("提交拨款申请").until(() -> o.getJSONArray("apply_detail").size() == 2);
        JSONObject a = o.getJSONArray("apply_detail").getJSONObject(1);
        assertEquals("2", a.getString("type"));
        assertEquals("500.00", a.getString("apply_money"));
        assertEquals("材料清单.pdf", a.getJSONArray("apply_file").getJSONObject(0).getString("file_name"));
        app.until(() -> !app.texts().contains("拨款申请"));
        // employerCode answers 44 (待拨款) for a pending application other than type 1 on a work_type
        // 2 order.
        Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("待拨款").click("拨款").untilText("￥500.00").click("待处理").untilText("材料清单.pdf");
    }

    @Test
    public void o18RateEmployer() throws Exception {
        JSONObject db = Orders.backend();
        JSONObject o = Orders.order(1, "done", "1", "2:6");
        AppDriver app = Orders.tab(AppDriver.signIn(2), false, "已完工").untilText("评 价");
        app.click("评 价").untilText("请评价一下您的雇主!").run(500);
        Orders.tap(app.view(R.id.star_o_evaluation_star));
        app.click("人很好");
        // comment answers 您已评价过 while the worker's evaluate flag is 1; a worker may rate only from
        // mc 4, 6 or 10 or on a cancelled order.
        Orders.master(o, 2).put("evaluate", 1);
        app.click("提交评价");
        app.tap("确定");
        app.toast("您已评价过");
        Orders.master(o, 2).put("evaluate", 0);
        app.click("提交评价");
        app.tap("确定");
        // The flag turns 1 only when the evaluation is stored, so the newest evaluations row is
        // this one, addressed to the employer, uid 1.
        app.until(() -> Orders.master(o, 2).getIntValue("evaluate") == 1);
        JSONObject e = db.getJSONArray("evaluations").getJSONObject(db.getJSONArray("evaluations").size() - 1);
        assertEquals("1", e.getString("to_uid"));
        // The stored content is the chosen tag followed by an ideographic space, as the app sends
        // it.
        assertEquals("人很好　", e.getString("content"));
        app.run(3500).until(() -> !app.texts().contains("评 价"));
    }
}
