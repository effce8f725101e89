/*
 * Drives the app end to end under Robolectric against a local CRM server. Each test signs a user
 * in through AppHost, makes calls, taps views by their id names and checks the text that
 * AppHost.screen() renders. The Before and After methods build and stop a fresh server and host
 * for each test. The private steps sign in, open a recording from the drawer, and read a view's
 * text or the report's counters and rows. report and send put recordings straight onto the server
 * through the web service, without using a screen.
 */
package com.almerel.pakistan.callrecorder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerel.pakistan.callrecorder.Activity.ListenAudio;
import com.almerel.pakistan.callrecorder.Activity.MytaskActivity;
import com.almerel.pakistan.callrecorder.Activity.ReceivedTask;
import com.almerel.pakistan.callrecorder.Activity.ValidateActivity;
import com.almerel.pakistan.callrecorder.Report.CallReportActivity;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.recorder.RecorderService;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Call recordings as a new user meets them: the recorder service stores calls, the Recordings
 * drawer item lists them, ValidateActivity acts on one, ListenAudio plays it, ReceivedTask and
 * the call report show what reached the server. Telephony and media run on Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every lead row of a client
public class RecordingsTest {
    /**
     * Shared by every step of one test, and host is bound to it. The spinner test later points the
     * app at this server's port on another route.
     */
    private CrmServer server;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        // one server per test: the tests send recordings to it and the report counts them
        server = AppHost.startServer();
        // The host is bound to this test's server, so sign-in and every later request go to it.
        host = AppHost.grantedOn(server);
    }

    @After
    public void stopServer() {
        // Runs even after a failed assertion, so no server outlives its test.
        server.stop();
    }

    @Test
    public void theRecorderStoresIncomingAndDialledCallsAndTheDrawerListsThem() {
        signIn("1002", "sara123");
        // An incoming one-second call from a number that no lead has, so the drawer later lists it
        // with the number standing in for the name.
        host.call("03450000001", 1);
        // dialled from a lead's follow-up screen: its number and name go with the recording
        host.drawer("nav_myleads");
        // txtedit on a lead row opens that lead's follow-up screen, and dialcall there sends the
        // dial intent.
        host.click("txtedit");
        host.click("dialcall");
        // The dial intent is the last intent the app sent outside. Its tel: URI carries the lead's
        // number.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals("tel:03001234567", dial.getDataString());
        // No number is given here. The assertions below expect the recording to carry Ali Raza and
        // 03001234567 from the dialled lead.
        host.call(null, 1);
        host.back();
        host.back();
        // badge reads the third drawer item's counter: one incoming plus one dialled recording
        // gives 2.
        assertEquals("2", badge());

        host.drawer("nav_recordings");
        assertTrue(host.top() instanceof MytaskActivity);
        String rows = host.screen();
        assertTrue(rows, rows.contains("tvname: Ali Raza\ntxt_mobile_no: 03001234567"));
        assertTrue(rows, rows.contains("tvname: 03450000001\ntxt_mobile_no: 03450000001"));
        // The dialled call is listed above the incoming one, although it was recorded second.
        assertTrue(rows, rows.indexOf("Outgoing") < rows.indexOf("Incoming"));
    }

    @Test
    public void theRecorderOnlyRunsWhileItsSwitchIsOn() {
        signIn("1002", "sara123");
        // Signing in starts the recorder service while its switch is left at its default.
        assertTrue(host.service(RecorderService.class) != null);
        // commit writes the switch off synchronously, so the next sign-in reads it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(AppController.getInstance())
                .edit().putBoolean(RecorderService.PREF_ENABLED, false).commit();
        host.drawer("nav_logout");
        // button1 is the dialog's positive button, here the one that confirms logout.
        host.click("button1");
        signIn("1002", "sara123");
        assertNull(host.service(RecorderService.class));
    }

    @Test
    public void aKnownClientsRecordingIsPlayedAndSentToTheLeadOfficer() {
        // A four-second call, so ListenAudio later shows 0:04. Microphone.playRecordings derives
        // that length as file length times 1000 over 4000 bytes a second.
        openRecordedCall("03001234567", 4);
        assertTrue(host.top() instanceof ValidateActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("tvname: Ali Raza"));
        assertTrue(screen, screen.contains("txt_project: Green Valley Housing"));
        assertTrue(screen, screen.contains("2026-06-20"));
        String local = text("file_path_textview");
        // The local size is kept so it can be compared with the copy Bilal downloads.
        long recorded = new File(local).length();
        host.click("addimageview1");
        assertTrue(host.top() instanceof ListenAudio);
        assertEquals("0:04", text("txt_duration")); // the call's length

        host.click("btnPlay");
        assertEquals("Pause", text("btnPlay"));
        host.back();

        // lead P01-2 belongs to Bilal Ahmed (1003): Sara may only send him the recording
        host.clickRow("recyclerView", host.rowOf("recyclerView", "2026-06-20"), "txtedit");
        assertTrue(host.screen(), host.screen().contains("Bilal Ahmed"));
        // The first confirm sends the recording. The second closes the congratulation.
        host.click("confirm_button");
        assertTrue(host.screen(), host.screen().contains("Congratulation"));
        host.click("confirm_button");
        assertTrue(host.top() instanceof MytaskActivity);
        // txtblanklist shows when the recordings list is empty: sending removed the only recording
        // and its file.
        assertTrue(host.screen(), host.screen().contains("txtblanklist"));
        assertFalse(new File(local).exists());

        // Bilal finds it among his received tasks, plays the uploaded copy and deletes it
        host.back();
        host.drawer("nav_logout");
        host.click("button1");
        signIn("1003", "bilal123");
        host.drawer("nav_received");
        assertTrue(host.top() instanceof ReceivedTask);
        // A null view id taps the row itself rather than a view inside it.
        host.clickRow("recyclerView", host.rowOf("recyclerView", "Sent by Sara Khan"), null);
        String uploaded = text("file_path_textview");
        assertTrue(uploaded, uploaded.startsWith("uploads/"));
        // The uploaded copy is expected in the app's cache dir under the uploaded file's name. Its
        // size must equal the size recorded on Sara's phone.
        File cached = new File(AppController.getInstance().getCacheDir(), new File(uploaded).getName());
        host.click("addimageview1");
        assertEquals("0:04", text("txt_duration"));
        assertEquals(recorded, cached.length());
        host.back();
        // deleterecord is a menu item that asks first, so button1 confirms the deletion.
        host.menu("deleterecord");
        host.click("button1");
        host.settle(); // the list is asked for again
        assertTrue(host.top() instanceof ReceivedTask);
        assertTrue(host.screen(), host.screen().contains("txtblanklist"));
    }

    @Test
    public void aFollowUpOnTheUsersOwnLeadTakesTheRecording() throws IOException {
        // A one-second call is enough here, since only the follow-up and the report are checked.
        openRecordedCall("03001234567", 1);
        // lead P01-1 is Sara's own: the follow-up screen opens with the recording
        host.clickRow("recyclerView", host.rowOf("recyclerView", "2026-03-05"), "txtedit");
        host.pick("input_taskstatus", "Completed");
        host.pick("input_task_type", "Call");
        host.type("input_nextday", "3");
        host.pick("input_contactvia", "Phone Call");
        // Saving asks for confirmation before the follow-up and its recording are sent.
        host.click("txtsave");
        host.click("button1");
        assertTrue(host.screen(), host.screen().contains("Congratulation"));
        host.click("confirm_button");
        assertTrue(host.screen(), host.top() instanceof MytaskActivity);
        // The report is fetched straight from the web service with user 1002 in both user
        // arguments, bypassing the report screen.
        String report = String.valueOf(AppController.getInstance().getWebService(false)
                .Get_Callreport("6808", "1002", "1002", "", "").execute().body());
        // A stored path starting with uploads/ shows the recording was uploaded with the
        // follow-up.
        assertTrue(report, report.contains("\"status\":\"D\"") && report.contains("\"followupadbyid\":\"1002\"")
                && report.contains("\"path\":\"uploads/"));
    }

    @Test
    public void aNewLeadTakesTheRecordingAndRemovesItsLocalCopy() {
        openRecordedCall("03221234567", 1);
        String local = text("file_path_textview");
        // button1 confirms adding this caller as a new lead. The lead form then opens with the
        // recording attached.
        host.click("addnewleads");
        host.click("button1");
        host.pick("input_source", "Facebook");
        host.pick("input_type", "Residential Plot");
        host.type("input_size", "5");
        host.type("input_to", "10");
        host.pick("input_sizeto", "Marla");
        host.type("input_nextday", "2");
        host.pick("input_nexttaskby", "Sara Khan");
        host.pick("input_contactvia", "Phone Call");
        host.click("txtsave");
        host.click("button1");
        assertTrue(host.screen(), host.top() instanceof MytaskActivity);
        assertTrue(host.screen(), host.screen().contains("txtblanklist"));
        // Like sending to an officer, saving the new lead removes the local recording file.
        assertFalse(new File(local).exists());
    }

    @Test
    public void anUnknownNumberIsAddedAsAClientAndTheLocalRecordingCanBeDeleted() {
        openRecordedCall("03459998887", 1);
        // No client matches the number, so the screen says so and offers txtaddclient.
        assertTrue(host.screen(), text("txtnotfoundclient").contains("03459998887"));
        host.click("txtaddclient");
        host.type("input_name", "Zara Ahmed");
        host.pick("edtproject", "Green Valley Housing");
        host.click("txtsave");
        host.click("button1");
        host.settle(); // the screen asks the server again once the client is added
        assertTrue(host.top() instanceof ValidateActivity);
        // After the client is added, the screen shows the new client's name and number for the
        // same recording.
        assertEquals("Zara Ahmed", text("tvname"));
        assertEquals("03459998887", text("txt_mobile_no"));

        host.menu("deleterecord");
        host.click("button1");
        assertTrue(host.top() instanceof MytaskActivity);
        assertTrue(host.screen(), host.screen().contains("txtblanklist"));
    }

    @Test
    public void theCallReportCountsPerUserTabAndDates() throws IOException {
        // Three recordings sent without any screen. Their end timestamps 5000, 3000 and 1000 fix
        // their order in the lists below.
        send(report("03001234567", "Ali Raza", "F", "1002", null, "10-12-2026", 3000L));
        send(report("03111234567", "Hina Malik", "D", "1003", null, "01-06-2026", 1000L));
        send(report("03221234567", "Usman Tariq", "T", null, "1002", "12-12-2026", 5000L));
        signIn("1001", "admin123");
        host.drawer("nav_callreport");
        assertTrue(host.top() instanceof CallReportActivity);
        assertEquals("All", text("edtusername").trim());
        // For All users there are 3 in all, 1 pending, 2 done and 1 received.
        assertCounts("3", "1", "2", "1");
        assertEquals("forward", text("receviedlabel"));
        host.click("second_4");
        assertRows("ALI RAZA");
        host.click("second_2");
        assertRows("USMAN TARIQ", "HINA MALIK");
        host.click("second_3");
        assertRows("USMAN TARIQ");
        host.click("second_1");
        // The all tab lists every row by end timestamp, newest first: Usman 5000, Ali 3000, Hina
        // 1000.
        assertRows("USMAN TARIQ", "ALI RAZA", "HINA MALIK");

        host.pick("edtusername", "Sara Khan");
        // For Sara, Ali was followed up by 1002 and Usman was sent to 1002, so the total is 2.
        assertCounts("2", "1", "1", "1");
        assertEquals("Received", text("receviedlabel"));
        host.date("edtformdate", "01-12-2026");
        host.date("edttodate", "11-12-2026");
        // Only Ali's 10-12-2026 falls between 01-12-2026 and 11-12-2026. Usman's 12-12-2026 is one
        // day past the end.
        assertCounts("1", "1", "0", "0");
        assertRows("ALI RAZA");
    }

    @Test
    public void theCallReportsSpinnerGoesWhenTheServerAnswersAnError() {
        signIn("1001", "admin123");
        host.drawer("nav_callreport");
        AppHost.pointAt("127.0.0.1", server.port(), "nowhere"); // each request now answers 404
        host.pick("edtusername", "Sara Khan");
        // The failed request must not leave the report's progress dialog showing.
        assertNull("the report's spinner", host.dialog());
        // Starting the activity again makes it ask the server for users, which fails the same way.
        host.start(CallReportActivity.class);
        assertNull("the user list's spinner", host.dialog());
    }

    // ------------------------------------------------------------------ steps

    private void signIn(String user, String password) {
        host.signIn(user, password);
        // Passing host.screen() as the message shows the whole screen when sign-in ends anywhere
        // other than the dashboard.
        assertTrue(host.screen(), host.top() instanceof MainActivity);
    }

    /** Sara takes a call of the given seconds from the number and opens its recording from the Recordings drawer item. */
    private void openRecordedCall(String caller, int seconds) {
        signIn("1002", "sara123");
        host.call(caller, seconds);
        host.drawer("nav_recordings");
        // rowOf finds the row whose text contains the caller's number.
        host.clickRow("recyclerView", host.rowOf("recyclerView", caller), null);
    }

    private String badge() {
        NavigationView navigation = host.top().findViewById(R.id.navigationView);
        // Item 2 is the third drawer item, and its action view holds the tvCount badge. Reordering
        // the drawer menu would make this read another item's count.
        View count = navigation.getMenu().getItem(2).getActionView().findViewById(R.id.tvCount);
        return ((TextView) count).getText().toString();
    }

    private String text(String idName) {
        // The view found by id name must be a TextView, or the cast throws.
        return ((TextView) host.view(idName)).getText().toString();
    }

    private void assertCounts(String all, String pending, String done, String received) {
        // Joining all four counters with / gives one comparison, so a failure shows them together,
        // e.g. 3/1/2/1.
        assertEquals(all + "/" + pending + "/" + done + "/" + received, text("nooddays_textview") + "/"
                + text("presentdays") + "/" + text("leavedays") + "/" + text("absent_textview"));
    }

    private void assertRows(String... names) {
        RecyclerView rows = (RecyclerView) host.view("rcw_conversation_list");
        StringBuilder shown = new StringBuilder();
        // Only laid-out children are counted, so the screen must be tall enough for every row, as
        // the class's h1600dp qualifier provides.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.tvDes)).getText().toString().trim()).append(',');
        }
        // Each name is followed by a comma on both sides, so the order and the number of rows must
        // match exactly.
        assertEquals(String.join(",", names) + ",", shown.toString());
    }

    /**
     * by and to may be null, as when a recording was sent to someone rather than followed up by
     * them.
     */
    private static Recording report(String number, String name, String status, String by, String to, String date, long end) {
        Recording recording = new Recording();
        recording.setMobilenumber(number);
        recording.setName(name);
        recording.setStatus(status);
        recording.setFollowupadbyid(by);
        recording.setSendto(to);
        recording.setDate(date);
        recording.setEndTimestamp(end);
        recording.setPath("uploads/" + number + ".m4a");
        recording.setOp_type("I");
        return recording;
    }

    /** Stores a recording on the server, as the screens do when they send one. */
    private static void send(Recording recording) throws IOException {
        // Asserts only that the server answered with a success code.
        assertTrue(AppController.getInstance().getWebService().AddnewRequest(recording).execute().isSuccessful());
    }
}
