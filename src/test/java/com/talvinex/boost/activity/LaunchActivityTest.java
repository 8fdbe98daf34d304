/*
 * Checks where the splash screen goes once its delay has passed. With a fresh phone it opens
 * BindingIDActivity, and with an ID bound it opens MainActivity. Either way the splash finishes
 * itself.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvinex.boost.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    private Intent splashLeadsTo() {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Gives the splash 1000 ms to go on before it is checked.
        TestSupport.run(1000);
        assertTrue(splash.get().isFinishing());
        // Returns the intent the splash started, for the test to check which activity it names.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToBinding() {
        Intent next = splashLeadsTo();
        assertEquals(BindingIDActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void boundIdGoesHome() {
        TestSupport.bound("1234");
        Intent next = splashLeadsTo();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
