/*
 * Feeds ViewTestModel suggestions to a drop-down list and filters them by typed text. It keeps two
 * lists: fullList is what getCount, getItem and the views read, and mOriginalValues is a fixed
 * copy used as the source for every filter pass. ArrayFilter builds a matching subset on a worker
 * thread and publishResults replaces fullList with it, so the shown rows follow the last filter.
 * The main view shows the whole "name@price" text, while the drop-down shows only the part after
 * '@'.
 */
package com.norlalia.patient.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norlalia.patient.service.model.ViewTestModel;

import java.util.ArrayList;
import java.util.List;

public class CustomAutoCompleteAdapter extends ArrayAdapter<ViewTestModel> implements Filterable {

    private ArrayFilter mFilter;
    private List<ViewTestModel> fullList;
    private List<ViewTestModel> mOriginalValues;

    public CustomAutoCompleteAdapter(Context context, int textViewResourceId, List<ViewTestModel> viewTestModels) {
        super(context, textViewResourceId, viewTestModels);
        this.fullList = viewTestModels;
        // A copy, so later filtering, which reassigns fullList, never shrinks the source of
        // matches.
        mOriginalValues = new ArrayList<>(fullList);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Counts and items come from fullList instead of ArrayAdapter's own storage, so filter
        // results change what is shown.
        return fullList.size();
    }

    @Override
    public ViewTestModel getItem(int position) {
        return fullList.get(position);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView label = (TextView) super.getView(position, convertView, parent);

        label.setTextColor(Color.BLACK);

        if (fullList.get(position) != null) {
            String testName = fullList.get(position).getItem();
            // A missing item text is displayed as "0".
            if (testName == null) {
                testName = "0";
            }
            label.setText(testName);
        }
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {

        TextView label = (TextView) super.getView(position, convertView, parent);

        label.setTextColor(Color.BLACK);

        if (fullList.get(position) != null) {
            String name = fullList.get(position).getItem();
            // For "CBC@250" this shows "250"; text without '@' shows "0", and "A@B@300" shows "B".
            String[] firstFilter = name.split("@");
            label.setText(firstFilter.length > 1 ? firstFilter[1] : "0");
        }

        return label;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created lazily on first use and reused for every later filter call.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }


    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<>(fullList);
            }

            // A null or empty constraint restores a fresh copy of every original item.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<ViewTestModel> list = new ArrayList<>(mOriginalValues);
                results.values = list;
                results.count = list.size();
            } else {
                // The match is a case-insensitive substring test on the whole item text, so "cb"
                // matches "CBC@250" and so does "25", from the price.
                String filterString = constraint.toString().toLowerCase();

                List<ViewTestModel> values = mOriginalValues;
                int count = values.size();

                List<ViewTestModel> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    ViewTestModel item = values.get(i);
                    if (item.getItem().toLowerCase().contains(filterString)) {
                        newValues.add(item);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //noinspection unchecked
            if (results.values != null) {
                // Both branches of performFiltering store an ArrayList, so this cast holds for
                // results produced here.
                fullList = (ArrayList<ViewTestModel>) results.values;
            } else {
                fullList = new ArrayList<>();
            }
            // Any matches trigger a normal refresh; zero matches call notifyDataSetInvalidated
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
