package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.view.activity.SearchServiceActivity;
import com.norlalia.patient.view.adapter.SearchLabTestAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @Test
    public void listsTestsWithDepartmentNameAndPriceAndFiltersAsYouType() throws Exception {
        LabServer.start();
        SearchServiceActivity activity = Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerVewLabTest);
        // A child count above zero is enough, since only the first row is read below.
        LabServer.idleUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() > 0);

        View row = list.getChildAt(0);
        assertEquals("Haematology", ((TextView) row.findViewById(R.id.department)).getText().toString());
        assertEquals("Complete Blood Count", ((TextView) row.findViewById(R.id.search_test)).getText().toString());
        assertEquals("Price : 250", ((TextView) row.findViewById(R.id.search_Price)).getText().toString());
        // A second adapter built for the same activity must leave the displayed list's eight items
        // untouched.
        new SearchLabTestAdapter(activity);
        assertEquals(8, list.getAdapter().getItemCount());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("LIPID", false);
        // The upper-case query must still match the one lipid test; clearing the query must bring
        // all eight back.
        LabServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("", false);
        LabServer.idleUntil(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void anEmptyListShowsNotFound() throws Exception {
        // answering points the server setting at a new server on a free port; the setting keeps
        // that address after the stop in finally, until the next LabServer.start resets it.
        HttpServer server = LabServer.answering("{\"services\":[]}");
        try {
            SearchServiceActivity activity = Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
            View notFound = activity.findViewById(R.id.tv_not_found);
            LabServer.idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
            // The progress bar must be gone once the empty result has been handled.
            assertTrue(activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        } finally {
            server.stop(0);
        }
    }
}
