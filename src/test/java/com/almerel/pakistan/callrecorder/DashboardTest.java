/*
 * Signs in to the test server as different users and checks the dashboard and what it opens. The
 * charts helper reads the three pie charts into one string. Each test drives the screen through
 * AppHost and asserts on chart texts, screen text and the activity on top. The expected counts
 * hold only for the leads the server is seeded with. sendTask posts a task through the app's own
 * web service before the recipient signs in, so that sign-in finds it waiting.
 */
package com.almerel.pakistan.callrecorder;

import com.almerel.pakistan.callrecorder.Activity.AddNewContactActivity;
import com.almerel.pakistan.callrecorder.Activity.AllPendingleadsActivity;
import com.almerel.pakistan.callrecorder.Activity.CallHistoeryDatewiseActivity;
import com.almerel.pakistan.callrecorder.Activity.MyLeadActivity;
import com.almerel.pakistan.callrecorder.Activity.MytaskActivity;
import com.almerel.pakistan.callrecorder.Activity.PendingFollowupActivity;
import com.almerel.pakistan.callrecorder.Activity.ProfileActivity;
import com.almerel.pakistan.callrecorder.Activity.ReadrecordingActivity;
import com.almerel.pakistan.callrecorder.Activity.ReceivedTask;
import com.almerel.pakistan.callrecorder.Report.CallReportActivity;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard's charts and filters, the lists behind its slices, the received-task prompt and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends WithServer {
    /**
     * Joins the three chart readouts one per line, each labelled with its view id, so a single
     * assertion message shows all of them.
     */
    private static String charts(AppHost host) {
        return "piechart: " + AppHost.chart(host.top().findViewById(R.id.piechart))
                + "\npiechart1: " + AppHost.chart(host.top().findViewById(R.id.piechart1))
                + "\npiechartpendingfollowup: " + AppHost.chart(host.top().findViewById(R.id.piechartpendingfollowup));
    }

    @Test
    public void theFiltersAndTheReloadIconChangeTheCounts() {
        // Right after sign-in the leads chart reads 0 until a filter is picked and reloaded.
        AppHost host = SignInTest.signIn("1001", "admin123");
        String charts = charts(host);
        assertTrue(charts, charts.contains("piechart: All Leads 0"));

        // Picking a staff filter alone must leave the text identical; only the randomimage click
        // reloads the counts.
        host.pick("edtstaff", "All");
        assertTrue("counts change on reload only", charts(host).equals(charts));
        host.click("randomimage");
        charts = charts(host);
        // With all staff there are 5 leads split 2/1/2 by priority, 3 pending leads split 1/1/1,
        // and 2 pending follow-ups.
        assertTrue(charts, charts.contains("piechart: All Leads 5 | Low(2) | Medium(1) | High(2)"));
        assertTrue(charts, charts.contains("piechart1: Pending Leads 3 | Low(1) | Medium(1) | High(1)"));
        assertTrue(charts, charts.contains("piechartpendingfollowup: Pending Followup2"));

        // Narrowing to one staff member and one project keeps 2 of the 5 leads.
        host.pick("edtstaff", "Bilal Ahmed");
        host.pick("edtproject", "Lake City Residency");
        host.click("randomimage");
        charts = charts(host);
        assertTrue(charts, charts.contains("piechart: All Leads 2 | Low(1) | Medium(0) | High(1)"));
        assertTrue(charts, charts.contains("piechart1: Pending Leads 1 | Low(1) | Medium(0) | High(0)"));
        assertTrue(charts, charts.contains("piechartpendingfollowup: Pending Followup1"));

        host.date("eddatefrom", "01-06-2026");
        // The picked date shows without leading zeros, so 01-06-2026 becomes 1-6-2026.
        assertTrue(host.screen(), host.screen().contains("eddatefrom: 1-6-2026"));
        host.click("randomimage");
        charts = charts(host);
        // Adding the from date leaves 1 of those 2 leads and no pending ones.
        assertTrue(charts, charts.contains("piechart: All Leads 1 | Low(0) | Medium(0) | High(1)"));
        assertTrue(charts, charts.contains("piechart1: Pending Leads 0"));
    }

    @Test
    public void theSlicesOpenTheMatchingLists() {
        AppHost host = SignInTest.signIn("1001", "admin123");
        host.pick("edtstaff", "All");
        host.click("randomimage");

        // Slices count from 0, and slice 2 of the pending chart opens the pending-leads list.
        host.slice("piechart1", 2);
        assertTrue(host.screen(), host.top() instanceof AllPendingleadsActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("nooddays_textview: 3\nabsent_textview: 1\nnotcheckouttextview: 1\npresentdays: 1"));
        host.click("second_4");
        assertTrue(host.screen(), host.screen().contains("tvname: HINA MALIK"));
        host.click("second_3");
        assertTrue(host.screen(), host.screen().contains("txt_nexttaskdate: 2026-04-01"));
        host.click("second_2");
        assertTrue(host.screen(), host.screen().contains("txt_nexttaskdate: 2099-02-10"));
        host.back();

        // The follow-up list must show the 2026 follow-ups of both leads and nothing dated 2099.
        host.slice("piechartpendingfollowup", 0);
        assertTrue(host.screen(), host.top() instanceof PendingFollowupActivity);
        screen = host.screen();
        assertTrue(screen, screen.contains("Ali Raza") && screen.contains("Hina Malik"));
        assertTrue(screen, screen.contains("2026-04-01") && screen.contains("2026-11-30") && !screen.contains("2099"));
    }

    /** A recording forwarded to that user as a task, as ValidateActivity sends it. */
    private static void sendTask(String to) throws Exception {
        Recording task = new Recording();
        task.setOp_type("I");
        task.setPath("uploads/task-" + to + ".amr");
        task.setMobilenumber("03001234567");
        task.setName("Ali Raza");
        task.setStatus("T");
        task.setSendto(to);
        task.setSendby("Imran Qureshi");
        // The address is set first so the request reaches this test's server, and the response
        // must be successful.
        AppHost.pointAt("127.0.0.1", server.port(), server.route());
        assertTrue(AppController.getInstance().getWebService().AddnewRequest(task).execute().isSuccessful());
    }

    @Test
    public void receivedTasksArePromptedAndOpen() throws Exception {
        sendTask("1002");
        AppHost host = SignInTest.signIn("1002", "sara123");
        // The prompt shows right after sign-in because a task for 1002 is waiting.
        assertTrue(host.screen(), host.screen().contains("You received task"));
        host.click("confirm_button");
        assertTrue(host.screen(), host.top() instanceof ReceivedTask);
        assertTrue(host.screen(), host.screen().contains("03001234567"));
    }

    @Test
    public void theDrawerOpensEachScreenAndBadgesTheCounts() throws Exception {
        sendTask("1003");
        AppHost host = SignInTest.signIn("1003", "bilal123");
        // Dismissing the prompt leaves MainActivity on top, which the drawer loop below relies on.
        host.click("cancel_button");
        // Each pair is a drawer item id and the activity class it must open.
        Object[][] items = {{"nav_myleads", MyLeadActivity.class}, {"nav_recordings", MytaskActivity.class},
                {"nav_received", ReceivedTask.class}, {"nav_addcontact", AddNewContactActivity.class},
                {"nav_callhistory", CallHistoeryDatewiseActivity.class}, {"nav_copyrecordings", ReadrecordingActivity.class},
                {"nav_callreport", CallReportActivity.class}, {"nav_settings", SettingActivity.class}};
        for (Object[] item : items) {
            host.drawer((String) item[0]);
            assertEquals(host.screen(), item[1], host.top().getClass());
            host.back();
            // A dialog may still be open after the first back. A second back closes it, so each
            // round starts again from MainActivity.
            if (host.dialog() != null) host.back();
            assertTrue(host.screen(), host.top() instanceof MainActivity);
        }

        // a call the recorder kept on this phone (RecorderService adds it so)
        Recording call = new Recording();
        call.setMobilenumber("03001234567");
        // Status F with this number, added straight to the main screen's repository.
        call.setStatus("F");
        ((MainActivity) host.top()).repository.addRecording(call);
        host.click("txtprofile");
        assertTrue(host.top() instanceof ProfileActivity);
        String screen = host.screen();
        // The profile shows the signed-in user's name, id and role.
        assertTrue(screen, screen.contains("Bilal Ahmed") && screen.contains("1003") && screen.contains("Officer"));
        host.back();
        NavigationView nav = host.top().findViewById(R.id.navigationView);
        // Menu items count from 0. The third and fourth items' tvCount badges must both read 1
        // after one task was sent to 1003 and one call was added.
        assertEquals("1", ((android.widget.TextView) nav.getMenu().getItem(2).getActionView().findViewById(R.id.tvCount)).getText().toString());
        assertEquals("1", ((android.widget.TextView) nav.getMenu().getItem(3).getActionView().findViewById(R.id.tvCount)).getText().toString());
        // The main screen must still be open after all the navigation.
        assertFalse(host.top().isFinishing());
    }
}
