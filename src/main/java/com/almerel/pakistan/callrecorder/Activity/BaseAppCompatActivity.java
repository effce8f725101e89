/*
 * Base activity providing a connectivity check and three ways to show a message: a Snackbar, and
 * SweetAlertDialog popups for errors and successes.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class BaseAppCompatActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public boolean isInternetOn() {
        // Only mobile and Wi-Fi are checked, and getNetworkInfo returns null for a type the device
        // lacks, which counts as not connected.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Check for network connections
        if ((mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED))) {
            return true;
        } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
            return false;
        }
        return false;

    }

    public void ShowToast(String message) {
        // The content root is the anchor. With a null listener Snackbar hides the action button,
        // so only the message shows, for the long duration.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    public void ShowErrorMessage(String title, String message) {
        // Each call builds and shows a new dialog without keeping a reference to it, so earlier
        // dialogs are not closed.
        new SweetAlertDialog(BaseAppCompatActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    public void ShowSuccessMessage(String title, String message) {
        new SweetAlertDialog(BaseAppCompatActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

}
