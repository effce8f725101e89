/*
 * Shows the details of one call log as label/value rows and plays its recording. onCreate adds the
 * rows, leaves the play button disabled and hands the stored path to prepare. prepare starts an
 * asynchronous MediaPlayer preparation, and only its onPrepared callback enables the button. The
 * button toggles pause and start; on start it posts positionUpdater, which refreshes the position
 * text every 500 ms while playing. Completion rewinds the player, errors release it and set it to
 * null, onPause pauses it, and onDestroy releases it.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.model.CallLog;

/**
 * One submitted call (extra "CallLog"): its details, and its recording played from the stored
 * file path or URL.
 */
public class CallHistoeryDetailsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    Button btnPlay;
    TextView txt_position;
    /**
     * Null until prepare runs with a non-empty path, and set back to null once showError or
     * onDestroy releases it.
     */
    MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the text first and re-posts itself only while playing, so a pause from the button
     * ends the loop on its next tick without removing the callback.
     */
    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (player != null && player.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_histoery_details);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read back as Serializable, so the sender must put the CallLog itself under this key.
        CallLog callLog = (CallLog) getIntent().getSerializableExtra("CallLog");
        getSupportActionBar().setTitle(callLog.getName());
        LinearLayout container = findViewById(R.id.detailContainer);
        ProfileActivity.addDetailRow(container, "Name", callLog.getName());
        ProfileActivity.addDetailRow(container, "Mobile", callLog.getUserid());
        ProfileActivity.addDetailRow(container, "Amount", String.valueOf(callLog.getAmount()));
        ProfileActivity.addDetailRow(container, "Remarks", callLog.getRemarks());
        ProfileActivity.addDetailRow(container, "Date", callLog.getDate());
        // 0 means the time was not recorded.
        if (callLog.getCallstarttime() != 0) {
            ProfileActivity.addDetailRow(container, "Call start", DateUtils.formatTimeWithMarker(callLog.getCallstarttime()));
        }
        if (callLog.getCallendtime() != 0) {
            ProfileActivity.addDetailRow(container, "Call end", DateUtils.formatTimeWithMarker(callLog.getCallendtime()));
            if (callLog.getCallstarttime() != 0) {
                // Shown only when both times are set; the difference is formatted as milliseconds,
                // so 125000 becomes "2:05".
                ProfileActivity.addDetailRow(container, "Duration", ListenAudio.formatTime(callLog.getCallendtime() - callLog.getCallstarttime()));
            }
        }
        btnPlay = findViewById(R.id.btnPlay);
        txt_position = findViewById(R.id.txt_position);
        // Stays disabled until onPrepared, and showError disables it again, so clicks only ever
        // reach a prepared player.
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    btnPlay.setText(R.string.player_play);
                } else {
                    player.start();
                    btnPlay.setText(R.string.player_pause);
                    // Starts the update loop; a later pause does not remove it, because the loop
                    // stops itself once isPlaying is false.
                    handler.post(positionUpdater);
                }
            }
        });
        // Called last so that the button and the text views exist before any player callback can
        // touch them.
        prepare(callLog.getFilepath());
    }

    /** A plain path or file: URI plays from storage, an http(s) URL streams. */
    private void prepare(String filepath) {
        // With no path, no player is created and the button stays disabled, so player remains
        // null.
        if (filepath == null || filepath.isEmpty()) {
            txt_position.setText(R.string.player_error);
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                btnPlay.setEnabled(true);
                showPosition();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                handler.removeCallbacks(positionUpdater);
                // Rewinds so that the next start plays from the beginning.
                player.seekTo(0);
                btnPlay.setText(R.string.player_play);
                showPosition();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                showError();
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener afterwards.
                return true;
            }
        });
        try {
            // With a context, setDataSource accepts both file and http(s) URIs; prepareAsync
            // returns at once, and onPrepared or onError follows later on the main thread.
            player.setDataSource(this, Uri.parse(filepath));
            player.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be opened throws here, and it is handled the same way as an
            // asynchronous error.
            showError();
        }
    }

    private void showPosition() {
        if (player != null) {
            txt_position.setText(ListenAudio.formatTime(player.getCurrentPosition()) + " / " + ListenAudio.formatTime(player.getDuration()));
        }
    }

    private void showError() {
        handler.removeCallbacks(positionUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        btnPlay.setEnabled(false);
        txt_position.setText(R.string.player_error);
        Toast.makeText(this, R.string.player_error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground; the update loop then ends on its own next
        // tick.
        if (player != null && player.isPlaying()) {
            player.pause();
            btnPlay.setText(R.string.player_play);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any queued update before the release, so no tick runs once the screen is gone.
        handler.removeCallbacks(positionUpdater);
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
