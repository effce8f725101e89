/*
 * Shows a server settings screen whose IP, port and route fields are prefilled from AppController
 * settings or from defaults when a stored value is null. Pressing apply builds a ServerForm from
 * the ViewHolder and, only if it validates, passes its values to the ActionHolder's
 * testWebService. When a stored IP and port both exist and either one differs from the form, a
 * confirmation dialog must be accepted first. The ActionHolder callbacks show progress and result
 * dialogs.
 */
package com.almerel.pakistan.callrecorder.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private ActionHolder actionHolder = new ActionHolder() {
        // Holds whichever dialog these callbacks last showed, so the next callback can dismiss it
        // before showing its own; it is shared by both callbacks.
        Dialog dialog;

        @Override
        public void publishWebTestResult(boolean result, String message) {
            // Any dialog still showing, such as the "Testing Connection" one, is dismissed before the
            // result dialog is shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A failed test gets one OK button that only closes the dialog, with nothing saved.
            if (!result) {
                dialog = new AlertDialog.Builder(SettingActivity.this).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

            } else {
                dialog = new AlertDialog.Builder(SettingActivity.this).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Choosing "Done" after a successful test records a sync flag in the
                        // shared AppController params; "OK" just closes the dialog.
                        AppController.params().put("sync", true);

                    }
                }).show();
            }
        }

        @Override
        public void beforeWebTest() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // This dialog has no buttons, so it stays up until a later callback dismisses it.
            dialog = new AlertDialog.Builder(SettingActivity.this).setMessage("Testing Connection").show();

        }
    };
    private ViewHolder viewHolder;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Setting Server");
        // The ViewHolder must exist before the listener and prefill steps below, which all read
        // its fields.
        viewHolder = new ViewHolder(findViewById(R.id.activity_setting));
        viewHolder.apply.setOnClickListener(this);
        if (AppController.settings().getServerIP()!=null) {
            viewHolder.ip.getEditText().setText(AppController.settings().getServerIP());
        }


        if (AppController.settings().getServerIP()==null){
            viewHolder.ip.getEditText().setText("0.0.0.0");
        }
        // Port and route fall back to "80" and a default route when no value is stored.
        if (AppController.settings().getServerPort()==null){
            viewHolder.port.getEditText().setText("80");
        }else {
            viewHolder.port.getEditText().setText(AppController.settings().getServerPort());

        }
        if (AppController.settings().getServerRoute()==null){
            viewHolder.route.getEditText().setText("server.example/crm_androidapp");
        }else {
            viewHolder.route.getEditText().setText(AppController.settings().getServerRoute());
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button and consumes the event.
                super.onBackPressed();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply:
                final ServerForm serverForm = new ServerForm(viewHolder);
                // Nothing happens on apply unless the form validates.
                if (serverForm.validate()) {
                    if (isDataNeedToBeCleared(serverForm)) {
                        // "YES" runs applySettings with the same form captured here; "NO" only
                        // dismisses, so no test starts.
                        showInventoryClearCautionDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applySettings(serverForm);

                            }
                        });
                    } else {
                        applySettings(serverForm);
                    }
                }
                break;
            default:
                // Any other clicked view is only logged.
                Log.e("ServerFragment", "nothing");
        }
    }




    private void showInventoryClearCautionDialog(DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setTitle("Caution!").setMessage("Previous Record will be lost, do you want to continue?").setPositiveButton("YES", onClickListener).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void applySettings(ServerForm serverForm) {
        // The connection test gets the form values, not the stored settings.
        actionHolder.testWebService(serverForm.getIp(), serverForm.getPort(), serverForm.getRoute());

    }

    // Stored data only has to be cleared when an existing server IP or port is being changed.
    private boolean isDataNeedToBeCleared(ServerForm serverForm) {
        return AppController.settings().getServerPort() != null && AppController.settings().getServerIP() != null && (!AppController.settings().getServerIP().equals(serverForm.getIp()) || !AppController.settings().getServerPort().equals(serverForm.getPort()));
    }
}
