/*
 * Exercises the application bootstrap through `TestApplication`, which Robolectric creates fresh
 * for each test. The first test reaches the registered entity, the preference store, the user
 * holder and the executor through static accessors, then checks that `clear()` empties them. Two
 * tests check that the config reads a properties stream over manifest meta-data, and falls back to
 * defaults when there is no meta-data. The last checks that an info call and the app's
 * uncaught-exception handler both leave log entries in the logger's file.
 */
package com.jalbevik.entity.src;

import android.os.Bundle;

import com.jalbevik.entity.src.TestApplication.People;
import com.jalbevik.entity.src.TestApplication.Person;
import com.jalbevik.internal.ELCF;
import com.valrotia.collection.src.ArrayList;
import com.valrotia.log.src.LoggerInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class EntityTest {
    private final TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();

    @Test
    public void bootstrapWiresTheServicesAndClearEmptiesThem() throws Exception {
        // The static instance is the application Robolectric just created.
        assertSame(app, ApplicationAdapter.getInstance());
        ApplicationAdapter.database(People.class).insert(new Person("Ann", 30, true));
        ApplicationAdapter.params().put("visits", 3);
        // The user starts as a guest until `login` receives the registered user type.
        assertTrue(ApplicationAdapter.user().isGuest());
        ApplicationAdapter.user().login(new TestApplication.User());
        assertFalse(ApplicationAdapter.user().isGuest());
        assertTrue(ApplicationAdapter.allRequirementGranted());

        CountDownLatch ran = new CountDownLatch(1);
        ApplicationAdapter.execute(ran::countDown);
        // Waits up to five seconds for the submitted task to run.
        assertTrue(ran.await(5, SECONDS));

        // Clearing logs the user out, empties the `person` table and removes the stored "visits"
        // value.
        app.clear();
        assertTrue(ApplicationAdapter.user().isGuest());
        assertTrue(ApplicationAdapter.database(People.class).isEmpty());
        assertFalse(ApplicationAdapter.params().exists("visits"));
    }

    @Test
    public void configReadsRawPropertiesOverManifestMetaData() {
        Bundle meta = new Bundle();
        meta.putString("server", "10.0.0.1");
        meta.putString("port", "80");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        AppConfig config = app.getConfig();
        config.loadFromStream(new ByteArrayInputStream("port=8080\n".getBytes()));

        assertEquals("8080", config.get("port"));
        assertEquals("none", config.get("user", "none"));
        assertEquals("10.0.0.1", config.meta("server"));
        assertEquals("10.0.0.1:8080", config.map(values -> values.get("server") + ":" + values.get("port")));
    }

    @Test
    public void configWithoutManifestMetaDataHasNoMetaValues() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        AppConfig config = app.getConfig();
        assertEquals("none", config.meta("server", "none"));
        // With no meta-data, `meta` returns its default and the values given to `map` have no
        // server.
        assertNull(config.map(values -> values.get("server")));
    }

    @Test
    public void logEntriesKeepTheirMessageAndStackTrace() throws Exception {
        ApplicationAdapter.info("started");
        IllegalStateException boom = new IllegalStateException("boom");
        // a short trace keeps both entries within the file writer's buffer until it closes
        boom.setStackTrace(new StackTraceElement[]{new StackTraceElement("Recorder", "start", "Recorder.java", 9)});
        // Calling the default handler directly simulates a crash; the handler installed by the
        // bootstrap logs it as a force-close entry.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

        ArrayList<ELCF> entries = new ArrayList<>();
        // The entries may not be in the file yet, so it is reloaded every 20 ms until two are
        // there or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (entries.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            entries = app.getLogger().getFileFactory().load();
        }
        LoggerInstance info = entries.get(0).getInstance();
        LoggerInstance crash = entries.get(1).getInstance();
        // Entries are stored as "[tag][message]", so the info call appears under the tag "info".
        assertEquals("[info][started]", info.msg);
        assertEquals("[Application::onApplicationForceClose][force close]", crash.msg);
        assertTrue(crash.exception.contains("IllegalStateException: boom"));
    }
}
