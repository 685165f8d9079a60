/*
 * Holds the investigations the user has picked and shows each as a name and price row with a
 * delete control. The adapter owns the list: callers add, remove by position or clear through its
 * methods, each sending the matching RecyclerView notification, and getInvestigationIds joins the
 * picked type ids into one string. Delete taps are only reported to InvestigationListener; rows
 * are removed only when deleteTest is called.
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
import com.norlalia.patient.service.model.ViewTestModel;

import java.util.ArrayList;
import java.util.List;

public class AddInvestigationAdapter extends RecyclerView.Adapter<AddInvestigationAdapter.ViewHolder> {

  Context context;

  private List<ViewTestModel> viewTestModels;

  private InvestigationListener listener;

  public AddInvestigationAdapter(Context context) {
    this.context = context;
    viewTestModels = new ArrayList<>();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_investigation, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.setData(viewTestModels.get(position));
  }

  @Override
  public int getItemCount() {
    return viewTestModels.size();
  }


  public void deleteTest(int position) {
    viewTestModels.remove(position);
    notifyItemRemoved(position);
  }

  public void addTest(ViewTestModel viewTestModel) {
    viewTestModels.add(viewTestModel);
    notifyItemInserted(viewTestModels.size() - 1);
  }

  /**
   * Returns the live list, so changes made through it bypass the adapter's notifications.
   */
  public List<ViewTestModel> getList() {
    return viewTestModels;
  }

  public void clearTestUI() {
    viewTestModels.clear();
    notifyDataSetChanged();
  }

  /**
   * Every id is followed by a comma, so ids 5 and 9 give "5,9," and an empty list gives "".
   */
  public String getInvestigationIds() {
    StringBuilder stringBuilder = new StringBuilder();
    for (ViewTestModel viewTestModel : viewTestModels) {
      stringBuilder.append(viewTestModel.getTypeId()).append(",");
    }

    return stringBuilder.toString();
  }

  public void setListener(InvestigationListener listener) {
    this.listener = listener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView mItemNameTV;
    TextView mItemPriceTV;
    TextView mDeleteTV;

    ViewHolder(@NonNull View itemView) {
      super(itemView);

      mItemNameTV = itemView.findViewById(R.id.name);
      mItemPriceTV = itemView.findViewById(R.id.amount);
      mDeleteTV = itemView.findViewById(R.id.delete);
      mDeleteTV.setOnClickListener(this);
    }

    public void setData(ViewTestModel viewTestModel) {
      // Item text is expected as "name@price"; for "CBC@250" the name is "CBC" and the price
      // "250".
      String item = viewTestModel.getItem();

      // Cuts at the first '@'; text without '@' makes indexOf return -1 and substring throw.
      String itemName = item.substring(0, item.indexOf('@'));
      mItemNameTV.setText(itemName);

      // The greedy pattern removes everything up to the last '@', so "A@B@300" shows name "A" and
      // price "300".
      String itemPrice = item.replaceAll(".*@", "");
      mItemPriceTV.setText("Price : " + itemPrice);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.delete:
          if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
            // changing, and that value is passed on unchanged.
            listener.onDelete(getAdapterPosition());
          }
          break;
      }
    }
  }


  public interface InvestigationListener {
    void onDelete(int position);
  }
}
