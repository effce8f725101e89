/*
 * Shows the leads for the user id stored in Session in a scrolling list that can be pulled to
 * refresh and narrowed by a name search. Loading goes through getData, which checks the network
 * and then either shows a retry snackbar or calls GetNotificationList. That request parses the
 * response and hands the list to the inner adapter through SetData. The adapter holds two lists,
 * the full set and the shown set, and its filter swaps the shown set for name matches. Editing a
 * row opens FollowipActivity for a result, and a RESULT_OK reply reloads the list.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Leads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLeadActivity extends AppCompatActivity {


    public Toolbar toolbar;
    /**
     * Working list of leads. It starts as the same object the adapter holds, but
     * GetNotificationList replaces it with each parsed response, so the adapter only sees new data
     * through SetData.
     */
    List<Leads> leadsList;
    private LeadListAdapter adapter;
    public TextView empty_msg;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout layout;
    /**
     * Kept in a field so onPause can dismiss the indefinite no-network snackbar; it stays null
     * until the first offline load.
     */
    public Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lead);


        toolbar = findViewById(R.id.toolBar);


        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        empty_msg = findViewById(R.id.txtblanklist);


        progressBar =  findViewById(R.id.progressBar);
        swipeRefreshLayout =  findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);

        leadsList = new ArrayList<Leads>();

        leadsList.clear();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The adapter gets this same list object, so its full and shown lists both start as this
        // empty list.
        adapter = new LeadListAdapter(this, leadsList);
        recyclerView.setAdapter(adapter);

        getSupportActionBar().setTitle("My Leads");

        getData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The refresh spinner is turned off as soon as the request is queued, not when it
                // completes; progressBar shows the loading state instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        });


        //searchview
        SearchView mySearchView = this.findViewById(R.id.mySearchView);

        mySearchView.setQueryHint("Search Here");


        mySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.e("leads_dev", "text changed");
                // Each change in the text reruns the filter, whose matching runs off the main
                // thread; the rows change when publishResults swaps in the matches. Clearing the
                // text brings back the full list.
                adapter.getFilter().filter(s);
                adapter.notifyDataSetChanged();
                return false;
            }
        });


    }


    /**
     * Shows the progress bar first. When offline, it hides the bar again and offers a retry
     * through the snackbar, which calls back here.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(MyLeadActivity.this)) {
            GetNotificationList();
        } else {
            setSnackBar();
            progressBar.setVisibility(View.GONE);

        }


    }

    public void setSnackBar()

    {

        // LENGTH_INDEFINITE keeps the message up until the retry action is tapped or onPause
        // dismisses it. Retry calls getData again, so if the network is still down a new snackbar
        // is built and shown.
        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button and closes this screen.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1276 is the request code the row edit action uses to open FollowipActivity. On RESULT_OK
        // the list is fetched again, without the network check that getData performs.
        if (requestCode == 1276) {
            if (resultCode == RESULT_OK) {
                GetNotificationList();
            }
        }


        // 1277 is handled the same way, reloading on RESULT_OK.
        if (requestCode == 1277) {
            if (resultCode == RESULT_OK) {
                GetNotificationList();
            }
        }

    }

    /**
     * Fetches the leads for the user id stored in Session and rebuilds the list when the call
     * returns. The success path, a false status, a JSONException, an HTTP error and a network
     * failure each hide the progress bar. Only a true status touches the list or the empty
     * message.
     */
    public void GetNotificationList() {
        progressBar.setVisibility(View.VISIBLE);


        // Retrofit's enqueue runs the call off the main thread and delivers these callbacks on it,
        // which is what lets them update views directly.
        AppController.getInstance().getWebService(true)
                .Get_Leads("6808", "1", Session.getUserData("user_id", MyLeadActivity.this))
                .enqueue(new Callback<JsonObject> () {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned back into text and parsed again with
                                // org.json so the status field can be read.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                // parseBoolean gives true only for "true" in any letter case, so
                                // "1" or any other value counts as false. A missing status key
                                // throws JSONException, which lands in the catch.
                                boolean status = Boolean.parseBoolean(object.getString("status"));
                                if (!status) {

                                    progressBar.setVisibility(View.INVISIBLE);
                                } else {
                                    if (status) {

                                        // Clearing first empties the list the adapter currently
                                        // holds as its full list, since both point to it after the
                                        // last SetData. The next line then replaces leadsList with
                                        // the parsed list.
                                        leadsList.clear();
                                        leadsList = GsonParser.getInstance().convertFromJsonArray(object, Leads.class);
                                        // A null result and an empty result both take the else
                                        // branch, which hands the adapter a fresh empty list and
                                        // shows the empty message.
                                        if (leadsList != null && leadsList.size() > 0) {
                                            empty_msg.setVisibility(View.GONE);
                                            // SetData resets both the full and shown lists, so any
                                            // search in effect stops applying until the query text
                                            // changes again.
                                            adapter.SetData(leadsList);
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            leadsList = new ArrayList<>();

                                            empty_msg.setVisibility(View.VISIBLE);
                                            adapter.SetData(leadsList);

                                            adapter.notifyDataSetChanged();

                                        }

                                        progressBar.setVisibility(View.GONE);


                                    }
                                }
                            } catch (JSONException e) {

                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });


    }


    /**
     * RecyclerView adapter that binds Leads to rows and implements Filterable for the search box.
     * leads is what is drawn and counted, and orglist is the full set the filter searches. Both
     * point to the same list except while a non-empty search is showing its matches.
     */
    class LeadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        private List<Leads> leads;
        public Activity activity;
        private List<Leads> orglist;

        public LeadListAdapter(Activity activity, List<Leads> leads) {

            this.leads = leads;
            this.activity = activity;
            this.orglist=leads;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lead_list_item, parent, false);
            return new ItemRowHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // Every row is created as an ItemRowHolder, so the cast holds. Any exception while
            // binding is printed, and the row keeps whatever was set before it.
            final ItemRowHolder viewHolder = (ItemRowHolder) holder;
            try {
                final Leads lead = leads.get(position);
                // A null name shows as an empty name and a null meeting type as in progress, so the
                // whole row is bound.
                viewHolder.tvname.setText(lead.getMember_name() == null ? "" : lead.getMember_name().toUpperCase());
                viewHolder.txt_mobile_no.setText(lead.getMemberid());

                viewHolder.txt_leadscount.setText(lead.getNext_meeting_type());
                viewHolder.txt_nexttaskdate.setText(lead.getNext_meeting_date());
                viewHolder.txt_leadstatus.setText(lead.getNext_meeting_contact_via());
                viewHolder.txt_project.setText(lead.getProject_name());

                //posting date
                viewHolder.txt_date.setText(lead.getPosting_date());

                // The status icon follows next_meeting_type: "Done" gets a check mark, "Closed" a
                // block sign, and any other value the renew icon. Calling equals on the literal
                // means the type value itself is never dereferenced.
                if ("Done".equals(lead.getNext_meeting_type())) {
                    viewHolder.txtstatusimage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_baseline_check_circle_outline_24), null, null, null);
                } else if ("Closed".equals(lead.getNext_meeting_type())) {
                    viewHolder.txtstatusimage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_baseline_newblock_24), null, null, null);
                }

                else {
                    viewHolder.txtstatusimage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_baseline_autorenew_24), null, null, null);
                }


                // lead is the final local for this position, so each click sends the lead shown in
                // that row.
                viewHolder.txtedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.CheckVibrateOrSound(MyLeadActivity.this);

                        Intent intent = new Intent(MyLeadActivity.this, FollowipActivity.class);
                        // "U" is the type value this screen sends to FollowipActivity when
                        // editing an existing lead.
                        intent.putExtra("TYPE", "U");
                        // The Leads object is put in as an extra, so Leads must be one of the
                        // types putExtra accepts, such as Serializable or Parcelable.
                        intent.putExtra("Leads", lead);

                        // Request code 1276 is matched in onActivityResult, which reloads the list
                        // when the edit returns RESULT_OK.
                        startActivityForResult(intent, 1276);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so during a search only the matches are counted.
            return leads.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView does not
            // reuse a holder from one position at another.
            return position;
        }

        /**
         * Looks up the row's views once, when a row is inflated, so binding does not search the
         * layout again.
         */
        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public TextView tvname, txt_mobile_no, txt_leadscount, txtaddlead, txthistory, txtedit, txtstatusimage,
                    txt_leadstatus, txt_nexttaskdate, txt_project,txt_date;
            public LinearLayout linearLayout;


            public ItemRowHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
                txt_mobile_no = itemView.findViewById(R.id.txt_mobile_no);
                txt_leadscount = itemView.findViewById(R.id.txt_leadscount);
                txtaddlead = itemView.findViewById(R.id.txtaddlead);
                txthistory = itemView.findViewById(R.id.txthistory);
                txtedit = itemView.findViewById(R.id.txtedit);
                txtstatusimage = itemView.findViewById(R.id.txtstatusimage);
                txt_leadstatus = itemView.findViewById(R.id.txt_leadstatus);
                txt_nexttaskdate = itemView.findViewById(R.id.txt_nexttaskdate);
                txt_project = itemView.findViewById(R.id.txt_project);
                txt_date = itemView.findViewById(R.id.txt_date);
                linearLayout = itemView.findViewById(R.id.mainlayout);

            }


        }

        private Filter listFilter;
        @Override
        public Filter getFilter() {
            // Created on first use and reused for every later query.
            if (listFilter == null) {
                listFilter = new LeadFilter();
            }

            return listFilter;
        }


        private class LeadFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null or empty query returns the full list itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    results.values = orglist;
                    results.count = orglist.size();
                } else {
                    List<Leads> matches = new ArrayList<Leads>();

                    try {
                        for (Leads p : orglist) {
                            // Matching is a case-insensitive prefix test on the member name: the
                            // query "st" matches "Star" but not "Mustard". Leads with a null name
                            // never match.
                            if (p.getMember_name() != null && p.getMember_name().toString().toUpperCase()
                                    .startsWith(constraint.toString().toUpperCase())) {
                                matches.add(p);
                            }
                        }
                    } catch (Exception e) {

                    }
                    // If the loop throws, the matches collected before the exception are still
                    // returned.
                    results.values = matches;
                    results.count = matches.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // Runs on the main thread and replaces only the shown list. orglist is left
                // intact, so a later query still searches the full set.
                leads = (List<Leads>) results.values;
                notifyDataSetChanged();
            }
        }
        /**
         * Points both lists at the given one, so the next empty query brings back this data; the
         * caller must still call notifyDataSetChanged.
         */
        public void SetData(List<Leads> leads) {
            this.leads = leads;
            this.orglist = leads;
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the indefinite snackbar from staying up after the screen is left;
        // a later offline getData builds a new one.
        if (snackbar != null) {
            snackbar.dismiss();
        }

    }

}
