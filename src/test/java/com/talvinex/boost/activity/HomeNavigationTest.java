/*
 * Checks the home screen's navigation with an ID bound and no booster in range. One test opens the
 * left drawer, then taps rows 1 to 3 and checks which activity each one starts. The other shows
 * that a single back press only shows a toast, while a second one finishes home together with
 * another open screen.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    private MainActivity home;

    @Before
    public void setUp() {
        TestSupport.freshPhone();
        // As the splash opens home once an ID is bound; no booster is in range.
        TestSupport.bound("1234");
        // home is built fresh for each test, after the phone is reset and the ID is bound.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String drawerRowOpens(int position) {
        RecyclerView rows = home.findViewById(R.id.home_draw_rcv);
        // Tapping the row's item view runs the adapter's click handling for that position.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the start caused by the latest tap.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static void back(Activity activity) {
        // A down and an up event together make one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void drawerOpensSettingsRecordsAndAbout() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_menu).performClick();
        // The slide runs in the drawer's frames, which nothing draws here.
        for (int frame = 0; frame < 60; frame++) {
            TestSupport.run(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(SettingActivity.class.getName(), drawerRowOpens(1));
        assertEquals(BleLinkRecordActivity.class.getName(), drawerRowOpens(2));
        assertEquals(AboutActivity.class.getName(), drawerRowOpens(3));
    }

    @Test
    public void doubleBackClosesEveryScreen() {
        Intent aboutIntent = new Intent(home, AboutActivity.class);
        // A second screen is opened so the test can check that the second back press on home also
        // finishes it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();

        back(home);
        assertEquals(home.getString(R.string.quit_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
    }
}
