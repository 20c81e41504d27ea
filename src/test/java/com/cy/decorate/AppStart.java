/*
 * Single Robolectric end-to-end run that walks a fresh install from launch to the main screen.
 * Native graphics mode makes the screenshots show real pixels. The 360x640 dp xhdpi screen matches
 * the driver's 720x1280 bitmap. The backend is stopped after the test so a later test starts its
 * own.
 */
package com.cy.decorate;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;

/**
 * The start command (README): starts the backend stand-in on the sample data, launches the app through the
 * manifest's launcher, accepts the agreement, pages through the guide to the main tabs, prints each screen's
 * texts and writes it as PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @After
    public void stop() {
        Backend.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + AppDriver.backend(null));
        // No session is stored beforehand, so the app starts as it would on a first run.
        AppDriver app = new AppDriver().launch().run(500);
        show(app, "1-agreement");
        // Waits 3.5 s more before clicking 同意, then 1.5 s for the guide to appear.
        app.run(3500).click("同意");
        app.run(1500);
        show(app, "2-guide");
        guideToEnd(app);
        app.run(1500);
        show(app, "3-main");
        // Prints the titles of the notifications the app posted during start-up, read through the
        // shadowed NotificationManager.
        for (android.service.notification.StatusBarNotification n : app.current.getSystemService(android.app.NotificationManager.class).getActiveNotifications())
            System.out.println("notification: " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
        assertTrue(app.current instanceof MainActivity);
    }

    /** Swipes the guide to its last page and taps it, as a user leaves the guide. */
    public static void guideToEnd(AppDriver app) {
        ViewPager pager = AppDriver.first(app.root(), ViewPager.class);
        // Jumps to the last page without smooth scrolling, so no swipe animation has to run out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.run(200);
        // The pager may hold several pages at once. Each held page's iv_banner_start is tapped
        // only if it has a click listener, so pages without the exit action are left alone.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(com.jack.ma.decorate.R.id.iv_banner_start);
            if (page != null && page.hasOnClickListeners()) page.performClick();
        }
        app.run(1200);
    }

    private static void show(AppDriver app, String name) throws Exception {
        System.out.println("[" + name + "] " + app.current.getClass().getSimpleName() + ": " + app.texts());
        System.out.println("  -> " + app.screenshot(name));
    }
}
