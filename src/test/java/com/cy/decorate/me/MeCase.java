/*
 * Sets up and tears down the backend around every me-tab test. Before each test it starts the
 * backend on its sample data. After each test it clears the Alipay and location hooks and then
 * stops the backend.
 */
package com.cy.decorate.me;

import com.alipay.sdk.app.PayTask;
import com.cy.decorate.AppDriver;
import com.q.common_code.helper.GDLocationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The me-tab tests: the backend stand-in on the sample data (each test writes what it relies on), reset after. */
@RunWith(RobolectricTestRunner.class)
public abstract class MeCase {
    @Before
    public void startBackend() throws Exception {
        AppDriver.backend(null);
    }

    @After
    public void stopBackend() {
        // Cleared before the backend stops, so a payment answer installed by one test (VipTest
        // sets it) never reaches the next test.
        PayTask.app = null;
        GDLocationUtil.INSTANCE.setMlocationClient(null);
        Backend.stop();
    }
}
