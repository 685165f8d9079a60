/*
 * Holds direct references to the fifteen views of the home collection layout that have ids, so the
 * screen can reach them without looking them up again. The only way in is the static bind(), which
 * hands a root view to the private constructor. The constructor looks up each view by its id once
 * and stores it in a final field, so the references never change after binding. Any id that is not
 * in the root's tree leaves its field null, because findViewById returns null for an id it cannot
 * find.
 */
package com.norlalia.patient.lis.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;

/**
 * The binding of layout activity_home_collection, as the data-binding compiler generates it: one
 * field per view with an id.
 */
public class ActivityHomeCollectionBinding extends ViewDataBinding {
    public final AutoCompleteTextView autoCompleteSearchTest;
    public final EditText edittextForDOB;
    public final EditText edtComment;
    public final EditText etUserAddress;
    public final EditText etUserEmailid;
    public final EditText etUsermobile;
    public final EditText etUsername;
    public final RadioButton rdbMale;
    public final RecyclerView recyclerView;
    public final RadioGroup rgGender;
    public final Spinner spinnerForStates;
    public final Spinner spinnerForTitle;
    public final TextView txtForSetDate;
    public final TextView txtForSetTime;
    public final TextView txtShowAmount;

    /**
     * Private, so bind() is the single entry point; the super call gives the base binding its root
     * before the lookups run.
     */
    private ActivityHomeCollectionBinding(View root) {
        super(root);
        autoCompleteSearchTest = root.findViewById(R.id.autoCompleteSearchTest);
        edittextForDOB = root.findViewById(R.id.edittextForDOB);
        edtComment = root.findViewById(R.id.edtComment);
        etUserAddress = root.findViewById(R.id.etUserAddress);
        etUserEmailid = root.findViewById(R.id.etUserEmailid);
        etUsermobile = root.findViewById(R.id.etUsermobile);
        etUsername = root.findViewById(R.id.etUsername);
        rdbMale = root.findViewById(R.id.rdbMale);
        recyclerView = root.findViewById(R.id.recyclerView);
        rgGender = root.findViewById(R.id.rgGender);
        spinnerForStates = root.findViewById(R.id.spinnerForStates);
        spinnerForTitle = root.findViewById(R.id.spinnerForTitle);
        txtForSetDate = root.findViewById(R.id.txtForSetDate);
        txtForSetTime = root.findViewById(R.id.txtForSetTime);
        txtShowAmount = root.findViewById(R.id.txtShowAmount);
    }

    public static ActivityHomeCollectionBinding bind(View root) {
        return new ActivityHomeCollectionBinding(root);
    }
}
