/*
 * Asks for the runtime permissions in PERMISSIONS and always returns RESULT_OK, with an "exit_app"
 * flag giving the outcome. onCreate finishes at once when the caller's mask lacks the permission
 * bit or nothing is missing. Otherwise the allow button requests the missing permissions, and
 * onRequestPermissionsResult checks them all again. The exit button and the back key both finish
 * with exit_app true.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the dashboard needs. It answers RESULT_OK with "exit_app"
 * false once all are granted, and true when any is refused or the user leaves, so the caller
 * closes.
 */
public class SetupActivity extends AppCompatActivity {

    /** The permissions MainActivity.checkPermissions requires. */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG};
    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private static final int PERMISSION_REQUEST = 101;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setup_title);
        // An intent without the extra reads 0, so setup ends at once with exit_app false.
        int mask = getIntent().getIntExtra(MainActivity.SETUP_ARGUMENT, 0);
        // Only the permission bit asks for anything; with it clear there is nothing to set up.
        if ((mask & MainActivity.PERMS_NOT_GRANTED) == 0 || missingPermissions().length == 0) {
            // The return stops the buttons from being wired on an activity that is already
            // finishing.
            finishSetup(false);
            return;
        }
        findViewById(R.id.txtallow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the permissions still missing at the moment of each tap are requested.
                ActivityCompat.requestPermissions(SetupActivity.this, missingPermissions(), PERMISSION_REQUEST);
            }
        });
        findViewById(R.id.txtexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSetup(true);
            }
        });
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // Checks all permissions again instead of reading grantResults, so an interrupted
            // request with empty results still gives the right answer. If any permission is still
            // missing, exit_app is true.
            finishSetup(missingPermissions().length > 0);
        }
    }

    /**
     * Leaving counts as a refusal; the default back behaviour, which would return no result, is
     * not run.
     */
    @Override
    public void onBackPressed() {
        finishSetup(true);
    }

    /**
     * The result code is always RESULT_OK; only the boolean extra tells the caller whether to
     * close.
     */
    private void finishSetup(boolean exitApp) {
        Intent result = new Intent();
        result.putExtra("exit_app", exitApp);
        setResult(RESULT_OK, result);
        finish();
    }
}
