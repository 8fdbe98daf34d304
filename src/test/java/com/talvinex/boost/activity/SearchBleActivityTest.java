/*
 * Tests the booster scan screen against in-process BoosterStandIn peripherals. A booster put in
 * range is heard by the running scan and added to the list, and the one matching the bound ID is
 * marked. search launches the screen with pageType 1001 and a bound ID. The tests then click, and
 * check the home intent, the stored ID, the toast and that the screen finishes.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.config.UserConfig;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import booster.BoosterStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchBleActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    private static ActivityController<SearchBleActivity> search(String macAddress) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBleActivity.class)
                .putExtra("pageType", 1001).putExtra("macAddress", macAddress);
        return Robolectric.buildActivity(SearchBleActivity.class, intent).setup();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void boostersAppearOnceTheBoundOneMarkedAndTappingOpensHome() {
        // With ID 1234 the marked booster is the one whose address ends in D2, the low byte of
        // 1234 (0x4D2) as HexConverter.intToHex renders it.
        ActivityController<SearchBleActivity> controller = search("1234");
        SearchBleActivity search = controller.get();
        View screen = search.getWindow().getDecorView();
        RecyclerView list = search.findViewById(R.id.rv_scan);
        new BoosterStandIn("WIND BOOSTER", "C4:7F:51:00:00:2E").putInRange();
        TestSupport.run(100);
        // One row after the first booster is heard. The title stays on detecting because that
        // booster's address does not end in D2.
        assertEquals(1, list.getChildCount());
        assertEquals(search.getString(R.string.detecting), text(screen, R.id.tv_title));

        new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").putInRange();
        TestSupport.run(100);
        // Hearing the bound booster ends detection. The list now has two rows, with the new one
        // after the first. Only the bound row shows the target icon, and the experience-mode link
        // is hidden.
        assertEquals(2, list.getChildCount());
        View other = list.getChildAt(0);
        View bound = list.getChildAt(1);
        assertEquals("WIND BOOSTER", text(other, R.id.tv_item_ble_name));
        assertEquals(View.GONE, other.findViewById(R.id.iv_item_target_device).getVisibility());
        assertEquals("C4:7F:51:00:00:D2", text(bound, R.id.tv_item_ble_address));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.iv_item_target_device).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_experience_mode).getVisibility());
        assertEquals(search.getString(R.string.detection_completed), text(screen, R.id.tv_title));

        // Searching again hears both boosters again, and lists each once.
        search.findViewById(R.id.tv_title).performClick();
        TestSupport.run(100);
        // Both the adapter count and the laid-out children stay at two, so a rescan does not add a
        // second row for an address already listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());

        // Tapping the bound row opens home with that device as a parcelable extra and expeFlag
        // false. UserConfig keeps the bound ID 1234, and the search screen finishes.
        list.getChildAt(1).performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("C4:7F:51:00:00:D2", home.<BluetoothLeDevice>getParcelableExtra("DEVICE").getAddress());
        assertFalse(home.getBooleanExtra("expeFlag", true));
        assertEquals("1234", UserConfig.getMacAddress());
        assertTrue(search.isFinishing());
        controller.destroy();
    }

    @Test
    public void experienceModeOpensHome() {
        ActivityController<SearchBleActivity> controller = search("1234");
        SearchBleActivity search = controller.get();
        // The experience-mode link needs no booster: home gets expeFlag true, and a toast names
        // the mode.
        search.findViewById(R.id.tv_experience_mode).performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("expeFlag", false));
        assertEquals(search.getString(R.string.experience_mode), ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
        controller.destroy();

        // Gone before any booster answered, the screen hears none that comes later.
        RecyclerView list = search.findViewById(R.id.rv_scan);
        new BoosterStandIn("Throttle-Master", "C4:7F:51:00:00:D2").putInRange();
        TestSupport.run(100);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
