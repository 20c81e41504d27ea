package com.cy.decorate.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.decorate.AppDriver;
import com.cy.decorate.AppStart;
import com.cy.decorate.Fragment_TAB1new;
import com.cy.decorate.MainActivity;
import com.cy.decorate.MainFragment;
import com.cy.decorate.Viewpager_Activity;
import com.jack.ma.decorate.R;
import com.ma.jack.library_login.Activity_Login;
import com.q.jack_util.Const;
import com.q.jack_util.MMKV_Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The start (issue 6): first run through agreement and guide, a later run straight to the tabs, tab switching. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void backend() throws Exception {
        AppDriver.backend(null);
        // a recommended worker only this test writes: the home feed must show what the backend holds
        JSONObject w = (JSONObject) Backend.db().getJSONArray("users").stream()
                .filter(u -> ((JSONObject) u).getIntValue("id") == 2).findFirst().get();
        w.put("realname", "测试师傅甲");
    }

    @After
    public void stop() {
        Backend.stop();
    }

    @Test
    public void firstRunShowsAgreementThenGuideThenTabsWithTheHomeFeed() {
        AppDriver app = new AppDriver().launch().run(3600);
        assertTrue(app.texts().contains("同意"));
        app.click("同意").run(1500);
        assertNull(AppDriver.dialog());
        assertTrue(app.current instanceof Viewpager_Activity);
        AppStart.guideToEnd(app);
        assertTrue(app.current instanceof MainActivity);
        app.untilText("测试师傅甲");
        assertTrue(app.texts().contains("首页"));
        assertTrue(app.texts().contains("我的"));
        // the flags make the next start skip the agreement and the guide
        assertFalse(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_USER_IS_FIRST(), true));
        assertTrue(MMKV_Util.INSTANCE.getBoolean(Const.Key.INSTANCE.getKEY_VIEWPAGER_IS_FIRST(), false));
    }

    @Test
    public void laterRunGoesStraightToTheTabsAndGuestTabsAskForLogin() {
        AppDriver.afterFirstRun();
        AppDriver app = new AppDriver().launch().run(2500);
        assertNull(AppDriver.dialog());
        assertTrue(app.current instanceof MainActivity);
        app.untilText("测试师傅甲");
        MainFragment main = ((MainActivity) app.current).findFragment(MainFragment.class);
        // 我的 shows the me tab; 订单 without a login opens the login screen and goes back to the home tab
        app.click("我的");
        assertTrue(main.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("Fragment_TAB4") && !f.isHidden()));
        app.click("订单").run(500);
        assertTrue(app.current instanceof Activity_Login);
        assertTrue(main.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Fragment_TAB1new && !f.isHidden()));
        // the message badge follows setMessageSize
        TextView badge = main.getView().findViewById(R.id.tv_main_tab3_badge);
        MainFragment.Companion.setMessageSize(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        MainFragment.Companion.setMessageSize(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
