/*
 * Builds a call report screen for a chosen user and date range. At start it checks the network and
 * fetches the user list into a dropdown, adding an "All" entry when there is more than one user.
 * Setting the dropdown's text, or picking a to-date once a user and from-date are set, requests
 * the report. Each successful report is sorted, split into sublists by status and by forward
 * target, counted into summary text views, and shown in a RecyclerView. Four filter tabs choose
 * which of these lists the RecyclerView shows, and the inner adapter binds each row and opens
 * ListenAudio for rows that have a stored path.
 */
package com.almerel.pakistan.callrecorder.Report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.Activity.ListenAudio;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.DropDown;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the report lists as shared state: GetDataFromServer fills them from each response, and the
 * filter tab click handlers in onCreate only read them to pick what the RecyclerView shows. The
 * summary text views and tab labels are written only after a successful response.
 */
public class CallReportActivity extends AppCompatActivity {
    public Toolbar toolbar;
    TextView present_filter,notcheckouttextview, absentfilter,
            absent_textview, presentdays, nooddays_textview, notcheckoutfilter,leavesdays,
            leavefilter,receviedlabel;
    LinearLayout filterrecord,countinglayout1,countinglayout;
    public Snackbar snackbar;
    public Editlayoutwithdropdown edtusername;
    TextInputLayout fromdateinputlayout, usernameinputlayout, todateinputlayout;
    private ArrayList<DropDown> spiner_username;
    private RecordingListAdapter adapter;
    RecyclerView recyclerView;
    TextInputEditText fromdate, edttodate;

    /**
     * Full report for the current query, newest first after sorting. GetDataFromServer replaces
     * this reference with each new response, so any adapter still holding the old list keeps
     * showing the old, cleared list.
     */
    public List<Recording> alllist;
    /**
     * Rows whose status equals "F"; the adapter labels these "Pending".
     */
    public ArrayList<Recording> pendindlist;
    /**
     * Rows whose status is anything other than "F"; the adapter labels these "Done".
     */
    public ArrayList<Recording> donelist;
    /**
     * Rows that count as forwarded: with a single user selected, those whose send-to code matches
     * that user's code; with "All" selected, those with any non-empty send-to.
     */
    public ArrayList<Recording> receivedlist;
    public ArrayList<Recording> notcheckoutList;
    TextView empty_msg;
    int totaldays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_report);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Employee Call Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fromdate = findViewById(R.id.edtformdate);
        present_filter = findViewById(R.id.second_1);
        absentfilter = findViewById(R.id.second_2);
        notcheckoutfilter = findViewById(R.id.second_3);
        leavefilter = findViewById(R.id.second_4);
        receviedlabel = findViewById(R.id.receviedlabel);
        usernameinputlayout = findViewById(R.id.usernameinputlayout);
        presentdays = findViewById(R.id.presentdays);
        filterrecord = findViewById(R.id.filterrecord);
        countinglayout1 = findViewById(R.id.countinglayout1);
        countinglayout = findViewById(R.id.countinglayout);
        notcheckouttextview = findViewById(R.id.notcheckouttextview);
        absent_textview = findViewById(R.id.absent_textview);
        edttodate = findViewById(R.id.edttodate);
        todateinputlayout = findViewById(R.id.todateinputlayout);
        empty_msg = findViewById(R.id.empty_conversation_message);
        fromdateinputlayout = findViewById(R.id.fromdateinputlayout);
        recyclerView = findViewById(R.id.rcw_conversation_list);
        nooddays_textview = findViewById(R.id.nooddays_textview);
        leavesdays = findViewById(R.id.leavedays);
        edtusername = findViewById(R.id.edtusername);
        // The RecyclerView needs a layout manager before it can place any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alllist = new ArrayList<>();
        pendindlist = new ArrayList<>();
        donelist = new ArrayList<>();
        receivedlist = new ArrayList<>();
        spiner_username = new ArrayList<>();
        // Starts with an adapter over the still-empty list, so the view shows no rows until the
        // first report arrives.
        adapter = new RecordingListAdapter(this, alllist);
        recyclerView.setAdapter(adapter);
        // Opens a date picker set to today's date and writes the choice into the to-date field.
        // That text change then goes through the to-date watcher below.
        edttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CallReportActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so the value gets 1 added. Day
                                // 5 of month index 2 is written as "5-3-" and then the year, with
                                // no zero padding.
                                edttodate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Opens the user dropdown built from spiner_username. Any change to this field's text is
        // handled by the watcher added further down.
        edtusername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.ShowDropDownPopUp(CallReportActivity.this, edtusername, spiner_username, "Select User Name");
            }
        });
        // Same picker as the to-date one, but it fills the from-date field, which in turn clears
        // the to-date.
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CallReportActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                fromdate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // A new from-date always clears the to-date, so the to-date is picked after the from-date.
        // Picking the to-date refetches for the chosen dates, as does a change of user.
        fromdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the to-date fires the to-date watcher, which sees empty text and sends
                // no request. Each new from-date therefore waits for a to-date before data is
                // fetched.
                edttodate.setText("");
            }
        });
        edtusername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three errors are reset first, so only the check that fails now shows an
                // error.
                fromdateinputlayout.setErrorEnabled(false);
                todateinputlayout.setErrorEnabled(false);
                usernameinputlayout.setErrorEnabled(false);
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    usernameinputlayout.setError("Select User name");
                } else {
                    // Neither date field is checked here, so the report is requested with whatever
                    // the date fields hold, including empty text.
                    GetDataFromServer();
                }
            }
        });
        edttodate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fromdateinputlayout.setErrorEnabled(false);
                todateinputlayout.setErrorEnabled(false);
                usernameinputlayout.setErrorEnabled(false);
                // Checks run in order: user first, then from-date. Only the first missing one gets
                // an error message.
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    usernameinputlayout.setError("Select User name");
                } else if (TextUtils.isEmpty(fromdate.getText().toString())) {
                    fromdateinputlayout.setError("Select From date");
                } else if (!TextUtils.isEmpty(edttodate.getText().toString())) {
                    GetDataFromServer();
                }
            }
        });
        // This tab shows the full report (alllist) and highlights itself while resetting the other
        // three tabs.
        present_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderselected));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                leavefilter.setBackground(getDrawable(R.drawable.borderone));
                if (alllist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built each time because GetDataFromServer swaps the
                    // alllist reference, so an older adapter could point at a stale list.
                    adapter = new RecordingListAdapter(CallReportActivity.this, alllist);
                    recyclerView.setAdapter(adapter);
                } else {
                    // With nothing to show, the empty message takes the list's place.
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // This tab shows pendindlist, the status "F" rows.
        leavefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leavefilter.setBackground(getDrawable(R.drawable.borderselected));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                present_filter.setBackground(getDrawable(R.drawable.borderone));

                if (pendindlist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new RecordingListAdapter(CallReportActivity.this, pendindlist);
                    recyclerView.setAdapter(adapter);
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // This tab shows donelist, the rows whose status is not "F".
        absentfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderone));
                absentfilter.setBackground(getDrawable(R.drawable.borderselected));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                leavefilter.setBackground(getDrawable(R.drawable.borderone));
                if (donelist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new RecordingListAdapter(CallReportActivity.this, donelist);
                    recyclerView.setAdapter(adapter);
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // This tab shows receivedlist. Its label reads "forward" when "All" is selected and
        // "Received" otherwise, as set in GetDataFromServer.
        notcheckoutfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present_filter.setBackground(getDrawable(R.drawable.borderone));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderselected));
                leavefilter.setBackground(getDrawable(R.drawable.borderone));
                if (receivedlist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new RecordingListAdapter(CallReportActivity.this, receivedlist);
                    recyclerView.setAdapter(adapter);
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // Starts the first load, which fills the user dropdown and, through its watcher, the first
        // report.
        getData();
    }

    /**
     * Shows the progress dialog and fetches users only when Utils reports a network connection.
     * Otherwise it offers a retry snackbar instead.
     */
    private void getData() {
        // check internet connection
        if (Utils.isNetworkAvailable(this)) {
            ProgressDialog.show(this);
            GetNotificationList();
        } else {
            this.setSnackBar();
        }
    }

    /**
     * The snackbar stays until its action is tapped. Retry calls getData again, which puts up a
     * new snackbar if the network is still unavailable.
     */
    public void setSnackBar() {
        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Requests the user list. On a successful response whose status is true it replaces the
     * dropdown entries and selects the first one. The progress dialog is hidden on every response
     * and on failure.
     */
    public void GetNotificationList() {
        AppController.getInstance().getWebService(false).Get_get_Users(
                "6808", "1", Session.getUserData("user_id", this)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    ProgressDialog.hide();
                    try {
                        // Converts the Gson body to a JSON string and re-parses it with org.json
                        // to read the status field.
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        // Boolean.parseBoolean is true only for "true" in any letter case. Any
                        // other value skips the update and leaves the dropdown as it was.
                        boolean status = Boolean.parseBoolean(object.getString("status"));
                        if (status) {
                            List<DropDown> respnse_user_data = GsonParser.
                                    getInstance().
                                    convertFromJsonArray(object, DropDown.class);
                            // An empty user list leaves the earlier dropdown entries and selection
                            // untouched.
                            if (respnse_user_data.size() > 0) {
                                spiner_username.clear();
                                spiner_username = (ArrayList<DropDown>) respnse_user_data;
                                // The "All" entry with code "all" is added only when there are
                                // several users. Three users give four entries with "All" first; a
                                // single user yields one entry, and that user is selected
                                // directly.
                                if (spiner_username.size() > 1) {
                                    spiner_username.add(0, new DropDown("all", "All"));
                                }
                                // Setting this text fires the username watcher, which requests the
                                // report for the selected entry.
                                edtusername.setText(spiner_username.get(0));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ProgressDialog.hide();
            }
        });
    }

    /**
     * Requests the report for the selected user code (or "all") and the two date texts. On success
     * it rebuilds the lists, counters and tab state. On failure, an unsuccessful response or a
     * JSON error it hides the progress dialog, adding a toast for JSON errors and network
     * failures.
     */
    private void GetDataFromServer() {
        ProgressDialog.show(this);
        ProgressDialog.hide();
        ProgressDialog.show(this);
        // The user code comes from the dropdown model, not the visible text, so "All" is sent as
        // "all".
        AppController.getInstance().getWebService(false)
                .Get_Callreport("6808",
                        Session.getUserData("user_id", this),
                        edtusername.getModelFromDropdown().getCode(),
                        edttodate.getText().toString(),
                        fromdate.getText().toString())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                boolean status = Boolean.parseBoolean(object.getString("status"));
                                if (status) {
                                    // The sublists are emptied before refilling so results from an
                                    // earlier query do not pile up. The old alllist is emptied
                                    // too, before its reference is replaced.
                                    alllist.clear();
                                    pendindlist.clear();
                                    donelist.clear();
                                    receivedlist.clear();
                                    List<Recording> recordings = GsonParser.
                                            getInstance().
                                            convertFromJsonArray(object, Recording.class);
                                    alllist = recordings;
                                    if (alllist.size() >= 1) {
                                        empty_msg.setVisibility(View.INVISIBLE);
                                        // Sorting is skipped for an empty result, which has
                                        // nothing to order.
                                        Collections.sort(alllist, new Comparator<Recording>() {
                                            @Override
                                            public int compare(Recording t0, Recording t1) {
                                                // End timestamps are compared as strings with t1
                                                // before t0, so the larger string comes first. For
                                                // example, "20" sorts ahead of "10".
                                                return ("" + t1.getEndTimestamp()).compareTo("" +
                                                        t0.
                                                                getEndTimestamp());
                                            }
                                        });
                                    }

                                    // A single pass fills the status lists and the forwarded list
                                    // together. Each row goes into exactly one of pending or done,
                                    // and into received only if it matches the forward rule.
                                    for (int i = 0; i < alllist.size(); i++) {

                                        // Status "F" marks a pending row; every other status
                                        // counts as done.
                                        if (alllist.get(i).getStatus().equals("F")) {

                                            pendindlist.add(alllist.get(i));
                                        } else {
                                            donelist.add(alllist.get(i));
                                        }
                                        // With user code "7" selected, only rows whose send-to is
                                        // "7" are kept. With "all", any row with a non-empty
                                        // send-to is kept.
                                        if (!edtusername.getModelFromDropdown().getCode().equals("all")) {

                                            if (alllist.get(i).getSendto().equals(edtusername.getModelFromDropdown().getCode())) {

                                                receivedlist.add(alllist.get(i));
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(alllist.get(i).getSendto())) {
                                                receivedlist.add(alllist.get(i));
                                            }

                                        }

                                    }


                                    if (alllist.size() >= 1) {
                                        empty_msg.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        adapter = new RecordingListAdapter(CallReportActivity.this, alllist);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        empty_msg.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }

                                    // Sets the fourth tab and its counter label to match which
                                    // forward rule was used above.
                                    if (edtusername.getModelFromDropdown().getCode().equals("all")) {
                                        notcheckoutfilter.setText("forward");
                                        receviedlabel.setText("forward");
                                    } else {
                                        notcheckoutfilter.setText("Received");
                                        receviedlabel.setText("Received");
                                    }
                                    filterrecord.setVisibility(View.VISIBLE);
                                    countinglayout.setVisibility(View.VISIBLE);
                                    countinglayout1.setVisibility(View.VISIBLE);
                                    // Highlights the first tab again, since the adapter now shows
                                    // the full list.
                                    present_filter.setBackground(getDrawable(R.drawable.borderselected));
                                    absentfilter.setBackground(getDrawable(R.drawable.borderone));
                                    notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                                    leavefilter.setBackground(getDrawable(R.drawable.borderone));
                                    // Counters, in order: all rows, pending (status "F"), done,
                                    // and forwarded or received.
                                    nooddays_textview.setText(alllist.size() + "");
                                    presentdays.setText(pendindlist.size() + "");
                                    leavesdays.setText(donelist.size() + "");
                                    absent_textview.setText(receivedlist.size() + "");
                                    ProgressDialog.hide();

                                } else {
                                    // When the status is not true, the filter tabs and counters
                                    // are hidden and only the empty message remains.
                                    filterrecord.setVisibility(View.GONE);
                                    countinglayout.setVisibility(View.GONE);
                                    countinglayout1.setVisibility(View.GONE);
                                    empty_msg.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    ProgressDialog.hide();
                                }

                            } catch (JSONException e) {
                                // A malformed body is reported to the user with the parser's
                                // message.
                                Toast.makeText(CallReportActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                ProgressDialog.hide();
                                e.printStackTrace();
                            }

                        } else {
                            ProgressDialog.hide();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failures are shown as a toast with the throwable's
                        // message.
                        Toast.makeText(CallReportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        ProgressDialog.hide();
                    }
                });
    }

    /**
     * Binds Recording rows from whichever list it was built with. The activity creates a new
     * instance each time the shown list changes, instead of changing the data in place.
     */
    class RecordingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Recording> recordings;
        public Activity activity;

        public RecordingListAdapter(Activity activity, List<Recording> recordings) {
            this.recordings = recordings;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            // Each row uses the report_lyt layout, inflated without attaching so RecyclerView can
            // add it itself.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_lyt, parent, false);

            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ItemRowHolder.
            final ItemRowHolder viewHolder = ((CallReportActivity.RecordingListAdapter.ItemRowHolder) holder);
            final Recording recording = recordings.get(position);
            // The row number is one-based and written only when the name is non-empty, so position
            // 0 shows "1".
            if (recording.getName().length() > 0) {
                viewHolder.tvPre.setText(position + 1 + "");
            }
            viewHolder.tvTitle.setText(recording.getMobilenumber());
            // Shows the name in upper case, preceded by two spaces.
            viewHolder.tvDes.setText("  " + recording.getName().toUpperCase());
            viewHolder.tvname.setText(recording.getListenpersonname());
            viewHolder.tvincoming.setVisibility(View.VISIBLE);
            // Status "F" shows "Pending" with the in-progress icon; any other status shows "Done"
            // with the complete icon.
            if (recording.getStatus().equals("F")) {
                viewHolder.txt_leadscount.setText("Pending");
                viewHolder.ststushearder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inprogress, 0, 0, 0);
            } else {
                viewHolder.txt_leadscount.setText("Done");
                viewHolder.ststushearder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.complete, 0, 0, 0);
            }
            if (recording.isIncoming()) {
                viewHolder.tvincoming.setText("Incomming");
            } else {
                viewHolder.tvincoming.setText("Outgoing");
            }

            // The follow-up text is written only when present, so an empty value leaves the view
            // as inflated.
            if (!TextUtils.isEmpty(recording.getFollowupadby())) {
                viewHolder.txt_leadstatus.setText(recording.getFollowupadby());
            }

            // Forwarded rows show who sent them. Other rows describe completion from the same "F"
            // status rule.
            if (!TextUtils.isEmpty(recording.getSendto())) {
                viewHolder.txt_description.setText(recording.getSendby()+ "  forward request " );

            } else {
                if (recording.getStatus().equals("F")) {
                    viewHolder.txt_description.setText("Task not completed");
                } else {
                    viewHolder.txt_description.setText("Task  completed");

                }
            }

            // The play button appears only when the path has more than one character. Shorter or
            // missing paths show "N/A" instead.
            if (!TextUtils.isEmpty(recording.getPath()) && recording.getPath().length() > 1) {
                viewHolder.btnPlay.setVisibility(View.VISIBLE);
                viewHolder.emptymessage.setVisibility(View.GONE);

            } else {
                viewHolder.btnPlay.setVisibility(View.GONE);
                viewHolder.emptymessage.setText("N/A");
                viewHolder.emptymessage.setVisibility(View.VISIBLE);

            }

            // Opens ListenAudio with type "R" and the recording serialised to JSON by GsonParser.
            // The result comes back under request code 1276.
            viewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(CallReportActivity.this, ListenAudio.class);
                    intent.putExtra("TYPE", "R");
                    intent.putExtra("Recording", GsonParser.getInstance().GenerateJsonFromMode(recording));
                    startActivityForResult(intent, 1276);
                }
            });
        }

        @Override
        public int getItemCount() {
            return recordings.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is reused only
            // for the same position.
            return position;
        }

        /**
         * Caches the row's child views once, so binding does not search the layout again.
         */
        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle, txt_leadscount, tvDes, tvname, tvincoming, tvPre, txt_description, txt_leadstatus, ststushearder, emptymessage;
            public ImageButton btnPlay;
            public LinearLayout linearLayout;

            public ItemRowHolder(View v) {
                super(v);
                tvTitle = v.findViewById(R.id.tvTitle);
                tvPre = v.findViewById(R.id.tvPre);
                tvDes = v.findViewById(R.id.tvDes);
                tvname = v.findViewById(R.id.tvname);
                txt_leadscount = v.findViewById(R.id.txt_leadscount);
                ststushearder = v.findViewById(R.id.ststushearder);
                linearLayout = v.findViewById(R.id.mainlayout);
                tvincoming = v.findViewById(R.id.tvincoming);
                txt_leadstatus = v.findViewById(R.id.txt_leadstatus);
                txt_description = v.findViewById(R.id.txt_description);
                btnPlay = v.findViewById(R.id.btnPlay);
                emptymessage = v.findViewById(R.id.emptymessage);

            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
