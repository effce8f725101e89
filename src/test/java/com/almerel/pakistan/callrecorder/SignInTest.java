/*
 * Tests sign-in and logout, the server settings screen, first-run setup, the account re-check on
 * resume and the update prompt, against the server that WithServer provides. loginForm binds an
 * AppHost to that server and opens LoginActivity. signIn then calls enter, which fills the form,
 * taps login and clears first-run screens with pastFirstRun. Tests that need permissions left
 * ungranted, an account saved directly, or another server set the address with AppHost.pointAt and
 * build their own AppHost.
 */
package com.almerel.pakistan.callrecorder;

import android.app.Dialog;


import com.almerel.pakistan.callrecorder.Activity.LoginActivity;
import com.almerel.pakistan.callrecorder.Activity.SetupActivity;
import com.almerel.pakistan.callrecorder.dialog.AppUpdateDialog;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.model.RegisterCrate;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in and logout, the server screen, setup, and the account re-check on resume. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends WithServer {
    /** The sign-in form as a person reaches it, with the server already set. */
    private static AppHost loginForm() {
        // The host is bound to the shared server before the login screen starts.
        AppHost host = AppHost.grantedOn(server);
        host.start(LoginActivity.class);
        return host;
    }

    /**
     * Returns the host wherever enter left it, normally on the dashboard.
     */
    static AppHost signIn(String user, String password) {
        AppHost host = loginForm();
        enter(host, user, password);
        return host;
    }

    /** Signs in on the form, then answers what a first run puts over the dashboard. */
    static void enter(AppHost host, String user, String password) {
        host.type("input_userid", user);
        host.type("input_password", password);
        host.click("txtlogin");
        // Needed after login so that later steps find the dashboard rather than a first-run
        // screen.
        host.pastFirstRun();
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserOnTheForm() {
        AppHost host = loginForm();
        host.click("txtlogin");
        String screen = host.screen();
        // Both empty fields are marked Required on the same tap.
        assertTrue(screen, screen.contains("input_userid: error: Required"));
        assertTrue(screen, screen.contains("input_password: error: Required"));
        assertNull("nothing is sent", host.dialog());

        host.type("input_userid", "1002");
        host.type("input_password", "wrong");
        host.click("txtlogin");
        screen = host.screen();
        assertTrue(screen, screen.contains("Invalid user id or password"));
        // After the wrong password the session stays signed out.
        assertFalse(Session.isLogin(host.top()));
    }

    @Test
    public void logoutFromTheIconAndFromTheDrawerAsksThenReturnsToSignIn() {
        AppHost host = signIn("1002", "sara123");
        host.click("imgLogout");
        assertTrue(host.screen(), host.screen().contains("Do you want to logout?"));
        // Back dismisses the logout dialog in the same way as answering No.
        host.back();
        assertTrue("No keeps the session", host.top() instanceof MainActivity && Session.isLogin(host.top()));

        host.click("imgLogout");
        host.click("button1");
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
        assertFalse(Session.isLogin(host.top()));
        // Logging out also clears the stored user id, not only the login flag.
        assertNull(Session.getUserData(Session.USER_ID, host.top()));

        // The same host is now on LoginActivity, so enter signs in again without building a new
        // form.
        enter(host, "1002", "sara123");
        host.drawer("nav_logout");
        host.click("button1");
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
        assertFalse(Session.isLogin(host.top()));
    }

    @Test
    public void theServerScreenKeepsAWorkingAddressAndRestoresTheFormerOne() {
        AppHost host = loginForm();
        host.click("txtserver");
        assertTrue(host.top() instanceof SettingActivity);

        // 300.1.1 is rejected. The error shows and the stored IP stays 127.0.0.1.
        host.type("ip", "300.1.1");
        host.click("apply");
        assertTrue(host.screen(), host.screen().contains("ip: error:"));
        assertEquals("127.0.0.1", AppController.settings().getServerIP());

        host.type("route", "crm_androidapp");
        host.type("ip", "127.0.0.1");
        // An address with a working route is stored and reported as working.
        host.click("apply");
        assertTrue(host.screen(), host.screen().contains("webservice is working"));
        host.back();

        // Nothing answers on port 1. After the warning is confirmed, the connection fails and the
        // stored port stays the server's.
        host.type("port", "1");
        host.click("apply");
        assertTrue(host.screen(), host.screen().contains("Previous Record will be lost"));
        host.click("button1");
        assertTrue(host.screen(), host.screen().contains("Failed to connect"));
        assertEquals(String.valueOf(server.port()), AppController.settings().getServerPort());
        host.back();

        host.type("port", String.valueOf(server.port()));
        host.type("route", "nowhere");
        host.click("apply");
        // With route nowhere, the webservice is reported stopped and the former route is kept.
        assertTrue(host.screen(), host.screen().contains("webservice is stopped"));
        assertEquals(server.route(), AppController.settings().getServerRoute());
        host.back();
        host.back();
        // Signing in after these failed changes proves the kept address still works.
        enter(host, "1002", "sara123");
        assertTrue("the restored address still signs in", host.top() instanceof MainActivity);
    }

    @Test
    public void setupAsksForMissingPermissionsThenReturnsToTheDashboard() {
        // The address is set but permissions are not granted, so login leads to SetupActivity.
        AppHost.pointAt("127.0.0.1", server.port(), server.route());
        AppHost host = new AppHost();
        host.start(LoginActivity.class);
        host.type("input_userid", "1002");
        host.type("input_password", "sara123");
        host.click("txtlogin");
        assertTrue(host.screen(), host.top() instanceof SetupActivity);
        host.click("txtallow");
        host.allow();
        host.pastFirstRun();
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        // The dashboard must stay open once setup hands back to it.
        assertFalse(host.top().isFinishing());
    }

    @Test
    public void anInactiveOrUnknownAccountIsLoggedOutOnResume() {
        // 1004 and 9999 cover the inactive account and the unknown one.
        for (String user : new String[]{"1004", "9999"}) {
            AppHost.pointAt("127.0.0.1", server.port(), server.route());
            AppHost.grantAll();
            // as LoginActivity keeps a user the server accepted earlier
            Session.saveUserDetail(AppController.getInstance(), (RegisterCrate) GsonParser.getInstance().convertJsonToObject(
                    "{\"user_id\":\"" + user + "\",\"name\":\"N\",\"status\":\"Active\",\"created_at\":\"01-01-2025\"}",
                    RegisterCrate.class));
            AppHost host = new AppHost();
            host.start(LoginActivity.class);
            host.pastFirstRun();
            assertTrue(user + host.screen(), host.top() instanceof LoginActivity);
            assertFalse(Session.isLogin(host.top()));
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonClosesTheApp() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs", "crm-server", "seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // A copy of the seed data with the latest version raised to 3 makes the app see a newer
        // version.
        seed.getAsJsonObject("appversion").addProperty("latest_verion", 3);
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed, and the port actually used is read back with newer.port().
        CrmServer newer = CrmServer.start(0, "crm_androidapp", Paths.get("target", "crm-server-test"), copy);
        try {
            AppHost.pointAt("127.0.0.1", newer.port(), newer.route());
            AppHost.grantAll();
            AppHost host = new AppHost();
            host.start(LoginActivity.class);
            enter(host, "1002", "sara123");
            Dialog update = null;
            // Keeps the last AppUpdateDialog that is still showing among all dialogs shown.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AppUpdateDialog && shown.isShowing()) update = shown;
            }
            assertTrue(host.screen(), update != null && host.top() instanceof MainActivity);
            update.findViewById(R.id.tvUpdateNow).performClick();
            host.settle();
            // No top activity remains, so the update button closed the whole app.
            assertTrue("the app closes", host.top() == null);
        } finally {
            // Stopping the extra server and deleting the seed copy here runs even when an
            // assertion fails.
            newer.stop();
            Files.delete(copy);
        }
    }
}
