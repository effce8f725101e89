/*
 * Wraps the NfcAdapter for one activity: it turns NFC discovery intents into a lowercase hex UID
 * passed to an optional OnTagDiscovered listener, and switches foreground dispatch on and off. It
 * also reads MIFARE Classic sectors and NDEF text records into string lists, and offers a file
 * through Android Beam. Instances come from getDefaultHandler, which sets the listener before
 * initialize so that a tag in the launch intent is reported. initialize stores the activity, the
 * adapter and a Handler, and the methods that use them must run after it. A null adapter marks a
 * device without NFC, and the intent and dispatch methods then do nothing.
 */
package com.jalbevik.design.nfc.src;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class NFCHandler {

    /**
     * Digit lookup for getHexString, indexed by a 4-bit value from 0 to 15.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static String TAG = "INFC";

    /**
     * Null when the device has no NFC adapter; isNfcAvailable tests exactly this.
     */
    private NfcAdapter mNfcAdapter;
    private AppCompatActivity activity;
    /**
     * Created in initialize on the calling thread, so work posted by readTagAsync runs on that
     * thread's looper.
     */
    private Handler handler;

    /**
     * Package-private callback; the technology argument receives the intent action that announced
     * the tag.
     */
    interface OnTagDiscovered {

        void tagDiscovered(Intent intent, Tag tag, String tagUID, String technology);
    }

    private OnTagDiscovered onTagDiscovered;

    /**
     * Private so that instances are built through getDefaultHandler.
     */
    private NFCHandler() {}

    /**
     * Builds a handler with no listener, so discovered tags, including any in the launch intent,
     * are dropped until setOnTagDiscoveredListener is called.
     */
    public static NFCHandler getDefaultHandler(AppCompatActivity activity) {

        return getDefaultHandler(activity, null);
    }

    public static NFCHandler getDefaultHandler(AppCompatActivity activity, OnTagDiscovered onTagDiscovered) {

        NFCHandler nfcHandler = new NFCHandler();
        nfcHandler.initialize(activity, onTagDiscovered);
        return nfcHandler;
    }

    /**
     * The adapter must be fetched before handleIntent, which checks it, and the listener must
     * already be set for the launch tag to be reported. Calling this again replaces the activity,
     * adapter and handler.
     */
    public void initialize(AppCompatActivity activity) {

        this.activity = activity;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        this.handler = new Handler();
        // A tag in the launch intent goes to the listener set before this call, if any.
        handleIntent(activity.getIntent());

        // This only logs; the handler stays usable, and its intent and dispatch methods become
        // no-ops.
        if (!isNfcAvailable()) {

            Log.e(TAG,"Phone Does Not Support NFC");
        }
    }

    public void initialize(AppCompatActivity activity, OnTagDiscovered onTagDiscovered) {

        setOnTagDiscoveredListener(onTagDiscovered);
        initialize(activity);
    }

    public void setOnTagDiscoveredListener(OnTagDiscovered onTagDiscovered) {

        this.onTagDiscovered = onTagDiscovered;
    }

    public boolean isNfcAvailable() {

        return mNfcAdapter != null;
    }

    /**
     * Forwards an intent to each NFCCaptureFragment registered directly with the activity's
     * support fragment manager, so fragments, which get no onNewIntent, still see new tags. Child
     * fragments nested inside other fragments are not visited.
     */
    public void publishForFragments(Intent intent) {

        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {

            if (f instanceof NFCCaptureFragment) {

                NFCCaptureFragment nfcCaptureFragment = (NFCCaptureFragment) f;
                nfcCaptureFragment.getNfcHandler().handleIntent(intent);
            }
        }
    }

    /**
     * Checks the hardware feature and an API level of 16 or higher; unlike isNfcAvailable, it does
     * not look at the adapter.
     */
    public boolean isPhoneSupportNfc() {

        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * Each check is true when the platform can expose the tag through that technology class;
     * isSupportedTag accepts either one.
     */
    public boolean canBeReadByMifare(Tag tag) {

        return MifareClassic.get(tag) != null;
    }

    public boolean canBeReadByNdef(Tag tag) {

        return Ndef.get(tag) != null;
    }

    public boolean isSupportedTag(Tag tag) {

        return canBeReadByMifare(tag) || canBeReadByNdef(tag);
    }


    /**
     * Returns false on devices without NFC without calling the adapter; otherwise it reflects
     * whether the user has NFC switched on.
     */
    public boolean isNfcEnabled() {

        return isNfcAvailable() && mNfcAdapter.isEnabled();
    }

    /**
     * Only the three NFC discovery actions are handled; other intents, including a normal launch
     * intent, are ignored.
     */
    public void handleIntent(Intent intent) {

        if (isNfcAvailable()) {

            String action = intent.getAction();
            if (action != null &&
                    ( action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)
                            || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                            || action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)
                    )) {
                Tag action_tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                StringBuilder id = new StringBuilder();

                // Each id byte becomes two uppercase hex digits and a space, then the spaces are
                // stripped and the result lowercased, e.g. id bytes 0x04 and 0xA1 give "04 A1 "
                // and then "04a1".
                for (byte b : action_tag.getId()) {
                    id.append(String.format("%02X ", b));
                }
                String TagUID = id.toString().replaceAll("\\s+", "");
                TagUID = TagUID.toLowerCase();

                // The listener is called synchronously here, with the discovery action as its
                // technology argument.
                fireListener(intent, action_tag, TagUID, action);

                Log.e(TAG, "Received a tag: " + TagUID);
            }
        }
    }

    public interface OnReadingFinished {

        void readingFinished(ArrayList<String> tagRecords);
    }

    /**
     * Posts the read to the Handler created in initialize, so it runs later on that thread rather
     * than inside the caller. The callback, which may be null, receives the MIFARE Classic block
     * list.
     */
    public void readTagAsync(final Tag tag, final OnReadingFinished onReadingFinished) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                Log.e(TAG,"Start Reading");
                ArrayList<String> tagRecords = readMifareClassicTag(tag);
                if (onReadingFinished != null) {

                    onReadingFinished.readingFinished(tagRecords);
                }
            }
        });
    }


    /**
     * Returns an empty list when the tag is not MIFARE Classic.
     */
    private ArrayList<String> readMifareClassicTag(Tag tag) {

        /*
         * Initialize the Tag as a MifareClassicTag
         */

        ArrayList<String> tagRecords = new ArrayList<String>();

        MifareClassic mfc = MifareClassic.get(tag);
        if (mfc == null) {
            Log.e(TAG,"not supported tag");
            return tagRecords;
        }


        // try-with-resources closes the connection after reading, so the tag can be connected again.
        try (mfc) {
            Log.e(TAG,"trying to connect");
            mfc.connect();
            Log.e(TAG,"Connected");
            int secCount = mfc.getSectorCount();

            Log.e(TAG, "Sectors::" + mfc.getSectorCount());

            // read every block of each sector that authenticates with the default key A
            for (int j = 0; j < secCount; j++) {

                Log.e(TAG, "Loop::" + j);

                // Sectors that fail authentication are skipped without an entry, so list positions
                // stop matching block numbers once a sector is missed.
                boolean auth = mfc.authenticateSectorWithKeyA(j, MifareClassic.KEY_DEFAULT);
                Log.e(TAG, "Is Auth::" + auth);
                if (auth) {
                    int bCount = mfc.getBlockCountInSector(j);
                    Log.e(TAG,"block count::" + mfc.getBlockCountInSector(j));

                    for (int i = 0; i < bCount; i++) {

                        // sectorToBlock gives the first block of the sector, e.g. on a card with
                        // four blocks per sector, sector 2 starts at block 8 and this loop reads
                        // blocks 8 to 11.
                        int bIndex = mfc.sectorToBlock(j) + i;
                        byte[] data = mfc.readBlock(bIndex);
                        Log.e(TAG, "readded data::" + Arrays.toString(data));
                        // Each block is stored as uppercase hex, two characters per byte.
                        tagRecords.add(getHexString(data));
                        Log.i(TAG, getHexString(data));
                    }
                } else {

                    Log.e(TAG, "Auth Error::");
                }
            }

        } catch (IOException e) {

            // An I/O error, such as the tag leaving the field, ends the reading; the blocks
            // gathered so far are still returned.
            Log.e(TAG, e.getLocalizedMessage());
        }

        return tagRecords;
    }

    /**
     * Masking with 0xFF keeps negative bytes in 0..255 before they are split into high and low
     * nibbles, e.g. bytes 0x0A and 0xFF (-1) give "0AFF". An empty array gives an empty string.
     */
    public String getHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Keeps only the well-known text records from the message cached at discovery, decoded by
     * readText; other records, and text whose encoding fails, are skipped.
     */
    private ArrayList<String> readNdefTag(Tag tag) {

        ArrayList<String> tagRecords = new ArrayList<String>();
        Ndef ndef = Ndef.get(tag);
        if (ndef==null) {
            Log.e(TAG,"Not Supported Tag");
            return tagRecords;
        }
        Log.e(TAG,"Supported Tag");
        /*
         * Uses the message cached when the tag was discovered and
         * iterates over its records directly.
         */
        NdefMessage ndefMessage = ndef.getCachedNdefMessage();
        NdefRecord[] records = ndefMessage.getRecords();
        Log.e(TAG,"Looping Throught tag");
        for (NdefRecord ndefRecord : records) {

            Log.e(TAG,"records found");
            Log.e(TAG, "getTnf: " + ndefRecord.getTnf());
            Log.e(TAG, "Is tell known: " + (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN));
            Log.e(TAG, "Is RTD TEXT: " + Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT));
            if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {

                try {
                    Log.e(TAG,"Start Reading");
                    String readeText = readText(ndefRecord);
                    tagRecords.add(readeText);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Unsupported Encoding", e);
                }
            }
        }

        return tagRecords;
    }

    private String readText(NdefRecord record) throws UnsupportedEncodingException {
        /*
         * Text record status byte:
         *
         * bit_7 defines encoding
         * bit_6 reserved for future use, must be 0
         * bit_5..0 length of IANA language code
         */

        byte[] payload = record.getPayload();
        Log.e(TAG,"payload: " + Arrays.toString(payload));

        // When bit 7 (octal 0200) is set, UTF-16 is chosen, and UTF-8 otherwise; the low six bits
        // (octal 0077) give the language code length.
        String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
        Log.e(TAG, "textEncoding: " + textEncoding);
        int languageCodeLength = payload[0] & 0077;
        // The text starts after the status byte and the language code, e.g. a status byte of 0x02
        // followed by "en" leaves the text from offset 3 to the end of the payload.
        return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
    }


    /**
     * Sends the user to NFC settings if NFC is off, or to Beam settings if sharing is off, and
     * registers nothing in those cases. Otherwise it makes the file readable by all apps and hands
     * its file URI to the adapter for the next Beam push. Nothing happens when isPhoneSupportNfc
     * is false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void sendFileWithBeam(File file) {

        if (isPhoneSupportNfc()) {

            if (!mNfcAdapter.isEnabled()) {

                activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            } else if (!mNfcAdapter.isNdefPushEnabled()) {

                activity.startActivity(new Intent(Settings.ACTION_NFCSHARING_SETTINGS));
            } else {

                file.setReadable(true, false);
                mNfcAdapter.setBeamPushUris(new Uri[]{Uri.fromFile(file)}, activity);
            }
        }
    }

    /**
     * @param activity The corresponding {@link Activity} requesting foreground dispatch.
     */
    public void setupForegroundDispatch(Activity activity) {

        if (isNfcAvailable()) {

            // Targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a tag found while it is
            // on top arrives through onNewIntent instead of starting a new instance.
            Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);

            // The NDEF filter matches only text/plain payloads, while the tag and tech filters
            // carry no data type.
            IntentFilter[] filters = new IntentFilter[3];
            String[][] techList = new String[][]{};

            filters[0] = new IntentFilter();
            filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
            filters[0].addCategory(Intent.CATEGORY_DEFAULT);

            filters[1] = new IntentFilter();
            filters[1].addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
            filters[1].addCategory(Intent.CATEGORY_DEFAULT);

            filters[2] = new IntentFilter();
            filters[2].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
            filters[2].addCategory(Intent.CATEGORY_DEFAULT);

            try {

                filters[0].addDataType("text/plain");
            } catch (IntentFilter.MalformedMimeTypeException e) {

                throw new RuntimeException("Check your mime type.");
            }

            // This must be called while the activity is resumed, which is why the callers invoke
            // it from onResume.
            mNfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
        }
    }

    /**
     * @param activity The corresponding {@link Activity} requesting to stop the foreground dispatch.
     */
    public void stopForegroundDispatch(Activity activity) {

        if (isNfcAvailable()) {

            // Pairs with setupForegroundDispatch and must run before the activity's onPause
            // completes.
            mNfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Drops the event silently when no listener is set, e.g. when the handler came from the
     * one-argument getDefaultHandler.
     */
    private void fireListener(Intent i, Tag tag, String uid, String action) {

        if (onTagDiscovered != null) {

            onTagDiscovered.tagDiscovered(i, tag, uid, action);
        }
    }
}
