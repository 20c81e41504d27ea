/*
 * Opens a worker's profile from the home page and checks its details, its cases and reviews pages,
 * and blacklisting. profile() starts the backend, signs in as the given user and waits for the
 * profile's 98% rating line. The blacklist test then reads the new row of the blacks table.
 */
package com.cy.decorate.hire;

import static com.cy.decorate.hire.Hire.*;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.module4_me.Fragment4_Project_List;
import com.cy.decorate.module4_me.Fragment4_Workers_Evaluation;
import com.cy.decorate.module5_release.Fragment_Worker_Detail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** A worker's profile from the home page's masters: details, cases, reviews, and blacklisting (not offered on one's own profile). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WorkerProfileTest {
    @After
    public void stop() { Backend.stop(); }

    /**
     * Returns the driver on the worker's detail page. The worker's name must be shown on the
     * signed-in user's home page.
     */
    private static AppDriver profile(int user, String worker) throws Exception {
        backend();
        AppDriver app = signIn(user, "厦门市", "0592");
        app.untilText(worker).click(worker);
        return app.on(Fragment_Worker_Detail.class).untilText("好评率98%");
    }

    @Test
    public void showsAndBlacklistsAWorker() throws Exception {
        AppDriver app = profile(1, "李强");
        sees(app, "38岁");
        sees(app, "10年");
        sees(app, "水电工");
        sees(app, "福建省");
        sees(app, "手艺好，准时。");
        // The review count is shown as (1).
        sees(app, "(1)");
        app.click("项目案例 >");
        app.on(Fragment4_Project_List.class).untilText("思明区老房水电改造");
        // Each sub-page returns to the same profile by a back press.
        app.current.onBackPressed();
        app.on(Fragment_Worker_Detail.class).click("查看更多");
        app.on(Fragment4_Workers_Evaluation.class).untilText("手艺好，准时。");
        app.current.onBackPressed();
        app.on(Fragment_Worker_Detail.class).click("加入黑名单");
        app.untilShown("是否将此师傅拉入黑名单?").tap("确定");
        app.toast("加入黑名单成功");
        // The new entry is read at index 1, after the rows already present. It records user 1
        // blacklisting user 2.
        JSONObject b = Backend.db().getJSONArray("blacks").getJSONObject(1);
        holds(b, "uid", 1, "black_uid", 2);
    }

    @Test
    public void ownProfileOffersNoBlacklist() throws Exception {
        // User 2 is the worker blacklisted above as black_uid 2, so this profile is the viewer's
        // own.
        AppDriver app = profile(2, "李强");
        sees(app, "加入黑名单", true);
    }
}
