/*
 * Runs each employer action on a published order against the fake backend. Every test seeds orders
 * through Orders, signs in user 1 and opens a state tab on the published side. It then triggers a
 * validation or server error first, completes the action, and checks the changed rows in the live
 * store. The order and master rows returned by Orders are the very objects the backend serves, so
 * tests read them after UI actions and also change them mid-flow to force server-side rejections.
 */
package com.cy.decorate.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** What the employer does on an order, each with its error paths. */
@RunWith(RobolectricTestRunner.class)
public class EmployerOrderTest {
    /**
     * Stops the backend after every test so the next one starts with a fresh store.
     */
    @After
    public void stop() { Backend.stop(); }

    @Test
    public void o3CancelOrder() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "open", "1", "");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "待处理").untilText("待接单");
        app.click("取消订单");
        // An empty reason is refused with a toast; the second attempt with a reason cancels the
        // order and stores that reason.
        app.input("");
        app.toast("请输入取消订单理由");
        app.click("取消订单");
        app.input("计划有变");
        app.toast("取消成功");
        assertEquals("cancel", o.getString("st"));
        assertEquals("计划有变", o.getString("cancel_reason"));
    }

    @Test
    public void o4EditOrder() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "open", "1", "");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "待处理").untilText("待接单");
        // The edit form fills in asynchronously, so the wait is on the name field holding the
        // order's contact.
        app.click("修改订单").until(() -> "张先生".equals(Orders.text(app, R.id.et_receipt_name)));
        assertEquals("厨房插座不通电", Orders.text(app, R.id.et_receipt_message));
        // A seven-digit number fails the phone check; the eleven-digit one below passes.
        app.type(R.id.et_receipt_phone, "1380000");
        app.click("确认修改");
        app.toast("请输入正确的电话号码");
        app.type(R.id.et_receipt_phone, "13900000009");
        app.type(R.id.et_receipt_message, "厨房和卫生间插座都不通电");
        app.click("确认修改");
        app.tap("确定");
        app.until(() -> AppDriver.all().contains("修改成功"));
        assertEquals("厨房和卫生间插座都不通电", o.getString("info_desc"));
        assertEquals("13900000009", o.getString("phone"));
    }

    @Test
    public void o5OrderAgain() throws Exception {
        // Keeps the live orders array so the new order shows up as its size growing to 2.
        JSONArray orders = Orders.backend().getJSONArray("orders");
        // A done order with master 2 at mc 6 is expected to show the reorder button.
        Orders.order(1, "done", "1", "2:6");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已完工").untilText("再来一单");
        app.click("再来一单").untilText("发单责任须知");
        app.click("今日不再提示").until(() -> "张先生".equals(Orders.text(app, R.id.et_receipt_name)));
        app.type(R.id.et_receipt_name, "");
        app.click(R.id.bt_receipt_bottom);
        app.toast("请填写联系人姓名");
        app.type(R.id.et_receipt_name, "张先生");
        app.click(R.id.bt_receipt_bottom);
        app.tap("继续支付");
        app.until(() -> orders.size() == 2);
        JSONObject again = orders.getJSONObject(1);
        // The reorder is created unpaid with the old description copied, and the payment screen
        // then shows the same total.
        assertEquals("unpaid", again.getString("st"));
        assertEquals("厨房插座不通电", again.getString("info_desc"));
        app.untilText("订单支付").untilText("315.00");
    }

    @Test
    public void o6RespecifyWorkers() throws Exception {
        Orders.backend();
        // is_appoint 1 with master 2 at mc 2 is expected to show that worker as rejected.
        JSONObject o = Orders.order(1, "open", "1", "2:2", "is_appoint", "1");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "待处理").untilText("已拒绝");
        app.click("已拒绝").untilText("订单编号：MG1");
        app.click("重新指定").untilText("邀请列表").run(500);
        // Confirming on tv_title2 with nobody invited is refused with a toast.
        app.view(R.id.tv_title2).performClick();
        app.toast("您还未选择师傅");
        app.click("继续指定");
        app.type(R.id.et_search_title1, "王");
        app.view(R.id.tv_title2).performClick();
        app.untilText("王建").click("邀请帮忙").untilText("已邀请");
        app.current.onBackPressed();
        // Two back presses leave the search and the invite list; the confirmation dialog then
        // names the one invited worker.
        app.run(300).untilText("王建").current.onBackPressed();
        app.run(300);
        assertTrue(AppDriver.all().contains("是否重新指定以下1位师傅?\n王建"));
        app.tap("确定");
        // Re-specifying adds master 3 with mc 0 and removes the rejected master 2 from the order.
        app.until(() -> Orders.master(o, 3) != null);
        assertEquals(0, Orders.master(o, 3).getIntValue("mc"));
        assertEquals(null, Orders.master(o, 2));
        app.run(3500).untilText("待师傅确认");
    }

    @Test
    public void o7ChooseGrabbingWorker() throws Exception {
        Orders.backend();
        // Work type 3 with masters 2 and 3 both at mc -1 lists two grabbing workers.
        JSONObject o = Orders.order(1, "open", "3", "2:-1,3:-1");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "待处理").untilText("待选择师傅");
        app.click("选择师傅").untilText("选择接单师傅（2）");
        // Removing master 3 from the store after the list is drawn makes the server refuse the
        // first choice, which still targets that worker on screen.
        o.getJSONArray("masters").remove(1);
        app.click("选择");
        assertTrue(AppDriver.all().contains("是否指定王建师傅进行服务?"));
        app.tap("确定");
        app.toast("请选择抢单的师傅");
        // Pulling to refresh reloads the list to one worker, master 2, whose choice succeeds, puts
        // the order in work and sets mc to 1.
        app.<com.scwang.smart.refresh.layout.SmartRefreshLayout>view(R.id.smattt).autoRefresh();
        app.untilText("选择接单师傅（1）").click("选择");
        app.tap("确定");
        app.toast("选择成功");
        assertEquals("work", o.getString("st"));
        assertEquals(1, Orders.master(o, 2).getIntValue("mc"));
        app.untilText("服务中");
    }

    @Test
    public void o8FireWorker() throws Exception {
        Orders.backend();
        JSONObject o = Orders.order(1, "work", "1", "2:1");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("服务中");
        app.click("服务中").untilText("申请解雇").click("申请解雇");
        assertTrue(AppDriver.all().contains("是否解雇师傅: 李强?"));
        app.tap("确定");
        app.untilText("解雇").untilText("师傅签到开始服务后2小时内可申请解雇并需支付50元路费，2小时后不能解雇。");
        // Setting mc to 5 behind the screen makes the server refuse the dismissal; restoring 1
        // lets it through, after which mc becomes 9 and the reason is stored.
        Orders.master(o, 2).put("mc", 5);
        app.click("提交");
        app.toast("该师傅当前不可解雇");
        Orders.master(o, 2).put("mc", 1);
        app.type(R.id.et_o_gohome, "多次迟到");
        app.click("提交").until(() -> AppDriver.all().contains("申请成功"));
        assertEquals(9, Orders.master(o, 2).getIntValue("mc"));
        assertEquals("多次迟到", Orders.master(o, 2).getString("fire_reason"));
        app.run(3500).untilText("解雇中");
    }

    @Test
    public void o9AcceptOrRejectFinishedWork() throws Exception {
        JSONObject users = Orders.backend();
        // Two workers at mc 5 with appoint_num 2 are expected under awaiting acceptance.
        JSONObject o = Orders.order(1, "work", "1", "2:5,3:5", "appoint_num", 2);
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("待验收");
        // Rejecting needs a reason: empty input gives a toast, then a reason sends master 3 back
        // to mc 1 with refuse_reason stored.
        app.click("确认验收").untilText("验收不通过").click("验收不通过");
        app.input("");
        app.toast("请输入理由");
        app.click("验收不通过");
        app.input("墙面有裂缝");
        app.toast("操作成功");
        assertEquals(1, Orders.master(o, 3).getIntValue("mc"));
        assertEquals("墙面有裂缝", Orders.master(o, 3).getString("refuse_reason"));
        // Waits for the list to refresh after the rejection before accepting master 2.
        app.until(() -> app.texts().contains("申请解雇")).click("验收通过");
        assertTrue(AppDriver.all().contains("是否验收通过?\n师傅: 李强"));
        app.tap("确定");
        app.until(() -> Orders.master(o, 2).getIntValue("mc") == 6);
        // Acceptance sets master 2 to mc 6 and credits the second user row, whose money must then
        // read 560.00.
        assertEquals("560.00", users.getJSONArray("users").getJSONObject(1).getString("money"));
        app.untilText("已验收");
    }

    @Test
    public void o10PayFundRequest() throws Exception {
        JSONObject db = Orders.backend();
        // Work type 2 with quantities and one pending 500.00 grant request from master 2 is
        // expected under awaiting funds; its attached file is served by the test backend.
        JSONObject o = Orders.order(1, "work", "2", "2:1", "quantities", "120,平方米", "apply_detail", JSON.parseArray("[{id:1,type:'2',apply_type:'拨款',"
                + "apply_money:'500.00',apply_mes:'第一期材料款',apply_number:'整屋翻新',code:'1',apply_status:'待处理',apply_time:'2024-05-03 10:00:00',pay_time:'',master_id:2,"
                + "apply_file:[{id:'7',file_name:'材料清单.pdf',file_url:'" + Orders.base + "files/list.pdf'}]}]"));
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已承接").untilText("待拨款");
        app.click("拨款").untilText("￥500.00");
        app.click("待处理").untilText("拨款详情").untilText("材料清单.pdf");
        app.click("同意并付款").untilText("目前余额：¥1000.00");
        assertTrue(app.texts().contains("¥500.00"));
        app.click("确认支付");
        // A wrong password is refused by the server; the right one sets the request's code to 2,
        // lowers user 1 from 1000.00 to 500.00 and credits the second user.
        Orders.keys(app, "111111");
        app.toast("支付密码错误");
        app.click("确认支付");
        Orders.keys(app, "123456");
        app.toast("支付成功");
        JSONObject a = o.getJSONArray("apply_detail").getJSONObject(0);
        assertEquals("2", a.getString("code"));
        assertEquals("500.00", db.getJSONArray("users").getJSONObject(0).getString("money"));
        assertEquals("760.00", db.getJSONArray("users").getJSONObject(1).getString("money"));
        app.untilText("已支付");
    }

    @Test
    public void o11RateWorker() throws Exception {
        JSONObject db = Orders.backend();
        JSONObject o = Orders.order(1, "done", "1", "2:6");
        AppDriver app = Orders.tab(AppDriver.signIn(1), true, "已完工").untilText("再来一单");
        // The 500 ms run lets the star bar lay out, since Orders.tap needs its width.
        app.click("评价").untilText("去评价").click("去评价").untilText("请评价一下为您服务的师傅!").run(500);
        app.click("提交评价");
        app.toast("您还未选择星级");
        // Touching the right end of the star bar picks the highest star, stored as 5.
        Orders.tap(app.view(R.id.star_o_evaluation_star));
        app.untilText("非常好").click("手艺好");
        app.type(R.id.et_o_evaluation, "手艺不错");
        app.click("提交评价");
        assertTrue(AppDriver.all().contains("是否提交本次评价?"));
        app.tap("确定");
        // employer_evaluate on master 2 turning 1 signals the rating was saved; the newest
        // evaluation row then holds the target uid, stars and content.
        app.until(() -> Orders.master(o, 2).getIntValue("employer_evaluate") == 1);
        JSONObject e = db.getJSONArray("evaluations").getJSONObject(db.getJSONArray("evaluations").size() - 1);
        assertEquals("2", e.getString("to_uid"));
        assertEquals("5", e.getString("star"));
        // The chosen tag and the typed text are joined by a full-width space in the stored
        // content.
        assertEquals("手艺好　手艺不错", e.getString("content"));
        app.run(3500).untilText("已评价");
    }
}
