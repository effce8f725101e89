/*
 * Runs as a one-shot activity that waits for one NFC tag and returns it to its caller as an
 * activity result. A handler built in onCreate reads tags from the launch intent and from
 * onNewIntent. Foreground dispatch is enabled only while the activity is resumed. Each discovered
 * tag, or a back press, goes through setResult, which records the elapsed time, fills the result
 * intent and finishes. Callers start the activity with REQUEST_CODE and decode the answer with
 * parseActivityResult.
 */
package com.jalbevik.design.nfc.src;

import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

/**
 * this class will save scanned id in result intent handle it in onActivityResult of fragment/activity
 */
public class NFCCapture extends AppCompatActivity implements NFCHandler.OnTagDiscovered {

    /**
     * Request code the caller must pass when starting this activity; parseActivityResult ignores
     * results with any other code.
     */
    public static final int REQUEST_CODE = 2811;



    /**
     * Immutable result holder; timeTook is the milliseconds from onCreate to the moment the tag
     * was captured.
     */
    public static class NFCTag {

        public final Tag tag;
        public final String uid;
        public final long timeTook;

        public NFCTag(Tag tag, String uid, long timeTook){
            this.tag = tag;
            this.uid = uid;
            this.timeTook = timeTook;
        }
    }

    /**
     * Returns null unless the result answers REQUEST_CODE with RESULT_OK. Otherwise it rebuilds
     * the tag, uid and elapsed time from the same extra keys that setResult writes, using 0 when
     * no time is present.
     */
    public static NFCTag parseActivityResult(int requestCode, int resultCode, Intent data){

        if (requestCode != NFCCapture.REQUEST_CODE || resultCode != RESULT_OK){
            return null;
        }

        Tag tag = data.getParcelableExtra("tag");
        String uid = data.getStringExtra("uid");
        long timeTook = data.getLongExtra("timeTook", 0);

        return new NFCTag(tag, uid, timeTook);
    }

    private NFCHandler nfcHandler;

    /**
     * Holds the start timestamp in milliseconds from onCreate until setResult overwrites it with
     * the elapsed time, e.g. a start of 1000 and an end of 4500 give 3500.
     */
    private long timeTook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        nfcHandler = NFCHandler.getDefaultHandler(this, this);
        timeTook = new Date().getTime();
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

        nfcHandler.stopForegroundDispatch(this);
        super.onPause();
    }

    protected NFCHandler getNfcHandler() {

        return nfcHandler;
    }

    @Override
    public void tagDiscovered(Intent intent, Tag tag, String uid, String technology) {

        setResult(tag, uid);
    }

    /**
     * A back press becomes a cancelled result in place of the default handling, so the caller gets
     * RESULT_CANCELED before the activity finishes.
     */
    @Override
    public void onBackPressed() {

        setResult(null, null);
    }

    /**
     * A missing tag or uid yields RESULT_CANCELED with an empty intent; otherwise RESULT_OK
     * carries the tag, uid and elapsed-time extras. Every path ends in finish().
     */
    private void setResult(Tag tag, String tagUid){
        timeTook = new Date().getTime() - timeTook;
        Intent intent = new Intent();

        if (tag == null || tagUid == null){
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_OK, intent);
            intent.putExtra("tag", tag);
            intent.putExtra("uid", tagUid);
            intent.putExtra("timeTook", timeTook);
        }

        finish();
    }
}
