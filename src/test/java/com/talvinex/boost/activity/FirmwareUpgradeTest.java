/*
 * Drives the firmware upgrade flow of MainActivity against a BoosterStandIn that reports a given
 * firmware version. connect() brings the booster into range, starts the main screen and checks for
 * exactly one power-on frame. offer() then reads the upgrade offer dialog through reflection. The
 * tests accept or cancel the offer. They read back the data packets the booster received, by
 * index, and the progress dialog's bar, and they check how lost packets, lost finish frames and
 * repeated silence are handled. tearDown releases the activity after each test.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.dialog.TipsResetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import booster.BoosterStandIn;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    /**
     * The booster of the current test, set by connect(BoosterStandIn) and read by the tests and
     * helpers afterwards.
     */
    private BoosterStandIn booster;
    /**
     * Stays null if a test fails before connect() builds the activity, which is why tearDown
     * checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        TestSupport.bound("1234");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the main screen with a booster of the given firmware version in range. */
    private MainActivity connect(int version) {
        // Version 2 brings up the upgrade offer and version 3 does not, as the tests show.
        return connect(new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").setVersion(version));
    }

    private MainActivity connect(BoosterStandIn booster) {
        this.booster = booster.putInRange();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the link and the power-on exchange 3000 ms to complete before the two asserts
        // below.
        TestSupport.run(3000);
        assertTrue(booster.isLinked());
        // Exactly one power-on frame is expected per connection. A second one would show the app
        // had sent it again.
        assertEquals(1, booster.getReceivedFrames(BoosterStandIn.POWER_ON).size());
        return controller.get();
    }

    private static TipsResetDialog offer(MainActivity activity) throws Exception {
        // mTipsUpdataDialog is private in MainActivity, so it is read through reflection. The cast
        // fails if the field holds some other dialog type.
        Field field = MainActivity.class.getDeclaredField("mTipsUpdataDialog");
        field.setAccessible(true);
        return (TipsResetDialog) field.get(activity);
    }

    /**
     * Searches depth first in child order and returns the first ProgressBar found, or null when
     * the view tree has none.
     */
    private static ProgressBar findBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar bar = findBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Test
    public void olderBoosterIsUpgradedPacketByPacket() throws Exception {
        MainActivity activity = connect(2);
        TipsResetDialog offer = offer(activity);
        assertTrue(offer.isShowing());

        // Pressing the confirm button starts the upgrade, and isUpdate must become true right
        // away.
        offer.findViewById(R.id.dialog_reset_sure).performClick();
        assertTrue(activity.isUpdate);
        // Steps the looper task by task, noting each progress the upgrade's progress dialog shows.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<Integer> shown = new ArrayList<>();
        Dialog progressDialog = null;
        // Stops either at the first finish frame or after 500 tasks, so a stalled upgrade cannot
        // loop forever.
        for (int i = 0; i < 500 && booster.getReceivedFrames(BoosterStandIn.UPGRADE_FINISH).isEmpty(); i++) {
            looper.runOneTask();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a showing dialog of exactly the class Dialog counts. Subclasses such as
            // TipsResetDialog are skipped, so the offer is never taken for the progress dialog.
            if (latest != null && latest.getClass() == Dialog.class && latest.isShowing()) {
                progressDialog = latest;
                // The decor view is searched because the bar sits somewhere inside the dialog's
                // own layout.
                int progress = findBar(latest.getWindow().getDecorView()).getProgress();
                // A value is recorded only when it differs from the last one recorded, so shown
                // holds each distinct step once. Getting [33, 66] means no other value, not even 0
                // or 100, was seen while the dialog was open.
                if (shown.isEmpty() || shown.get(shown.size() - 1) != progress) {
                    shown.add(progress);
                }
            }
        }
        // After the finish frame the app still needs time to close the dialog and reset isUpdate.
        TestSupport.run(3000);

        assertFalse(booster.getReceivedFrames(BoosterStandIn.UPGRADE_REQUEST).isEmpty());
        // Each data packet reaches the booster once and in order.
        assertEquals(List.of(0, 1, 2), packetIndexes(booster));
        assertEquals(1, booster.getReceivedFrames(BoosterStandIn.UPGRADE_FINISH).size());
        // Concatenating the payloads the booster received must give exactly the bytes of the
        // DLX_5.bin asset.
        try (InputStream asset = activity.getAssets().open("DLX_5.bin")) {
            assertArrayEquals(asset.readAllBytes(), booster.getUpgradeImage());
        }
        assertFalse(booster.isUpgrading());
        // The bar stands at each requested packet over the three packets, then closes.
        assertEquals(List.of(33, 66), shown);
        assertNotNull(progressDialog);
        assertFalse(progressDialog.isShowing());
        assertFalse(activity.isUpdate);
    }

    /** A booster of firmware version 2 that never hears the frames the given test picks. */
    private static BoosterStandIn losing(Predicate<byte[]> lost) {
        // An anonymous subclass that drops any written frame the predicate matches. A dropped
        // frame never reaches super.onWrite, so the booster neither records it nor answers it.
        return new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2") {
            @Override
            protected void onWrite(UUID service, UUID characteristic, byte[] frame) {
                if (!lost.test(frame)) {
                    super.onWrite(service, characteristic, frame);
                }
            }
        }.setVersion(2);
    }

    private static List<Integer> packetIndexes(BoosterStandIn booster) {
        List<Integer> indexes = new ArrayList<>();
        for (byte[] frame : booster.getReceivedFrames(BoosterStandIn.UPGRADE_DATA)) {
            // The packet index is read as a big-endian 16-bit value from bytes 133 and 134. For
            // example, 0x01 and 0x02 give 258. Masking with 0xFF keeps a byte above 0x7F from
            // going negative.
            indexes.add(((frame[133] & 0xFF) << 8) | (frame[134] & 0xFF));
        }
        return indexes;
    }

    private static String latestToast() {
        // The toast uses a custom view, so its text is read from the tvToast TextView rather than
        // from the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void lostPacketAndFinishAreEachSentAgain() throws Exception {
        // Counters for the two drops, held in an array so the lambda can change them. lost[0]++ ==
        // 0 is true only on the first match, so only the first copy of packet 1 and the first
        // finish frame are lost.
        int[] lost = new int[2];
        MainActivity activity = connect(losing(frame -> frame[2] == BoosterStandIn.UPGRADE_DATA && frame[134] == 1 && lost[0]++ == 0
                || frame[2] == BoosterStandIn.UPGRADE_FINISH && lost[1]++ == 0));
        offer(activity).findViewById(R.id.dialog_reset_sure).performClick();
        TestSupport.run(8000);

        // Dropped frames are never recorded, so each index still appears exactly once. That shows
        // the lost packet and the lost finish were both sent again.
        assertEquals(List.of(0, 1, 2), packetIndexes(booster));
        assertEquals(1, booster.getReceivedFrames(BoosterStandIn.UPGRADE_FINISH).size());
        assertFalse(booster.isUpgrading());
        // The test expects the app's completion toast text exactly.
        assertEquals("升级完成", latestToast());
    }

    @Test
    public void threeUnansweredResendsEndTheUpgrade() throws Exception {
        int[] taken = new int[1];
        // taken[0]++ > 0 lets the first data frame through and drops every one after it, so the
        // booster gets packet 0 and then hears nothing more.
        MainActivity activity = connect(losing(frame -> frame[2] == BoosterStandIn.UPGRADE_DATA && taken[0]++ > 0));
        offer(activity).findViewById(R.id.dialog_reset_sure).performClick();
        TestSupport.run(8000);

        // Only packet 0 ever arrives, however many times the app sends again.
        assertEquals(List.of(0), packetIndexes(booster));
        assertEquals("升级失败", latestToast());
        assertFalse(activity.isUpdate);
        // Every plain Dialog ever shown must be closed, so the progress dialog does not stay on
        // screen after the failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass() == Dialog.class && dialog.isShowing());
        }
    }

    @Test
    public void currentBoosterGetsNoOffer() throws Exception {
        MainActivity activity = connect(3);
        // With version 3 the offer field is still set, but its dialog must not be showing.
        assertFalse(offer(activity).isShowing());
    }

    @Test
    public void cancelledOfferSendsNoRequest() throws Exception {
        MainActivity activity = connect(2);
        TipsResetDialog offer = offer(activity);
        // Cancelling must close the offer, show the dialog_tips_update toast and never send an
        // upgrade request.
        offer.findViewById(R.id.dialog_reset_cancel).performClick();
        TestSupport.run(3000);

        assertFalse(offer.isShowing());
        assertEquals(activity.getString(R.string.dialog_tips_update), ShadowToast.getTextOfLatestToast());
        assertTrue(booster.getReceivedFrames(BoosterStandIn.UPGRADE_REQUEST).isEmpty());
        assertFalse(activity.isUpdate);
    }
}
