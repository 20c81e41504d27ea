package com.cy.decorate.me2;

import static com.cy.decorate.me2.MeApp.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_Project_Add;
import com.cy.decorate.module4_me.Fragment4_Project_List;
import com.jack.ma.decorate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** U18: my project cases — list, add one with a photo (missing fields refused), edit it, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    @After public void stop() { Backend.stop(); }

    private static String field(AppDriver d, int id) { return ((TextView) top(d).requireView().findViewById(id)).getText().toString(); }

    @Test public void manageCases() throws Exception {
        backend();
        table("projects", "[{id:1,uid:2,case_name:'老房水电改造',case_time:'2023-03-01至2023-03-20',province:'福建省',city:'厦门市',area:'思明区',address:'湖滨南路1号',image:['{base}files/p1.png']},"
                + "{id:2,uid:3,case_name:'别人的案例',case_time:'2023-06-01至2023-06-05',province:'福建省',city:'厦门市',area:'湖里区',address:'仙岳路2号',image:[]}]");
        AppDriver d = me(2);
        d.click("案例");
        on(d, Fragment4_Project_List.class).untilText("老房水电改造");
        assertTrue(d.texts(), rows(top(d).requireView()).startsWith("老房水电改造 | 2023-03-01至2023-03-20 | 福建省厦门市思明区 | 湖滨南路1号 | 编辑 | 删除 | "));
        assertFalse(d.texts().contains("别人的案例"));

        tap(d, R.id.tv_title2);
        on(d, Fragment4_Project_Add.class);
        d.click("添加项目");   // the button (the title reads the same)
        click(d, "确定");
        toast(d, "请填写所有内容和示例图");

        d.click("项目名称");
        input(d, "海景房全屋水电");
        d.click("开工时间");
        pick(d);
        pick(d);
        d.click("所在城市");
        pick(d);
        pickPhoto(d, R.id.rcv_add_project);
        tap(d, R.id.bt_add_project);
        click(d, "确定");
        toast(d, "请填写详细地址");
        d.click("详细地址");
        input(d, "环岛路8号");
        String time = field(d, R.id.tv_add_project_2), area = field(d, R.id.tv_add_project_3);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));
        tap(d, R.id.bt_add_project);
        click(d, "确定");
        toast(d, "保存成功!");
        on(d, Fragment4_Project_List.class).untilText("海景房全屋水电");
        JSONObject p = Backend.db().getJSONArray("projects").getJSONObject(2);
        assertEquals("2|海景房全屋水电|" + time + "|" + area + "|环岛路8号", p.get("uid") + "|" + p.get("case_name") + "|" + p.get("case_time") + "|"
                + p.getString("province") + p.getString("city") + p.getString("area") + "|" + p.get("address"));
        JSONObject up = Backend.db().getJSONArray("uploads").getJSONObject(Backend.db().getJSONArray("uploads").size() - 1);
        assertEquals("[\"" + up.getString("file_url") + "\"]", p.getJSONArray("image").toJSONString());

        rowClick(d, "老房水电改造", "编辑");
        on(d, Fragment4_Project_Add.class);
        assertEquals("老房水电改造|湖滨南路1号", field(d, R.id.tv_add_project__name) + "|" + field(d, R.id.tv_add_project_address2));
        d.click("项目名称");
        input(d, "老房水电全改");
        d.click("保存");
        click(d, "确定");
        toast(d, "修改成功!");
        on(d, Fragment4_Project_List.class).untilText("老房水电全改");
        JSONObject old = Backend.db().getJSONArray("projects").getJSONObject(0);
        assertEquals("老房水电全改|2023-03-01至2023-03-20|福建省厦门市思明区|湖滨南路1号|[\"" + System.getProperty("decorate.base_url") + "files/p1.png\"]",
                old.get("case_name") + "|" + old.get("case_time") + "|" + old.getString("province") + old.getString("city") + old.getString("area") + "|"
                + old.get("address") + "|" + old.getJSONArray("image").toJSONString());

        rowClick(d, "海景房全屋水电", "删除");
        shown(d, "是否删除此案例?");
        click(d, "确定");
        d.until(() -> !d.texts().contains("海景房全屋水电"));
        assertEquals("1,2", ids("projects"));
    }
}
