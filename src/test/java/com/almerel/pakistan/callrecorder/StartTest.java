package com.almerel.pakistan.callrecorder;

import com.almerel.pakistan.callrecorder.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: launcher, sign-in, then the dashboard with stubs/crm-server's counts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {
    @Test
    public void signInReachesTheDashboardWithTheServersCounts() {
        AppHost host = AppHost.grantedOn(server);
        host.start(LoginActivity.class);
        host.type("input_userid", "1002");
        host.type("input_password", "sara123");
        host.click("txtlogin");
        // first run: the server screen on top, and the battery warning over the dashboard under it
        host.back();
        host.click("button3");

        assertTrue(host.top() instanceof MainActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("piechart: All Leads 2 | Low(1) | Medium(0) | High(1)"));
        assertTrue(screen, screen.contains("piechart1: Pending Leads 1 | Low(0) | Medium(0) | High(1)"));
        assertTrue(screen, screen.contains("piechartpendingfollowup: Pending Followup1 | Pending(1)"));
    }
}
