/*
 * Checks FancyCoverTestActivity's two circular menus. Each holds twelve items, and a finger tap on
 * an item shows a toast with that item's label. The second test checks that in the second menu
 * each icon fits inside its item and each label shares the first menu's label colour. Each test
 * builds the screen through start() and destroys it when done.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /**
     * freshPhone runs before every test so no state left by one test reaches the next.
     */
    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    /** A finger tap on the middle of the menu's child at position. */
    private static void tap(ViewGroup menu, int position) {
        View item = menu.getChildAt(position);
        // The centre comes from the item's left, right, top and bottom bounds, which are relative
        // to the menu; that makes the point correct for dispatching to the menu itself. For
        // example, left 40 and right 140 give x = 90.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the menu rather than to the item, so the menu's own touch handling
        // decides which child was hit, just as it would for a real finger. The up event carries an
        // event time 50 ms after the down.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the queued work so that any toast the tap posts has appeared before the caller
        // reads it.
        TestSupport.run(100);
    }

    private static ActivityController<FancyCoverTestActivity> start() {
        // The intent names the activity class explicitly against the application context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FancyCoverTestActivity.class);
        // setup() takes the activity through create, start and resume, so both menus are inflated
        // and laid out before findViewById is called.
        ActivityController<FancyCoverTestActivity> controller =
                Robolectric.buildActivity(FancyCoverTestActivity.class, intent).setup();
        TestSupport.run(100);
        return controller;
    }

    @Test
    public void bothMenusHoldTwelveModesAndATapToastsItsLabel() {
        ActivityController<FancyCoverTestActivity> controller = start();
        FancyCoverTestActivity activity = controller.get();
        String econ = activity.getString(R.string.econ_mode_en);
        // The same checks run against both menu containers, one after the other.
        for (int id : new int[]{R.id.id_menulayout, R.id.circle_menu_items}) {
            ViewGroup menu = activity.findViewById(id);
            assertEquals(12, menu.getChildCount());
            // Clearing the toasts first means that if the second menu's tap shows nothing, the
            // assert finds no toast instead of passing on the first menu's toast.
            ShadowToast.reset();
            // Position 3 is the item whose label is expected to be econ_mode_en in both menus.
            tap(menu, 3);
            assertEquals(econ, ShadowToast.getTextOfLatestToast());
        }
        controller.destroy();
    }

    /** On the default small screen the 100 px icons must shrink into their items; labels are light as in the first menu. */
    @Test
    public void secondMenuIconsFitTheirItemsAndLabelsAreLight() {
        ActivityController<FancyCoverTestActivity> controller = start();
        FancyCoverTestActivity activity = controller.get();
        ViewGroup firstMenu = activity.findViewById(R.id.id_menulayout);
        // The first menu's first label sets the colour that every label in the second menu must
        // match.
        TextView firstLabel = firstMenu.getChildAt(0).findViewById(R.id.id_circle_menu_item_text);
        ViewGroup menu = activity.findViewById(R.id.circle_menu_items);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) menu.getChildAt(i);
            // Each item is treated as a ViewGroup whose child 0 is the icon and child 1 is the
            // label TextView.
            View icon = item.getChildAt(0);
            assertTrue(icon.getWidth() <= item.getWidth() && icon.getHeight() <= item.getHeight());
            assertEquals(firstLabel.getCurrentTextColor(), ((TextView) item.getChildAt(1)).getCurrentTextColor());
        }
        controller.destroy();
    }
}
