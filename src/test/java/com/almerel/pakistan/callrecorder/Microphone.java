package com.almerel.pakistan.callrecorder;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * The stand-in phone's microphone (robolectric.properties registers it): Robolectric's
 * MediaRecorder writes nothing, so when a recording stops its output file gets sound bytes, as
 * many as the phone's clock ran while it recorded (AAC at 32 kbit/s). A recording file that
 * exists plays for the time its bytes hold.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    static final int BYTES_PER_SECOND = 4000;
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        byte[] sound = new byte[(int) ((SystemClock.uptimeMillis() - startedAt) * BYTES_PER_SECOND / 1000)];
        for (int i = 0; i < sound.length; i++) sound[i] = (byte) (100 * Math.sin(i / 8.0));
        try {
            Files.write(new File(getOutputPath()).toPath(), sound);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The phone's player: a path or file: URI of a file that exists plays; anything else is an error. */
    static void playRecordings() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String played = ReflectionHelpers.getField(source, "dataSource");
            File file = new File(Uri.parse(played).getPath());
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) (file.length() * 1000 / BYTES_PER_SECOND), 0) : null;
        });
    }
}
