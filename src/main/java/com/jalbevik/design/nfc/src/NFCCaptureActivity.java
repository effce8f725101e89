/*
 * Base activity for screens that react to NFC tags: subclasses implement tagDiscovered, and the
 * lifecycle methods drive one NFCHandler. Tags arrive from the launch intent when the handler is
 * built in onCreate, and afterwards through onNewIntent. Foreground dispatch is switched on in
 * onResume and off in onPause.
 */
package com.jalbevik.design.nfc.src;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * You should go to manifest and add these in nfcCaptureActivity<br>
 *<intent-filter>  <br>
 *                <action android:name="android.nfc.action.TECH_DISCOVERED" /> <br>
 *            </intent-filter> <br>
 *            <meta-data <br>
 *                android:name="android.nfc.action.TECH_DISCOVERED" <br>
 *                android:resource="@xml/nfc_tech_filter" /> <br>
 */
public abstract class NFCCaptureActivity extends AppCompatActivity implements NFCHandler.OnTagDiscovered {


    private NFCHandler nfcHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        nfcHandler = NFCHandler.getDefaultHandler(this, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        nfcHandler.handleIntent(intent);
    }

    @Override
    protected void onResume() {

        super.onResume();
        nfcHandler.setupForegroundDispatch(this);
    }

    @Override
    protected void onPause() {

        // Dispatch is disabled before super.onPause, because the adapter requires this while the
        // activity is still in the foreground.
        nfcHandler.stopForegroundDispatch(this);
        super.onPause();
    }

    protected NFCHandler getNfcHandler() {

        return nfcHandler;
    }
}
