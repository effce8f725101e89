/*
 * Base screen for a log report, showing a feedback box with send and clear buttons and reading the
 * app name and version strings from the launching intent. Send loads the stored log entries
 * asynchronously. Back on the UI thread, it bundles them with the feedback text, app info and
 * device info into a LogMessage handed to the subclass's onSend. The static builder writes the
 * launching intent under the same short extra keys IntentHolder reads. Clear calls the logger's
 * file factory clear and sends nothing.
 */
package com.jalbevik.design.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalbevik.R;
import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.internal.ApplicationInfo;
import com.jalbevik.internal.ELCF;
import com.jalbevik.internal.PhoneInfo;
import com.valrotia.collection.src.ArrayList;
import com.valrotia.collection.src.HashMap;
import com.valrotia.interfaces.Action;
import com.valrotia.log.src.LoggerInstance;

import java.util.LinkedHashMap;

public abstract class LogActivityAdapter extends AppCompatActivity implements View.OnClickListener {

    private IntentHolder intentHolder;
    protected ViewHolder viewHolder;

    public static LogActivityIntentBuilder builder(Context ctx, Class cls) {
        return new LogActivityIntentBuilder(ctx, cls);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the toolbar, alib_log_activity, feedback, alib_send and
        // alib_clear ids, or the listener calls below fail on a null view.
        setContentView(R.layout.alib_activity_log);
        setSupportActionBar(findViewById(R.id.toolbar));

        View container = findViewById(R.id.alib_log_activity);

        viewHolder = new ViewHolder(container);
        intentHolder = new IntentHolder(getIntent());

        // For example, an app name of Notes gives the title Notes Log.
        setTitle(String.format("%s Log", intentHolder.appName));

        viewHolder.send.setOnClickListener(this);
        viewHolder.clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The choice is made by view id; any other id does nothing.
        if (v.getId() == R.id.alib_send) {
            readyDataAndSend();
        } else if (v.getId() == R.id.alib_clear) {
            ApplicationAdapter.getInstance().getLogger().getFileFactory().clear();
        }
    }

    private void readyDataAndSend() {
        // App and device info are captured now, before the asynchronous load, while the feedback
        // text is read later, when the load returns.
        final ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.setVersionName(intentHolder.versionName);
        applicationInfo.setAppName(intentHolder.appName);
        applicationInfo.setVersionCode(intentHolder.versionCode);

        final PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setBoard(Build.BOARD);
        phoneInfo.setBrand(Build.BRAND);
        phoneInfo.setManufacturer(Build.MANUFACTURER);
        phoneInfo.setDevice(Build.DEVICE);
        phoneInfo.setSdk(String.valueOf(Build.VERSION.SDK_INT));

        ApplicationAdapter.getInstance()
                .getLogger()
                .getFileFactory()
                .loadAsync(new Action<ArrayList<ELCF>>() {
                    @Override
                    public void action(final ArrayList<ELCF> elcfs) {
                        // Posting makes the EditText read and onSend run on the UI thread,
                        // whatever thread the loader calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                send(elcfs,
                                        viewHolder.feedback.getText().toString(),
                                        applicationInfo,
                                        phoneInfo);
                            }
                        });
                    }
                });
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    private void send(ArrayList<ELCF> log, final String feedback, final ApplicationInfo applicationInfo, final PhoneInfo phoneInfo) {
        LogMessage logMessage = new LogMessage(log, feedback, applicationInfo, phoneInfo);

        onSend(logMessage);
    }

    public abstract void onSend(LogMessage logMessage);

    public static class LogActivityIntentBuilder {
        Intent intent;

        /**
         * Private, so instances come only from LogActivityAdapter.builder.
         */
        private LogActivityIntentBuilder(Context c, Class cls) {
            intent = new Intent(c, cls);
        }

        public LogActivityIntentBuilder setAppName(String appName) {
            // The keys an, vs and vn must match the ones IntentHolder reads.
            intent.putExtra("an", appName);
            return this;
        }

        public LogActivityIntentBuilder setVersionCode(String versionCode) {
            intent.putExtra("vs", versionCode);
            return this;
        }

        public LogActivityIntentBuilder setVersionName(String versionName) {
            intent.putExtra("vn", versionName);
            return this;
        }

        public Intent create() {
            // Returns the same Intent each time, so later setter calls still change it.
            return intent;
        }
    }

    private static class IntentHolder {
        public String appName, versionCode, versionName;

        public IntentHolder(Intent i) {
            // All three fields start empty and stay so for a null intent or an absent extra.
            appName = versionCode = versionName = "";

            if (i == null)
                return;

            appName = i.hasExtra("an") ? i.getStringExtra("an") : "";
            versionCode = i.hasExtra("vs") ? i.getStringExtra("vs") : "";
            versionName = i.hasExtra("vn") ? i.getStringExtra("vn") : "";
        }
    }

    public static class LogMessage {
        public final LinkedHashMap<String, LoggerInstance> log =  new LinkedHashMap<>();
        public final String feedback;
        public final ApplicationInfo applicationInfo;
        public final PhoneInfo phoneInfo;

        private HashMap<String, Object> extra;

        public LogMessage(ArrayList<ELCF> instances, final String feedback, final ApplicationInfo applicationInfo, final PhoneInfo phoneInfo) {
            this.feedback = feedback;
            this.applicationInfo = applicationInfo;
            this.phoneInfo = phoneInfo;

            // Each key joins a one-based position, the entry's date and an (E!) marker when the
            // entry has an exception; for example, the second entry with an exception gives 2-,
            // its date, then (E!). The position keeps equal dates apart, and LinkedHashMap keeps
            // load order. Entries without an instance are skipped but still use up a number.
            for (int index = 1; index <= instances.size(); index++) {
                ELCF elcf = instances.get(index - 1);

                LoggerInstance instance = elcf.getInstance();

                if (instance != null) {
                    String key = String.valueOf(index) + "-" + instance.date + (instance.hasException() ? " (E!)" : "");

                    this.log.put(key, instance);
                }
            }
        }

        public void putExtra(String key, Object extra) {

            if (this.extra == null)
                this.extra = new HashMap<>();

            this.extra.put(key, extra);
        }

        /**
         * Null until the first putExtra.
         */
        public HashMap<String, Object> getExtra() {
            return extra;
        }
    }

    protected static class ViewHolder {
        public View container;
        public EditText feedback;
        public Button send;
        public Button clear;

        public ViewHolder(View container) {

            this.container = container;
            // Lookups search only inside the given container, and a missing id leaves its field
            // null.
            this.feedback = container.findViewById(R.id.feedback);
            this.send = container.findViewById(R.id.alib_send);
            this.clear = container.findViewById(R.id.alib_clear);
        }
    }
}
