/*
 * Opens the help screen through Robolectric's full lifecycle and checks that its text mentions
 * home collection. It then clicks the home view and expects the activity to finish with
 * slide_in_right as its enter transition.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.view.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsTheHelpPageAndItsHomeButtonGoesBack() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TextView help = activity.findViewById(R.id.help_text);
        assertTrue(help.getText().toString().contains("Home collection"));

        activity.findViewById(R.id.home).performClick();

        assertTrue(activity.isFinishing());
        // The enter animation is read from the shadow, which records the last
        // overridePendingTransition call.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
