/*
 * Plays one recording passed in as JSON. onCreate shows the recording's name or number and its
 * date, then either prepares the local file or downloads the server file on a worker thread and
 * prepares the cached copy. The play button and the seek bar drive one MediaPlayer, while a 500 ms
 * loop reports the playback position. The PlaybackListenerInterface callbacks keep the seek bar
 * and the time labels in step with the player. onPause pauses playback, and onDestroy cancels any
 * download still running and releases the player.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.player.PlaybackListenerInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Plays one recording, given as JSON in the "Recording" extra (TYPE "R"). A path that is a file
 * on this phone plays directly; any other path is a file on the server (for example
 * "uploads/x.mp3"), downloaded into the cache first.
 */
public class ListenAudio extends AppCompatActivity implements PlaybackListenerInterface {

    public Toolbar toolbar;
    TextView tvname, txt_date, txt_position, txt_duration;
    Button btnPlay;
    SeekBar seekBar;
    ProgressBar progressBar;
    MediaPlayer player;
    /**
     * Kept in a field so that onDestroy can cancel a download that is still running.
     */
    Call<ResponseBody> downloadCall;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports the position to the seek bar and text and re-posts itself every 500 ms while
     * playing; when the player is not playing it does nothing and stops.
     */
    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                onPositionChanged(player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_audio);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.listen_title);
        tvname = findViewById(R.id.tvname);
        txt_date = findViewById(R.id.txt_date);
        txt_position = findViewById(R.id.txt_position);
        txt_duration = findViewById(R.id.txt_duration);
        btnPlay = findViewById(R.id.btnPlay);
        seekBar = findViewById(R.id.seekBar);
        progressBar = findViewById(R.id.progressBar);
        // Enabled only at the end of a successful prepare.
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player is non-null here, because onError disables the button when it releases
                // the player.
                if (player.isPlaying()) {
                    pause();
                } else {
                    player.start();
                    btnPlay.setText(R.string.player_pause);
                    handler.post(positionUpdater);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by onPositionChanged, which
                // would otherwise seek the player back on every tick.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    // The labels are updated at once even while paused, since the update loop is
                    // not running then.
                    onPositionChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // The extra is a JSON string parsed with Gson, not a Serializable.
        Recording recording = GsonParser.getInstance().convertJsonToObject(getIntent().getStringExtra("Recording"), Recording.class);
        String name = recording.getName();
        // An empty or null name falls back to the mobile number.
        tvname.setText(name == null || name.isEmpty() ? recording.getMobilenumber() : name);
        txt_date.setText(recording.getDate());
        String path = recording.getPath();
        // A blank path shows the error without creating a player, so the button stays disabled.
        if (path == null || path.trim().isEmpty()) {
            onError();
        } else if (new File(path).isFile()) {
            prepare(new File(path));
        } else {
            download(path);
        }
    }

    /** Fetches the server file on a worker thread (the body is streamed) into the cache folder. */
    private void download(final String path) {
        progressBar.setVisibility(View.VISIBLE);
        // The call is only created here; it runs on the worker thread below.
        downloadCall = AppController.getInstance().getWebService(true).downloadFile(path);
        // Saved under the path's last segment, so "uploads/x.mp3" becomes x.mp3 in the cache
        // folder, overwriting any earlier file of that name.
        final File target = new File(getCacheDir(), new File(path).getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // execute blocks, which is why this runs off the main thread; a cancel from
                    // onDestroy makes it throw into the catch below.
                    Response<ResponseBody> response = downloadCall.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // try-with-resources closes both streams even when the copy fails partway.
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        // Set only after both streams are closed; an unsuccessful HTTP response
                        // leaves it false without throwing.
                        saved = true;
                    }
                } catch (Exception e) {
                    // Removes any partly written file after a failure.
                    target.delete();
                }
                // An effectively final copy so that the UI runnable can read it.
                final boolean ready = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed during the download; its views and player are
                        // then left untouched.
                        if (isDestroyed()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        if (ready) {
                            prepare(target);
                        } else {
                            onError();
                        }
                    }
                });
            }
        }).start();
    }

    private void prepare(File file) {
        // prepare blocks until the file is ready; only local files reach this point, since a
        // server file is downloaded first.
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onPlaybackCompleted();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                ListenAudio.this.onError();
                return true;
            }
        });
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
        } catch (Exception e) {
            // A file that cannot be played ends in onError, which releases the new player.
            onError();
            return;
        }
        // The duration sets the seek bar's range in milliseconds, so seek progress and player
        // positions share one unit.
        onDurationChanged(player.getDuration());
        onReset();
        btnPlay.setEnabled(true);
    }

    private void pause() {
        player.pause();
        // Stops the update loop explicitly rather than waiting for its next tick.
        handler.removeCallbacks(positionUpdater);
        btnPlay.setText(R.string.player_play);
    }

    @Override
    public void onPlaybackCompleted() {
        handler.removeCallbacks(positionUpdater);
        // Rewinds, then onReset puts the bar and the text back to 0:00 and the button back to
        // play.
        player.seekTo(0);
        onReset();
    }

    @Override
    public void onError() {
        handler.removeCallbacks(positionUpdater);
        // A player in its error state takes no further calls.
        if (player != null) {
            player.release();
            player = null;
        }
        // Disabled so that clicks never reach the null player.
        btnPlay.setEnabled(false);
        Toast.makeText(this, R.string.player_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPositionChanged(int position) {
        seekBar.setProgress(position);
        txt_position.setText(formatTime(position));
    }

    @Override
    public void onDurationChanged(int duration) {
        seekBar.setMax(duration);
        txt_duration.setText(formatTime(duration));
    }

    @Override
    public void onReset() {
        btnPlay.setText(R.string.player_play);
        onPositionChanged(0);
    }

    /** Milliseconds as m:ss. */
    static String formatTime(long millis) {
        // 125000 gives "2:05"; minutes are not capped at 59, so 3725000 gives "62:05".
        return String.format(Locale.ENGLISH, "%d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause also removes the update loop and resets the button label.
        if (player != null && player.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(positionUpdater);
        if (downloadCall != null) {
            // The cancel makes the blocking execute fail on the worker, and its result is then
            // dropped by the isDestroyed check.
            downloadCall.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
