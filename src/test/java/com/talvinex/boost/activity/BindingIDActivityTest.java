package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;
import com.talvinex.boost.config.UserConfig;
import com.talvinex.boost.custom.editext.PinView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindingIDActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    /** Opens the binding screen with the page type its caller passes. */
    private BindingIDActivity open(int pageType) {
        // Page type 0 is the first-run binding and 1001 is the records screen's add button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingIDActivity.class).putExtra("pageType", pageType);
        return Robolectric.buildActivity(BindingIDActivity.class, intent).setup().get();
    }

    private static void type(BindingIDActivity binding, String digits) {
        PinView pin = binding.findViewById(R.id.id_pinview);
        // Starts after the boxes already filled, so type("123") then type("4") fills the fourth
        // box. Assumes one EditText child per digit, in order.
        int start = pin.getValue().length();
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) pin.getChildAt(start + i)).setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void firstBindingStoresIdAndOpensHome() {
        // The splash opens binding with page type 0 on the first run.
        BindingIDActivity binding = open(0);
        View bind = binding.findViewById(R.id.tv_mac_address);
        // Disabled until all four digits are in.
        assertFalse(bind.isEnabled());

        type(binding, "123");
        assertFalse(bind.isEnabled());
        // performClick ignores the enabled state, so this checks that the click handler itself
        // refuses a short ID.
        bind.performClick();
        assertEquals(binding.getString(R.string.id_input_id), ShadowToast.getTextOfLatestToast());
        // A short ID only shows a toast and opens nothing.
        assertNull(shadowOf(binding).getNextStartedActivity());

        type(binding, "4");
        assertTrue(bind.isEnabled());
        bind.performClick();
        assertEquals("1234", UserConfig.getMacAddress());
        assertEquals(MainActivity.class.getName(),
                shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        // Binding finishes after opening home, so back does not return to it.
        assertTrue(binding.isFinishing());
    }

    @Test
    public void otherIdClosesHomeAndRestartsIt() {
        // An ID is already bound and home is running, as when binding is opened from the records
        // screen.
        TestSupport.bound("1234");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Bind again from the device records' add button.
        BindingIDActivity binding = open(1001);
        type(binding, "5678");
        assertFalse(home.get().isFinishing());
        binding.findViewById(R.id.tv_mac_address).performClick();
        // The new ID is stored and home is closed on the click; only the restart waits.
        TestSupport.run(0);
        assertEquals("5678", UserConfig.getMacAddress());
        assertTrue(home.get().isFinishing());
        // Home is not reopened yet: that is posted with a delay, and 300 ms more covers it.
        assertNull(shadowOf(binding).getNextStartedActivity());

        TestSupport.run(300);
        assertEquals(MainActivity.class.getName(),
                shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(binding.isFinishing());
        // Destroys home so it does not outlive the test.
        home.destroy();
    }
}
