package com.norlalia.patient.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlalia.patient.lis.R;

/**
 * The launcher's home screen: one button per screen of the app.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * THIS IS ONCLICK METHOD
     * TO OPEN THE SCREEN OF THE BUTTON
     * @param view Button of the screen
     */
    public void onOpen(View view) {
        Class<? extends Activity> screen;
        switch (view.getId()) {
            case R.id.btnRegistration:
                screen = RegistrationActivity.class;
                break;
            case R.id.btnSearch:
                screen = SearchServiceActivity.class;
                break;
            case R.id.btnHomeCollection:
                screen = HomeCollectionActivity.class;
                break;
            case R.id.btnReports:
                screen = ReportActivity.class;
                break;
            default:
                screen = HelpActivity.class;
        }
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
