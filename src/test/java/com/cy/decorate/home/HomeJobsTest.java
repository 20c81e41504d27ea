/*
 * Tests of the home tab and the screens it leads to. These cover the feed, city switching and the
 * global search. They also cover decoration company lists, details, reviews and bookings,
 * renderings, and the web pages opened from the company list. Each test starts through Home.start,
 * which seeds the backend and places the device in Xiamen, and waits for the feed's 海景三居室 case
 * before acting. Results are checked on screen through the driver's texts and in Backend.db()
 * rows, such as the visit counters that opening a detail page raises by one. The backend is
 * stopped after each test.
 */
package com.cy.decorate.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.jack.ma.decorate.R;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;
import com.q.jack_util.SPUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import backend.Backend;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/** Home tab: feed, city, search, decoration companies, renderings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeJobsTest {
    @After public void stop() { Backend.stop(); }

    /** Home tile 装修公司 -> list of the located city's first district -> other district, style filter -> detail. */
    @Test public void companyListFilters() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        // Company 2's visit counter is read before its detail is opened, to check that it rises by
        // exactly one.
        int v0 = AppDriver.row("companies", 2).getIntValue("visit");
        app.click(R.id.ll_one).untilText("厦门美家装饰");
        assertFalse(app.texts().contains("鹭岛匠心家装"));   // first district 思明区: only company 1 serves it
        app.click(R.id.tv_inc_screen1);
        app.tap("湖里区");
        // The district filter brings in company 2, and the style filter 北欧 then drops company 1.
        app.untilText("鹭岛匠心家装").click(R.id.tv_inc_screen3);
        app.tap("北欧");
        app.until(() -> !app.texts().contains("厦门美家装饰"));
        Home.clickRow(app, "鹭岛匠心家装");
        app.untilText("设计: 4.5   施工: 4.4  服务: 4.6");
        assertEquals(v0 + 1, AppDriver.row("companies", 2).getIntValue("visit"));
    }

    /** Waits until the shown web view loaded this page of the backend stand-in. */
    static void opens(AppDriver app, String path) {
        // The expected url is the decorate.base_url system property followed by path. The driver
        // keeps polling until the web view's url equals it.
        app.until(() -> (System.getProperty("decorate.base_url") + path).equals(Home.webUrl(app)));
    }

    /**
     * Opens company 1's detail as the given user, from the feed row found by its 评价：2条 text. The
     * extra 500 ms let the detail's sections load.
     */
    static AppDriver companyDetail(int user) throws Exception {
        AppDriver app = Home.start(user).untilText("海景三居室");
        Home.clickRow(app, "评价：2条");
        return app.untilText("设计: 4.8   施工: 4.7  服务: 4.9").run(500);
    }

    /** Company list title -> search by name; empty keyword, no result, a hit -> detail; the keyword is kept as history. */
    @Test public void companySearch() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.ll_one).untilText("厦门美家装饰");
        Home.clickId(app, R.id.title1).click("搜索");
        // An empty keyword is refused before any result is shown.
        assertEquals("您还未输入搜索内容", AppDriver.toast());
        app.type(R.id.et_search_title1, "不存在的公司");
        app.click("搜索").toast("未查询到相关结果");
        app.type(R.id.et_search_title1, "鹭岛");
        app.click("搜索").untilText("鹭岛匠心家装");
        assertFalse(app.texts().contains("厦门美家装饰"));
        Home.clickRow(app, "鹭岛匠心家装");
        app.untilText("设计: 4.5   施工: 4.4  服务: 4.6");
        // The search history kept under that MMKV key holds the keyword.
        assertTrue(MMKV_Util.INSTANCE.getString("Cd44NSUO3", "").contains("鹭岛"));
    }

    /** A company's detail sections; call after confirming; introduction and honours; all cases -> a case. */
    @Test public void companyDetailPages() throws Exception {
        AppDriver app = companyDetail(0);
        String t = app.texts();
        for (String s : new String[]{"赵工长", "整体还行，沟通稍慢。", "全屋设计", "水电改造", "风格：新中式"}) assertTrue(s, t.contains(s));
        app.click("05922000001");
        // Confirming the call dialog starts a dial intent with the company's number. tapFor takes
        // the intent off the queue, so no activity is launched.
        assertEquals("tel:05922000001", Home.tapFor(app, "确定").getDataString());
        // Tapping the address opens navigation to the company, which is left again by a back
        // press.
        app.click("厦门市思明区湖滨南路1号").untilText("导航至 厦门美家装饰");
        app.current.onBackPressed();
        app.run(300).click("公司介绍").untilText("专注家装十余年，设计施工一体化。");
        assertTrue(app.texts().contains("现代简约、新中式 | 思明区、湖里区"));
        // The honours tab lists two images in rcv_ddv2.
        app.click("资质荣誉").until(() -> ((RecyclerView) app.view(R.id.rcv_ddv2)).getAdapter().getItemCount() == 2);   // the honour images
        ((SupportActivity) app.current).onBackPressedSupport();
        // After the back press the detail shows again, and 查看全部 opens all of its cases.
        app.run(300).click("查看全部").untilText("装修案例");
        Home.clickRow(app, "开阔明亮的海景房");
        app.untilText("全屋通透，收纳充足。");
    }

    /** A company's reviews filtered; write one: empty text, missing stars (server refuses), then stars, text and a photo. */
    @Test public void companyReviews() throws Exception {
        // Signed in as user 1, who writes the review.
        AppDriver app = companyDetail(1);
        app.click("查看更多").untilText("业主评价").untilText("设计很用心，工期准时。");
        // Filter 4 hides the existing review. Filter 2 shows it again and leaves out the other
        // one.
        app.click(R.id.rb_pingjia_4).until(() -> !app.texts().contains("设计很用心"));
        app.click(R.id.rb_pingjia_2).untilText("设计很用心，工期准时。");
        assertFalse(app.texts().contains("整体还行"));
        // Waits 400 ms on the write page, then submits with empty text, which is refused with a
        // toast.
        app.click(R.id.bt_pingjia).untilText("提交").run(400).click("提交");
        assertEquals("您还未填写评价文字", AppDriver.toast());
        app.type(R.id.et_1_evaluation, "报价透明，工地整洁。");
        app.click("提交");
        app.tap("确定");
        // With text but no stars, the request is sent and the server's refusal is shown as a
        // toast.
        app.toast("请为每一项打分");
        Home.stars(app, R.id.star_1_evaluation_star, 5);
        Home.stars(app, R.id.star_1_evaluation_star2, 4);
        Home.stars(app, R.id.star_1_evaluation_star3, 4);
        assertTrue(app.texts().contains("非常好"));
        Home.photo(app, R.id.rcv_1_evaluation);
        app.click("提交");
        app.tap("确定");
        // The 3500 ms cover the success dialog before the list returns.
        app.untilShown("评价成功").run(3500).untilText("报价透明，工地整洁。");   // back on the list, filter 全部 again
        // The new review is the fourth comments row, at index 3.
        JSONObject c = Backend.db().getJSONArray("comments").getJSONObject(3);
        assertEquals("报价透明，工地整洁。", c.getString("content"));
        // The design, work and service scores follow the three bars tapped above: 5, 4 and 4.
        assertEquals("[5,4,4]", "[" + c.get("design_score") + "," + c.get("work_score") + "," + c.get("service_score") + "]");
        // The photo was uploaded, so the stored image path lies under /files/.
        assertTrue(c.getJSONArray("image").getString(0).contains("/files/"));
        // Company 1's count goes from the 2 reviews shown on its feed row to 3.
        assertEquals(3, AppDriver.row("companies", 1).getIntValue("comment_count"));
    }

    /** Book the company (signed in): empty name, short phone; booked. */
    @Test public void companyBooking() throws Exception {
        AppDriver app = companyDetail(1);
        app.click("免费预约");
        app.tap("确定");
        // An empty name is refused first, then a 7-digit phone, and no booking is stored until
        // both pass.
        assertEquals("请输入您的称呼", AppDriver.toast());
        app.type(R.id.et_name, "张先生");
        app.type(R.id.et_phone, "1380000");
        app.tap("确定");
        assertEquals("请输入11位数手机号", AppDriver.toast());
        app.type(R.id.et_phone, "13800000009");
        app.tap("确定");
        app.untilShown("预约成功");
        JSONObject b = Backend.db().getJSONArray("bookings").getJSONObject(0);
        assertEquals("张先生", b.getString("name"));
        // The booking links company 1 with the signed-in user 1.
        assertEquals(1, b.getIntValue("company_id"));
        assertEquals(1, b.getIntValue("uid"));
    }

    /** The feed (cases, companies, goods, shops), recommended masters, the signed-in category grid; top banner -> its company. */
    @Test public void homeFeed() throws Exception {
        AppDriver app = Home.start(1).untilText("海景三居室").untilText("商家入驻");
        // The counter is read before the banner is tapped, to check that it rises by one.
        int v = AppDriver.row("companies", 1).getIntValue("visit");
        String t = app.texts();
        for (String s : new String[]{"厦门市", "装饰材料", "厨房卫浴", "李强", "工龄：10年", "鹭岛匠心家装", "均价：12", "北欧客厅吊灯", "经营范围:灯饰照明"}) assertTrue(s, t.contains(s));
        // Clicks the view that holds the first banner image.
        View page = app.view(R.id.home_banner).findViewById(R.id.banner_image);
        ((View) page.getParent()).performClick();
        app.run(300).untilText("设计: 4.8   施工: 4.7  服务: 4.9");   // banner 1: slide_type 2, company 1
        assertEquals(v + 1, AppDriver.row("companies", 1).getIntValue("visit"));
    }

    /** Switch the city in the header popup; the company tile then lists that city's companies. Not open: the notice. */
    @Test public void switchCity() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.ll_city);
        app.tap("福州市");
        app.untilText("福州市").run(300);
        // The location now carries the switched city's code.
        assertEquals("0591", Const.INSTANCE.getLocation().getCityCode());
        app.click(R.id.ll_one).untilText("榕城优居装饰");
        assertFalse(app.texts().contains("厦门美家装饰"));
    }

    /** Signed in, the category grid follows the switched city: 厨房卫浴 lists 福州市's shop. */
    @Test public void switchCityCategories() throws Exception {
        AppDriver app = Home.start(1).untilText("海景三居室");
        app.click(R.id.ll_city);
        app.tap("福州市");
        // settle and a 300 ms run give the category grid time to follow the city switch.
        app.untilText("福州市").settle().run(300);
        app.click("厨房卫浴").untilText("福州卫浴城");
    }

    @Test public void cityNotOpen() throws Exception {
        // arrange runs after the backend starts and before sign-in, so the app reads is_open 0 at
        // launch.
        AppDriver app = Home.start(0, () -> Backend.db().getJSONObject("config").put("is_open", 0));
        app.untilShown("系统检测到您所在的城市尚未开放业务，将为您切换到厦门市");
        app.tap("确定");
        assertNull(AppDriver.shown("系统检测到您所在的城市尚未开放业务，将为您切换到厦门市"));
    }

    /** Search bar -> keyword search over cases (default), companies, goods and shops; empty keyword, no result; a hit -> detail. */
    @Test public void globalSearch() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.rrl_search).run(600);
        // An empty keyword is refused.
        app.search("");
        assertEquals("您还未输入搜索内容", AppDriver.toast());
        app.search("北欧");
        // Cases are searched first. 北欧 matches the 50㎡ case but not the 120㎡ one.
        app.untilText("50㎡");
        assertFalse(app.texts().contains("120㎡"));
        // Switching tabs keeps the keyword, so the goods tab shows the matching goods.
        app.click("商品").untilText("北欧客厅吊灯");
        app.search("光明");
        app.click("店铺").untilText("光明灯饰");
        app.search("没有这个");
        app.toast("未查询到相关结果");
        app.search("鹭岛");
        app.click("公司").untilText("鹭岛匠心家装");
        Home.clickRow(app, "鹭岛匠心家装");
        app.untilText("设计: 4.5   施工: 4.4  服务: 4.6");
        // The search history stored in preferences under that key holds 光明.
        assertTrue(SPUtil.INSTANCE.getPrefString(app.current, "Cd44N323", "").contains("光明"));
    }

    /** The company list's web tabs (designers, supervisors, service reviews) open the stand-in's pages in the web view. */
    @Test public void companyWebPages() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.ll_one).untilText("厦门美家装饰");
        // Each pair is a tab title and the page path expected after the base url. Signed out, the
        // token in the query is null.
        String[][] tabs = {{"推荐设计师", "rwd/#/searchOverseerOrDesigner?type=1"}, {"推荐监理", "rwd/#/searchOverseerOrDesigner?type=2"}, {"服务评价", "rwd/#/serviceEvaluation?token=null"}};
        for (String[] tab : tabs) {
            app.click(tab[0]);
            opens(app, tab[1]);
            // The pages open in the app's web view activity, whose screen text begins with the tab
            // name.
            assertTrue(app.current instanceof com.q.jack_util.webview.Activity_WEBVIEW);
            assertTrue(app.texts().startsWith(tab[0]));
            // Finishing the activity returns to the company list for the next tab.
            app.current.finish();
            app.run(300);
        }
    }

    /** Signed in, 公司入驻 opens the application form, or the status page once the company has applied. */
    @Test public void companySettleIn() throws Exception {
        AppDriver app = Home.start(1).untilText("海景三居室");
        app.click(R.id.ll_one).untilText("厦门美家装饰").click("公司入驻");
        // Signed in as user 1, the page carries token-1.
        opens(app, "rwd/#/merchant_entry?token=token-1");
        app.current.finish();
        // Gives the first user row a company application with is_reply "0" and company_id 7. These
        // values reappear in the status page's query as status=0 and company_id=7.
        Backend.db().getJSONArray("users").getJSONObject(0).put("company_apply", new JSONObject().fluentPut("is_reply", "0").fluentPut("company_id", 7));
        app.run(300).click("公司入驻");
        opens(app, "rwd/#/entrySuccess?status=0&token=token-1&company_id=7");
    }

    /** 效果图 -> renderings filtered by style and cost -> detail -> its company; a case opened from that company goes back to it. */
    @Test public void renderings() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.ll_one).untilText("厦门美家装饰").click("效果图").untilText("50㎡").run(300).click("风格");
        app.tap("现代简约");
        // 现代简约 keeps only the 120㎡ rendering.
        app.until(() -> !app.texts().contains("50㎡")).untilText("120㎡");
        app.click("造价");
        app.tap("5-10万");
        // The 5-10万 cost range matches nothing.
        app.until(() -> app.texts().contains("暂无数据"));
        app.click("5-10万");
        app.tap("10万以上");
        Home.clickRow(app, "120㎡");
        app.untilText("全屋通透，收纳充足。").untilText("客厅");
        // Both counters are read after case 1's own detail is already open, so only the opens that
        // follow are counted.
        int v = AppDriver.row("cases", 1).getIntValue("visit"), v2 = AppDriver.row("cases", 2).getIntValue("visit");
        app.click("厦门美家装饰").untilText("设计: 4.8   施工: 4.7  服务: 4.9").run(500);
        Home.clickRow(app, "风格：新中式");
        // Tapping the company in the case opened from its detail goes back to that same detail
        // page.
        app.untilText("实木元素贯穿全屋。").click("厦门美家装饰").run(500);
        assertTrue(app.top() instanceof com.cy.decorate.module1_decorate.company.Fragment1_Company_Detail);
        // Case 1 is not counted again, and case 2 is counted once.
        assertEquals(v, AppDriver.row("cases", 1).getIntValue("visit"));
        assertEquals(v2 + 1, AppDriver.row("cases", 2).getIntValue("visit"));
    }

    /** Rendering list title -> keyword search; empty, no result, a hit -> detail. */
    @Test public void renderingSearch() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        app.click(R.id.ll_one).untilText("厦门美家装饰").click("效果图").untilText("50㎡");
        Home.clickId(app, R.id.title1).untilText("搜索").run(400).click("搜索");
        assertEquals("您还未输入搜索内容", AppDriver.toast());
        app.type(R.id.et_search_title1, "地中海");
        app.click("搜索").toast("未查询到相关结果");
        app.type(R.id.et_search_title1, "两居");
        app.click("搜索").untilText("85㎡");
        assertFalse(app.texts().contains("120㎡"));
        Home.clickRow(app, "85㎡");
        app.untilText("实木元素贯穿全屋。");
    }

    /** The older home (opened through the app's test page): module grid, renderings feed, city popup; 装修公司 -> company list. */
    @Test public void oldHome() throws Exception {
        AppDriver app = Home.start(0).untilText("海景三居室");
        // TAB1 is registered as the test fragment before Test_Fragment is started on top of the
        // current page.
        com.cy.decorate.MyApplication.Companion.setTestFragemt(com.cy.decorate.Fragment_TAB1.Companion.newInstance());
        ((SupportFragment) app.top()).start(com.cy.decorate.test.Test_Fragment.Companion.newInstance());
        app.run(1000).untilText("建材市场").untilText("50㎡").click("厦门市");
        app.tap("福州市");
        app.untilText("福州市");
        // The old home keeps the picked city's id, 350100 for 福州市.
        assertEquals("350100", com.cy.decorate.Fragment_TAB1.Companion.getMCityId());
        shadowOf(app.current.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION,
                permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.RECORD_AUDIO);   // the user allows location, storage, audio
        app.click("装修公司").untilText("厦门美家装饰");   // by the located city's area code
    }
}
