/*
 * Fragment counterpart of NFCCaptureActivity: it builds an NFCHandler for its host activity, which
 * must be an AppCompatActivity, and toggles foreground dispatch on the host from its own resume
 * and pause. Fragments receive no onNewIntent, so later tags reach its listener when the host
 * passes intents on, for example through NFCHandler.publishForFragments.
 */
package com.jalbevik.design.nfc.src;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * should be used for Fragment Implementation of NFCCaptureActivity
 */
public abstract class NFCCaptureFragment extends Fragment implements NFCHandler.OnTagDiscovered {

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static final String TAG = "NFCFragment";

    private NFCHandler nfcHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The listener is set before the handler reads the activity's launch intent.
        nfcHandler = NFCHandler.getDefaultHandler((AppCompatActivity) getActivity(), this);
    }


    @Override
    public void onResume() {

        super.onResume();
        nfcHandler.setupForegroundDispatch(getActivity());
    }

    @Override
    public void onPause() {

        nfcHandler.stopForegroundDispatch(getActivity());
        super.onPause();
    }

    public NFCHandler getNfcHandler() {

        return nfcHandler;
    }
}
