package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FancyCoverTestActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    /** A finger tap on the middle of the menu's child at position. */
    private static void tap(ViewGroup menu, int position) {
        View item = menu.getChildAt(position);
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.run(100);
    }

    @Test
    public void bothMenusHoldTwelveModesAndATapToastsItsLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FancyCoverTestActivity.class);
        ActivityController<FancyCoverTestActivity> controller =
                Robolectric.buildActivity(FancyCoverTestActivity.class, intent).setup();
        TestSupport.run(100);
        FancyCoverTestActivity activity = controller.get();
        String econ = activity.getString(R.string.econ_mode_en);
        for (int id : new int[]{R.id.id_menulayout, R.id.circle_menu_items}) {
            ViewGroup menu = activity.findViewById(id);
            assertEquals(12, menu.getChildCount());
            ShadowToast.reset();
            tap(menu, 3);
            assertEquals(econ, ShadowToast.getTextOfLatestToast());
        }
        controller.destroy();
    }
}
