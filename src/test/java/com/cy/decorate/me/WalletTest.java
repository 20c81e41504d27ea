/*
 * Tests the wallet pages against the backend's sample data and checks each money movement both on
 * screen and in the users and bills tables. The wallet helper opens a user's wallet and waits for
 * its title. The bills helper reads that user's bill rows in table order, and tests take the last
 * row as the newest. The tests recharge through a simulated WeChat pay, withdraw to a card, add
 * and delete cards, bind Alipay, filter the detail and bill lists, and open the deposit page.
 * Every test runs on a screen 360 dp wide and 1600 dp tall.
 */
package com.cy.decorate.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module4_me.moneypag.Fragment4_Bank_List;
import com.cy.decorate.module4_me.moneypag.Fragment4_Deposit;
import com.jack.ma.decorate.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

/** The wallet, recharge, withdrawal, bank cards, Alipay binding, transaction details, bills, the security deposit. */
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest extends MeCase {
    /**
     * Opens the me tab as uid, taps the wallet entry and waits for the 钱包 title, so callers start
     * on the wallet page.
     */
    private static MeApp wallet(int uid) {
        return MeApp.open(uid).tap("建家立业钱包").shown("钱包");
    }

    private static List<JSONObject> bills(int uid) {
        return MeApp.rows("bills", uid);
    }

    @Test
    public void walletShowsBalanceAndAlipay() {
        wallet(2).shown("260.00").sees("支付宝 | 已绑定").tap("支付宝").toast("您已绑定");
    }

    @Test
    public void rechargeWithWeChat() throws Exception {
        MeApp me = wallet(1).shown("1000.00").tap("充值").type(R.id.tv_4pd_2, "200");
        // Without WeChat installed the pay button only shows the not-installed toast. Installing
        // it lets the next press reach the WeChat flow.
        me.press("确认支付").toast("您未安装微信");
        Platforms.installWeChat();
        // A cancelled WeChat payment must leave the stored balance at 1000.00. Only the ERR_OK
        // answer credits it.
        me.press("确认支付").wechatPays(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("1000.00", AppDriver.row("users", 1).getString("money"));
        me.press("确认支付").wechatPays(BaseResp.ErrCode.ERR_OK).shown("充值成功");
        // 1000.00 + 200.00 = 1200.00 on the wallet, and the bill list shows the +200.00 line.
        me.tap("继续").shown("1200.00").tap("账单").shown("+200.00");
        assertTrue(AppDriver.all(), AppDriver.all().contains("余额充值 | "));
        JSONObject bill = bills(1).get(bills(1).size() - 1);
        assertEquals("余额充值", bill.getString("type"));
        // user_money on the bill holds the balance after the recharge, which is the same 1200.00
        // as the user row.
        assertEquals("1200.00", bill.getString("user_money"));
        assertEquals("1200.00", AppDriver.row("users", 1).getString("money"));
    }

    @Test
    public void withdrawToBankCard() {
        MeApp me = wallet(1).tap("提现").shown("尾号1234储蓄卡").shown("可提现金额: ¥1000.0");
        // 50 is under the 100 minimum and 2000 is over the 1000.0 balance, so both are refused
        // before the full withdrawal is tried.
        me.type(R.id.et_withdraw_edit, "50").tap(R.id.bt_withdraw).toast("单次提现不能小于¥100");
        me.type(R.id.et_withdraw_edit, "2000").tap(R.id.bt_withdraw).tap("确定").toast("余额不足");
        // 全部提现 fills in the whole balance. Tapping the card row opens the card list, and the test
        // waits for it before choosing a bank.
        me.tap("全部提现").tap(R.id.cl_withdraw_item);
        me.app.until(() -> me.app.top() instanceof Fragment4_Bank_List);
        me.shown("选择银行卡").tap("中国工商银行").shown("提现");
        me.tap(R.id.bt_withdraw).tap("确定").shown("提现成功\n预计3天内到账");
        // Withdrawing the full 1000.00 leaves 0.00 on the wallet and on the user row, and the
        // detail list shows -1000.00.
        me.tap("继续").shown("0.00").tap("明细").shown("-1000.00");
        JSONObject bill = bills(1).get(bills(1).size() - 1);
        assertEquals("提现", bill.getString("type"));
        assertEquals("提现到中国工商银行尾号1234", bill.getString("remark"));
        assertEquals("0.00", AppDriver.row("users", 1).getString("money"));
    }

    @Test
    public void addAndDeleteBankCards() {
        MeApp me = wallet(1).tap("银行卡").shown("银行卡管理").shown("尾号1234储蓄卡");
        me.tap("添加银行卡").shown("添加银行卡").tap(R.id.bt_banklist).toast("请选择银行");
        me.tap(R.id.ll_bank_add_2).tap(R.id.btnSubmit).shown("中国工商银行");
        me.type(R.id.et_bank_add_1, "6217000000005678").type(R.id.et_bank_add_3, "张伟").tap(R.id.bt_banklist).shown("添加成功");
        me.app.run(3000);   // the 添加成功 notice shows for 3 s before the page closes
        me.shown("尾号5678储蓄卡");
        me.tapIn("尾号1234储蓄卡", "删除").shown("是否删除尾号1234的银行卡?").tap("确定").toast("删除成功");
        // The deleted row leaves the list after the delete answer arrives, so the test waits for
        // it to go before reading the table.
        me.app.until(() -> AppDriver.shown("尾号1234储蓄卡") == null);
        List<JSONObject> cards = MeApp.rows("bankcards", 1);
        // Of the seeded card and the added one, only the added card remains, with the number and
        // holder typed above.
        assertEquals(1, cards.size());
        assertEquals("6217000000005678", cards.get(0).getString("bank_card"));
        assertEquals("张伟", cards.get(0).getString("holder"));
    }

    @Test
    public void bindAlipay() {
        MeApp me = wallet(1).shown("未绑定").tap("支付宝").tap("去绑定").shown("绑定支付宝账号");
        // Both fields are empty, so the bind is refused with a prompt to fill them in.
        me.tap("绑定").toast("请输入完整");
        me.type(R.id.et_account, "zhang@example.com").type(R.id.et_realname, "张伟").tap("绑定").toast("绑定成功");
        me.shown("已绑定");
        JSONObject u = AppDriver.row("users", 1);
        // is_ali becomes 1 once bound, and the typed account is stored as ali_account.
        assertEquals(1, u.getIntValue("is_ali"));
        assertEquals("zhang@example.com", u.getString("ali_account"));
    }

    @Test
    public void transactionDetails() {
        MeApp me = wallet(1).tap("明细").shown("余额充值");
        String t = AppDriver.all();
        // The indexOf positions require the withdrawal line to come before the recharge line in
        // the page text.
        assertTrue(t, t.indexOf("提现 | 2024-04-12 09:00:00 | -100.00") < t.indexOf("余额充值 | 2024-04-01 10:00:00 | +1000.00"));
        me.tap("全部").tap("提现").shown("提现");
        // The filter has taken effect once no view shows a recharge row.
        me.app.until(() -> AppDriver.shown("余额充值") == null);
        me.tap("-100.00").shown("明细详情").shown("提现到中国工商银行尾号1234");
        t = AppDriver.all();
        assertTrue(t, t.contains("余额： | 685.00") && t.contains("交易单号： | T1712883600004"));
        // Resetting the filter to all types brings back the -315.00 order payment. Its detail
        // links to the order, and the test waits for the order detail page.
        me.back().tap(R.id.tv_paritculars_top).tap("全部交易类型").shown("-315.00").tap("-315.00").shown("MG202405010005(查看详情)");
        me.tap("MG202405010005(查看详情)");
        me.app.until(() -> me.app.top() instanceof Fragment2_OrderDetail);
    }

    @Test
    public void bills() {
        MeApp me = wallet(1).tap("账单").shown("费用托管");
        me.tap("全部").tap("余额返还");
        me.app.until(() -> AppDriver.shown("费用托管") == null);
        // Filtering to balance refunds removes the escrow rows, and the +100.00 refund's detail
        // names the cancelled order.
        me.tap("+100.00").shown("账单详情").shown("订单MG202405010008取消退款");
        assertTrue(AppDriver.all(), AppDriver.all().contains("余额： | 785.00"));
    }

    /** The security deposit; the app opens the deposit page nowhere, so the test opens it from the me tab as a caller would. */
    @Test
    public void securityDeposit() {
        MeApp me = MeApp.open(2).start(Fragment4_Deposit.Companion.newInstance()).shown("¥ 500.00");
        me.tap("充值").shown("订单支付").tap("确认支付");
        assertTrue(AppDriver.all(), AppDriver.all().contains("订单支付"));
        // Confirming payment on the deposit order writes no trade row, and the page stays on 订单支付.
        assertEquals(0, Backend.db().getJSONArray("trades").size());
        // the withdrawal asks no server: the success page it opens is popped again at once (pop() after start)
        me.back().tap("提现").tap("确定").shown("保证金");
        // The deposit is still 500 after the confirmed withdrawal.
        assertEquals("500", AppDriver.row("users", 2).getString("deposit"));
    }
}
