package com.almerel.pakistan.callrecorder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.almerel.pakistan.callrecorder.helper.AppController;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crmserver.CrmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric the way a person uses it: activities that the app starts are
 * created and shown on top, finished ones are taken off with their result handed back, and every
 * step waits until the main looper and the web calls have settled. Services that the app starts are
 * created and started, and stopped ones destroyed, as Android does. The start command and the job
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

    /** How long the start command's call lasts when it gives no length. */
    public static final int TALK_SECONDS = 3;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    /** What the app asked other apps to do (dial, open a system setting...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private int toastsSeen;

    /** A phone as it ships: automatic date and time on; recordings on it play. */
    public AppHost() {
        Settings.Global.putInt(AppController.getInstance().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Microphone.playRecordings();
    }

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

    /** A host for the app pointed at the server, with every permission granted as on a phone where they were allowed before. */
    public static AppHost grantedOn(CrmServer server) {
        pointAt("127.0.0.1", server.port(), server.route());
        grantAll();
        return new AppHost();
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
        followServices();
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

    @SuppressWarnings("unchecked")
    private void followServices() {
        ShadowApplication app = shadowOf(AppController.getInstance());
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
            if (running != null) running.destroy();
        }
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                try {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, running);
            }
            running.withIntent(started).startCommand(0, ++startId);
        }
    }

    /** The running service of that type, or null when the app didn't start it or stopped it. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> running = services.get(type.getName());
        return running == null ? null : type.cast(running.get());
    }

    /** The toasts shown since the last call of this, one "[toast] TEXT" line each. */
    public String toasts() {
        List<Toast> shown = shadowOf(AppController.getInstance()).getShownToasts();
        StringBuilder out = new StringBuilder();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            out.append("[toast] ").append((String) ReflectionHelpers.getField(shadowOf(shown.get(toastsSeen)), "text")).append('\n');
        }
        return out.toString();
    }

    /** The dialog on top, when one shows over the screen on top. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        return owner == top() ? dialog : null;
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
        shadowOf(top()).clickMenuItem(id(idName));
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

    private int id(String idName) {
        return top().getResources().getIdentifier(idName, "id", top().getPackageName());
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

    /** Taps the side menu's item with this id name. */
    public void drawer(String idName) {
        NavigationView navigation = top().findViewById(R.id.navigationView);
        navigation.getMenu().performIdentifierAction(id(idName), 0);
        settle();
    }

    /** Brings row i of the RecyclerView with the given id name on screen, as a finger scrolling it does. */
    public void scroll(String listIdName, int i) {
        ((androidx.recyclerview.widget.RecyclerView) view(listIdName)).scrollToPosition(i);
        settle();
    }

    /** Taps row i of the RecyclerView with the given id name, or the view with idName inside it, scrolled to first. */
    public void clickRow(String listIdName, int i, String idName) {
        scroll(listIdName, i);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(listIdName);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        View target = idName == null ? row : find(row, idName);
        target.performClick();
        settle();
    }

    /** The position of the first row of the list that shows the text. */
    public int rowOf(String listIdName, String text) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(listIdName);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            texts(list.getChildAt(i), shown);
            if (shown.indexOf(text) >= 0) return list.getChildAdapterPosition(list.getChildAt(i));
        }
        throw new IllegalArgumentException("no row shows " + text + " in " + screen());
    }

    /** Opens a dropdown field and picks the entry with this text from its list. */
    public void pick(String idName, String text) {
        click(idName);
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + text + " in " + idName);
    }

    /** Opens a date field's picker, sets the date (dd-MM-yyyy) and confirms it. */
    public void date(String idName, String ddMMyyyy) {
        String[] parts = ddMMyyyy.split("-");
        click(idName);
        ((DatePickerDialog) dialog()).updateDate(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[0]));
        click("button1");
    }

    /** A finger tap on the middle of slice i of the chart, where the chart draws it. */
    public void slice(String chartIdName, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS); // its opening animation ends
        PieChart chart = (PieChart) view(chartIdName);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        List<PieEntry> entries = chart.getData().getDataSet().getEntries();
        float sum = chart.getData().getYValueSum(), start = 0f;
        for (int k = 0; k < i; k++) start += entries.get(k).getValue() / sum * 360f;
        double middle = Math.toRadians(drawn(chart, "rotationAngle") + start + entries.get(i).getValue() / sum * 180f);
        float radius = drawn(chart, "radius") * 0.8f;
        float x = drawn(chart, "centerX") + (float) (radius * Math.cos(middle));
        float y = drawn(chart, "centerY") + (float) (radius * Math.sin(middle));
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Where the chart last drew its pie: it keeps that to itself. */
    private static float drawn(PieChart chart, String name) {
        try {
            Field field = PieChart.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getFloat(chart);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A phone call: from the number, it rings, is answered and ends; without a number, the call that
     * the app just dialled goes off-hook and ends, and the app's screen comes back. The talk lasts
     * the given seconds, both of the phone's clock and of the time of day that the app reads, so it
     * takes that long in real time.
     */
    public void call(String number, int seconds) {
        TelephonyManager phone = (TelephonyManager) AppController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (number != null) shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        for (int second = 0; second < seconds; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(1000); // the app reads the time of day, which only real time moves
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        if (number == null) returnFromOutside();
        else settle();
    }
}
