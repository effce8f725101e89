/*
 * Shows a list of pending follow-up leads fetched from a web service, with swipe-to-refresh and a
 * retry snackbar when the device is offline. onCreate wires the toolbar, list and refresh
 * listener, then calls getData, which checks connectivity and either calls GetNotificationList or
 * shows the snackbar. GetNotificationList passes project, user and date extras from the launching
 * intent to the service call. When the response status is true, it parses the leads and puts a
 * fresh ViewListAdapter on the RecyclerView. Each row shows lead fields and alternates background
 * colour, and its action opens FollowipActivity for that lead.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.CrLog;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Leads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingFollowupActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts as the empty list shared with the adapter built in onCreate; each successful load
     * assigns a new list and builds a new adapter around it.
     */
    List<Leads> leadsList;
    public Toolbar toolbar;
    /**
     * Filled from the "USERID" extra; the service call reads the lowercase "userid" extra
     * directly, not this field.
     */
    String currentuserid = "";
    private TextView empty_msg;
    /**
     * Holds the latest no-internet snackbar; a new one is made on each offline attempt.
     */
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_followup);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar so the toolbar is the action bar being configured.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar=findViewById(R.id.progressBar);
        getSupportActionBar().setTitle("Pending Followup");
        empty_msg = findViewById(R.id.txtblanklist);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        currentuserid = getIntent().getStringExtra("USERID");
        leadsList = new ArrayList<>();
        leadsList.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter starts empty; rows arrive later from the asynchronous request started by
        // getData.
        adapter = new ViewListAdapter(PendingFollowupActivity.this, leadsList);
        recyclerView.setAdapter(adapter);

        ///Swipe to refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The spinner is stopped at once because getData only starts an asynchronous
                // request; the progress bar shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getData();

    }

    /**
     * Shows the progress bar first; the offline branch hides it again and shows a snackbar whose
     * retry action calls back into this method.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(PendingFollowupActivity.this)) {
            GetNotificationList();
        } else {
            setSnackBar();
            progressBar.setVisibility(View.GONE);

        }
    }

    public void setSnackBar() {
        // LENGTH_INDEFINITE keeps the bar up until the retry action is tapped or it is dismissed.
        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });

        snackbar.setActionTextColor(Color.RED);

        snackbar.show();
    }

    public void GetNotificationList() {
        progressBar.setVisibility(View.VISIBLE);
        // Extras are read from the launching intent on every call, so refreshes reuse the same
        // filters; missing extras are passed as null. Retrofit delivers the callbacks on the main
        // thread, so views are updated directly.
        AppController.getInstance().getWebService(false).Get_All_pendingfollowups("6808","1",
                getIntent().getStringExtra("projectid"),
                getIntent().getStringExtra("userid"),null,
                getIntent().getStringExtra("todate"),
                getIntent().getStringExtra("fromdate")

                ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {


                    try {
                        // The Gson body is turned into text and reparsed with org.json. A null
                        // body becomes the text "null", which fails to parse and lands in the
                        // catch below.
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        // parseBoolean gives true only for the text "true", in any case; a missing
                        // "status" key throws JSONException instead.
                        boolean checkvalueflag = Boolean.parseBoolean(object.getString("status"));
                        if (!checkvalueflag) {
                            // On a false status, rows from an earlier load stay on screen and only
                            // the progress bar is hidden.
                            progressBar.setVisibility(View.INVISIBLE);
                         } else {
                            if (checkvalueflag) {
                                leadsList.clear();
                                // The parser result replaces the list object, so the clear above
                                // touches only the previous list; the check below treats a null
                                // result like an empty one.
                                leadsList=GsonParser.getInstance().convertFromJsonArray(object,Leads.class);
                                if (leadsList != null && leadsList.size() > 0) {
                                    empty_msg.setVisibility(View.GONE);
                                    // A new adapter is set rather than notifying the old one,
                                    // because the old adapter still holds the previous list
                                    // object.
                                    adapter = new ViewListAdapter(PendingFollowupActivity.this,leadsList);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // An empty list backs the adapter so getItemCount returns
                                    // zero, while the blank-list message is shown.
                                    leadsList = new ArrayList<>();
                                    
                                    empty_msg.setVisibility(View.VISIBLE);
                                    adapter = new ViewListAdapter(PendingFollowupActivity.this,leadsList);
                                    recyclerView.setAdapter(adapter);
                                }
                                progressBar.setVisibility(View.GONE);

                            }

                        }
                    } catch (JSONException e) {
                        // Parse failures and missing keys only hide the progress bar; no message
                        // is shown to the user.
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                } else {
                    // Non-2xx responses are handled the same way as a false status.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Bound to the single list given at construction; the activity replaces the whole adapter on
     * each load instead of changing its list.
     */
    class ViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Leads> leads;

        public Activity activity;

        public ViewListAdapter(Activity activity, List<Leads> leads) {
            this.leads = leads;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still applies its layout params.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.file_list_item, viewGroup, false);
            return new ItemRowHolder(v);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ItemRowHolder viewHolder = (ItemRowHolder) holder;
            // Any exception while binding is logged and swallowed, leaving the row showing
            // whatever it held before.
            try {

                final Leads lead = leads.
                        get(position);
                viewHolder.standnametxt.setText(lead.getProject_name());
                // Serial number is 1-based: position 0 shows "1".
                viewHolder.srnotxtnew.setText((position + 1) + "");
                viewHolder.noofinspectiontxt.setText(lead.getMember_name());
                viewHolder.txt_clas_type.setText(lead.getMemberid());
                viewHolder.txt_last_inspection_date.setText(lead.getNext_meeting_type());
                viewHolder.srnotxt.setText(lead.getNext_meeting_date());




                // Colour follows the 1-based number: position 0 is row 1, odd, so tablevencolour;
                // position 1 is row 2, even, so tabloddcolour.
                if ((position + 1) %2==0) {
                    viewHolder.mainLayout.setBackgroundResource(R.color.tabloddcolour);
                } else {
                    viewHolder.mainLayout.setBackgroundResource(R.color.tablevencolour);
                }

                viewHolder.newinspection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                    }
                });
                // Each bind attaches a new listener capturing this row's lead, so a reused holder
                // opens the lead it currently shows. Leads must be Serializable or Parcelable for
                // putExtra to accept it.
                viewHolder.newinspection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(PendingFollowupActivity.this, FollowipActivity.class);
                        intent.putExtra("TYPE", "U");
                        intent.putExtra("Leads", lead);
                        startActivityForResult(intent, 1276);

                    }
                });

            } catch (Exception exception) {
                CrLog.log(" ERROR ", "Exception on imaged added " + exception.getMessage());

            }
        }

        @Override
        public int getItemCount() {
            // Every adapter built in this activity gets a non-null list, so size() never meets
            // null here.
            return leads.size();
        }


        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row views once per inflated row, so binding does no repeated findViewById.
         */
        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public TextView txt_clas_type, noofinspectiontxt, standnametxt, srnotxt, txt_last_inspection_date, newinspection, srnotxtnew;
            public LinearLayout mainLayout;

            public ItemRowHolder(View itemView) {
                super(itemView);
                txt_clas_type = itemView.findViewById(R.id.txt_clas_type);
                noofinspectiontxt = itemView.findViewById(R.id.noofinspectiontxt);
                standnametxt = itemView.findViewById(R.id.standnametxt);
                srnotxt = itemView.findViewById(R.id.srnotxt);
                mainLayout = itemView.findViewById(R.id.mainLayout);
                txt_last_inspection_date = itemView.findViewById(R.id.txt_last_inspection_date);
                newinspection = itemView.findViewById(R.id.newinspection);
                srnotxtnew = itemView.findViewById(R.id.srnotxtnew);


            }
        }
    }

}
