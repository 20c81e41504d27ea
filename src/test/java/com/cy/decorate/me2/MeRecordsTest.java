/*
 * Covers the Me tab's record lists for signed-in users. Each test seeds one backend table through
 * MeApp.backend, opens the matching page from the Me tab via me, and reads each pager page or list
 * as a " | "-joined string. The seeded rows include another user's record, so exact-match
 * assertions also show that only the signed-in user's rows appear. Refusal cases delete a row
 * straight from the backend table while it is still on screen, then check the refusal toast and
 * that the row stays.
 */
package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail;
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail;
import com.cy.decorate.module4_me.*;
import com.cy.decorate.module4_me.favirite.Fragment4_Favorite;
import com.cy.decorate.module5_release.Fragment_Worker_Detail;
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

/** What the Me tab keeps for me — coupons, favourites, reviews, blacklist, project cases, invited friends. */
@RunWith(RobolectricTestRunner.class)
public class MeRecordsTest {
    /**
     * Every test starts its own backend in backend(), so stopping it after each test keeps tables
     * from reaching the next.
     */
    @After public void stop() { Backend.stop(); }

    /** My coupons split into unused / used / expired. */
    @Test public void coupons() throws Exception {
        // Coupons 1 to 3 belong to uid 1: one unused, one with status 1, and one with an earlier
        // end_time. Coupon 4 belongs to uid 2 and must appear on no page.
        backend("coupons", "[{id:1,uid:1,coupon_price:'20',coupon_title:'发单立减券',end_time:'2030-12-31',status:0},{id:2,uid:1,coupon_price:'10',coupon_title:'快修券',"
                + "end_time:'2030-12-31',status:1},{id:3,uid:1,coupon_price:'15',coupon_title:'春季券',end_time:'2024-03-31',status:0},{id:4,uid:2,coupon_price:'99',coupon_title:'别人的券',end_time:'2030-12-31',status:0}]");
        AppDriver d = me(1).click("优惠券");
        // The pager pages fill independently, so the test waits until all three hold their coupon
        // before comparing exact strings.
        d.on(Fragment4_Coupon_List.class).until(() -> page(d, R.id.vp_coupon, 0).contains("发单立减券") && page(d, R.id.vp_coupon, 1).contains("快修券") && page(d, R.id.vp_coupon, 2).contains("春季券"));
        assertEquals("20 | 发单立减券 | 期限：2030-12-31 | ", page(d, R.id.vp_coupon, 0));
        assertEquals("10 | 快修券 | 期限：2030-12-31 | ", page(d, R.id.vp_coupon, 1));
        assertEquals("15 | 春季券 | 期限：2024-03-31 | ", page(d, R.id.vp_coupon, 2));
        d.click("已过期");
        // Clicking the 已过期 tab moves the pager to index 2.
        assertEquals(2, ((ViewPager) d.current.findViewById(R.id.vp_coupon)).getCurrentItem());
    }

    /** Favourite goods and shops (the row is hidden by the Me tab's own code; its handler opens them): open, remove, a removal refused. */
    @Test public void favourites() throws Exception {
        // Favourites 1 to 3 are uid 1's: one goods and two stores. Favourite 4 is uid 2's and must
        // not show.
        backend("favs", "[{id:1,uid:1,kind:'goods',target:1},{id:2,uid:1,kind:'store',target:2},{id:3,uid:1,kind:'store',target:1},{id:4,uid:2,kind:'goods',target:2}]");
        AppDriver d = tap(me(1), R.id.cl_me_item11);
        d.on(Fragment4_Favorite.class).until(() -> page(d, R.id.vp_company_message, 1).contains("鹭岛建材"));
        assertEquals("仿古瓷砖800x800 | 89.00 | 已售：320件 | ", page(d, R.id.vp_company_message, 0));
        // The regex allows any text between each store name and its kind label, with the pipes
        // escaped.
        assertTrue(page(d, R.id.vp_company_message, 1).matches("鹭岛建材 \\| .*商家 \\| 光明灯饰 \\| .*工厂 \\| "));
        // Opens the goods detail from the favourites page and backs out of it again.
        d.tap("仿古瓷砖800x800").on(Fragment_Request_Goods_Detail.class).current.onBackPressed();
        d.on(Fragment4_Favorite.class).click("店铺");
        confirm(longPress(d, "光明灯饰"), "是否移除此收藏?");
        d.toast("已取消收藏").until(() -> !page(d, R.id.vp_company_message, 1).contains("光明灯饰"));
        // Only favourite 2 is gone, so the long press removed just the 光明灯饰 row.
        assertEquals("1,3,4", ids("favs"));

        Backend.db().getJSONArray("favs").remove(1);   // removed meanwhile on another device: refused, the row stays
        // Index 1 of the remaining ids 1, 3 and 4 is favourite 3, the 鹭岛建材 store, which the screen
        // still lists.
        confirm(longPress(d, "鹭岛建材"), "是否移除此收藏?");
        d.toast("该收藏不存在");
        assertTrue(page(d, R.id.vp_company_message, 1).contains("鹭岛建材"));
        // The refused row still opens its store detail.
        d.tap("鹭岛建材").on(Fragment1_Store_Detail.class).untilText("鹭岛建材");
    }

    /** The reviews I gave and received; a worker's reviews from the worker's profile (home tab → recommended worker → 查看更多). */
    @Test public void reviews() throws Exception {
        // Evaluations 1 and 2 are addressed to uid 2, from uid 1 and uid 3. Evaluation 3 goes from
        // uid 2 to uid 1. Page 0 shows what uid 1 gave and page 1 what uid 1 received.
        backend("evaluations", "[{id:1,from_uid:1,to_uid:2,star:'5',content:'手艺好，准时。',image:[],time:'2024-04-20 18:00:00'},"
                + "{id:2,from_uid:3,to_uid:2,star:'4',content:'干活细致。',image:[],time:'2024-04-29 18:00:00'},{id:3,from_uid:2,to_uid:1,star:'5',content:'雇主人很好。',image:[],time:'2024-05-01 18:00:00'}]");
        AppDriver d = me(1).click("评价");
        d.on(Fragment4_Evaluation_List.class).until(() -> page(d, R.id.vp_me_evaluation, 1).contains("雇主人很好"));
        // Page 0 is waited on separately because the two pages fill at different times.
        d.until(() -> page(d, R.id.vp_me_evaluation, 0).contains("手艺好"));
        assertEquals("2024-04-20 18:00:00 | 我对他(她)的评价：手艺好，准时。 | 李师傅 | ", page(d, R.id.vp_me_evaluation, 0));
        assertEquals("2024-05-01 18:00:00 | 雇主人很好。 | 李师傅 | ", page(d, R.id.vp_me_evaluation, 1));

        d.current.onBackPressed();
        // Backs out to the home tab and opens 李强's profile. The reviews reached from it are
        // evaluations 1 and 2, the two addressed to uid 2.
        d.run(300).click(R.id.tv_main_tab1).untilText("李强").tap("李强");
        // 查看更多 is clicked only once tv_more exists and has a listener, which it lacks while the
        // profile is still loading.
        d.on(Fragment_Worker_Detail.class).until(() -> { View m = d.top().requireView().findViewById(R.id.tv_more); return m != null && m.hasOnClickListeners(); }).click("查看更多");
        d.on(Fragment4_Workers_Evaluation.class).untilText("评价(2)");
        // Newest first: evaluation 2 and then evaluation 1, each followed by the reviewer's name.
        assertTrue(d.texts(), d.texts().contains("2024-04-29 18:00:00 | 干活细致。 | 王师傅 | 2024-04-20 18:00:00 | 手艺好，准时。 | 张先生 | "));
    }

    /** Removing a user from my blacklist, and a removal the server refuses. */
    @Test public void blacklist() throws Exception {
        // Blacklist rows 1 and 2 are uid 1's. Row 3 is uid 2's and must not show.
        backend("blacks", "[{id:1,uid:1,black_uid:4},{id:2,uid:1,black_uid:3},{id:3,uid:2,black_uid:4}]");
        AppDriver d = me(1).click("黑名单");
        d.on(Fragment4_BlackList.class).untilText("陈力");
        assertEquals("王建 | 95% | 移出 | 陈力 | 90% | 移出 | ", rows(d.top().requireView()));
        confirm(d.inRow("陈力", "移出"), "是否将用户  陈力  移出黑名单?");
        d.toast("移除成功").until(() -> !rows(d.top().requireView()).contains("陈力"));
        // Only row 1, the entry blocking uid 4, is gone, so that entry was 陈力's.
        assertEquals("2,3", ids("blacks"));

        Backend.db().getJSONArray("blacks").remove(0);   // removed meanwhile on another device: refused, the row stays
        // Index 0 of the remaining rows 2 and 3 is row 2, 王建's entry, which was deleted from the
        // table while still shown.
        confirm(d.inRow("王建", "移出"), "是否将用户  王建  移出黑名单?");
        d.toast("该用户不在黑名单中");
        assertTrue(rows(d.top().requireView()).contains("王建"));
    }

    /** My project cases — add one with a photo (missing fields refused), edit one, delete one. */
    @Test public void projectCases() throws Exception {
        // Project 1 is uid 2's, with one image URL under {base}. Project 2 is uid 3's and must
        // stay off the list.
        backend("projects", "[{id:1,uid:2,case_name:'老房水电改造',case_time:'2023-03-01至2023-03-20',province:'福建省',city:'厦门市',area:'思明区',address:'湖滨南路1号',"
                + "image:['{base}files/p1.png']},{id:2,uid:3,case_name:'别人的案例',case_time:'2023-06-01至2023-06-05',province:'福建省',city:'厦门市',area:'湖里区',address:'仙岳路2号',image:[]}]");
        AppDriver d = me(2).click("案例");
        d.on(Fragment4_Project_List.class).untilText("老房水电改造");
        assertEquals("老房水电改造 | 2023-03-01至2023-03-20 | 福建省厦门市思明区 | 湖滨南路1号 | 编辑 | 删除 | ", rows(d.top().requireView()));

        // The add page opens by clicking tv_title2 by id.
        tap(d, R.id.tv_title2).on(Fragment4_Project_Add.class);
        confirm(tap(d, R.id.bt_add_project), "是否添加项目?");
        d.toast("请填写所有内容和示例图");
        d.click("项目名称").input("海景房全屋水电");
        // The inner pick confirms the start date, and the outer one confirms the end-date picker
        // shown after it.
        pick(pick(d.click("开工时间")));   // start, then end date
        pick(d.click("所在城市"));
        // The photo goes through the gallery flow, so its upload is the last row of uploads when
        // the project is saved.
        pickPhoto(d, R.id.rcv_add_project);
        confirm(tap(d, R.id.bt_add_project), "是否添加项目?");
        // With every field but the detailed address filled in, the refusal now names that field.
        d.toast("请填写详细地址");
        d.click("详细地址").input("环岛路8号");
        // The picked date range and area are read back from the screen, because the test never
        // chooses them, and reused in the stored-row comparison.
        String time = text(d, R.id.tv_add_project_2), area = text(d, R.id.tv_add_project_3);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));
        confirm(tap(d, R.id.bt_add_project), "是否添加项目?");
        d.toast("保存成功!");
        d.on(Fragment4_Project_List.class).untilText("海景房全屋水电");
        // The new project is the third row, at index 2, and its only image must be the file_url of
        // the last upload.
        JSONObject p = Backend.db().getJSONArray("projects").getJSONObject(2), up = Backend.db().getJSONArray("uploads").getJSONObject(Backend.db().getJSONArray("uploads").size() - 1);
        assertEquals("2|海景房全屋水电|" + time + "|" + area + "|环岛路8号|[\"" + up.getString("file_url") + "\"]", p.get("uid") + "|" + p.get("case_name") + "|" + p.get("case_time")
                + "|" + p.getString("province") + p.getString("city") + p.getString("area") + "|" + p.get("address") + "|" + p.getJSONArray("image"));

        d.inRow("老房水电改造", "编辑").on(Fragment4_Project_Add.class);
        // Edit opens the add page prefilled with project 1's name and address.
        assertEquals("老房水电改造|湖滨南路1号", text(d, R.id.tv_add_project__name) + "|" + text(d, R.id.tv_add_project_address2));
        confirm(d.click("项目名称").input("老房水电全改").click("保存"), "是否保存?");
        d.toast("修改成功!");
        d.on(Fragment4_Project_List.class).untilText("老房水电全改");
        JSONObject old = Backend.db().getJSONArray("projects").getJSONObject(0);
        // Only the name changes. The time, place, address and original image URL survive the edit.
        assertEquals("老房水电全改|2023-03-01至2023-03-20|福建省厦门市思明区|湖滨南路1号|[\"" + System.getProperty("decorate.base_url") + "files/p1.png\"]", old.get("case_name") + "|" + old.get("case_time") + "|"
                + old.getString("province") + old.getString("city") + old.getString("area") + "|" + old.get("address") + "|" + old.getJSONArray("image"));

        // Deleting the new project leaves ids 1 and 2, the two seeded rows.
        confirm(d.inRow("海景房全屋水电", "删除"), "是否删除此案例?");
        d.until(() -> !d.texts().contains("海景房全屋水电"));
        assertEquals("1,2", ids("projects"));
    }

    /** Invited friends and reward (the row is hidden by the Me tab's own code; its handler opens it), the rules, the invite QR code saved. */
    @Test public void inviteFriends() throws Exception {
        // Called with no tables, backend() keeps the sample data, and only the invite rule shown
        // by the rules dialog is added to config.
        backend().getJSONObject("config").put("invite_rule", "每邀请一位好友完成首单，奖励10元。");
        // uid 4 was invited by uid 1 and uid 3 by uid 2, so uid 1 counts 1人 and lists only 陈小工.
        AppDriver.row("users", 4).putAll(JSON.parseObject("{invite_uid:1,invite_time:'2024-03-01 10:00:00'}"));
        AppDriver.row("users", 3).putAll(JSON.parseObject("{invite_uid:2,invite_time:'2024-03-02 10:00:00'}"));
        // A +10.00 invite bill for uid 1 matches the 10.00 reward the page shows.
        Backend.db().getJSONArray("bills").add(JSON.parseObject("{id:99,uid:1,type:'邀请好友',money:'+10.00',time:'2024-03-05 10:00:00'}"));
        AppDriver d = tap(me(1), R.id.cl_me_item_yapqing);
        d.on(Fragment4_InviteFriend.class).untilText("1人");
        assertTrue(d.texts(), d.texts().contains("10.00 | 元 累计奖励 | 立即邀请 | 已邀请 | 1人 | 陈小工 | 2024-03-01 10:00:00 | "));
        d.click("邀请规则").untilShown("每邀请一位好友完成首单，奖励10元。").tap("我知道了");
        // 我知道了 closes the rules dialog, so no view shows that text anymore.
        assertNull(AppDriver.shown("我知道了"));

        // Waits until ll_qr holds a drawable, because the QR image is set after the share page
        // opens.
        d.click("立即邀请").on(Fragment_Me_Share.class).until(() -> ((ImageView) d.current.findViewById(R.id.ll_qr)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) d.current.findViewById(R.id.ll_qr)).getDrawable()).getBitmap();
        // Copies the bitmap's pixels row by row into an int array, the form RGBLuminanceSource
        // takes.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the image, which must hold the share-register address under
        // decorate.base_url for uid 1.
        assertEquals(System.getProperty("decorate.base_url") + "rwd/#/shareRegister?uid=1",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // Saving takes a long press on 保存图片 and writes a file whose name starts with share_ under
        // StorageUtil.DOWNLOAD_DIR.
        longPress(d, "保存图片").toast("保存成功");
        File[] saved = new File(StorageUtil.DOWNLOAD_DIR).listFiles((dir, n) -> n.startsWith("share_"));
        // Exactly one share_ file exists, it is not empty, and the share page is still showing its
        // save button.
        assertTrue(saved.length == 1 && saved[0].length() > 0 && d.texts().contains("保存图片"));
    }
}
