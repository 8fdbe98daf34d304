/*
 * Checks the app's informational screens. Each test builds one activity through its full
 * lifecycle, then either clicks a row or passes launch extras. It then checks the intent the
 * activity starts or the text it shows. setUp resets phone state through TestSupport before every
 * test. nextScreen reads started intents from the shadow activity's queue, so each click is
 * checked against only the launch it produced.
 */
package com.talvinex.boost.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.boost.R;
import com.talvinex.boost.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    /**
     * Returns the class name of the oldest started intent not yet read. Robolectric removes that
     * intent from the queue, so two calls in a row see two different launches. If a click started
     * nothing, the call fails on a null intent.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void helpBindRowOpensBinding() {
        // The binding screen's help icon opens help with no device.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.ll_bind_id).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(BindingIDActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0 when the extra is absent, so a launch without pageType fails
        // here rather than passing by accident.
        assertEquals(1001, next.getIntExtra("pageType", 0));
        // Help finishes itself once it has started the binding screen.
        assertTrue(help.isFinishing());
    }

    @Test
    public void modeDetailsListsTwelveModes() {
        ModeDetailsActivity details = Robolectric.buildActivity(ModeDetailsActivity.class).setup().get();
        RecyclerView list = details.findViewById(R.id.rlv_mode_details);
        RecyclerView.Adapter adapter = list.getAdapter();
        // names and texts are parallel arrays: index i holds the expected title and description of
        // row i in adapter order. The last title is road_rally_mode_en, while its description is
        // road_mode_details.
        int[] names = {R.string.locked, R.string.valet_mode_en, R.string.learner_mode_en, R.string.econ_mode_en,
                R.string.no_mode_en, R.string.sport_mode_en, R.string.super_sport_mode_en, R.string.race_mode_en,
                R.string.drag_mode_en, R.string.smart_mode_en, R.string.road_rally_mode_en, R.string.slip_mode_en};
        int[] texts = {R.string.locked_details, R.string.valet_mode_details, R.string.learner_mode_details,
                R.string.econ_mode_details, R.string.no_mode_details, R.string.sport_mode_details,
                R.string.super_sport_mode_details, R.string.race_mode_details, R.string.drag_mode_details,
                R.string.smart_mode_details, R.string.road_mode_details, R.string.slip_mode_details};
        assertEquals(12, adapter.getItemCount());
        for (int i = 0; i < 12; i++) {
            // Rows are created and bound straight through the adapter instead of being read from
            // the laid-out list. This way all twelve are checked even if the screen lays out fewer
            // children.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            assertEquals(details.getString(names[i]), ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(details.getString(texts[i]),
                    ((TextView) row.itemView.findViewById(R.id.tv_more_details)).getText().toString());
        }
    }

    @Test
    public void aboutRowsOpenMailWebsiteAndManual() {
        // The home drawer opens about with a plain intent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_email_num).performClick();
        // The email row does not start a mail app directly. It starts a chooser whose EXTRA_INTENT
        // holds the ACTION_SEND intent, so the action and recipient are read from that inner
        // intent.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.tv_website_text).performClick();
        // Each click pops only its own intent, so the website and manual launches are checked in
        // click order.
        assertEquals(AboutWebActivity.class.getName(), nextScreen(about));
        about.findViewById(R.id.tv_manual_text).performClick();
        assertEquals(ModeDetailsActivity.class.getName(), nextScreen(about));
    }

    @Test
    public void statementShowsTheAssetText() throws Exception {
        // As the settings screen opens the privacy policy.
        String title = RuntimeEnvironment.getApplication().getString(R.string.privacy_policy);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginStatementActivity.class)
                .putExtra("titleName", title).putExtra("fileName", "PrivacyPolicy");
        LoginStatementActivity statement = Robolectric.buildActivity(LoginStatementActivity.class, intent).setup().get();
        String expected;
        // The expected text is read from the same asset and decoded as UTF-8, so the test follows
        // any edit to the policy file instead of repeating its words.
        try (InputStream in = statement.getAssets().open("PrivacyPolicy.txt")) {
            expected = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(title, ((TextView) statement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(expected, ((TextView) statement.findViewById(R.id.tv_statement)).getText().toString());
    }
}
