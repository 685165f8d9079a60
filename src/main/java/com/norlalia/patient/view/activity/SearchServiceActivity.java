/*
 * Shows the lab service catalogue and filters it live as the user types in a SearchView. The whole
 * list is fetched once in onCreate when the device is online and handed to SearchLabTestAdapter;
 * each text change after that filters locally through the adapter's Filter without another network
 * call.
 */
package com.norlalia.patient.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.ServiceResponseModel;
import com.norlalia.patient.utility.CustomAlertDialog;
import com.norlalia.patient.utility.NetworkStatus;
import com.norlalia.patient.view.adapter.SearchLabTestAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchServiceActivity extends Activity implements SearchView.OnQueryTextListener {

  private TextView mDataFoundTV;

  private RecyclerView recyclerView;

  private SearchLabTestAdapter mAdapter;

  private ProgressBar progressBar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_service);


    // Keeps the soft keyboard hidden when the screen opens, until the search field is tapped.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    // initView must run first because initVariable uses the recyclerView it looks up.
    initView();
    initVariable();

    // When offline only a dialog is shown: no request is sent, the list stays empty and the
    // not-found text stays hidden.
    if (NetworkStatus.isNetworkConnected(this)) {
      sendRequest();

    } else {
      new CustomAlertDialog().alretdialog(SearchServiceActivity.this, "No Internet Connection", "Please connect to Internet Connection!");
    }
  }


  private void initView() {

    mDataFoundTV = findViewById(R.id.tv_not_found);

    SearchView searchView = findViewById(R.id.search_view);
    searchView.setOnQueryTextListener(this);
    recyclerView = findViewById(R.id.recyclerVewLabTest);
    progressBar = findViewById(R.id.progressBar);

  }

  private void initVariable() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setHasFixedSize(true);
    mAdapter = new SearchLabTestAdapter(SearchServiceActivity.this);
    recyclerView.setAdapter(mAdapter);
  }


  private void sendRequest() {

    progressBar.setVisibility(View.VISIBLE);

    ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
    Call<ServiceResponseModel> call = api.getSearchLabTestModel("services");
    call.enqueue(new Callback<ServiceResponseModel>() {
      @Override
      public void onResponse(Call<ServiceResponseModel> call, Response<ServiceResponseModel> response) {

        progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
          // An empty catalogue reveals the tv_not_found text instead of filling the adapter.
          if (!response.body().getSearchLabTestModels().isEmpty()) {

            mAdapter.addSearchLabTestData(response.body().getSearchLabTestModels());
          } else {
            mDataFoundTV.setVisibility(View.VISIBLE);
          }
        } else {
          Toast.makeText(SearchServiceActivity.this, response.message(), Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<ServiceResponseModel> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(SearchServiceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
      }
    });
  }



  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning false leaves submit to SearchView's default handling; filtering has already
    // happened on each keystroke.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Every change, including clearing the field, is passed to the adapter's filter, which runs
    // asynchronously.
    mAdapter.getFilter().filter(newText);
    return true;
  }

  public void onHome(View v) {
    // Goes back and then replaces the default transition with the slide animation.
    onBackPressed();
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}
