package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.event.NotifyDataEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import booster.BoosterStandIn;
import bus.EventBusHelper;
import util.HexConverter;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Its address ends in D2, the low byte of the bound ID 1234, so home links to it once it is in
     * range. A test that never calls putInRange gets no linked booster.
     */
    private BoosterStandIn booster;
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        TestSupport.bound("1234");
        booster = new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").setMode(1);
    }

    /** Home started (linked to the booster when it is in range), then Settings opened from its drawer. */
    private SettingActivity openSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs home for 3000 before the drawer is used, which in these tests is long enough to
        // find and link the booster.
        TestSupport.run(3000);
        RecyclerView drawer = home.findViewById(R.id.home_draw_rcv);
        // Drawer position 1 is the settings row. The intent it starts, with whatever device extra
        // home adds, is reused to build SettingActivity.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        return settings;
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        TestSupport.run(100);
    }

    private static void tap(int id) {
        // Clicks a button in the most recently shown dialog, which is the confirm dialog the
        // previous click opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.run(100);
    }

    private byte[] lastModeFrame() {
        List<byte[]> frames = booster.getReceivedFrames(BoosterStandIn.MODE);
        // Throws when no MODE frame has been received yet, so the cancel case checks the filtered
        // list for emptiness instead.
        return frames.get(frames.size() - 1);
    }

    @Test
    public void stylesSendTheAutoMode() {
        booster.putInRange();
        openSettings();
        click(R.id.tv_style1);
        assertEquals(1, lastModeFrame()[9]);
        assertEquals(1, booster.getAutoMode());
        click(R.id.tv_style2);
        assertEquals(0, lastModeFrame()[9]);
        assertEquals(0, booster.getAutoMode());
    }

    @Test
    public void memorySwitchSendsTheSaveFlagOnlyWhenConfirmed() {
        booster.putInRange();
        openSettings();
        SwitchCompat save = settings.findViewById(R.id.sc_setting_save);
        click(R.id.rl_setting_save);
        // Cancel leaves the switch and the booster untouched: no MODE frame is written at all.
        tap(R.id.dialog_reset_cancel);
        assertTrue(booster.getReceivedFrames(BoosterStandIn.MODE).isEmpty());

        click(R.id.rl_setting_save);
        tap(R.id.dialog_reset_sure);
        assertTrue(save.isChecked());
        // Byte 12 is the save flag. Each confirmed click flips the switch and sends the new value,
        // 1 then 0.
        assertEquals(1, lastModeFrame()[12]);
        assertEquals(1, booster.getSave());
        click(R.id.rl_setting_save);
        tap(R.id.dialog_reset_sure);
        assertFalse(save.isChecked());
        assertEquals(0, lastModeFrame()[12]);
        assertEquals(0, booster.getSave());
    }

    @Test
    public void factoryResetIsFollowedByANewPowerOnRequest() {
        booster.putInRange();
        openSettings();
        click(R.id.rl_recover_ori);
        tap(R.id.dialog_reset_sure);
        assertEquals(1, booster.getReceivedFrames(BoosterStandIn.RECOVER).size());
        // Exactly one RECOVER frame is sent, and two POWER_ON frames in all, so the reset is
        // followed by a fresh power-on request on top of the earlier one.
        assertEquals(2, booster.getReceivedFrames(BoosterStandIn.POWER_ON).size());
    }

    @Test
    public void withoutBoosterEachActionSaysDisconnected() {
        openSettings();
        // With no booster in range home links to nothing, so the settings intent carries no DEVICE
        // extra.
        assertNull(settings.getIntent().getParcelableExtra("DEVICE"));
        int[] actions = {R.id.tv_style1, R.id.tv_style2, R.id.rl_setting_save, R.id.rl_recover_ori};
        for (int id : actions) {
            // Reset for each action so the check sees the toast this click raised, not one left
            // over.
            ShadowToast.reset();
            click(id);
            assertEquals(settings.getString(R.string.the_device_is_disconnected), ShadowToast.getTextOfLatestToast());
        }
        // The no-argument list holds every frame, well-formed or not, so nothing at all reached
        // the booster.
        assertTrue(booster.getReceivedFrames().isEmpty());
    }

    @Test
    public void powerOnReportIsReadByNibbles() {
        booster.putInRange();
        openSettings();
        // Bytes 9, 11 and 12 (fine values) are 0; auto is the high nibble of byte 13, save the low
        // nibble of byte 14.
        String f1 = "fafbf1010a03000001000000001001" + "00fcfd";
        EventBusHelper.getInstance().post(new NotifyDataEvent().setData(HexConverter.hexToBytes(f1.toCharArray())));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sc_setting_save)).isChecked());
    }
}
