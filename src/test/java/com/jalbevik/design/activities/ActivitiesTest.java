/*
 * Tests the design activities against TestApplication. ApplicationAdapter.restart goes through the
 * ALIBExit screen to a fresh task. The log screen gathers stored log entries and user feedback
 * into a LogMessage and can clear the logs. TaskActivity runs plain tasks off the main thread and
 * UIRunnable tasks on it, in order. Logging, sending and tasks all finish asynchronously, so await
 * polls them while draining the main looper.
 */
package com.jalbevik.design.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalbevik.R;
import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.entity.src.TestApplication;
import com.valrotia.interfaces.UIRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ActivitiesTest {

    /**
     * Captures the message passed to onSend so the test can inspect what would have been sent.
     */
    public static class FeedbackActivity extends LogActivityAdapter {
        LogMessage sent;

        @Override
        public void onSend(LogMessage logMessage) {
            sent = logMessage;
        }
    }

    public static class Tasks extends TaskActivity {
        final List<String> ran = new CopyOnWriteArrayList<>();

        @Override
        public Runnable[] tasks() {
            // Each task records whether it ran on the main thread, so the recorded list shows both
            // the order and the thread used.
            return new Runnable[]{
                    () -> ran.add("load on main: " + (Looper.myLooper() == Looper.getMainLooper())),
                    (UIRunnable) () -> ran.add("show on main: " + (Looper.myLooper() == Looper.getMainLooper()))
            };
        }
    }

    /**
     * The loop sleeps and then idles the main looper, letting worker threads post their results
     * and the posted UI work run. The final assertion turns a five-second timeout into a test
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void exitClearsTheTaskAndStartsTheNextScreen() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // Restart must start the next intent with clear-task plus new-task flags and finish the
        // current activity.
        ApplicationAdapter.restart(current, Tasks.class);
        Intent exit = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, exit.getFlags());
        assertTrue(current.isFinishing());

        // Creating ALIBExit with the recorded intent should make it start Tasks and finish itself.
        ALIBExit screen = Robolectric.buildActivity(ALIBExit.class, exit).create().get();
        assertEquals(Tasks.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logScreenSendsFeedbackWithTheLogsAndClearsThem() throws Exception {
        // The entry is written asynchronously, so the test waits until the logger's file factory
        // loads exactly one entry.
        ApplicationAdapter.log("sync", "timeout");
        await(() -> ApplicationAdapter.getInstance().getLogger().getFileFactory().load().size() == 1);

        // The builder puts application details into the intent. The app name "Demo" yields the
        // title "Demo Log" and later appears under applicationInfo in the sent message's JSON.
        Intent intent = LogActivityAdapter.builder(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .setAppName("Demo").setVersionName("2.0").setVersionCode("2").create();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals("Demo Log", screen.getTitle().toString());
        screen.getViewHolder().feedback.setText("it stopped");
        screen.findViewById(R.id.alib_send).performClick();
        await(() -> screen.sent != null);

        assertEquals("it stopped", screen.sent.feedback);
        String key = screen.sent.log.keySet().iterator().next();
        // The key of the single entry begins with "1-". The message joins the two logged parts as
        // "[sync][timeout]".
        assertTrue(key.startsWith("1-"));
        assertEquals("[sync][timeout]", screen.sent.log.get(key).msg);
        assertTrue(new Gson().toJson(screen.sent).contains("\"applicationInfo\":{\"appName\":\"Demo\",\"versionName\":\"2.0\""));

        // Clearing must empty the stored logs at once, with no await.
        screen.findViewById(R.id.alib_clear).performClick();
        assertTrue(ApplicationAdapter.getInstance().getLogger().getFileFactory().load().isEmpty());
    }

    @Test
    public void tasksRunInOrderOnTheWorkerAndUiTasksOnTheMainThread() throws Exception {
        Tasks screen = Robolectric.buildActivity(Tasks.class).setup().get();
        await(() -> screen.ran.size() == 2);
        // The load task runs off the main thread and the UIRunnable runs on it, in the declared
        // order.
        assertEquals(List.of("load on main: false", "show on main: true"), screen.ran);
    }
}
