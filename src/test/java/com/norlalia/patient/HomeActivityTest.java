/*
 * Checks that the package's launch intent resolves to HomeActivity and that each of its five
 * buttons starts the matching screen.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.view.activity.HelpActivity;
import com.norlalia.patient.view.activity.HomeActivity;
import com.norlalia.patient.view.activity.HomeCollectionActivity;
import com.norlalia.patient.view.activity.RegistrationActivity;
import com.norlalia.patient.view.activity.ReportActivity;
import com.norlalia.patient.view.activity.SearchServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theLauncherHomeScreenOpensEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), home.getPackageManager()
                .getLaunchIntentForPackage(home.getPackageName()).getComponent().getClassName());
        // The two arrays are paired by index; btnHelp is included so that the switch's default
        // branch, which opens HelpActivity, is covered too.
        int[] buttons = {R.id.btnRegistration, R.id.btnSearch, R.id.btnHomeCollection, R.id.btnReports, R.id.btnHelp};
        Class<?>[] screens = {RegistrationActivity.class, SearchServiceActivity.class, HomeCollectionActivity.class,
                ReportActivity.class, HelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
