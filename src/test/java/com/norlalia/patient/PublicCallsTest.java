/*
 * Exercises two adapters and a model directly, with no server behind them. The history test puts a
 * RecyclerView in a bare activity, feeds it two appointments and drives the main looper until both
 * rows are laid out, then checks row text, status colour and the click listener. The drop-down
 * test builds a ViewTestModel from JSON that has no price and reads the inflated row. The bundle
 * test sends a model through a Parcel and reads it back.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.model.AppointmentHistoryModel;
import com.norlalia.patient.service.model.ViewTestModel;
import com.norlalia.patient.view.adapter.AppointmentHistoryAdapter;
import com.norlalia.patient.view.adapter.CustomAutoCompleteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * Only name and status vary; the fixed date strings let the row assertions compare them
     * verbatim.
     */
    private static AppointmentHistoryModel appointment(String name, String status) {
        AppointmentHistoryModel model = new AppointmentHistoryModel();
        model.setNAME(name);
        model.setApp_Date("2026-12-20 15:30");
        model.setDtEntry("2026-12-16 10:00");
        model.setStatus(status);
        return model;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void historyRowsShowTheAppointmentAndItsStatusColourAndATapHandsTheRowOn() {
        // setup drives the plain activity through create, start and resume, so the RecyclerView
        // set as its content has a window to lay out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AppointmentHistoryAdapter adapter = new AppointmentHistoryAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<AppointmentHistoryModel> tapped = new ArrayList<>();
        adapter.setListener(tapped::add);
        AppointmentHistoryModel closed = appointment("Sita Devi", "Closed");
        adapter.addAppointmentList(Arrays.asList(appointment("ravi Kumar", "Open"), closed));
        // Rows are bound during layout passes on the main looper, so idleUntil runs that looper
        // until both children exist, failing after ten seconds.
        LabServer.idleUntil(() -> list.getChildCount() == 2);

        View open = list.getChildAt(0);
        // The name begins with a lower-case "r" but the initial must read "R", so the adapter
        // upper-cases the first letter rather than copying it.
        assertEquals("R", text(open, R.id.txtFirstCapital).getText().toString());
        assertEquals("ravi Kumar", text(open, R.id.txtName).getText().toString());
        assertEquals("2026-12-20 15:30", text(open, R.id.txtApp_Date).getText().toString());
        assertEquals("2026-12-16 10:00", text(open, R.id.tv_current_date).getText().toString());
        // Colours are compared as resolved ints: "Open" must show algae_green and "Closed", in row
        // 1, american_rose.
        assertEquals(activity.getColor(R.color.algae_green), text(open, R.id.txtStatus).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.american_rose),
                text(list.getChildAt(1), R.id.txtStatus).getCurrentTextColor());

        // assertSame, not equality, proves the listener receives the exact model bound to the
        // tapped row.
        list.getChildAt(1).performClick();
        assertSame(closed, tapped.get(0));
    }

    @Test
    public void aDropDownRowWithNoPriceShowsZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Only Item is present, so Gson leaves the price null; the row must still read "0".
        ViewTestModel test = new Gson().fromJson("{\"Item\":\"ESR\"}", ViewTestModel.class);
        // A null convertView forces the adapter to inflate item_auto_complete, whose root the test
        // casts to TextView.
        TextView row = (TextView) new CustomAutoCompleteAdapter(activity, R.layout.item_auto_complete,
                Arrays.asList(test)).getDropDownView(0, null, new ListView(activity));
        assertEquals("0", row.getText().toString());
    }

    @Test
    public void viewTestModelSurvivesABundle() {
        ViewTestModel test = new Gson().fromJson(
                "{\"typeid\":\"3\",\"Item\":\"Lipid Profile@600\",\"SubCategory\":\"Biochemistry\"}", ViewTestModel.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("test", test);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a parcel and rewinding to position 0 before reading forces the
        // model through its Parcelable write and create paths, rather than letting it stay in the
        // bundle's map.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The class loader lets getParcelable find ViewTestModel's creator when it unpacks the
        // entry.
        Bundle read = parcel.readBundle(ViewTestModel.class.getClassLoader());

        ViewTestModel copy = read.getParcelable("test");
        assertEquals("3", copy.getTypeId());
        assertEquals("Lipid Profile@600", copy.getItem());
        assertEquals("Biochemistry", copy.getSubCategory());
    }
}
