package com.cy.decorate;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        AppDriver app = new AppDriver().launch().run(500);
        show(app, "1-agreement");
        app.run(3500).click("同意");
        app.run(1500);
        show(app, "2-guide");
        while (!(app.current instanceof MainActivity)) {
            app.click(com.jack.ma.decorate.R.id.iv_banner_start).run(1200);
        }
        app.run(1500);
        show(app, "3-main");
        assertTrue(app.current instanceof MainActivity);
    }

    private static void show(AppDriver app, String name) throws Exception {
        System.out.println("[" + name + "] " + app.current.getClass().getSimpleName() + ": " + app.texts());
        System.out.println("  -> " + app.screenshot(name));
    }
}
