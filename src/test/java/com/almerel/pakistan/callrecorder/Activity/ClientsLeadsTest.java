/*
 * Robolectric tests that drive the app through AppHost against a local test server, which starts
 * with its seed data and signs in as user 1002 before each test and is stopped after it. Each test
 * works the way a person would: it opens screens from the drawer or the dashboard, types and picks
 * into forms, and confirms dialogs. It then checks the outcome in two ways: row counts come from
 * the list adapter, and visible texts come from AppHost.screen(), whose lines read "id: text". The
 * tests cover the leads list offline and online, adding and editing a client, looking up a client
 * by mobile number, the pop-up client form, and a new lead reaching My leads and the dashboard
 * charts.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.almerel.pakistan.callrecorder.AppHost;
import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My leads, the clients, a new client, a client edited, and a new lead saved for a client. */
@RunWith(RobolectricTestRunner.class)
public class ClientsLeadsTest {
    /**
     * Replaced before every test, so no test sees another test's server.
     */
    private CrmServer server;
    private AppHost host;

    /**
     * Runs after every test, whatever its result.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The server has to run first: grantedOn stores its port as the app's server address.
        server = AppHost.startServer();
        host = AppHost.grantedOn(server);
        host.signIn("1002", "sara123");
    }

    /**
     * Counts adapter items, not child views, so rows scrolled off screen are counted too.
     */
    private int rows() {
        return ((RecyclerView) host.view("recyclerView")).getAdapter().getItemCount();
    }

    /** Scrolls the list to its last row, as a person would to see a row just added. */
    private void scrollDown() {
        ((RecyclerView) host.view("recyclerView")).scrollToPosition(rows() - 1);
        // screen() reads only views that are laid out and visible, so the list is settled before
        // the new last row's texts are checked.
        host.settle();
    }

    /**
     * Each text is a substring test against the whole screen dump, so neither order nor position
     * is checked; a failure prints the dump.
     */
    private void assertShows(String... texts) {
        String screen = host.screen();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    @Test
    public void myLeadsAreListedSearchedAndRefreshed() throws Exception {
        // The current network is kept here so it can be put back later; setting null makes the app
        // see no connection.
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        host.drawer("nav_myleads");
        assertTrue(host.top() instanceof MyLeadActivity);
        assertShows("snackbar_text: " + host.top().getString(R.string.msg_no_internet));
        assertEquals(0, rows());

        shadowOf(manager).setActiveNetworkInfo(network);
        // The snackbar's action retries once the network is back; the seed data gives two leads
        // for this user.
        host.click("snackbar_action");
        assertEquals(2, rows());
        assertShows("tvname: ALI RAZA", "txt_project: Green Valley Housing", "txt_leadscount: Closed");

        SearchView search = (SearchView) host.view("mySearchView");
        search.setQuery("hina", false);
        host.settle();
        assertEquals(0, rows());
        // The names show in capitals, yet the lowercase query still keeps both rows.
        search.setQuery("ali", false);
        host.settle();
        assertEquals(2, rows());

        shadowOf(manager).setActiveNetworkInfo(null);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the refresh is
        // fired through reflection instead of a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.view("swipeLayout"))).onRefresh();
        host.settle();
        assertShows("snackbar_text: " + host.top().getString(R.string.msg_no_internet));
        // Puts the saved network back so the test does not end with the device offline.
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    @Test
    public void aNewClientIsSavedAndAClientEdited() {
        host.click("txtclients");
        assertTrue(host.top() instanceof MyclientActivity);
        // Three clients are seeded.
        assertEquals(3, rows());
        assertShows("tvname: Ali Raza", "txt_mobile_no: 03111234567");

        host.click("fabAddClient");
        assertTrue(host.top() instanceof AddClintActivity);
        // Save reports one missing field per click, in the order name, mobile, project, so each
        // field is filled only after its own error shows.
        host.click("txtsave");
        assertShows("input_name: error: Required");
        host.type("input_name", "Kamran Shah");
        host.click("txtsave");
        assertShows("input_mobile_no: error: Required");
        host.type("input_mobile_no", "03451112223");
        host.click("txtsave");
        assertShows("input_project: error: Required");
        host.pick("input_project", "Lake City Residency");
        host.type("easyedittext", "Wants a flat");
        host.click("txtsave");
        assertShows("Do you want to save record ?");
        // button1 is the positive button of the confirm dialog.
        host.click("button1");
        host.settle(); // the list reloads on the result
        assertTrue(host.top() instanceof MyclientActivity);
        // The new client is the fourth row and may be below the fold, hence scrollDown before its
        // texts are read.
        assertEquals(4, rows());
        scrollDown();
        assertShows("tvname: Kamran Shah", "txt_description: Wants a flat");

        // A null id name taps the whole row (index 3, the client just added), which opens the same
        // form in edit mode.
        host.clickRow("recyclerView", 3, null);
        assertTrue(host.top() instanceof AddClintActivity);
        // "-" marks a view without an id; the mobile number shows there instead of in an editable
        // input.
        assertShows("Edit Client", "-: 03451112223");
        host.type("easyedittext", "Wants a corner flat");
        host.click("txtsave");
        // The update wording, as opposed to the save wording, shows that the form knows it is
        // editing.
        assertShows("Do you want to update record ?");
        host.click("button1");
        host.settle();
        assertTrue(host.top() instanceof MyclientActivity);
        // Still four rows: the edit replaced the client rather than adding one.
        assertEquals(4, rows());
        scrollDown();
        assertShows("txt_description: Wants a corner flat");
    }

    @Test
    public void theLookupByMobileFillsAKnownClientOrSaysNotFound() {
        host.click("txtclients");
        host.click("fabAddClient");
        // randomimage runs the lookup: an empty mobile gives Required, an unknown number gives
        // Client not found, and a known one fills the client and turns the save button into New
        // Lead.
        host.click("randomimage");
        assertShows("input_mobile_no: error: Required");
        host.type("input_mobile_no", "03009999999");
        host.click("randomimage");
        assertShows("input_mobile_no: error: Client not found");
        host.type("input_mobile_no", "03221234567");
        host.click("randomimage");
        assertShows("-: Usman Tariq", "edtproject: Green Valley Housing", "txtsave: New Lead");
    }

    @Test
    public void thePopUpFormNeedsAllFourFieldsAndSavesTheClient() {
        // The form is started directly with its extras; the number is given with +92 and the test
        // expects it shown as 03337654321.
        Intent prompt = new Intent(AppController.getInstance(), AddclintRecomendation.class);
        prompt.putExtra("TYPE", "N");
        prompt.putExtra("MOB", "+923337654321");
        host.start(prompt);
        assertShows("03337654321");
        host.click("txtsave");
        assertShows("input_name: error: Required");
        host.type("input_name", "Farah Naz");
        host.click("txtsave");
        assertShows("input_project: error: Required");
        host.pick("input_project", "Green Valley Housing");
        host.click("txtsave");
        // The comments box's error is read from the EditText itself, because screen() lists errors
        // only for TextInputLayout.
        assertEquals("Required", ((android.widget.EditText) host.view("easyedittext")).getError());
        host.type("easyedittext", "Call after Eid");
        host.click("txtsave");
        // Confirming finishes the pop-up and leaves the dashboard on top.
        host.click("button1");
        assertTrue(host.top() instanceof MainActivity);

        host.click("txtclients");
        // Three seeded clients plus the one from the pop-up.
        assertEquals(4, rows());
        scrollDown();
        assertShows("tvname: Farah Naz", "txt_mobile_no: 03337654321");
    }

    @Test
    public void aNewLeadForAClientAppearsInMyLeadsAndTheDashboard() {
        // The dashboard's pie chart text before the new lead.
        assertShows("piechart: All Leads 2");
        host.click("txtclients");
        host.click("fabAddClient");
        host.type("input_mobile_no", "03221234567");
        host.click("randomimage");
        host.click("txtsave");
        host.click("button1");
        // Saving a known client goes straight to the lead form, which opens with the client's
        // project and default nature, level, status and next task.
        assertTrue(host.top() instanceof AddLeadActivity);
        assertShows("-: 03221234567", "edtproject: Green Valley Housing", "edtnature: Residential", "edtlevel: Low",
                "edtstatus: Pending", "edtnexttask: Sara Khan");

        // The fields in the order the form reports them missing. Each pass clicks save, expects
        // exactly that field's error, then fills it: dropdowns by pick, text fields by type. If
        // the form's checks run in another order, the loop stops at the first mismatch.
        String[] order = {"input_source", "input_type", "input_size", "input_to", "input_sizeto", "input_nextday",
                "input_contactvia"};
        for (String field : order) {
            host.click("txtsave");
            assertShows(field + ": error: Required");
            switch (field) {
                case "input_source": host.pick(field, "Referral"); break;
                case "input_type": host.pick(field, "Commercial Plot"); break;
                case "input_sizeto": host.pick(field, "Kanal"); break;
                case "input_contactvia": host.pick(field, "WhatsApp"); break;
                case "input_nextday": host.type(field, "3"); break;
                default: host.type(field, "2");
            }
        }
        // With input_nextday set to 3, the form shows today plus three days in "dd MMMM yyyy"
        // English format.
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.DATE, 3);
        assertShows(new java.text.SimpleDateFormat("dd MMMM yyyy", java.util.Locale.ENGLISH).format(next.getTime()));
        host.click("txtsave");
        host.click("button1");
        assertTrue(host.top() instanceof MyclientActivity);
        host.back();
        host.click("randomimage");
        // One lead more than the 2 at the start; two of the three are Pending.
        assertShows("piechart: All Leads 3", "piechart1: Pending Leads 2");

        host.drawer("nav_myleads");
        assertEquals(3, rows());
        ((SearchView) host.view("mySearchView")).setQuery("usman", false);
        host.settle();
        assertEquals(1, rows());
        // The list shows WA for the lead saved with WhatsApp as the contact method.
        assertShows("tvname: USMAN TARIQ", "txt_leadstatus: WA", "txt_leadscount: Pending");
    }
}
