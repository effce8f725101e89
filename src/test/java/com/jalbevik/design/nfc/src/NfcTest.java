/*
 * Tests the NFC capture activity against Robolectric's NFC shadows. Before each test an NFC
 * adapter is made available and turned on. The tests check that the activity enables foreground
 * dispatch while resumed and disables it on pause. They also check that a tag arriving as a new
 * intent or as the launch intent finishes the activity with the tag's uid, and that
 * `parseActivityResult` filters by request code and result. A last test checks that an unreadable
 * tag gives an empty record list and that back cancels.
 */
package com.jalbevik.design.nfc.src;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected uid "04a1" is the two id bytes 0x04 and 0xA1 written as lowercase hex; the
     * empty technology list leaves the tag with nothing to read.
     */
    private final Tag tag = Tag.createMockTag(new byte[]{0x04, (byte) 0xA1}, new int[0], new Bundle[0], 0L);
    private ShadowNfcAdapter adapter;

    @Before
    public void nfcHardware() {
        // Both the shadow hardware flag and the NFC system feature are set so `getDefaultAdapter`
        // returns an adapter to shadow.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = shadowOf(NfcAdapter.getDefaultAdapter(app));
        adapter.setEnabled(true);
    }

    @Test
    public void captureReturnsTheScannedTagUid() {
        ActivityController<NFCCapture> controller = Robolectric.buildActivity(NFCCapture.class).setup();
        NFCCapture capture = controller.get();
        // After setup the activity is registered for foreground dispatch with three intent
        // filters.
        assertSame(capture, adapter.getEnabledActivity());
        assertEquals(3, adapter.getFilters().length);
        assertTrue(capture.getNfcHandler().isPhoneSupportNfc());

        // Delivering the tag as a new intent makes the activity finish at once with `RESULT_OK`.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent data = shadowOf(capture).getResultIntent();
        NFCCapture.NFCTag result = NFCCapture.parseActivityResult(NFCCapture.REQUEST_CODE, Activity.RESULT_OK, data);
        assertEquals("04a1", result.uid);
        assertEquals(tag, result.tag);
        // A request code other than `NFCCapture.REQUEST_CODE` yields null even with valid data.
        assertNull(NFCCapture.parseActivityResult(1, Activity.RESULT_OK, data));
        controller.pause();
        // Pausing unregisters the same activity from foreground dispatch.
        assertSame(capture, adapter.getDisabledActivity());
    }

    @Test
    public void aTagThatLaunchesTheCaptureIsReturned() {
        Intent scan = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // Only `create()` runs, so the result is already set while the launch intent is handled.
        NFCCapture capture = Robolectric.buildActivity(NFCCapture.class, scan).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("04a1", shadowOf(capture).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void backCancelsAndUnreadableTagsGiveNoRecords() {
        NFCCapture capture = Robolectric.buildActivity(NFCCapture.class).setup().get();
        List<String> records = new ArrayList<>();
        // The placeholder proves the callback ran, because the callback clears the list before
        // adding the read records.
        records.add("not read");
        capture.getNfcHandler().readTagAsync(tag, tagRecords -> {
            records.clear();
            records.addAll(tagRecords);
        });
        // The callback arrives through the main looper, so the looper is idled before checking.
        shadowOf(getMainLooper()).idle();
        assertTrue(records.isEmpty());

        capture.onBackPressed();
        // Back sets `RESULT_CANCELED`, and parsing a cancelled result with no data gives null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(NFCCapture.parseActivityResult(NFCCapture.REQUEST_CODE, Activity.RESULT_CANCELED, null));
    }
}
