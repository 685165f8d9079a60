/*
 * Checks that three screens still inflate their own layouts and raise an alert titled "No Internet
 * Connection" when the device reports no active network. The single test clears the active network
 * through the connectivity shadow first. Then opensWithAlert builds each activity through its full
 * lifecycle, finds a view that belongs to its layout, and reads the title of the latest alert
 * dialog.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.view.activity.HomeCollectionActivity;
import com.norlalia.patient.view.activity.ReportActivity;
import com.norlalia.patient.view.activity.SearchServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

    /**
     * The view argument must be an id in that screen's layout; a null lookup means the screen set
     * another layout or none.
     */
    private static void opensWithAlert(Class<? extends Activity> screen, int view) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertNotNull(activity.findViewById(view));
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void eachScreenOpensItsLayoutAndSaysThereIsNoConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info the manager reports no connection to every screen built
        // after this line.
        shadowOf(manager).setActiveNetworkInfo(null);

        opensWithAlert(SearchServiceActivity.class, R.id.recyclerVewLabTest);
        opensWithAlert(ReportActivity.class, R.id.recycler_view_data);
        opensWithAlert(HomeCollectionActivity.class, R.id.autoCompleteSearchTest);
    }
}
