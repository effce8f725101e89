/*
 * Fetches a user's pending leads from the server and lets the user switch between all leads and
 * the Low, Medium and High interest groups. onCreate binds the views, wires four filter tabs and
 * then starts the request. The response callback stores the parsed leads in allPendingslist and
 * calls LoadData, which splits them into three bucket lists, fills the count labels and shows the
 * full list. Each tab click highlights itself, un-highlights the other three, and either gives the
 * RecyclerView a fresh LeadListAdapter over its list or shows the empty message. Tapping a row's
 * edit view opens FollowipActivity for that lead.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Leads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllPendingleadsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Holds every lead from the last non-empty server result; a response replaces this reference
     * rather than refilling the list, so code must read the field each time instead of keeping the
     * old reference.
     */
    public ArrayList<Leads> allPendingslist;
    /**
     * The three bucket lists are rebuilt by LoadData and hold the same Leads objects as
     * allPendingslist, grouped by interest level.
     */
    public ArrayList<Leads> lowlist;
    public ArrayList<Leads> highlistlist;
    public ArrayList<Leads> mediumList;
    RecyclerView recyclerView;
    /**
     * By what the listeners do, present_filter selects all leads, absentfilter Medium,
     * notcheckoutfilter High and lowfilter Low; nooddays_textview shows the total, and
     * presentdays, absent_textview and notcheckouttextview show the Low, Medium and High counts.
     */
    TextView empty_msg, nooddays_textview, absent_textview, lowfilter;
    private LeadListAdapter adapter;
    TextView present_filter, absentfilter, notcheckoutfilter;
    int totaldays = 0;
    String currentuserid = "";
    TextView presentdays;
    LinearLayout filterrecord, countinglayout1, countinglayout;
    TextView notcheckouttextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pendingleads);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pending Leads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        present_filter = findViewById(R.id.second_1);
        absentfilter = findViewById(R.id.second_2);
        notcheckoutfilter = findViewById(R.id.second_3);
        lowfilter = findViewById(R.id.second_4);
        presentdays = findViewById(R.id.presentdays);
        currentuserid = getIntent().getStringExtra("USERID");
        filterrecord = findViewById(R.id.filterrecord);
        countinglayout1 = findViewById(R.id.countinglayout1);
        countinglayout = findViewById(R.id.countinglayout);
        notcheckouttextview = findViewById(R.id.notcheckouttextview);
        absent_textview = findViewById(R.id.absent_textview);
        empty_msg = findViewById(R.id.empty_conversation_message);
        recyclerView = findViewById(R.id.rcw_conversation_list);
        nooddays_textview = findViewById(R.id.nooddays_textview);
        recyclerView.setLayoutManager(new LinearLayoutManager(AllPendingleadsActivity.this));
        // The lists are created before the listeners and the request, so a tab tapped before any
        // response finds an empty list and shows the empty message.
        allPendingslist = new ArrayList<>();
        lowlist = new ArrayList<>();
        mediumList = new ArrayList<>();
        highlistlist = new ArrayList<>();

        // Shows the low interest leads
        lowfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lowfilter.setBackground(getDrawable(R.drawable.borderselected));
                present_filter.setBackground(getDrawable(R.drawable.borderone));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                // A fresh adapter is built on each click instead of swapping data into the
                // existing one.
                if (lowlist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new LeadListAdapter(AllPendingleadsActivity.this, lowlist);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Shows all pending leads
        present_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderselected));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                lowfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));

                // The allPendingslist field is read at click time, so this tab shows whatever list
                // the latest response stored.
                if (allPendingslist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new LeadListAdapter(AllPendingleadsActivity.this, allPendingslist);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
        // Shows the medium interest leads
        absentfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderone));
                absentfilter.setBackground(getDrawable(R.drawable.borderselected));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                lowfilter.setBackground(getDrawable(R.drawable.borderone));

                if (mediumList.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new LeadListAdapter(AllPendingleadsActivity.this, mediumList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // Shows the high interest leads
        notcheckoutfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderone));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                lowfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderselected));

                if (highlistlist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new LeadListAdapter(AllPendingleadsActivity.this, highlistlist);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        GetDataFromServer();
    }

    private void GetDataFromServer() {
        // The dialog stays up until onResponse or onFailure hides it; both call hide first.
        ProgressDialog.show(AllPendingleadsActivity.this);
        // The first two arguments are fixed literals and the fifth is null; the rest come from
        // intent extras, and a missing extra is passed as null. todate is passed before fromdate.
        AppController.getInstance().getWebService(false).Get_All_pendingleads("6808", "1", getIntent().getStringExtra("projectid"), getIntent().getStringExtra("userid"), null, getIntent().getStringExtra("todate"), getIntent().getStringExtra("fromdate")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ProgressDialog.hide();

                // A non-2xx response changes nothing on screen, so the previous content stays.
                if (response.isSuccessful()) {
                    try {

                        // The Gson object is turned to text and re-parsed with org.json. getString
                        // throws JSONException if status is absent, which lands in the catch.
                        // Boolean.parseBoolean is true only for "true" in any letter case.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (status) {
                            List<Leads> pendingList = GsonParser.getInstance().convertFromJsonArray(jsonObject, Leads.class);
                            if (pendingList.size() > 0) {
                                // These clears run before the reference swap below, so they empty
                                // the old list object; LoadData clears the buckets again anyway.
                                allPendingslist.clear();
                                lowlist.clear();
                                mediumList.clear();
                                highlistlist.clear();
                                totaldays = 0;
                                allPendingslist = (ArrayList<Leads>) pendingList;
                                // Both branches call LoadData, so this size test does not change
                                // the outcome.
                                if (allPendingslist.size() >= 1) {
                                    LoadData();
                                } else {
                                    LoadData();
                                }

                            } else {
                                // With an empty result allPendingslist keeps its previous
                                // contents. LoadData then redraws the last non-empty data, or
                                // shows the empty message if nothing has loaded yet.
                                LoadData();
                            }
                        } else {
                            // A false status shows the empty message and leaves the filter and
                            // count layouts as they were.
                            recyclerView.setVisibility(View.GONE);
                            empty_msg.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the progress dialog is already hidden.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only removes the progress dialog and shows no message.
                ProgressDialog.hide();
            }
        });
    }

    /**
     * Matching is exact and case-sensitive. For levels Low, High, High, medium, Low the counts
     * come out as total 5, Low 2, Medium 0, High 2. The "medium" lead, and any lead whose level is
     * none of the three, appears only under all leads.
     */
    private void LoadData() {
        // Clearing first keeps repeated calls from adding the same leads twice.
        lowlist.clear();
        mediumList.clear();
        highlistlist.clear();
        for (int i = 0; i < allPendingslist.size(); i++) {
            if (allPendingslist.get(i).getInterest_level().equals("Low")) {
                lowlist.add(allPendingslist.get(i));
            } else if (allPendingslist.get(i).getInterest_level().equals("Medium")) {
                mediumList.add(allPendingslist.get(i));
            } else if (allPendingslist.get(i).getInterest_level().equals("High")) {
                highlistlist.add(allPendingslist.get(i));
            }

        }
        // These layouts are only made visible here, so they appear after the first response whose
        // status is true.
        filterrecord.setVisibility(View.VISIBLE);
        countinglayout.setVisibility(View.VISIBLE);
        countinglayout1.setVisibility(View.VISIBLE);
        // The highlight is reset to the all tab to match the list shown below.
        present_filter.setBackground(getDrawable(R.drawable.borderselected));
        absentfilter.setBackground(getDrawable(R.drawable.borderone));
        notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
        lowfilter.setBackground(getDrawable(R.drawable.borderone));

        nooddays_textview.setText(allPendingslist.size() + "");
        presentdays.setText(lowlist.size() + "");
        absent_textview.setText(mediumList.size() + "");
        notcheckouttextview.setText(highlistlist.size() + "");
        if (allPendingslist.size() >= 1) {
            empty_msg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new LeadListAdapter(AllPendingleadsActivity.this, allPendingslist);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            empty_msg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up in the toolbar acts like the back button instead of navigating to a parent
                // activity.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one Leads item per row. The list passed in is used directly, so later changes to it
     * show only after a notify.
     */
    class LeadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        private List<Leads> leads;

        public LeadListAdapter(Activity activity, List<Leads> leads) {
            this.leads = leads;
            this.activity = activity;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lead_list_item, parent, false);
            final ItemRowHolder holder = new ItemRowHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder mHolder, final int position) {
            ItemRowHolder holder = (ItemRowHolder) mHolder;
            final Leads lead = leads.get(position);
            // toUpperCase uses the default locale. A null member name shows as an empty name.
            holder.tvname.setText(lead.getMember_name() == null ? "" : lead.getMember_name().toUpperCase());
            // The view ids do not describe their content: txt_mobile_no shows the member id,
            // txt_leadscount the next meeting type and txt_leadstatus the next meeting contact-via
            // value.
            holder.txt_mobile_no.setText(lead.getMemberid());
            holder.txt_leadscount.setText(lead.getNext_meeting_type());
            holder.txt_nexttaskdate.setText(lead.getNext_meeting_date());
            holder.txt_leadstatus.setText(lead.getNext_meeting_contact_via());
            holder.txt_project.setText(lead.getProject_name());
            holder.txt_date.setText(lead.getAssign_date());
            // A new listener is set on every bind and replaces the earlier one, so a reused holder
            // opens the lead it now shows.
            holder.txtedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CheckVibrateOrSound(AllPendingleadsActivity.this);
                    Intent intent = new Intent(AllPendingleadsActivity.this, FollowipActivity.class);
                    intent.putExtra("TYPE", "U");
                    // This putExtra overload needs Leads to be Serializable or Parcelable.
                    intent.putExtra("Leads", lead);
                    startActivityForResult(intent, 1276);
                }
            });
        }

        @Override
        public int getItemCount() {
            return leads.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Returning the position gives every row its own view type, so RecyclerView reuses a
            // holder only for the same position and inflates a new row for each other position.
            return position;
        }

        /**
         * Replaces the list without notifying; the caller must call notifyDataSetChanged, or the
         * rows keep showing the old data.
         */
        public void SetData(List<Leads> data) {
            this.leads = data;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public LinearLayout linearLayout;
            public TextView tvname, txt_mobile_no, txt_leadscount, txtaddlead, txthistory, txtedit, txt_leadstatus, txt_nexttaskdate, txt_project, txt_date;

            /**
             * Looks up the row views once per inflated row so that binding does not search the
             * layout again.
             */
            public ItemRowHolder(View itemView) {
                super(itemView);

                this.tvname = itemView.findViewById(R.id.tvname);
                this.txt_mobile_no = itemView.findViewById(R.id.txt_mobile_no);
                this.txt_leadscount = itemView.findViewById(R.id.txt_leadscount);
                this.txtaddlead = itemView.findViewById(R.id.txtaddlead);
                this.txthistory = itemView.findViewById(R.id.txthistory);
                this.txtedit = itemView.findViewById(R.id.txtedit);
                this.txt_leadstatus = itemView.findViewById(R.id.txt_leadstatus);
                this.txt_nexttaskdate = itemView.findViewById(R.id.txt_nexttaskdate);
                this.txt_project = itemView.findViewById(R.id.txt_project);
                this.txt_date = itemView.findViewById(R.id.txt_date);
                this.linearLayout = itemView.findViewById(R.id.mainlayout);
            }
        }
    }
}
