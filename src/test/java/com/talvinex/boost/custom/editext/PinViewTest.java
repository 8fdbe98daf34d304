/*
 * Checks that a PinView inflated from the set-password dialog layout reports each value change to
 * both its event listener and its length monitor, and marks whether the user made the change.
 */
package com.talvinex.boost.custom.editext;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.talvinex.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinViewTest {

    @Test
    public void bothListenersHearEveryChange() {
        PinView pin = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.dialog_set_password, null).findViewById(R.id.set_pv_mac_address);
        List<String> events = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        // Each event records the value followed by u when fromUser is true, or s when the change
        // came from setValue or clearValue.
        pin.setPinViewEventListener((p, fromUser) -> events.add(p.getValue() + (fromUser ? "u" : "s")));
        pin.setMonitorViewData(lengths::add);

        assertEquals(4, pin.getChildCount());
        assertEquals("", pin.getValue());
        ((EditText) pin.getChildAt(0)).setText("7");
        ((EditText) pin.getChildAt(1)).setText("3");
        // Delete in the empty third box removes the second character.
        EditText third = (EditText) pin.getChildAt(2);
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Only four boxes exist, so setValue keeps the first four characters: 1234, length 4.
        pin.setValue("123456");
        pin.clearValue();

        // The DEL step reports 7 with length 1, and clearValue reports an empty value with length
        // 0.
        assertEquals(List.of("7u", "73u", "7u", "1234s", "s"), events);
        assertEquals(List.of(1, 2, 1, 4, 0), lengths);
        assertEquals("", pin.getValue());
    }
}
