/*
 * Checks the screens that read and write the Firebase Realtime Database, along with call
 * recording, call history and copying recordings on the device. setUp gives each test a fresh
 * host. Tests seed data either straight into the database (contact, callLog, seedContacts) or
 * through the app's screens. They then verify the result through read, the latest toast, the
 * screen text or files on disk. autoTime switches the device setting that the submit buttons
 * check. Several tests step through the validation messages in the order the screens raise them.
 */
package com.almerel.pakistan.callrecorder;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.net.Uri;


import com.almerel.pakistan.callrecorder.Activity.AddNewContactActivity;
import com.almerel.pakistan.callrecorder.Activity.AllcontactActivity;
import com.almerel.pakistan.callrecorder.Activity.CallHistoeryDatewiseActivity;
import com.almerel.pakistan.callrecorder.Activity.CallHistoeryDetailsActivity;
import com.almerel.pakistan.callrecorder.Activity.DialDetailActivity;
import com.almerel.pakistan.callrecorder.Activity.ReadrecordingActivity;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.RepositoryModule;
import com.almerel.pakistan.callrecorder.model.CallLog;
import com.almerel.pakistan.callrecorder.model.ContactCrate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Firebase contacts, dialling, call history, copying recordings. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest extends WithServer {
    private AppHost host;

    @Before
    public void setUp() {
        // Each test starts from a new host tied to this class's server.
        host = AppHost.grantedOn(server);
    }

    /**
     * Writes Settings.Global.AUTO_TIME through the app's content resolver. With 0, the add-contact
     * and call submit buttons answer Please Enable Auto Time; with 1 they go on.
     */
    private static void autoTime(int on) {
        Settings.Global.putInt(AppController.getInstance().getContentResolver(), Settings.Global.AUTO_TIME, on);
    }

    private void signIn() {
        host.signIn("1002", "sara123");
        // The sign-in must end on MainActivity before a test goes on.
        assertTrue(host.top() instanceof MainActivity);
    }

    private static Object read(String path) {
        // A one-element array, so the anonymous listener can store the value.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // An object node comes back as a Map, so callers match its toString, such as
                // name=ALI KHAN. A missing node gives null.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read fails the test instead of returning null.
                throw new AssertionError(error.getMessage());
            }
        });
        // The listener is called on the main looper, so the looper is run to idle before the value
        // is read. If the listener has not answered, the result stays null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return value[0];
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A contact record as the tests store it under Allcontact, keyed by its mobile number.
     */
    private static ContactCrate contact(String mobile, String name, String created) {
        ContactCrate crate = new ContactCrate();
        crate.setMobile_no(mobile);
        crate.setName(name);
        crate.setContactcreated_date(created);
        return crate;
    }

    @Test
    public void aNewContactIsAddedFromTheDrawer() {
        signIn();
        host.drawer("nav_addcontact");
        host.type("edtcode", "03001234567");
        host.type("edtdecs", "Ali Khan");
        host.click("txtsubmit");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Data is Saved", toast());
        String stored = read("Allcontact/03001234567").toString();
        // Adding upper-cases the name, so Ali Khan is stored as ALI KHAN.
        assertTrue(stored, stored.contains("name=ALI KHAN") && stored.contains("mobile_no=03001234567"));
    }

    @Test
    public void addContactRequiresBothFieldsAndAutoTimeAndRefusesAUsedNumber() {
        DatabaseReference contacts = FirebaseDatabase.getInstance().getReference().child("Allcontact");
        // A contact already using this number, which the submit must refuse and leave unchanged.
        contacts.child("03001111111").setValue(contact("03001111111", "OLD NAME", "01-02-2024"));
        host.start(AddNewContactActivity.class);
        // The checks come in this order: empty number, empty name, auto time off, then a number
        // already present in Allcontact.
        host.click("txtsubmit");
        assertTrue(host.screen(), host.screen().contains("code_layout: error: Required."));
        host.type("edtcode", "03001111111");
        host.click("txtsubmit");
        assertTrue(host.screen(), host.screen().contains("description_layout: error: Required."));
        host.type("edtdecs", "Someone Else");
        autoTime(0);
        host.click("txtsubmit");
        assertEquals("Please Enable Auto Time", toast());
        autoTime(1);
        host.click("txtsubmit");
        assertTrue(host.screen(), host.screen().contains("code_layout: error: Already Used"));
        assertTrue(read("Allcontact/03001111111").toString().contains("name=OLD NAME"));
    }

    @Test
    public void aContactWhoseWriteFailsIsNotReportedSaved() {
        // the database cannot save: a folder stands where it writes its file
        new File(AppController.getInstance().getFilesDir(), "firebase-database.json.tmp").mkdirs();
        host.start(AddNewContactActivity.class);
        host.type("edtcode", "03006666666");
        host.type("edtdecs", "Ali Khan");
        host.click("txtsubmit");
        String toasts = host.toasts();
        // The screen stays open, and neither a success toast nor a dialog shows when the write
        // cannot be saved.
        assertTrue(toasts, host.top() instanceof AddNewContactActivity && !toasts.contains("Data is Saved"));
        assertNull(host.dialog());
    }

    /** Sara signs in and finds the saved contact in the Contacts drawer item's list. */
    private void contactInTheList(String mobile, String name) {
        FirebaseDatabase.getInstance().getReference().child("Allcontact").child(mobile).setValue(contact(mobile, name, "01-02-2024"));
        signIn();
        host.drawer("nav_contacts");
        assertTrue(host.top() instanceof AllcontactActivity);
        // Each row shows the name line directly above its mobile line.
        assertTrue(host.screen(), host.screen().contains("tvname: " + name + "\ntxt_mobile_no: " + mobile));
    }

    @Test
    public void aContactsEditButtonRenamesIt() {
        contactInTheList("03001111111", "OLD NAME");
        // rowOf finds the row showing OLD NAME, and txtedit is the edit button inside that row.
        host.clickRow("recyclerView", host.rowOf("recyclerView", "OLD NAME"), "txtedit");
        assertTrue(host.top() instanceof AddNewContactActivity);
        // The number, which keys the record, cannot be changed while editing.
        assertFalse(host.view("edtcode").isEnabled());
        host.type("edtdecs", "New Name");
        host.click("txtsubmit");
        assertEquals("Record Updated", toast());
        assertTrue(host.top() instanceof AllcontactActivity);
        assertTrue(host.screen(), host.screen().contains("tvname: New Name"));
        String stored = read("Allcontact/03001111111").toString();
        // Unlike adding, the edit keeps the name as typed (New Name) and keeps the original
        // contactcreated_date.
        assertTrue(stored, stored.contains("name=New Name") && stored.contains("contactcreated_date=01-02-2024"));
    }

    private DialDetailActivity dialScreen() {
        contactInTheList("03002222222", "BILAL");
        // A null view id clicks the row itself, which opens the dialler screen for BILAL.
        host.clickRow("recyclerView", host.rowOf("recyclerView", "BILAL"), null);
        return (DialDetailActivity) host.top();
    }

    @Test
    public void aDialledCallsRecordingIsSubmittedToTheCallLog() throws Exception {
        DialDetailActivity screen = dialScreen();
        host.click("dialcall");
        // The dial button sends an intent out of the app, and the last one recorded must dial the
        // contact's number.
        assertEquals("tel:03002222222", host.outside.get(host.outside.size() - 1).getDataString());

        // a call of 4 s: the recorder takes the number DialDetail stored, then the screen comes back
        host.call(null, 4);
        // A repository from the app's own module reads the recording that the call left for this
        // number.
        Repository repository = new RepositoryModule().provideRepository(AppController.getInstance());
        Recording recording = repository.getRecordings("03002222222").get(0);
        assertEquals("BILAL", recording.getName());
        assertTrue(host.screen(), host.screen().contains("file_path_textview: " + recording.getPath()));
        // The recorded bytes are kept to compare with the stored file later.
        byte[] recorded = Files.readAllBytes(new File(recording.getPath()).toPath());

        host.type("edtamount", "1500");
        host.type("edtremarks", "Interested");
        host.click("txtsubmit");
        // button1 confirms the dialog that the submit opens.
        host.click("button1");

        assertTrue(screen.isFinishing());
        // The expected toast ends in a space and is matched exactly.
        assertEquals("Saved Record Successfully ", toast());
        // Submitting changes the local recording's status to T.
        assertEquals("T", repository.getRecordings("03002222222").get(0).getStatus());
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> logs = (java.util.Map<String, Object>) read("Calllog");
        assertEquals(1, logs.size());
        String log = logs.values().iterator().next().toString();
        assertTrue(log, log.contains("amount=1500") && log.contains("remarks=Interested") && log.contains("userid=03002222222")
                && log.contains("status=S") && log.contains("name=BILAL"));
        // Takes the filepath value out of the map's text: everything after filepath= up to the
        // next comma or closing brace.
        String url = log.replaceAll(".*filepath=([^,}]*).*", "$1");
        // An empty recording would make the byte comparison below pass trivially.
        assertTrue(recorded.length > 0);
        // The stored URI's path must lead to a file with the same bytes as the recording.
        assertArrayEquals(recorded, Files.readAllBytes(new File(android.net.Uri.parse(url).getPath()).toPath()));

        // today's call history of the contact: the call lasted as long as its recording plays
        host.back();
        host.drawer("nav_callhistory");
        pickContact("BILAL");
        // The history screen takes dd-MM-yyyy dates, so the report covers today only.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        report(today, today);
        // The 4-second call totals 00:00:04.
        assertTrue(host.screen(), host.screen().contains("txt_totaltimespend: 00:00:04"));
        host.clickRow("rcw_conversation_list", 0, "relativeLayout");
        String details = host.screen();
        // The details show the length as 0:04, and the player starts at 0:00.
        assertTrue(details, details.contains("txt_value: 0:04") && details.contains("txt_position: 0:00 / 0:04"));
    }

    @Test
    public void submitRequiresAmountRemarksAutoTimeAndARecording() {
        dialScreen();
        // The dialler's submit checks amount, remarks, auto time and finally whether a call was
        // made, in that order.
        host.click("txtsubmit");
        assertTrue(host.screen(), host.screen().contains("amount_layout: error: Required."));
        host.type("edtamount", "10");
        host.click("txtsubmit");
        assertTrue(host.screen(), host.screen().contains("remarks_layout: error: Required."));
        host.type("edtremarks", "x");
        autoTime(0);
        host.click("txtsubmit");
        assertEquals("Please Enable Auto Time", toast());
        autoTime(1);
        host.click("txtsubmit");
        // With every field valid and auto time on, the only refusal left is that no call has been
        // made yet.
        assertEquals("First Make a phone call , then save record", toast());
        assertNull(host.dialog());
        // Nothing reached Calllog, so read finds no node.
        assertNull(read("Calllog"));
    }

    /** A submitted call of the given day (month 1-12) at noon, as DialDetail writes it. */
    private static void callLog(String mobile, int year, int month, int day, long amount, boolean ended) {
        // Calendar months start at 0, hence month - 1. The hour is set to noon, so the call falls
        // inside that day.
        Calendar at = Calendar.getInstance();
        at.set(year, month - 1, day, 12, 0, 0);
        long millis = at.getTimeInMillis();
        CallLog log = new CallLog();
        log.setUserid(mobile);
        log.setName("CARLA");
        log.setAmount(amount);
        log.setRemarks("call " + day);
        log.setStatus("S");
        // The call starts 65000 ms before noon, so an ended call lasts 1:05.
        log.setCallstarttime(millis - 65000);
        // A call that has not ended keeps an end time of 0, which the history shows as --- in
        // txt_time_out.
        log.setCallendtime(ended ? millis : 0);
        log.setDate(DateUtils.formattoday(millis));
        log.setSubmittedat(millis);
        // Every log points at the same call.m4a in the app's files folder, which a test writes
        // only when it needs sound.
        log.setFilepath(Uri.fromFile(new File(AppController.getInstance().getFilesDir(), "call.m4a")).toString());
        DatabaseReference calls = FirebaseDatabase.getInstance().getReference().child("Calllog");
        // push gives a new key, which is also stored inside the record before the write.
        String key = calls.push().getKey();
        log.setKey(key);
        calls.child(key).setValue(log);
    }

    private void pickContact(String name) {
        host.pick("edtusername", name);
        // The chosen contact must show in the field before the dates are set.
        assertTrue(host.screen(), host.screen().contains("edtusername: " + name));
    }

    private void report(String from, String to) {
        host.date("edtformdate", from);
        // The to date is set last, and the asserts after report read the list for the whole range.
        host.date("edttodate", to);
    }

    private static void seedContacts() {
        DatabaseReference contacts = FirebaseDatabase.getInstance().getReference().child("Allcontact");
        contacts.child("03003333333").setValue(contact("03003333333", "CARLA", "01-02-2024"));
        contacts.child("03004444444").setValue(contact("03004444444", "DANIYAL", "01-02-2024"));
        // This contact's date uses slashes instead of dd-MM-yyyy, and the contact picker must
        // leave it out.
        contacts.child("03005555555").setValue(contact("03005555555", "UNDATED", "2024/01/02"));
    }

    @Test
    public void theCallHistoryOfAContactInADateRangeOpensACallsDetails() throws Exception {
        seedContacts();
        // CARLA has calls on 5, 7 and 20 March 2024 and DANIYAL one on 6 March. The range 1 to 10
        // March keeps only CARLA's calls of the 5th and 7th.
        callLog("03003333333", 2024, 3, 5, 100, true);
        callLog("03003333333", 2024, 3, 7, 200, true);
        callLog("03004444444", 2024, 3, 6, 300, true);
        callLog("03003333333", 2024, 3, 20, 400, true);
        signIn();
        host.drawer("nav_callhistory");
        pickContact("CARLA");
        report("01-03-2024", "10-03-2024");

        String screen = host.screen();
        // Days count inclusively, so 1 to 10 March is 10 days, 2 of them with calls.
        assertTrue(screen, screen.contains("nooddays_textview: 10") && screen.contains("presentdays: 2"));
        assertTrue(screen, screen.contains("txt_time_out_location: Remarks: call 7  Amount:  200")); // newest first
        assertFalse(screen, screen.contains("Amount:  300") || screen.contains("Amount:  400"));
        assertTrue(screen, screen.contains("txt_totaltimespend: 00:01:05"));

        // the call's recording on this phone: 65 seconds of sound
        Files.write(new File(AppController.getInstance().getFilesDir(), "call.m4a").toPath(), new byte[65 * Microphone.BYTES_PER_SECOND]);
        // Row 0 is the newest call, from 7 March with amount 200.
        host.clickRow("rcw_conversation_list", 0, "relativeLayout");
        assertTrue(host.top() instanceof CallHistoeryDetailsActivity);
        screen = host.screen();
        assertTrue(screen, screen.contains("txt_value: 200") && screen.contains("txt_value: call 7")
                && screen.contains("txt_value: 03003333333") && screen.contains("txt_value: 1:05"));
        assertTrue(screen, screen.contains("txt_position: 0:00 / 1:05"));
        assertTrue(host.view("btnPlay").isEnabled());
        host.click("btnPlay");
        // Pressing play turns the button's label into the pause string.
        assertTrue(host.screen(), host.screen().contains("btnPlay: " + host.top().getString(R.string.player_pause)));
    }

    @Test
    public void callHistoryNeedsAContactFirstSkipsUndatedContactsAndCountsAcrossAYearEnd() {
        seedContacts();
        // The call of 3 January is not ended. The call of 5 January 2023 falls a year before the
        // range and must not show.
        callLog("03003333333", 2023, 12, 28, 100, true);
        callLog("03003333333", 2024, 1, 3, 200, false);
        callLog("03003333333", 2023, 1, 5, 300, true);
        host.start(CallHistoeryDatewiseActivity.class);
        // With no contact chosen, the date field opens no picker and marks the contact field as
        // required.
        host.click("edtformdate");
        assertNull(host.dialog());
        assertTrue(host.screen(), host.screen().contains("usernameinputlayout: error: required"));
        // The contact list must not offer UNDATED, and back closes it.
        host.click("edtusername");
        assertFalse(host.screen(), host.screen().contains("UNDATED"));
        host.back();

        pickContact("CARLA");
        report("20-12-2023", "05-01-2024");
        String screen = host.screen();
        // 20 December to 5 January is 12 + 5 = 17 days, with calls on 28 December and 3 January.
        assertTrue(screen, screen.contains("nooddays_textview: 17") && screen.contains("presentdays: 2"));
        assertTrue(screen, screen.contains("Amount:  200") && screen.contains("txt_time_out: ---") && !screen.contains("Amount:  300"));

        report("01-01-2024", "31-01-2024");
        screen = host.screen();
        // All of January is 31 days, with the single call on the 3rd.
        assertTrue(screen, screen.contains("nooddays_textview: 31") && screen.contains("presentdays: 1") && !screen.contains("Amount:  300"));
        report("01-02-2024", "03-02-2024");
        screen = host.screen();
        // Three days without calls show the empty message.
        assertTrue(screen, screen.contains("nooddays_textview: 3") && screen.contains("presentdays: 0")
                && screen.contains("empty_conversation_message"));
    }

    @Test
    public void copyRecordingsCopiesTheSubFoldersFilesPastAPlainFile() throws Exception {
        signIn();
        File phoneRecord = new File(Environment.getExternalStorageDirectory(), "PhoneRecord");
        // call1.amr sits in a year folder under PhoneRecord, while notes.txt sits directly in
        // PhoneRecord.
        new File(phoneRecord, "2024").mkdirs();
        Files.write(new File(phoneRecord, "2024/call1.amr").toPath(), "one".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(phoneRecord, "notes.txt").toPath(), "plain".getBytes(StandardCharsets.UTF_8));
        host.drawer("nav_copyrecordings");

        // The destination is the folder named by public_storage_path in the default preferences,
        // taken relative to external storage.
        String folder = PreferenceManager.getDefaultSharedPreferences(host.top()).getString("public_storage_path", null);
        File copied = new File(Environment.getExternalStorageDirectory(), folder + "/call1.amr");
        assertEquals("one", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
        // Only files inside the sub-folders are copied; the plain file at the top is skipped.
        assertFalse(new File(Environment.getExternalStorageDirectory(), folder + "/notes.txt").exists());
        // The source file stays in place, so this is a copy, not a move.
        assertTrue(new File(phoneRecord, "2024/call1.amr").exists());
    }

    @Test
    public void theKotlinScreenOpensWithItsLayout() {
        MainActivity2hjhjhj screen = host.start(MainActivity2hjhjhj.class);
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        // The screen's content view must hold exactly one child, and that child is a FrameLayout.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof android.widget.FrameLayout);
    }
}
