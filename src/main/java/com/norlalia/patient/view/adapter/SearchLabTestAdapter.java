/*
 * Shows lab tests in a RecyclerView and narrows them as the user types, through the Filter
 * returned by getFilter. addSearchLabTestData sets both the full list and the displayed list to
 * the same list. The filter scans the full list and swaps only the displayed list, so each filter
 * starts again from all the tests rather than from the last result. Each row splits the test
 * string at '@' into a name and a price.
 */
package com.norlalia.patient.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.model.SearchLabTestModel;

import java.util.ArrayList;
import java.util.List;

public class SearchLabTestAdapter extends RecyclerView.Adapter<SearchLabTestAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<SearchLabTestModel> searchLabTestModels;
    /**
     * The displayed list: all the tests, or those the last filter kept.
     */
    private List<SearchLabTestModel> filteredData;

    private ItemFilter mFilter = new ItemFilter();

    public SearchLabTestAdapter(Context context){
        this.context = context;
        searchLabTestModels = new ArrayList<>();
        filteredData = new ArrayList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_test,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Binding and the item count both read filteredData, so positions refer to the filtered
        // list, not the full one.
        viewHolder.setData(filteredData.get(i));
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public void addSearchLabTestData(List<SearchLabTestModel> searchLabTestModels) {
        this.searchLabTestModels = searchLabTestModels;
        filteredData = searchLabTestModels;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTestDepartmentTV, mTestNameTV,mTestPriceTV;

        ViewHolder(View view) {
            super(view);
            mTestDepartmentTV = view.findViewById(R.id.department);
            mTestNameTV = view.findViewById(R.id.search_test);
            mTestPriceTV = view.findViewById(R.id.search_Price);
        }

        public void setData(SearchLabTestModel data){

            // The test string holds the name and the price separated by '@'
            String testName = data.getTest();
            // The string must contain '@'; the name runs up to the first '@', so "CBC@250" gives
            // the name "CBC".
            String substring = testName.substring(0, testName.indexOf('@'));
            mTestNameTV.setText(substring);
            // The greedy pattern removes everything up to the last '@', so "CBC@250" gives "250"
            // and the row shows "Price : 250".
            String price = testName.replaceAll(".*@", "");
            mTestPriceTV.setText("Price : "+price);
            mTestDepartmentTV.setText(data.getDepartment());
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lower-casing both sides makes the match case-insensitive; an empty constraint keeps
            // every test, since every string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<SearchLabTestModel> list = searchLabTestModels;

            int count = list.size();
            final List<SearchLabTestModel> nlist = new ArrayList<>(count);

            SearchLabTestModel searchLabTestModel ;

            for (int i = 0; i < count; i++) {
                searchLabTestModel = list.get(i);
                // The match runs on the whole test string, name and price together, so typing
                // "250" also keeps tests priced 250.
                if (searchLabTestModel.getTest().toLowerCase().contains(filterString)) {
                    nlist.add(searchLabTestModel);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering off the main thread and this method on it, so the
            // displayed list is replaced only on the thread that draws the rows.
            filteredData = (List<SearchLabTestModel>) results.values;
            notifyDataSetChanged();
        }

    }
}
