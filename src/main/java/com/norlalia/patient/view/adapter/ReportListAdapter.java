/*
 * Shows lab reports in a RecyclerView, one row per ReportListModel, with the lab ID, date, name,
 * age and gender in each row. A caller replaces the whole list through addList and registers a
 * ReportListener. A tap on a row's download view hands that row's model to the listener. The list
 * starts empty, so no rows appear until addList is called.
 */
package com.norlalia.patient.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.model.ReportListModel;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> {

    private Context context;
    /**
     * addList replaces this reference rather than copying the list, so changes the caller makes
     * later show only after the next notify.
     */
    private List<ReportListModel> reportListModels;
    private ReportListener listener;

    public ReportListAdapter(Context context){
        this.context = context;
        reportListModels = new ArrayList<>();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(reportListModels.get(i));
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reportListModels.size();
    }

    public void addList ( List<ReportListModel> reportListModels){
        this.reportListModels = reportListModels;
        // No per-item change is known here, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        TextView mLabIdTV, mDateTV, mNameTV, mAgeTV,
                mGenderTV, mDownloadTV;

        ViewHolder(View view) {
            super(view);
            mLabIdTV = view.findViewById(R.id.list_report_section_labid);
            mDateTV = view.findViewById(R.id.list_report_section_date);
            mNameTV = view.findViewById(R.id.list_report_section_name);
            mAgeTV = view.findViewById(R.id.list_report_section_age);
            mGenderTV = view.findViewById(R.id.list_report_section_gender);
            mDownloadTV = view.findViewById(R.id.download);
            mDownloadTV.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing; otherwise the row's current adapter position
            // picks the model from the list held at the time of the tap.
            if(listener != null)
                listener.onDownload(reportListModels.get(getAdapterPosition()));
        }

        public void setData(ReportListModel data){
            mLabIdTV.setText(data.getLabID());
            mDateTV.setText(data.getDATE());
            mNameTV.setText(data.getNAME());
            mAgeTV.setText(data.getAge());
            mGenderTV.setText(data.getGender());
        }
    }

    public interface ReportListener {
        void onDownload(ReportListModel model);
    }
}
