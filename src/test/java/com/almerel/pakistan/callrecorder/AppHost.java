package com.almerel.pakistan.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.almerel.pakistan.callrecorder.helper.AppController;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import crmserver.CrmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric the way a person uses it: activities that the app starts are
 * created and shown on top, finished ones are taken off with their result handed back, and every
 * step waits until the main looper and the web calls have settled. The start command and the job
 * tests both drive the app through it.
 */
public class AppHost {
    static {
        // Retrofit answers on the main thread only where java.vm.name says Dalvik, as on a phone;
        // Robolectric runs on the JVM, so its platform is chosen while the name says Dalvik.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    /** What the app asked other apps to do (dial, open a system setting...), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** Starts stubs/crm-server on a free port, with the seed data, and lets this JVM trust it. */
    public static CrmServer startServer() throws IOException {
        CrmServer server = CrmServer.start(0, "crm_androidapp", Paths.get("target", "crm-server-test"),
                Paths.get("stubs", "crm-server", "seed.json"));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
        return server;
    }

    /** Stores the server address as the server settings screen does. */
    public static void pointAt(String ip, int port, String route) {
        AppController.settings().setServerIP(ip);
        AppController.settings().setServerPort(String.valueOf(port));
        AppController.settings().setServerRoute(route);
        AppController.getInstance().getWebService(true);
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(new Intent(AppController.getInstance(), type));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        intents.push(intent);
        settle();
        return (T) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main looper until nothing is left to do for a while (web calls answer from other
     * threads), then follows the activities that were started or finished meanwhile.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (webCallRunning()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        follow();
    }

    /** OkHttp names a thread after the URL it is calling while the call runs. */
    private static boolean webCallRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    private void follow() {
        while (!stack.isEmpty()) {
            Activity top = top();
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) shadow.getNextStartedActivityForResult();
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(top.getPackageName())) {
                    start(next);
                    return;
                }
                outside.add(next);
                continue;
            }
            if (!top.isFinishing()) return;
            ActivityController<? extends Activity> done = stack.pop();
            Intent startedBy = intents.pop();
            done.pause().stop().destroy();
            if (stack.isEmpty()) return;
            Activity parent = top();
            try {
                shadowOf(parent).receiveResult(startedBy, shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
            stack.peek().restart().resume();
            // what the screen below starts on the result (a reload from the server) is waited for too
            settle();
            return;
        }
    }

    /** The dialog on top, when one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Finds a view by its id name, in the dialog on top first. */
    public View view(String idName) {
        Dialog dialog = dialog();
        if (dialog != null) {
            View found = find(dialog.getWindow().getDecorView(), idName);
            if (found != null) return found;
        }
        View found = find(top().getWindow().getDecorView(), idName);
        if (found == null) throw new IllegalArgumentException("no view " + idName + " on " + screen());
        return found;
    }

    private View find(View root, String idName) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() != View.NO_ID && idName.equals(name(root))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        View view = view(idName);
        EditText edit = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        edit.setText(text);
        settle();
    }

    public void click(String idName) {
        View view = view(idName);
        if (view instanceof TextInputLayout) view = ((TextInputLayout) view).getEditText();
        view.performClick();
        settle();
    }

    public void menu(String idName) {
        shadowOf(top()).clickMenuItem(top().getResources().getIdentifier(idName, "id", top().getPackageName()));
        settle();
    }

    /** Grants every permission the manifest asks for, as on a phone where they were allowed before. */
    public static void grantAll() {
        try {
            AppController app = AppController.getInstance();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the app's last permission request as a person tapping "Allow" would. */
    public void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
    }

    /** Back closes the dialog on top, else goes back on the screen. */
    public void back() {
        if (dialog() != null) dialog().onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** The texts a person sees: the dialog on top, else the screen, one "id: text" a line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
            out.append("[under it: ").append(top().getClass().getSimpleName()).append("]\n");
        } else if (top() != null) {
            out.append("[").append(top().getClass().getSimpleName()).append("] ")
                    .append(top().getTitle()).append('\n');
            texts(top().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        CharSequence text = null;
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            if (layout.getError() != null) text = "error: " + layout.getError();
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            text = edit.getText() + (edit.getHint() != null ? "  (" + edit.getHint() + ")" : "");
        } else if (view instanceof TextView) {
            text = ((TextView) view).getText();
        } else if (view instanceof PieChart) {
            text = chart((PieChart) view);
        } else if (view.getContentDescription() != null) {
            text = view.getContentDescription();
        }
        if (text != null && text.toString().trim().length() > 0) {
            out.append(view.getId() != View.NO_ID ? name(view) : "-").append(": ")
                    .append(text.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** A chart's centre text and slice labels, as it draws them. */
    public static String chart(PieChart chart) {
        StringBuilder out = new StringBuilder(chart.getCenterText().toString().replace('\n', ' '));
        if (chart.getData() != null) {
            for (PieEntry entry : chart.getData().getDataSet().getEntries()) out.append(" | ").append(entry.getLabel());
        }
        return out.toString();
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            return "#" + view.getId();
        }
    }

    /** The top screen goes to the background and comes back, as when another app (the dialler) was on top. */
    public void returnFromOutside() {
        stack.peek().pause().stop();
        stack.peek().restart().resume();
        settle();
    }

    /** Signs in through the launcher as a person does, past the first-run screens, onto the dashboard. */
    public void signIn(String userId, String password) {
        start(com.almerel.pakistan.callrecorder.Activity.LoginActivity.class);
        type("input_userid", userId);
        type("input_password", password);
        click("txtlogin");
        pastFirstRun();
    }

    /** "Don't ask again" on a battery warning, then back from the first-run server screen. */
    public void pastFirstRun() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View dontAsk = shown.isShowing() ? shown.findViewById(android.R.id.button3) : null;
            if (dontAsk != null && dontAsk.getVisibility() == View.VISIBLE) dontAsk.performClick();
        }
        if (top() instanceof com.almerel.pakistan.callrecorder.setting.SettingActivity) top().onBackPressed();
        settle();
    }

    /** Taps the view with this id name in row i of the RecyclerView with the given id name. */
    public void clickRow(String listIdName, int i, String idName) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(listIdName);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        View target = idName == null ? row : find(row, idName);
        target.performClick();
        settle();
    }

    /** Opens a dropdown field and picks the entry with this text from its list. */
    public void pick(String idName, String text) {
        click(idName);
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(items.getItemAtPosition(i))) {
                items.performItemClick(items.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + text + " in " + idName);
    }
}
