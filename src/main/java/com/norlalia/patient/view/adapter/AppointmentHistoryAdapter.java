/*
 * Shows appointment history rows and reports which appointment was tapped. addAppointmentList
 * swaps in a new list and redraws everything; each row shows name, appointment and entry dates, a
 * status coloured by whether it reads "Open", and an uppercased first letter of the name. Taps go
 * to AppointmentHistoryListener with the row's model.
 */
package com.norlalia.patient.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.model.AppointmentHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHistoryAdapter extends RecyclerView.Adapter<AppointmentHistoryAdapter.MyViewHolder> {

    private Context context;
    private List<AppointmentHistoryModel> appointmentHistoryModels;
    private AppointmentHistoryListener listener;


    public AppointmentHistoryAdapter(Context context) {
        this.context = context;
        appointmentHistoryModels = new ArrayList<>();
    }

    public void addAppointmentList(List<AppointmentHistoryModel> appointmentHistoryModels) {
        // Keeps the caller's list itself rather than a copy, so clearAppointmentHistory later
        // clears that same list.
        this.appointmentHistoryModels = appointmentHistoryModels;

        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public AppointmentHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_appointment, parent, false);
        return new AppointmentHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(appointmentHistoryModels.get(position));
    }

    @Override
    public int getItemCount() {
        return appointmentHistoryModels.size();
    }

    public void setListener(AppointmentHistoryListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardView;
        TextView mDateEntryTV;
        TextView mApp_DateTV;
        TextView mStatusTV;
        TextView mFirstCapitalTV;
        TextView mNameTV;

        MyViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);

            mDateEntryTV = itemView.findViewById(R.id.tv_current_date);
            mFirstCapitalTV = itemView.findViewById(R.id.txtFirstCapital);
            mNameTV = itemView.findViewById(R.id.txtName);
            mApp_DateTV = itemView.findViewById(R.id.txtApp_Date);
            mStatusTV = itemView.findViewById(R.id.txtStatus);

        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so setListener must be called before
            // any row can be tapped.
            listener.onClick(appointmentHistoryModels.get(getLayoutPosition()));
        }

        public void setData(AppointmentHistoryModel appointmentHistoryModel) {
            mNameTV.setText(appointmentHistoryModel.getNAME());
            mApp_DateTV.setText(appointmentHistoryModel.getApp_Date());
            mDateEntryTV.setText(appointmentHistoryModel.getDtEntry());

            mStatusTV.setText(appointmentHistoryModel.getStatus());

            // Only "Open" in any letter case is green; every other status, including an empty one,
            // is red.
            if (appointmentHistoryModel.getStatus().equalsIgnoreCase("Open")) {

                mStatusTV.setTextColor(context.getResources().getColor(R.color.algae_green));
            } else {

                mStatusTV.setTextColor(context.getResources().getColor(R.color.american_rose));
            }

            String name = appointmentHistoryModel.getNAME();

            // An empty name leaves the letter view untouched, so a recycled row keeps the letter
            // from the row it last showed.
            if (name.length() > 0) {
                String firstLatter = String.valueOf(name.charAt(0)).toUpperCase();
                mFirstCapitalTV.setText(firstLatter);
            }

        }
    }

    /**
     * No change notification is sent here; the visible rows update only on the next notify, such
     * as the one in addAppointmentList.
     */
    public void clearAppointmentHistory() {
        appointmentHistoryModels.clear();
    }


    public interface AppointmentHistoryListener {
        void onClick(AppointmentHistoryModel appointmentHistoryModel);
    }
}
