/*
 * Tests MainActivity against a BoosterStandIn that reports mode 1 with fine value 4 for that mode.
 * The tests cover connecting and reconnecting, choosing a mode by tap or by arrows, the seek bar's
 * fine value, the PIN dialogs for lock and unlock, the theme button, and events posted on
 * EventBusHelper. Most tests use connected(), which brings the booster into range before home
 * starts and waits until the power-on exchange is done. Each check on what was sent reads the
 * frames the booster received for a given command byte.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.config.DealWithMsg;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.BleDeviceInfo;
import com.talvinex.boost.database.DBCipherManager;
import com.talvinex.boost.event.FinishEvent;
import com.talvinex.boost.event.MacAddressEvent;
import com.talvinex.boost.event.NotifyDataEvent;
import com.talvinex.boost.widget.CirCleSeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import booster.BoosterStandIn;
import bus.EventBusHelper;
import util.HexConverter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBoosterTest {
    private static final String ADDRESS = "C4:7F:51:00:00:D2";
    private BoosterStandIn booster;
    private MainActivity home;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        TestSupport.bound("1234");
        // The booster starts in mode 1 with fine value 4 for mode 1. The first test checks both as
        // gallery position 5 and seek bar FLAG 4.
        booster = new BoosterStandIn("Throttle-Master", ADDRESS).setMode(1).setFine(1, 4);
    }

    private MainActivity startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home;
    }

    /** Home started with the booster in range, its power-on report handled and taps enabled. */
    private MainActivity connected() {
        booster.putInRange();
        startHome();
        TestSupport.run(3000);
        return home;
    }

    private Gallery gallery() {
        return home.findViewById(R.id.gallery_view);
    }

    private String description() {
        return ((TextView) home.findViewById(R.id.tv_more_details)).getText().toString();
    }

    /**
     * Returns the newest frame of that command. The test must already have made at least one such
     * frame be sent.
     */
    private byte[] lastFrame(int command) {
        List<byte[]> frames = booster.getReceivedFrames(command);
        return frames.get(frames.size() - 1);
    }

    private void tapMode(int position) {
        // Sends the click through the Gallery's item click path, with position and id equal, as a
        // real tap on that item would.
        gallery().performItemClick(null, position, position);
        TestSupport.run(500);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestSupport.run(500);
    }

    private static void typePin(Dialog dialog, String pin) {
        ViewGroup boxes = dialog.findViewById(R.id.set_pv_mac_address);
        // Every box is cleared first, from last to first, so no digit from an earlier PIN stays in
        // a box the new PIN does not fill.
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        TestSupport.run(500);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found here.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void connectsAndShowsTheBoostersMode() throws Exception {
        startHome();
        // The connect dialog is expected to be the latest dialog as soon as home starts, before
        // any booster is in range.
        Dialog connect = ShadowDialog.getLatestDialog();
        assertTrue(connect.isShowing());
        assertEquals(home.getString(R.string.dialog_connect), text(connect, R.id.dialog_loading_message_1));
        booster.putInRange();
        TestSupport.run(1500);

        assertEquals(1, booster.getReceivedFrames(BoosterStandIn.POWER_ON).size());
        assertFalse(connect.isShowing());
        // Mode 1 appears at gallery position 5. The other tests show the same offset: position 7
        // sends mode 3 and position 8 sends mode 4.
        assertEquals(5, gallery().getSelectedItemPosition());
        CirCleSeekBarView seekBar = home.findViewById(R.id.home_center_circle);
        assertEquals(4, field(seekBar, "FLAG"));
        assertEquals(home.getString(R.string.sport_mode_en), field(seekBar, "mode"));
        assertTrue(description().startsWith(home.getString(R.string.sport_mode_en) + ":"));
        BleDeviceInfo record = DBCipherManager.getInstance(home).queryBleDeviceInfo(ADDRESS);
        assertEquals("Throttle-Master", record.getName());
        assertEquals("1234", record.getSerialNum());
    }

    @Test
    public void timeoutAndDroppedLinkOfferReconnect() {
        startHome();
        // With no booster in range, 10000 ms brings up the timeout dialog, and 5000 ms after that
        // the reconnect dialog takes its place.
        TestSupport.run(10000);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertEquals(home.getString(R.string.dialog_device), text(timeout, R.id.dialog_loading_message_2));
        TestSupport.run(5000);
        Dialog reconnect = ShadowDialog.getLatestDialog();
        assertFalse(timeout.isShowing());
        assertTrue(reconnect.isShowing());
        assertEquals("Connection failed", text(reconnect, R.id.dialog_reset_msg));

        booster.putInRange();
        tap(reconnect, R.id.dialog_reset_sure);
        TestSupport.run(1500);
        assertTrue(booster.isLinked());
        assertFalse(reconnect.isShowing());
        // Dropping the link must bring back the same reconnect dialog that was closed when the
        // link was made.
        booster.dropLink();
        TestSupport.run(100);
        assertTrue(reconnect.isShowing());
    }

    @Test
    public void switchesModeByTapAndByArrows() throws Exception {
        connected();
        tapMode(7);
        // Byte 6 of a MODE frame holds the chosen mode, here 3 for gallery position 7.
        assertEquals(3, lastFrame(BoosterStandIn.MODE)[6]);
        assertEquals(3, booster.getMode());
        assertEquals(3, UserConfig.getNowAccMode());
        assertTrue(description().startsWith(home.getString(R.string.race_mode_en) + ":"));

        // The left arrow moves the selection from 7 to 6, and tapping it sends mode 2. Two right
        // arrows then move it to 8, which sends mode 4.
        home.findViewById(R.id.rv_left_slice).performClick();
        assertEquals(6, gallery().getSelectedItemPosition());
        tapMode(gallery().getSelectedItemPosition());
        assertEquals(2, lastFrame(BoosterStandIn.MODE)[6]);
        home.findViewById(R.id.rv_right_slice).performClick();
        home.findViewById(R.id.rv_right_slice).performClick();
        tapMode(gallery().getSelectedItemPosition());
        assertEquals(4, lastFrame(BoosterStandIn.MODE)[6]);
        assertEquals(4, booster.getMode());
        assertEquals(8, gallery().getSelectedItemPosition());
    }

    @Test
    public void seekBarStoresAndSendsTheFineValue() throws Exception {
        connected();
        CirCleSeekBarView seekBar = home.findViewById(R.id.home_center_circle);
        // Slides the seek bar to 7. The value is stored for the current mode 1, and then sent with
        // byte 6 as the mode and byte 7 as the value.
        seekBar.cirCleSeekBarView.onSlide(7, 0);
        TestSupport.run(100);
        assertEquals(7, DealWithMsg.getInstance().getFineTuning(1));
        byte[] frame = lastFrame(BoosterStandIn.MODE);
        assertEquals(1, frame[6]);
        assertEquals(7, frame[7]);
        assertEquals(7, booster.getFine(1));
        assertEquals(7, field(seekBar, "FLAG"));
    }

    @Test
    public void pinSetsLocksAndUnlocks() {
        connected();
        // Tapping position 0 with no PIN saved opens the dialog for setting a PIN. With the PIN
        // saved, the next tap asks for confirmation and then the PIN, and sending it writes 1 into
        // byte 11 of the MODE frame to lock.
        tapMode(0);
        typePin(ShadowDialog.getLatestDialog(), "1234");
        tap(ShadowDialog.getLatestDialog(), R.id.set_password_set);
        assertEquals("1234", UserConfig.getLockPassword());

        tapMode(0);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_reset_sure);
        typePin(ShadowDialog.getLatestDialog(), "1234");
        assertEquals(1, lastFrame(BoosterStandIn.MODE)[11]);
        assertEquals(1, booster.getLock());
        assertEquals(1, UserConfig.getLock());

        tapMode(0);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_reset_sure);
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The frame count is taken before the wrong PIN is typed, to show that a wrong PIN sends
        // nothing at all.
        int sent = booster.getReceivedFrames().size();
        typePin(unlock, "9999");
        assertEquals(home.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, booster.getReceivedFrames().size());
        typePin(unlock, "1234");
        assertEquals(0, lastFrame(BoosterStandIn.MODE)[11]);
        assertEquals(0, booster.getLock());
        assertEquals(0, UserConfig.getLock());
    }

    @Test
    public void themeButtonFlipsThePageType() {
        startHome();
        TextView switchBg = home.findViewById(R.id.tv_switch_bg);
        View page = home.findViewById(R.id.home_select_mode);
        // Each press flips the page type between 1 and 2, and changes the button text and the page
        // background colour to match.
        switchBg.performClick();
        assertEquals(2, UserConfig.getPageType());
        assertEquals(home.getString(R.string.switch_to_dark_mode), switchBg.getText().toString());
        assertEquals(home.getColor(R.color.page_bg2), ((ColorDrawable) page.getBackground()).getColor());
        switchBg.performClick();
        assertEquals(1, UserConfig.getPageType());
        assertEquals(home.getString(R.string.switch_to_light_mode), switchBg.getText().toString());
        assertEquals(home.getColor(R.color.page_bg1), ((ColorDrawable) page.getBackground()).getColor());
    }

    @Test
    public void finishEventClosesHomeAndReleasesTheBooster() {
        connected();
        // A FinishEvent with the value 1000 leaves home open, and 1001 finishes it.
        EventBusHelper.getInstance().post(new FinishEvent(1000));
        assertFalse(home.isFinishing());
        EventBusHelper.getInstance().post(new FinishEvent(1001));
        assertTrue(home.isFinishing());
        TestSupport.run(100);
        // After home finishes, the booster link is released.
        assertFalse(booster.isLinked());
    }

    @Test
    public void macAddressEventStoresTheIdAndConnects() {
        // A second booster at another address is already in range. It stays unlinked until the new
        // ID "5678" is posted, and is linked only after that.
        BoosterStandIn other = new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:2E").putInRange();
        startHome();
        TestSupport.run(1500);
        assertFalse(other.isLinked());
        EventBusHelper.getInstance().post(new MacAddressEvent("5678"));
        assertEquals("5678", UserConfig.getMacAddress());
        TestSupport.run(1500);
        assertTrue(other.isLinked());
        assertEquals(1, other.getReceivedFrames(BoosterStandIn.POWER_ON).size());
    }

    @Test
    public void notifyHandlerIgnoresUnframedAndOutOfRangeFrames() {
        connected();
        String before = description();
        // The report is a hex template whose one %s slot takes the mode byte. The three frames
        // below are the template with no trailing fcfd, the template with its first four hex
        // digits swapped for fbfa and fcfd added, and a trailed frame carrying 0b in place of 03.
        String report = "fafbf2010a00%s0000000100000000";
        for (String hex : new String[]{String.format(report, "03"), "fbfa" + String.format(report, "03").substring(4) + "fcfd",
                String.format(report, "0b") + "fcfd"}) {
            EventBusHelper.getInstance().post(new NotifyDataEvent().setData(HexConverter.hexToBytes(hex.toCharArray())));
        }
        // An event with no data at all must be ignored too.
        EventBusHelper.getInstance().post(new NotifyDataEvent());
        assertEquals(1, UserConfig.getNowAccMode());
        assertEquals(before, description());

        // Only the template with 03 and the fcfd trailer is accepted. It moves the mode to 3 and
        // the description to the race mode.
        EventBusHelper.getInstance().post(new NotifyDataEvent().setData(
                HexConverter.hexToBytes((String.format(report, "03") + "fcfd").toCharArray())));
        assertEquals(3, UserConfig.getNowAccMode());
        assertTrue(description().startsWith(home.getString(R.string.race_mode_en) + ":"));
    }
}
