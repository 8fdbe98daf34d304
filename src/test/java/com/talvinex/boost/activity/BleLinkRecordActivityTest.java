package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.database.DBCipherManager;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import booster.BoosterStandIn;

@RunWith(RobolectricTestRunner.class)
public class BleLinkRecordActivityTest {

    /**
     * The last address byte is the bound ID's low byte: 1234 is 0x4D2, giving D2.
     */
    private static final String BOUND_MAC = "C4:7F:51:00:00:D2";
    /**
     * 5678 is 0x162E, giving 2E.
     */
    private static final String OTHER_MAC = "C4:7F:51:00:00:2E";

    private ActivityController<MainActivity> home;
    private Intent recordsIntent;

    /** Home connected to the bound booster (which stores its record), and one older record. */
    @Before
    public void setUp() {
        Application app = TestSupport.freshPhone();
        TestSupport.bound("1234");
        // Stored before home starts: alias "Garage", ID "5678".
        DBCipherManager.getInstance(app).insertData("WIND BOOSTER", OTHER_MAC, "Garage", "5678", "");
        new BoosterStandIn("Throttle-Master", BOUND_MAC).putInRange();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.run(2000);
    }

    @After
    public void tearDown() {
        // Each test leaves home running until here, even after it has finished itself.
        home.destroy();
    }

    /** Opens the records screen as the home drawer's "device" row starts it. */
    private BleLinkRecordActivity openRecords() {
        // Taken from home only once, since getNextStartedActivity consumes it; later opens reuse
        // the same intent.
        if (recordsIntent == null) {
            RecyclerView drawer = home.get().findViewById(R.id.home_draw_rcv);
            // Adapter position 2 is the "device" row; reordering the drawer breaks this.
            drawer.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_draw_rl).performClick();
            recordsIntent = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(BleLinkRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        }
        BleLinkRecordActivity records = Robolectric.buildActivity(BleLinkRecordActivity.class, recordsIntent).setup().get();
        // Lets the records screen's list load.
        TestSupport.run(100);
        return records;
    }

    private static RecyclerView list(BleLinkRecordActivity records) {
        // Runs posted work first, so each check sees the list after the last action.
        TestSupport.run(100);
        return records.findViewById(R.id.rl_link_record);
    }

    /** The row of the list whose serial number label reads "SN " + serial. */
    private static View row(BleLinkRecordActivity records, String serial) {
        RecyclerView list = list(records);
        // Only attached rows are searched, so a row scrolled out of view counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_sn_num)).getText().toString().equals("SN " + serial)) {
                return row;
            }
        }
        return null;
    }

    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        // A press near the top of the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // The first move, 30 px down, passes the touch slop, so the next move is taken as a pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
        // Pulls the given distance from the press point, then lets go.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }

    @Test
    public void recordsListRenameAndPullToRefresh() {
        BleLinkRecordActivity records = openRecords();
        // Two rows: the bound booster stored by home and the older record.
        assertEquals(2, list(records).getChildCount());
        // The bound record has no alias, so it shows the default name.
        assertEquals(records.getString(R.string.default_name),
                ((TextView) row(records, "1234").findViewById(R.id.tv_devcie_name)).getText().toString());

        row(records, "5678").findViewById(R.id.tv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_name);
        assertEquals("Garage", name.getText().toString());
        // A blank name is refused with a toast and the dialog stays open.
        name.setText("  ");
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals(records.getString(R.string.name_no_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Track");
        dialog.findViewById(R.id.tv_save).performClick();
        assertFalse(dialog.isShowing());
        // The new alias is stored under the record's address and shown in its row.
        assertEquals("Track", DBCipherManager.getInstance(records).queryBleDeviceInfo(OTHER_MAC).getAliasName());
        assertEquals("Track", ((TextView) row(records, "5678").findViewById(R.id.tv_devcie_name)).getText().toString());

        // A record stored meanwhile shows after a pull.
        DBCipherManager.getInstance(records).insertData("WINDBOOSTER", "C4:7F:51:00:00:0A", "Van", "0010", "");
        pull(records.findViewById(R.id.refresh_layout), 300 * records.getResources().getDisplayMetrics().density);
        // The pull reloads the list from the database.
        assertEquals(3, list(records).getChildCount());
        assertEquals(3, DBCipherManager.getInstance(records).queryDataAllNum());
        assertNotNull(row(records, "0010"));
    }

    @Test
    public void deleteRemovesRowsAndTheBoundOneClearsTheId() {
        BleLinkRecordActivity records = openRecords();
        row(records, "5678").findViewById(R.id.tv_delete).performClick();
        // Deleting needs the confirm dialog's sure button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertNull(row(records, "5678"));
        assertFalse(DBCipherManager.getInstance(records).queryMacIdData(OTHER_MAC));
        // Deleting a record other than the bound one keeps the ID and leaves home open.
        assertEquals("1234", UserConfig.getMacAddress());
        assertFalse(home.get().isFinishing());

        row(records, "1234").findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, list(records).getChildCount());
        // Deleting the bound record clears the ID, closes home and marks the next start as a first
        // run.
        assertEquals("", UserConfig.getMacAddress());
        assertTrue(home.get().isFinishing());
        assertTrue(UserConfig.isFirstRun());

        // Leaving with no record left goes to binding.
        records.findViewById(R.id.rl_return).performClick();
        Intent binding = shadowOf(records).getNextStartedActivity();
        assertEquals(BindingIDActivity.class.getName(), binding.getComponent().getClassName());
        // Page type 0, as the splash uses on a first run.
        assertEquals(0, binding.getIntExtra("pageType", -1));
    }

    @Test
    public void plusOpensBindingAndTappingAnotherRecordSwitches() {
        BleLinkRecordActivity records = openRecords();
        records.findViewById(R.id.iv_add).performClick();
        Intent binding = shadowOf(records).getNextStartedActivity();
        assertEquals(BindingIDActivity.class.getName(), binding.getComponent().getClassName());
        // 1001, the add button's page type, with the booster home is connected to passed as
        // "DEVICE".
        assertEquals(1001, binding.getIntExtra("pageType", 0));
        assertEquals(BOUND_MAC, binding.<BluetoothLeDevice>getParcelableExtra("DEVICE").getAddress());
        // The records screen closes once binding opens.
        assertTrue(records.isFinishing());

        // Choosing the booster home is connected to goes back to it as it is.
        records = openRecords();
        // Tapping a record asks to switch, and sure confirms.
        row(records, "1234").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestSupport.run(300);
        assertTrue(records.isFinishing());
        // Home is already on this booster, so nothing is restarted and home stays open.
        assertNull(shadowOf(records).getNextStartedActivity());
        assertFalse(home.get().isFinishing());

        records = openRecords();
        row(records, "5678").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Switching stores the other ID and closes home at once.
        assertEquals("5678", UserConfig.getMacAddress());
        assertTrue(home.get().isFinishing());
        // Home's restart is posted with a delay, and 300 ms covers it.
        TestSupport.run(300);
        Intent restart = shadowOf(records).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(records.isFinishing());
    }
}
