package com.almerel.pakistan.callrecorder.recorder;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Contact;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Foreground service that records every call, from off-hook to idle, into an m4a file of the
 * app's storage, then stores it as a new ("F") Recording. The number is the caller's for an
 * incoming call; for an outgoing one it is the number a follow-up or dial screen wrote to the
 * "outcomnumber" preference before dialling (unknown when the call was dialled elsewhere).
 */
public class RecorderService extends Service {
    /**
     * Switch of R.xml.crmpreferences that turns recording on and off.
     */
    public static final String PREF_ENABLED = "recorder_enabled";
    private static final String CHANNEL = "recorder";

    @Inject
    Repository repository;
    private TelephonyManager telephonyManager;
    private MediaRecorder recorder;
    private Recording recording;
    private boolean rang;
    private String ringingNumber;

    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                rang = true;
                ringingNumber = phoneNumber;
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                startRecording();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                stopRecording();
                rang = false;
                ringingNumber = null;
            }
        }
    };

    /**
     * Starts the service when the switch is on and the phone state and microphone may be used;
     * stops it when the switch is off.
     */
    public static void startIfEnabled(Context context) {
        Intent intent = new Intent(context, RecorderService.class);
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ENABLED, true)) {
            context.stopService(intent);
        } else if (granted(context, Manifest.permission.RECORD_AUDIO)
                && granted(context, Manifest.permission.READ_PHONE_STATE)) {
            ContextCompat.startForegroundService(context, intent);
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppController.getInstance().appComponent.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Calls are recorded")
                .setOngoing(true)
                .build();
        startForeground(1, notification);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        stopRecording();
        super.onDestroy();
    }

    private void startRecording() {
        if (recorder != null) {
            return;
        }
        String number = ringingNumber;
        String name = null;
        if (!rang) {
            // Dialled from a follow-up or dial screen: its number and name are used once.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs.getBoolean("callstartfrom", false)) {
                number = prefs.getString("outcomnumber", null);
                name = prefs.getString("outcomnumbername", null);
                prefs.edit().putBoolean("callstartfrom", false).apply();
            }
        }
        if (number != null && number.isEmpty()) {
            number = null;
        }
        if (name == null) {
            name = Contact.lookup(this, number).getName();
        }
        long start = System.currentTimeMillis();
        File dir = getExternalFilesDir("recordings");
        if (dir == null) {
            dir = new File(getFilesDir(), "recordings");
        }
        dir.mkdirs();
        File file = new File(dir, "call_" + start + ".m4a");
        // VOICE_COMMUNICATION is tuned for calls; devices that refuse it to apps get the microphone.
        int[] sources = {MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.MIC};
        String[] sourceNames = {"voice_communication", "mic"};
        String source = null;
        for (int i = 0; i < sources.length && recorder == null; i++) {
            MediaRecorder candidate = new MediaRecorder();
            try {
                candidate.setAudioSource(sources[i]);
                candidate.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                candidate.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                candidate.setOutputFile(file.getAbsolutePath());
                candidate.prepare();
                candidate.start();
                recorder = candidate;
                source = sourceNames[i];
            } catch (Exception e) {
                candidate.release();
            }
        }
        if (recorder == null) {
            return;
        }
        recording = new Recording();
        recording.setMobilenumber(number);
        recording.setContactId(number);
        recording.setName(name);
        recording.setListenpersonname(Session.getUserData(Session.NAME, this));
        recording.setIncoming(rang);
        recording.setPath(file.getAbsolutePath());
        recording.setStartTimestamp(start);
        recording.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(start)));
        recording.setFormat("m4a");
        recording.setMode("aac");
        recording.setSource(source);
        recording.setStatus("F");
    }

    /**
     * Ends the recording of the call and stores it; a recording that captured nothing is dropped
     * with its file.
     */
    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        boolean captured = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            captured = false;
        }
        recorder.release();
        recorder = null;
        if (captured) {
            recording.setEndTimestamp(System.currentTimeMillis());
            repository.addRecording(recording);
        } else {
            new File(recording.getPath()).delete();
        }
        recording = null;
    }
}
