package com.norlalia.patient.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norlalia.patient.lis.R;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    /**
     * THIS IS ONCLICK METHOD
     * TO GO TO HOME SCREEN
     * @param view Home view
     * */
    public void onHome(View view) {
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
