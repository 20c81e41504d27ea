/*
 * Tests of the publish form for hire orders. Each test starts the backend, signs in, opens the
 * form with form(app) and fills it through the statically imported helpers. It then reads the
 * first order row in Backend.db() to check what the form sent. sees(app, text, true) asserts that
 * a text is absent. The paid order types end on the pay page showing the total the form computed.
 * An outsourced job needs no payment and goes straight to the success page. Only the backend needs
 * stopping after each test.
 */
package com.cy.decorate.hire;

import static com.cy.decorate.hire.Hire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ListActivity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.csx.filepicker.FilePickerActivity;
import com.cy.decorate.module5_release.DoubleRcvFragment;
import com.cy.decorate.module5_release.Fragment5_Receipt;
import com.cy.decorate.module5_release.Fragment5_Receipt_Pay;
import com.cy.decorate.module5_release.Fragment5_Receipt_Success;
import com.cy.decorate.module5_release.Fragment5_Release_Search;
import com.cy.decorate.module5_release.Fragment5_Select_Coupon;
import com.cy.decorate.module5_release.Fragment_Is_YAOQING;
import com.cy.decorate.module5_release.map_search.Fragment_Map_Search;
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
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

/** Publishing a hire order: its address, its work type, invited workers, a coupon, voice, photo and file. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @After
    public void stop() { Backend.stop(); }

    /** Publish a 帮工 order (skill, visit time, address, people, budget, contact) and land on its payment; missing skill and a low budget are refused. */
    @Test
    public void publishesAHelperOrder() throws Exception {
        backend();
        AppDriver app = signIn(1, "厦门市", "0592");
        form(app);
        app.click("费用托管");
        // Submitting before a skill is chosen is refused with a toast, so the skill is checked
        // before any other field.
        app.toast("您还未选择需求工种");
        skill(app, "水电工");
        sees(app, "水电-水电工");
        // time(app) returns the visit time it chose, and the same string must later appear as
        // service_time.
        String time = time(app);
        sees(app, time);
        tap(app, R.id.rb_receipt_gohome_address);
        // The three indexes choose province, city and district in the address picker. Here 2,1,0
        // resolves to 福建省厦门市思明区, as the next line waits for.
        address(app, 2, 1, 0, "湖滨南路1号");
        app.on(Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");

        app.type(R.id.et_receipt_menpai, "3栋502");
        // The plus button raises the number of people to 2, which is stored as appoint_num.
        tap(app, R.id.tv_receipt_plus);
        app.type(R.id.et_receipt_single_money, "40");
        app.type(R.id.et_receipt_message, "厨房水管漏水");
        app.type(R.id.et_receipt_name, "张先生");
        app.type(R.id.et_receipt_phone, "13800000001");
        app.click("费用托管");
        // A single budget of 40 is below the 50 yuan floor.
        app.toast("单人预算不能小于50元");

        app.type(R.id.et_receipt_single_money, "300");
        // Two people at 300 each make 600, and with the 30.0 shown next the total is 630.0. This
        // is the same 5% that turns 300 into 315 and 200 into 210 in the other tests.
        sees(app, "¥630.0");
        sees(app, "30.0元");
        app.click("费用托管");
        // Before the pay page opens, a notice about dismissing the worker must be acknowledged
        // with 继续支付.
        app.untilShown("师傅签到开始服务后2小时内可申请解雇并需支付50元路费，2小时后不能解雇。").tap("继续支付");
        app.on(Fragment5_Receipt_Pay.class).untilText("630.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        // The order starts unpaid for user 1 with work_type "1". The budget is kept as text, while
        // appoint_num is numeric.
        holds(o, "st", "unpaid", "uid", 1, "work_type", "1", "skill", "水电工", "area", "350203", "service_time", time,
                "address", "福建省厦门市思明区湖滨南路1号", "house_number", "3栋502", "appoint_num", 2,
                "single_budget", "300", "total_pay", "630.00", "employer", "张先生", "info_desc", "厨房水管漏水");
    }

    /** The service address: the located place on top, region and street picked, a city without service refused. */
    @Test
    public void picksAnAddressInAServedCity() throws Exception {
        backend();
        AppDriver app = signIn(1, "厦门市", "0592");
        form(app);
        tap(app, R.id.rb_receipt_gohome_address);
        // The map search page opens with the located place on top.
        app.on(Fragment_Map_Search.class);
        sees(app, "厦门市人民政府");
        tap(app, R.id.bt_cicicicity);
        // Confirming before a place is picked is refused.
        app.toast("请先完善信息");
        // Indexes 0,0,1 select a city outside the service area. The form refuses it, so the street
        // never reaches the form.
        address(app, 0, 0, 1, "建国路1号");
        app.on(Fragment5_Receipt.class);
        app.toast("当前暂不支持此城市!");
        sees(app, "建国路1号", true);
        tap(app, R.id.rb_receipt_gohome_address);
        // Indexes 2,0,1 resolve to 福州市台江区, a served city, so this address is accepted.
        address(app, 2, 0, 1, "五一路2号");
        app.on(Fragment5_Receipt.class).untilText("福建省福州市台江区五一路2号");
    }

    /** The work type: categories and their skills for 师傅 and for 小工, per order type; 小工 only for 帮工. */
    @Test
    public void choosesASkillByCategory() throws Exception {
        backend();
        AppDriver app = signIn(1, "厦门市", "0592");
        form(app);
        // rb_receipt_s_2 switches the role to 小工, whose category list offers 杂工 and 搬运 but not 水电.
        tap(app, R.id.rb_receipt_s_2);
        tap(app, R.id.rb_receipt_xuqiugongzhong);
        app.on(DoubleRcvFragment.class);
        sees(app, "杂工");
        sees(app, "搬运");
        sees(app, "水电", true);
        app.click("清洁");
        app.on(Fragment5_Receipt.class).untilText("杂工-清洁");

        // Changing the order type with rb_receipt_t_2 relabels the field to 维修种类 and drops the
        // skill already chosen.
        tap(app, R.id.rb_receipt_t_2);
        sees(app, "维修种类");
        sees(app, "杂工-清洁", true);
        tap(app, R.id.rb_receipt_s_2);
        // The 小工 role is refused for this order type, so the skill is then picked among the 师傅
        // categories.
        app.toast("暂不支持");
        skill(app, "油漆工", "泥瓦油漆");
        sees(app, "泥瓦油漆-油漆工");
        sees(app, "基础费用(元)");
    }

    /** Name the workers of an order: search, invite, drop from the invite list; the order goes to them. Empty search, no hits and oneself are refused. */
    @Test
    public void publishesToInvitedWorkers() throws Exception {
        backend();
        // User 2 publishes this order, so that user's own row in the search results can be tried
        // and refused.
        AppDriver app = signIn(2, "厦门市", "0592");
        form(app);
        // Choosing to name workers starts the count at 0 until someone is invited.
        tap(app, R.id.rb_receipt_peoplesize_2);
        sees(app, "人数：0");
        tap(app, R.id.bt_receipt_edit_worker_size);
        app.on(Fragment5_Release_Search.class);
        app.click("搜索");
        app.toast("您还未输入搜索内容");
        // An empty query and a query with no matching worker are each refused with their own
        // toast.
        app.type(R.id.et_search_title1, "木工");
        app.click("搜索");
        app.toast("未查询到相关结果");
        app.type(R.id.et_search_title1, "师傅");
        app.click("搜索").untilText("王建");
        // The signed-in user's own row cannot be invited.
        app.inRow("李强", "邀请帮忙");
        app.toast("您不能选择自己");
        app.inRow("王建", "邀请帮忙").untilText("已邀请");
        tap(app, R.id.bt_search_worker);
        app.on(Fragment_Is_YAOQING.class).untilText("王建");
        // Dropping the only invitee asks for confirmation and then removes the row from the invite
        // list.
        app.inRow("王建", "取消邀请");
        app.untilShown("是否将师傅: 王建 移出邀请列表?").tap("确定");
        sees(app, "王建", true);
        // 继续指定 goes back to the search, where the same worker is invited again so that one invitee
        // remains.
        app.click("继续指定");
        app.on(Fragment5_Release_Search.class);
        app.inRow("王建", "邀请帮忙").untilText("已邀请");
        tap(app, R.id.bt_search_worker);
        app.on(Fragment_Is_YAOQING.class);
        app.click("确定");
        // Confirming the list returns to the form with an invite count of 1.
        app.on(Fragment5_Receipt.class).untilText("人数：1");

        skill(app, "瓦工", "泥瓦油漆");
        time(app);
        tap(app, R.id.rb_receipt_gohome_address);
        address(app, 2, 1, 1, "金湖路8号");
        app.on(Fragment5_Receipt.class).untilText("福建省厦门市湖里区金湖路8号");
        app.type(R.id.et_receipt_single_money, "200");
        app.type(R.id.et_receipt_message, "卫生间墙砖铺贴");
        app.type(R.id.et_receipt_name, "李强");
        app.type(R.id.et_receipt_phone, "13800000002");
        // One person at 200 gives 210.0 once the 5% is added.
        sees(app, "¥210.0");
        app.click("费用托管");
        app.tap("继续支付");
        app.on(Fragment5_Receipt_Pay.class).untilText("210.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        // The invite is stored as is_appoint "1", with the worker's user id 3 in appoint_person
        // and in the masters list, whose mc starts at 0.
        holds(o, "is_appoint", "1", "appoint_person", "3", "appoint_num", 1);
        assertEquals(3, o.getJSONArray("masters").getJSONObject(0).getIntValue("master_id"));
        assertEquals(0, o.getJSONArray("masters").getJSONObject(0).getIntValue("mc"));
    }

    /** A coupon lowers the order's total and is used up by it; one whose minimum is not reached is refused, used and expired ones are not offered. */
    @Test
    public void couponLowersTheTotal() throws Exception {
        backend();
        AppDriver app = signIn(1, "厦门市", "0592");
        form(app);
        skill(app, "电工");
        time(app);
        tap(app, R.id.rb_receipt_gohome_address);
        address(app, 2, 1, 0, "湖滨南路1号");
        app.on(Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");
        app.type(R.id.et_receipt_single_money, "300");
        // A budget of 300 gives 315.0 before any coupon.
        sees(app, "¥315.0");
        tap(app, R.id.tv_receipt_coupon2);
        app.on(Fragment5_Select_Coupon.class).untilText("新人大额券");
        // Used and expired coupons are filtered out, so only usable ones can be tapped.
        sees(app, "快修券", true);
        sees(app, "春季券", true);
        app.click("新人大额券");
        // 315 is under this coupon's 500 minimum, so it is refused and the selection page stays
        // open.
        app.toast("本张优惠券最低使用金额为500元");
        app.click("发单立减券");
        // The 20.00 coupon comes off the budget before the 5% is added: (300 − 20) × 1.05 = 294.0.
        app.on(Fragment5_Receipt.class).untilText("¥294.0");
        sees(app, "发单立减券");
        app.type(R.id.et_receipt_message, "插座不通电");
        app.type(R.id.et_receipt_name, "张先生");
        app.type(R.id.et_receipt_phone, "13800000001");
        app.click("费用托管");
        app.tap("继续支付");
        app.on(Fragment5_Receipt_Pay.class).untilText("294.00");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        holds(o, "coupon_price", "20.00", "coupon_id", "1");
        // Publishing marks the first coupon row as used, with status 1.
        assertEquals(1, Backend.db().getJSONArray("coupons").getJSONObject(0).getIntValue("status"));
    }

    /** An outsourced job described by voice, a photo and a file; all go up to the backend with the order ("提交成功"). */
    @Test
    public void submitsAnOutsourcedJobWithVoicePhotoAndFile() throws Exception {
        backend();
        // The quote and the photo are written to external storage before the app starts, so the
        // file picker and the gallery result can point at real files.
        File storage = Environment.getExternalStorageDirectory();
        Files.write(new File(storage, "报价单.pdf").toPath(), "%PDF-1.4 quote".getBytes());
        File photo = new File(storage, "wall.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        AppDriver app = signIn(1, "厦门市", "0592");
        form(app);
        // rb_receipt_t_3 turns the form into an outsourced job that is submitted without payment
        // and has a quantity field instead of a budget.
        tap(app, R.id.rb_receipt_t_3);
        sees(app, "提交需求");
        skill(app, "瓦工", "泥瓦油漆");
        sees(app, "泥瓦油漆-瓦工");
        time(app);
        tap(app, R.id.rb_receipt_gohome_address);
        address(app, 2, 1, 0, "湖滨南路1号");
        app.on(Fragment5_Receipt.class).untilText("福建省厦门市思明区湖滨南路1号");
        // The quantity 80 is stored together with its unit as "80,平方米".
        app.type(R.id.et_gc_total, "80");
        sees(app, "平方米");

        tap(app, R.id.rb_receipt_file);
        // Waits until the file picker activity is on top, then finds the quote among its listed
        // names and clicks that row.
        ListView files = ((ListActivity) app.until(() -> app.current instanceof FilePickerActivity).current).getListView();
        for (int i = 0; i < files.getCount(); i++) if ("报价单.pdf".equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        // Once the picker is answered, the form lists the chosen file by name.
        answer(app, FilePickerActivity.class, null);
        app.untilText("报价单.pdf");

        // The recording dialog needs the audio permission granted before the mic is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(app, R.id.iv_receipt_icon_voice);
        View mic = AppDriver.dialog().findViewById(R.id.iv_torecord);
        long t = SystemClock.uptimeMillis();
        // Press and release on the mic come 3000 ms apart, with the looper run for those 3000 ms
        // in between. This makes a three-second recording, which the app confirms with 录制成功.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        app.run(3000);
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        app.toast("录制成功");
        // The form fragment on top holds the audio bean whose local path is used for the voice
        // upload.
        Fragment5_Receipt form = (Fragment5_Receipt) app.top();
        Files.write(new File(form.getAudioBean().getLocalPath()).toPath(), "voice".getBytes());   // what the microphone took
        // A long press on the voice line offers to delete it. Cancelling keeps the recording for
        // the upload.
        app.view(R.id.ll_order_detail_vioce_line).performLongClick();
        app.tap("取消");   // the recording stays

        tap(app, R.id.iv_receipt_icon_image);
        app.tap("从手机相册里选择");
        LocalMedia m = new LocalMedia();
        m.setPath(photo.getPath());
        m.setMimeType("image/png");
        // The path and the compressed path both point to the written photo.
        m.setCompressPath(photo.getPath());   // the gallery compresses (isCompress)
        m.setCompressed(true);
        // The selector activity is answered with a result intent that PictureSelector builds from
        // this one picture.
        answer(app, com.luck.picture.lib.PictureSelectorActivity.class, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));

        app.type(R.id.et_receipt_name, "张先生");
        app.type(R.id.et_receipt_phone, "13800000001");
        app.click("提交需求");
        app.on(Fragment5_Receipt_Success.class).untilText("提交成功");

        JSONObject o = Backend.db().getJSONArray("orders").getJSONObject(0);
        // Outsourced jobs are stored as work_type "2" and are open at once.
        holds(o, "work_type", "2", "st", "open", "quantities", "80,平方米");
        assertEquals("报价单.pdf", o.getJSONArray("file").getJSONObject(0).getString("file_name"));
        // The voice note is stored as an .m4a file name, and the photo as a one-entry info_image
        // list.
        assertTrue(o.getString("info_file").endsWith(".m4a"));
        assertEquals(1, o.getJSONArray("info_image").size());
    }
}
