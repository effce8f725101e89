/*
 * Robolectric tests of following up a lead, run through AppHost against a local test server that
 * is seeded and signed in as user 1002 before each test. followUp opens the follow-up form from a
 * My leads row, fill sets the four fields a lead does not prefill, and save confirms and dismisses
 * the success dialog. The tests cover the three routes a follow-up can take. Without a recording,
 * the lead is simply updated. With a recording stored on the device, the recording is uploaded and
 * marked. With a recording already on the server, the attach is allowed only for the lead's
 * officer. The last two tests cover closing a lead and making it mature, with their field checks
 * and the price arithmetic.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;

import com.almerel.pakistan.callrecorder.AppHost;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.RepositoryImpl;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.model.Leads;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A follow-up on a lead by its three routes, the officer check, and a lead closed or made mature. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * Replaced in signIn before each test and stopped after it.
     */
    private CrmServer server;
    private AppHost host;

    /**
     * The server must run before grantedOn, which stores its port as the app's server address.
     */
    @Before
    public void signIn() throws Exception {
        server = AppHost.startServer();
        host = AppHost.grantedOn(server);
        host.signIn("1002", "sara123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Substring checks against the whole screen dump, which is printed on failure.
     */
    private void assertShows(String... texts) {
        String screen = host.screen();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    /** My leads from the drawer, then Follow up on row i. */
    private void followUp(int row) {
        host.drawer("nav_myleads");
        // "txtedit" is the Follow up view inside the row, not the row itself.
        host.clickRow("recyclerView", row, "txtedit");
        assertTrue(host.top() instanceof FollowipActivity);
    }

    /** Fills what a follow-up needs beyond the lead's own values. */
    private void fill() {
        // pick compares the dropdown text exactly, so these labels must match the form's entries
        // letter for letter.
        host.pick("input_taskstatus", "Completed");
        host.pick("input_task_type", "Call");
        host.type("input_nextday", "2");
        host.pick("input_contactvia", "WhatsApp");
    }

    /** Saves, confirms and dismisses the success dialog. */
    private void save() {
        host.click("txtsave");
        // button1 confirms the save; the success dialog's confirm_button then has to appear before
        // it is tapped.
        host.click("button1");
        assertShows("confirm_button");
        host.click("confirm_button");
        // Without this wait, the next assertion would read the list before it reloads.
        host.settle(); // the list reloads on the result
    }

    @Test
    public void aFollowUpWithoutRecordingUpdatesTheLead() {
        followUp(0);
        assertShows("edtproject: Green Valley Housing", "edtlevel: High");
        host.click("txtsave");
        assertShows("input_taskstatus: error: Required");
        fill();
        save();
        assertTrue(host.top() instanceof MyLeadActivity);
        assertShows("txt_leadstatus: WA");
    }

    @Test
    public void aLocalRecordingIsUploadedFirst() throws Exception {
        // A small local audio file, with arbitrary bytes, that the follow-up will have to upload.
        File audio = new File(AppController.getInstance().getFilesDir(), "call-03001234567.m4a");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        // Stored with status F in the device's recordings database, so the form picks it up for
        // this lead's number and shows its path.
        RepositoryImpl repository = new RepositoryImpl(AppController.getInstance(), "recordings.db");
        Recording recording = new Recording();
        recording.setContactId("03001234567");
        recording.setMobilenumber("03001234567");
        recording.setName("Ali Raza");
        recording.setPath(audio.getAbsolutePath());
        recording.setDate("18-12-2026");
        recording.setStartTimestamp(1000L);
        recording.setEndTimestamp(61000L);
        recording.setFormat("m4a");
        recording.setMode("aac");
        recording.setSource(audio.getAbsolutePath());
        recording.setStatus("F");
        repository.addRecording(recording);

        File uploads = new File("target/crm-server-test/uploads");
        // The server's upload directory under target/crm-server-test; it counts as 0 files when it
        // does not exist yet.
        int before = uploads.exists() ? uploads.list().length : 0;
        followUp(0);
        assertShows("file_path_textview: " + audio.getAbsolutePath());
        fill();
        save();
        assertTrue(host.top() instanceof MyLeadActivity);
        assertShows("txt_leadstatus: WA");
        // After the save, the recording's status is T and exactly one file more is on the server.
        assertEquals("T", repository.getRecordings("03001234567").get(0).getStatus());
        assertEquals(before + 1, uploads.list().length);
    }

    @Test
    public void aServerRecordingIsAttachedOnlyByTheLeadsOfficer() throws Exception {
        // Fetches the leads for this number straight from the web service, so every such lead can
        // be tried in turn.
        JsonObject reply = AppController.getInstance().getWebService()
                .ValidateClientWithID("6808", "1", "03001234567", "1002").execute().body();
        List<Leads> leads = GsonParser.getInstance().convertFromJsonArray(new JSONObject(reply.toString()), Leads.class, "MyLeads");
        // Describes a recording already on the server: status T, a server-relative path, and sent
        // to the signed-in user 1002.
        Recording recording = new Recording();
        recording.setMobilenumber("03001234567");
        recording.setPath("uploads/call-1.m4a");
        recording.setDate("18-12-2026");
        recording.setStartTimestamp(1000L);
        recording.setEndTimestamp(61000L);
        recording.setStatus("T");
        recording.setName("Ali Raza");
        recording.setSendto("1002");
        // Each lead gets its own form, started directly with the recording as JSON. Lead 2 belongs
        // to another officer, so two backs close the refusal and the form. Leads other than 1 and
        // 2 are left unsaved. Lead 1 is saved, and the flow ends on the dashboard the form was
        // started over.
        for (Leads lead : leads) {
            Intent intent = new Intent(AppController.getInstance(), FollowipActivity.class);
            intent.putExtra("TYPE", "I");
            intent.putExtra("ptype", "R");
            intent.putExtra("Leads", lead);
            intent.putExtra("Recordering", GsonParser.getInstance().GenerateJsonFromMode(recording));
            host.start(intent);
            assertShows("file_path_textview: uploads/call-1.m4a");
            fill();
            host.click("txtsave");
            if (lead.getId().equals("2")) {
                assertShows("You Are Not The manager Of This Lead");
                host.back();
                host.back();
                continue;
            }
            if (!lead.getId().equals("1")) {
                host.back();
                continue;
            }
            host.click("button1");
            host.click("confirm_button");
            assertTrue(host.top() instanceof com.almerel.pakistan.callrecorder.MainActivity);
        }
        JsonObject report = AppController.getInstance().getWebService()
                .Get_Callreport("6808", "1002", "1002", "", "").execute().body();
        // After the attach, the call report must hold an entry with status D.
        assertTrue(report.toString(), report.toString().contains("\"status\":\"D\""));
    }

    @Test
    public void closingNeedsDateReasonCommentsAndRefusesAClosedLead() {
        // The second lead is already closed on the server, so its close is refused even though the
        // form still shows Pending.
        followUp(1);
        host.pick("input_status", "Close");
        assertTrue(host.top() instanceof LeadcloseActivity);
        host.click("input_meetingdate");
        // The date picker is accepted with the date it opens on.
        host.click("button1");
        host.pick("input_reasons", "Out of budget");
        host.type("easyedittext", "Still no budget");
        host.click("txtsave");
        assertShows("This lead already cloded !");
        host.click("confirm_button");
        host.click("txtcancel");
        // Cancelling and confirming goes back to the follow-up form with the status unchanged.
        host.click("button1");
        assertTrue(host.top() instanceof FollowipActivity);
        assertShows("edtstatus: Pending");
        // Back on My leads, so the next tap hits the list.
        host.back();

        host.clickRow("recyclerView", 0, "txtedit");
        host.pick("input_status", "Close");
        host.click("txtsave");
        // Close reports one missing field per save, in the order date, reason, comments; the
        // comments error is read from the EditText because screen() lists errors only for
        // TextInputLayout.
        assertShows("input_meetingdate: error: Required");
        host.click("input_meetingdate");
        host.click("button1");
        host.click("txtsave");
        assertShows("input_reasons: error: Required");
        host.pick("input_reasons", "Not interested");
        host.click("txtsave");
        assertEquals("Required", ((android.widget.EditText) host.view("easyedittext")).getError());
        host.type("easyedittext", "Bought elsewhere after all");
        host.click("txtsave");
        host.click("button1");
        host.click("confirm_button");
        host.settle();
        assertTrue(host.top() instanceof MyLeadActivity);
        assertShows("txt_leadscount: Closed", "txt_leadstatus: CALL");
        // No row on the list shows Pending once both leads are closed.
        assertTrue(host.screen().indexOf("Pending") < 0);
    }

    @Test
    public void aMatureLeadComputesNetPriceAndBalanceWithinTheRules() {
        followUp(0);
        host.pick("input_status", "Mature");
        assertTrue(host.top() instanceof LeadMutureActivity);
        host.click("input_meetingdate");
        host.click("button1");
        host.pick("input_block", "Block B");
        host.type("input_plot", "21");
        // 3000000000 is more than an int holds, yet 3000000000 - 300 = 2999999700 is shown
        // correctly.
        host.type("input_price", "3000000000");
        host.type("input_downpayment", "300");
        assertShows("-: 3000000000", "-: 2999999700");
        host.click("txtsave");
        assertShows("Do you want to save record ?");
        // button2 cancels the save dialog and leaves the form open for the next checks.
        host.click("button2");
        host.type("input_price", "1000");
        host.type("input_discount", "1");
        assertShows("999");
        // An empty discount counts as none, so the net price goes back to the full 1000.
        host.type("input_discount", "");
        assertShows("-: 1000");
        // A discount of 1200 on a price of 1000 is refused as Invalid.
        host.type("input_discount", "1200");
        host.type("input_downpayment", "300");
        host.click("txtsave");
        assertShows("input_discount: error: Invalid");
        host.type("input_discount", "100");
        // A discount of 100 gives a net price of 900, so a down payment of 950 is more than the
        // net and is refused.
        host.type("input_downpayment", "950");
        host.click("txtsave");
        assertShows("input_downpayment: error: Invalid");
        host.type("input_downpayment", "300");
        // A net of 1000 - 100 = 900 and a balance of 900 - 300 = 600.
        assertShows("-: 900", "-: 600");
        host.click("txtsave");
        host.click("button1");
        host.click("confirm_button");
        host.settle();
        assertTrue(host.top() instanceof MyLeadActivity);
        // The matured lead shows as Done on My leads.
        assertShows("txt_leadscount: Done");
    }
}
