package com.norlalia.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.view.activity.HomeActivity;
import com.norlalia.patient.view.activity.SearchServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users would here (README): the launcher's home screen under Robolectric,
 * pointed at the server that the setting lab.server names, then Search tests from its button,
 * printing what each screen shows. Not part of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void print(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() {
        System.out.println("Server: " + ApiClient.getBaseUrl());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("Home screen:");
        print(home.findViewById(android.R.id.content));

        home.findViewById(R.id.btnSearch).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SearchServiceActivity.class, search).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerVewLabTest);
        LabServer.idleUntil(() -> list.getChildCount() > 0);
        System.out.println("Search Tests, from the server:");
        print(list);
    }
}
