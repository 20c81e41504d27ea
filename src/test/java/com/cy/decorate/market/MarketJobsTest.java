package com.cy.decorate.market;

import static com.cy.decorate.market.Market.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.cy.decorate.Platforms;
import com.jack.ma.decorate.R;
import com.q.jack_util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backend.Backend;

/** The market jobs, each from the main screen after a first run, on the sample data plus what a test adds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarketJobsTest {
    @After
    public void stop() { Backend.stop(); PayTask.app = null; }

    /** The building-materials market, opened from the home tab, with its city / area / sort / scope filters. */
    @Test
    public void browseAndFilterShops() throws Exception {
        AppDriver app = main(1);
        Backend.db().getJSONArray("stores").getJSONObject(1).put("sales", 999);   // 光明灯饰 sells most
        market(app);
        assertTrue(app.texts(), app.texts().contains("建材市场") && app.texts().contains("灯饰照明") && app.texts().contains("商家入驻"));
        assertEquals("鹭岛建材 | 经营范围:装饰材料,电工材料 | ｜0.8 | 商家 | 光明灯饰 | 经营范围:灯饰照明 | ｜2.6 | 工厂 | ", list(app));   // 厦门市's shops only

        pick(app, R.id.tv_inc_screen2, "销量最高").until(() -> list(app).startsWith("光明灯饰"));
        pick(app, R.id.tv_inc_screen1, "湖里区").until(() -> list(app).matches("鹭岛建材 [^光福]*"));
        pick(pick(app, R.id.tv_inc_screen1, "厦门市"), R.id.tv_inc_screen3, "灯饰照明").until(() -> list(app).matches("光明灯饰 [^鹭福]*"));
        pick(app, R.id.tv_city, "福州市").until(() -> list(app).equals("暂无数据 | "));
        pick(app, R.id.tv_inc_screen3, "全部").until(() -> list(app).matches("福州卫浴城 [^鹭光]*"));
        pick(app, R.id.tv_inc_screen1, "鼓楼区").until(() -> list(app).startsWith("福州卫浴城"));   // the area panel now lists 福州's districts
    }

    /** The shops of one product category, opened from the market's category grid, with the area / sort / class filters. */
    @Test
    public void browseCategoryShops() throws Exception {
        AppDriver app = main(1);
        Backend.db().getJSONArray("stores").add(JSON.parseObject("{id:4,store_name:'榕城灯具',star:'5',store_type:2,management_type:'经营范围:灯饰照明',class_ids:[3],distance:'9',city_id:'350104'}"));
        click(market(app), "灯饰照明").until(() -> list(app).contains("榕城灯具"));
        assertTrue(list(app), list(app).startsWith("光明灯饰") && !list(app).matches(".*(鹭岛|福州卫浴).*"));

        pick(app, R.id.tv_inc_screen2, "星级优先").until(() -> list(app).startsWith("榕城灯具"));
        pick(app, R.id.tv_inc_screen1, "思明区").until(() -> list(app).matches("光明灯饰 [^榕]*"));
        pick(app, R.id.tv_inc_screen3, "厨房卫浴").until(() -> list(app).equals("暂无数据 | "));
    }

    /** The recommended goods, opened from the market's 特价 row, best sellers first; a row opens its goods. */
    @Test
    public void browseRecommendedGoods() throws Exception {
        AppDriver app = main(0);
        Backend.db().getJSONArray("goods").getJSONObject(2).put("sales", 500);
        click(market(app), R.id.ll_tejia).until(() -> list(app).contains("仿古瓷砖"));
        assertTrue(app.texts().contains("推荐商品"));
        assertEquals("北欧客厅吊灯 | 699.00 | 已售：500件 | 仿古瓷砖800x800 | 89.00 | 已售：320件 | ", list(app));

        click(app, "北欧客厅吊灯").untilText("光明灯饰");
        assertTrue(app.texts(), app.texts().contains("商品详情") && app.texts().contains("¥699.00-899.00"));
        assertEquals("10", Backend.db().getJSONArray("goods").getJSONObject(2).getString("visit"));
    }

    /** The recommended shops (推荐商家), opened from the market, with the sort filter; a row opens its shop. */
    @Test
    public void browseRecommendedShops() throws Exception {
        AppDriver app = main(0);
        Backend.db().getJSONArray("stores").getJSONObject(1).put("sales", 800);
        click(market(app), R.id.ll_tuijianshangjia).until(() -> list(app).contains("光明灯饰"));
        assertTrue(list(app), list(app).startsWith("鹭岛建材") && !list(app).contains("福州卫浴城"));

        pick(app, R.id.tv_inc_screen2, "销量最高").until(() -> list(app).startsWith("光明灯饰"));
        click(app, "光明灯饰").untilText("周光明");
        assertTrue(app.texts(), app.texts().contains("灯具工厂直营。"));
    }

    /** Searching goods or shops from the market's search bar; empty keyword and no result are told. */
    @Test
    public void searchGoodsAndShops() throws Exception {
        AppDriver app = main(0);
        click(market(app), R.id.tv_search_shoplist);
        app.search("").toast("您还未输入搜索内容");
        app.search("灯").until(() -> list(app).contains("北欧客厅吊灯"));
        assertEquals("北欧客厅吊灯 | 699.00 | 已售：15件 | ", list(app));
        click(app, R.id.rb_search_right).until(() -> list(app).startsWith("光明灯饰"));
        assertTrue(list(app), list(app).contains("经营范围:灯饰照明") && list(app).contains("工厂"));
        app.search("水泥").toast("未查询到相关结果");
        assertTrue(SPUtil.INSTANCE.getPrefString(app.current, "Cd44N323", "").startsWith("[\"水泥\",\"灯\""));
    }

    /** User 1's favourite of goods or store 1, as the backend holds it. */
    private static JSONObject fav(String kind) {
        return Backend.db().getJSONArray("favs").stream().map(o -> (JSONObject) o)
                .filter(f -> f.getIntValue("uid") == 1 && kind.equals(f.get("kind")) && f.getIntValue("target") == 1).findFirst().orElse(null);
    }

    /** A shop opened from the market: products by category, favourite on/off, share (copy link), shop info and call. */
    @Test
    public void viewShop() throws Exception {
        AppDriver app = main(1);
        click(market(app), "鹭岛建材").untilText("全场瓷砖9折").settle().until(() -> list(app).startsWith("仿古瓷砖800x800") && !list(app).contains("环保乳胶漆"));   // the first category's goods
        assertTrue(app.texts(), app.texts().contains("瓷砖 | 涂料"));
        click(app, "涂料").until(() -> list(app).startsWith("环保乳胶漆18L | 459.00 | 已售：76桶"));

        click(app, R.id.tv_title3).toast("收藏成功");
        assertTrue(fav("store") != null);
        click(app, R.id.tv_title3).toast("已取消收藏");
        assertNull(fav("store"));

        click(app, R.id.tv_title2).untilText("分享店铺");
        click(app, "复制链接").toast("链接已复制");
        ClipboardManager cm = (ClipboardManager) app.current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()).endsWith("/page/store?id=1"));

        click(app, "商家").untilText("08:00-20:00");
        assertTrue(app.texts(), app.texts().contains("13800000002　(李强)") && app.texts().contains("厦门市湖里区建材城A区12号") && app.texts().contains("主营瓷砖、涂料，品质保证。"));
        click(app, R.id.tv_cmvp1_3);
        assertTrue(find("确认拨打13800000002？") != null);
        press(app, "确定");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        click(app, "厦门市湖里区建材城A区12号").untilText("导航至 厦门市湖里区建材城A区12号");
    }

    /** A product opened from the market's recommended row: prices, favourite off/on, its shop, call the seller. */
    @Test
    public void viewGoods() throws Exception {
        AppDriver app = main(1);
        click(market(app), "仿古瓷砖800x800").untilText("商品详情").untilText("¥89.00-129.00");
        assertTrue(app.texts(), app.texts().contains("片 | 原价：99.00") && app.texts().contains("鹭岛建材"));
        assertTrue(view(app, R.id.tv_goods_favorite).isSelected());   // the sample user keeps it among his favourites

        click(app, R.id.tv_goods_favorite).toast("已取消收藏");
        assertNull(fav("goods"));
        click(app, R.id.tv_goods_favorite).toast("收藏成功");
        assertTrue(fav("goods") != null && view(app, R.id.tv_goods_favorite).isSelected());

        view(app, R.id.bt_goods_call).performClick();
        assertEquals("tel:13800000002", started().getDataString());
        click(app, "进店逛逛").untilText("全场瓷砖9折");
    }

    /** Reporting a shop from its 商家 tab: blank fields and a short phone are refused, then the report with a photo is kept. */
    @Test
    public void reportShop() throws Exception {
        AppDriver app = main(1);
        click(market(app), "鹭岛建材").untilText("全场瓷砖9折");
        click(click(app, "商家").untilText("08:00-20:00"), "举报").untilText("举报商家");
        click(app, "提交").toast("请填写完整");

        click(click(app, "请选择类型"), "问题反馈");
        app.type(R.id.et_feedback_name, "王女士");
        app.type(R.id.et_feedback_phone, "1390000");
        app.type(R.id.et_feedback_message, "瓷砖以次充好");
        click(app, "提交").toast("请输入11位手机号");
        app.type(R.id.et_feedback_phone, "13900000009");
        ((ViewGroup) view(app, R.id.rcv_feedback_image)).getChildAt(0).performClick();
        photo(app.run(300), "evidence");
        click(click(app, "提交"), "确定").until(() -> find("举报成功") != null);
        app.run(3500).until(() -> app.texts().contains("全场瓷砖9折") && !app.texts().contains("举报商家"));

        JSONObject r = Backend.db().getJSONArray("reports").getJSONObject(0);
        assertEquals("1 1 2 王女士 13900000009 瓷砖以次充好", r.get("uid") + " " + r.get("store_id") + " " + r.get("type") + " " + r.get("name") + " " + r.get("phone") + " " + r.get("content"));
        assertTrue(String.valueOf(r.get("image")), r.getJSONArray("image").getString(0).contains("/files/"));
    }

    private static JSONObject entry() {
        return Backend.db().getJSONArray("ruzhu").stream().map(o -> (JSONObject) o).filter(r -> r.getIntValue("uid") == 1).findFirst().orElse(null);
    }

    private static void submit(AppDriver app) {
        click(click(app, "提交申请"), "确定").untilText("确认支付").untilText("¥500.00");
        assertFalse("the upload dialog closes", app.run(300).texts().contains("正在上传"));
    }

    /** Merchant settle-in from the market's 商家入驻 cell: apply (scope, city, photos), pay the fee, see the status, apply again; an open store sees the status. */
    @Test
    public void settleIn() throws Exception {
        AppDriver app = main(1);
        click(market(app), "商家入驻").untilText("提交申请").run(400);   // its clicks are set 350 ms after it opens
        click(app, "提交申请").toast("请填写页面所有必填选项");
        click(app, R.id.tv_coming_city2).toast("请先选择城市");

        int[] ids = {R.id.tv_cer_real_name, R.id.tv_coming_time, R.id.tv_coming_phone, R.id.tv_coming_address, R.id.tv_coming_pingpai,
                R.id.tv_coming_c_name, R.id.tv_coming_c_phone, R.id.tv_coming_shenqing_name, R.id.tv_coming_shenq_phone};
        String[] values = {"海沧石材", "09:00-18:00", "05923000009", "集美区杏林湾路8号", "石材、瓷砖", "赵六", "13900000006", "张伟", "13800000001"};
        for (int i = 0; i < ids.length; i++) app.type(ids[i], values[i]);
        click(click(app, R.id.tv_coming_city1), "厦门市");
        click(click(app, R.id.tv_coming_city2), "集美区");
        click(click(click(app, "经营范围（点击添加）").untilText("墙砖"), "墙砖"), "确定").untilText("提交申请");
        assertEquals("瓷砖 | ", texts(app, R.id.afl_cer_range));
        int[] photos = {R.id.iv_coming_logo, R.id.iv_coming_zhizhao, R.id.iv_cer_idcard_img, R.id.iv_cer_idcard_img2};
        for (int id : photos) photo(click(app, id), "photo" + id);
        submit(app);
        JSONObject e = entry();
        assertEquals("-3 海沧石材 350200 350211 1 11 112", e.get("status") + " " + e.get("store_name") + " " + e.get("city_id") + " " + e.get("area_id") + " "
                + e.get("management_type_first") + " " + e.get("management_type_second") + " " + e.get("management_type_third"));
        assertTrue(e.getString("operator_idcard_reverse").contains("/files/"));

        click(click(app, "支付宝支付"), "确认支付").toast("支付宝支付失败:4000");   // no Alipay app: nothing paid
        assertEquals(-3, entry().getIntValue("status"));
        PayTask.app = Platforms.alipayPays();   // the Alipay app pays, and the platform tells the backend
        click(app, "确认支付").untilText("入驻申请已提交，请耐心等待平台审核");
        assertEquals(-4, entry().getIntValue("status"));
        assertTrue(Backend.db().getJSONArray("bills").stream().map(o -> (JSONObject) o).anyMatch(b -> b.getIntValue("uid") == 1 && "-500.00".equals(b.get("money")) && "商户入驻费".equals(b.get("type"))));

        click(click(app, "返回").untilText("光明灯饰"), "商家入驻").untilText("入驻申请已提交，请耐心等待平台审核");
        entry().put("status", -2);   // the platform turns the entry down
        click(click(app, "返回").untilText("光明灯饰"), "商家入驻").untilText("提交申请").until(() -> texts(app, R.id.afl_cer_range).equals("瓷砖 | "));   // the entry comes back filled in
        assertTrue(app.texts(), app.texts().contains("海沧石材 | 09:00-18:00 | 05923000009 | 厦门市 | 集美区"));
        app.type(R.id.tv_cer_real_name, "海沧石材城");
        submit(app);
        assertEquals("-3 海沧石材城 1", entry().get("status") + " " + entry().get("store_name") + " " + Backend.db().getJSONArray("ruzhu").stream().filter(o -> ((JSONObject) o).getIntValue("uid") == 1).count());

        entry().put("status", 7);   // the platform opens the store: a positive store id shows the status, here and on the me tab
        app.current.onBackPressed();
        click(app.untilText("光明灯饰"), "商家入驻").untilText("入驻申请已提交，请耐心等待平台审核");
        click(app, "返回").untilText("光明灯饰").current.onBackPressed();
        click(app.click("我的"), "商家入驻").untilText("入驻申请已提交，请耐心等待平台审核");
    }
}
