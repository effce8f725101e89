/*
 * Shows one user's call logs between two chosen dates, read from a Firebase Realtime Database. On
 * start it loads the contacts under "Allcontact" into the user dropdown. Picking a user clears the
 * from-date, which in turn clears the to-date, so a new range must be picked after each change.
 * Setting the to-date while a user and a from-date are present runs one range query on "Calllog".
 * The result keeps that user's logs, sorts them and shows them through the inner adapter, together
 * with the day count of the range and the number of logs. The callLogs list is shared by the query
 * callback, the adapter and the present filter, and each result refills it in place.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.CircleImageView;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.CallLog;
import com.almerel.pakistan.callrecorder.model.ContactCrate;
import com.almerel.pakistan.callrecorder.model.DropDown;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CallHistoeryDatewiseActivity extends AppCompatActivity {
    /**
     * Choices for the user dropdown, rebuilt by GetNotificationList; empty until that load
     * finishes.
     */
    private ArrayList<DropDown> spiner_username;
    TextInputEditText fromdate;
    TextInputEditText edttodate;
    TextInputLayout fromdateinputlayout;
    TextInputLayout usernameinputlayout;
    TextInputLayout todateinputlayout;
    public Editlayoutwithdropdown edtusername;

    /**
     * Number of calendar days in the chosen range, both ends counted; reset to 0 and recounted on
     * every query result.
     */
    int totaldays = 0;
    public DatabaseReference mDatabase;
    public Toolbar toolbar;


    private ReportAdapter adapter;
    /**
     * Logs of the selected user in the queried range, largest submittedat first after sorting. The
     * adapter built in onCreate holds this same list object, so clearing it also empties that
     * adapter's data.
     */
    public ArrayList<CallLog> callLogs;
    public ArrayList<CallLog> presentlist;

    RecyclerView recyclerView;

    public Snackbar snackbar;
    LinearLayout filterrecord, countinglayout1, countinglayout;
    TextView presentdays, absentfilter, present_filter, notcheckoutfilter, notcheckouttextview;
    TextView nooddays_textview;
    TextView absent_textview;
    TextView empty_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_call_histoery_datewise);

        toolbar = findViewById(R.id.toolBar);
        // getSupportActionBar on the next lines relies on this toolbar having been set as the
        // action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Call Histoery Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromdate = findViewById(R.id.edtformdate);
        present_filter = findViewById(R.id.second_1);
        absentfilter = findViewById(R.id.second_2);
        notcheckoutfilter = findViewById(R.id.second_3);
        usernameinputlayout = findViewById(R.id.usernameinputlayout);
        presentdays = findViewById(R.id.presentdays);
        filterrecord = findViewById(R.id.filterrecord);
        countinglayout1 = findViewById(R.id.countinglayout1);
        countinglayout = findViewById(R.id.countinglayout);
        notcheckouttextview = findViewById(R.id.notcheckouttextview);
        absent_textview = findViewById(R.id.absent_textview);
        edttodate = findViewById(R.id.edttodate);
        // Root reference; both the contact load and the call log query read children of it.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        todateinputlayout = findViewById(R.id.todateinputlayout);
        empty_msg = findViewById(R.id.empty_conversation_message);
        fromdateinputlayout = findViewById(R.id.fromdateinputlayout);
        recyclerView = findViewById(R.id.rcw_conversation_list);
        nooddays_textview = findViewById(R.id.nooddays_textview);
        edtusername = findViewById(R.id.edtusername);

        // The adapter is attached while callLogs is still empty, so the list exists before any
        // data arrives; later results swap in a new adapter over presentlist.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        callLogs = new ArrayList<>();
        presentlist = new ArrayList<>();
        spiner_username = new ArrayList<>();
        adapter = new ReportAdapter(this, callLogs);
        recyclerView.setAdapter(adapter);


        edttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A to-date can only be picked after a user is chosen; without one the user field
                // shows an error instead of the picker.
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    usernameinputlayout.setError("required");
                } else
                    Utils.ShowDatePicker(CallHistoeryDatewiseActivity.this, edttodate, "Select To Date", 1, new Date());
            }

        });
        edtusername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup offers whatever spiner_username holds at the time of the click.
                Utils.ShowDropDownPopUp(CallHistoeryDatewiseActivity.this, edtusername, spiner_username, "Select User Name");

            }

        });
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same user check as the to-date field, so neither date can be picked before a
                // user.
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    usernameinputlayout.setError("required");
                } else
                    Utils.ShowDatePicker(CallHistoeryDatewiseActivity.this, fromdate, "Select From Date", 1, new Date());
            }
        });
        fromdate.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any change to the from-date empties the to-date, so a query only runs once the dates
            // are picked in order, from-date first and to-date second.
            public void afterTextChanged(Editable s) {
                edttodate.setText("");

            }

        });
        edtusername.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Changing the user empties the from-date and, through the watcher above, the
                // to-date too. That chain ends in the to-date watcher, which finds a user and no
                // from-date and so shows the "Select From date" error.
                fromdate.setText("");

            }

        });

        edttodate.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {

                // Runs on every to-date change, including the clearing done by the other watchers.
                // Old errors are turned off first, then the fields are checked as user, from-date,
                // to-date. An empty to-date, as after a clear, stops without a message, and only
                // when all three are filled does the query start.
                fromdateinputlayout.setErrorEnabled(false);
                todateinputlayout.setErrorEnabled(false);
                usernameinputlayout.setErrorEnabled(false);
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    usernameinputlayout.setError("Select User name");
                    return;
                } else if (TextUtils.isEmpty(fromdate.getText().toString())) {
                    fromdateinputlayout.setError("Select From date");
                } else if (TextUtils.isEmpty(edttodate.getText().toString())) {
                } else {
                    GetDataFromServer();
                }

            }
        });
        present_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the present chip as selected and the other two as unselected, then shows
                // presentlist or the empty message. Each click builds a new adapter over the
                // current presentlist.
                present_filter.setBackground(getDrawable(R.drawable.borderselected));
                absentfilter.setBackground(getDrawable(R.drawable.borderone));
                notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));

                if (presentlist.size() >= 1) {
                    empty_msg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new ReportAdapter(CallHistoeryDatewiseActivity.this, presentlist);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    empty_msg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });


        getData();
    }


    private void getData() {

        // Connectivity is checked before the contact load. With no network nothing is loaded and a
        // retry snackbar appears. The dialog shown here is hidden by GetNotificationList's
        // callbacks.
        if (Utils.isNetworkAvailable(this)) {
            ProgressDialog.show(this);
            GetNotificationList();
        } else {

            setSnackBar();
        }
    }

    public void setSnackBar() {
        // The snackbar stays until acted on. Its retry calls getData again, which checks the
        // network again, so each failed retry shows a new snackbar.
        snackbar = Snackbar
                .make(findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE)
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

    public void GetNotificationList() {
        // Reads the whole "Allcontact" node once; the listener does not stay attached, so later
        // contact changes need another call. An empty node keeps the previous choices and only
        // shows a toast.
        mDatabase.child("Allcontact").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.getValue() == null) {
                    ProgressDialog.hide();
                    Toast.makeText(CallHistoeryDatewiseActivity.this, "No Contact  Number found", Toast.LENGTH_SHORT).show();
                } else {
                    spiner_username.clear();
                    // Only the success or failure of the parse below matters; the parsed value is
                    // discarded. parse(String) reads from the start of the text and need not use
                    // all of it, so text after a valid date still passes.
                    DateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");

                    for (DataSnapshot data : snapshot.getChildren()) {
                        ContactCrate contact = data.getValue(ContactCrate.class);

                        // only contacts with a parsable creation date are offered
                        try {
                            formatter.parse(contact.getContactcreated_date());
                            spiner_username.add(new DropDown(contact.getMobile_no(), contact.getName()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Hidden here on success and in onCancelled on failure, matching the show in
                    // getData.
                    ProgressDialog.hide();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                ProgressDialog.hide();
                Toast.makeText(CallHistoeryDatewiseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both date fields are parsed as English "dd MMMM yyyy" text. If either fails to parse, the
     * ParseException is caught at the end, and no query, progress dialog or screen change happens.
     */
    private void GetDataFromServer() {

        // Turns each day of the range into MM-dd-yyyy text for comparing with each log's date text
        // in the callback.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        DateFormat dateFormat
                = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        try {
            Date startdates = dateFormat.parse(fromdate.getText().toString());

            // The parsed to-date is the inclusive end of the day count below.
            Date todates = dateFormat.parse(edttodate.getText().toString());
            // Parsed dates fall at midnight, so midnight of the day after, minus 1 ms in the
            // query, is the last millisecond of the to-date. For equal from- and to-dates the
            // range spans 86,400,000 ms less 1.
            Calendar dayAfter = Calendar.getInstance();
            dayAfter.setTime(todates);
            dayAfter.add(Calendar.DATE, 1);
            ProgressDialog.show(this);
            // The server filters only on submittedat (the moment the "MM-dd-yyyy" date child is
            // made from) from the from-date's start to the to-date's end; the date texts order
            // month first, so they cannot bound a range across a year end. The match on the user
            // is done on the client after the data arrives.
            final Query query = mDatabase.child("Calllog").orderByChild("submittedat").startAt(startdates.getTime()).endAt(dayAfter.getTimeInMillis() - 1);

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Read once per result, before either branch; the non-empty branch compares
                    // each log's userid with this entry's code.
                    DropDown selectedUser = edtusername.getModelFromDropdown();
                    if (snapshot.getValue() == null) {
                        // No logs exist in the range for anyone, so the list is emptied and the
                        // adapter and counters show zero.
                        callLogs.clear();

                        totaldays = 0;
                        Calendar start = Calendar.getInstance();
                        start.setTime(startdates);
                        Calendar end = Calendar.getInstance();
                        end.setTime(todates);
                        Date day = start.getTime();
                        // Counts each day from the from-date to the to-date, both included: the
                        // 1st to the 3rd of a month gives totaldays 3, and equal dates give 1. The
                        // inner scan compares each log's date text with that day's MM-dd-yyyy text
                        // and stops at the first match.
                        while (!start.after(end)) {
                            totaldays++;
                            String targetDay = formatter.format(day);
                            for (int i = 0; i < callLogs.size(); i++) {
                                String date = callLogs.get(i).getDate();
                                if (date.equals(targetDay))
                                    break;
                            }
                            start.add(Calendar.DATE, 1);
                            day = start.getTime();
                        }

                        // presentlist becomes the same object as callLogs, not a copy.
                        // Clearing callLogs on the next query also empties what the present
                        // filter shows.
                        presentlist = callLogs;

                        // The list was just cleared, so this branch always shows the empty
                        // message.
                        if (presentlist.size() >= 1) {
                            empty_msg.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new ReportAdapter(CallHistoeryDatewiseActivity.this, presentlist);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            empty_msg.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // The filter row and both count rows appear on every result, even an empty
                        // one, and the present chip is selected again.
                        filterrecord.setVisibility(View.VISIBLE);
                        countinglayout.setVisibility(View.VISIBLE);
                        countinglayout1.setVisibility(View.VISIBLE);
                        present_filter.setBackground(getDrawable(R.drawable.borderselected));
                        absentfilter.setBackground(getDrawable(R.drawable.borderone));
                        notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                        // Joining with "" turns the int into text; setText(int) would instead look
                        // up a string resource id.
                        nooddays_textview.setText("" + totaldays);
                        presentdays.setText("" + callLogs.size());
                        ProgressDialog.hide();
                    } else {
                        // Rebuilds callLogs from the snapshot and keeps only logs whose userid
                        // equals the selected user's code; the range query returns every user's
                        // logs, and the others are dropped here.
                        callLogs.clear();
                        totaldays = 0;
                        for (DataSnapshot data : snapshot.getChildren()) {

                            CallLog callLog = data.getValue(CallLog.class);
                            if (callLog.getUserid().equals(selectedUser.getCode())) {

                                callLogs.add(callLog);
                            }

                        }
                        if (callLogs.size() >= 1) {
                            empty_msg.setVisibility(View.INVISIBLE);
                            // Compares the decimal text of submittedat with t1 before t0, so the
                            // larger text comes first. For values with the same number of digits,
                            // text order matches numeric order, e.g. "150" sorts before "120".
                            Collections.sort(callLogs, new Comparator<CallLog>() {
                                @Override
                                public int compare(CallLog t0, CallLog t1) {
                                    return ("" + t1.getSubmittedat()).compareTo("" + t0.getSubmittedat());
                                }
                            });
                        }


                        Calendar start = Calendar.getInstance();
                        start.setTime(startdates);
                        Calendar end = Calendar.getInstance();
                        end.setTime(todates);
                        Date day = start.getTime();
                        // Same inclusive day count as in the empty branch; here the inner scan
                        // runs over the user's logs.
                        while (!start.after(end)) {
                            totaldays++;
                            String targetDay = formatter.format(day);
                            for (int i = 0; i < callLogs.size(); i++) {
                                String date = callLogs.get(i).getDate();
                                if (date.equals(targetDay))
                                    break;
                            }
                            start.add(Calendar.DATE, 1);
                            day = start.getTime();
                        }

                        presentlist = callLogs;
                        // The list and counters are refreshed the same way as in the empty branch,
                        // now over the user's logs.
                        if (presentlist.size() >= 1) {
                            empty_msg.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new ReportAdapter(CallHistoeryDatewiseActivity.this, presentlist);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            empty_msg.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        filterrecord.setVisibility(View.VISIBLE);
                        countinglayout.setVisibility(View.VISIBLE);
                        countinglayout1.setVisibility(View.VISIBLE);
                        present_filter.setBackground(getDrawable(R.drawable.borderselected));
                        absentfilter.setBackground(getDrawable(R.drawable.borderone));
                        notcheckoutfilter.setBackground(getDrawable(R.drawable.borderone));
                        nooddays_textview.setText("" + totaldays);
                        // Counts matching logs, not distinct days: three calls on one day add 3.
                        presentdays.setText("" + callLogs.size());
                        ProgressDialog.hide();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // On failure the dialog is hidden and the error text shown; the list and
                    // counters keep their previous values.
                    ProgressDialog.hide();
                    Toast.makeText(CallHistoeryDatewiseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts as back; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds CallLog entries to the testitem row layout. It keeps the list object it is given, so
     * changes to that list show after the next notify.
     */
    public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ItemRowHolder> {
        private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        private ArrayList<CallLog> dataList;
        private Context mContext;

        public ReportAdapter(Context context, ArrayList<CallLog> dataList) {
            this.dataList = dataList;
            this.mContext = context;
        }

        @Override
        public ReportAdapter.ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.testitem, parent, false);
            ReportAdapter.ItemRowHolder mh = new ReportAdapter.ItemRowHolder(v);
            return mh;
        }

        @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
        @Override
        public void onBindViewHolder(ReportAdapter.ItemRowHolder holder, final int position) {
            // The row shows the submit day, the userid labelled as mobile number, the remarks with
            // the amount, and the start time.
            final CallLog callLog = dataList.get(position);
            holder.txt_date.setText(DateUtils.formatDateonlyday(callLog.getSubmittedat()));
            holder.txt_time_in_location.setText("Mobile No: " + callLog.getUserid());
            holder.txt_time_out_location.setText("Remarks: " + callLog.getRemarks() + " \nAmount:  " + callLog.getAmount());
            holder.txt_time_in.setText(DateUtils.formatTimeWithMarker(callLog.getCallstarttime()));
            // An end time of 0 means the call has no end, so end time and duration show "---".
            // Otherwise the duration is end minus start in milliseconds, e.g. 65,000 ms shows
            // 00:01:05.
            if (callLog.getCallendtime() == 0) {

                holder.txt_time_out.setText("---");
                holder.txt_time_out.setGravity(Gravity.CENTER);
                holder.txt_totaltimespend.setText("---");
            } else {
                try {
                    holder.txt_totaltimespend.setText(reformatProgressText(callLog.getCallendtime() - callLog.getCallstarttime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.txt_time_out.setText(DateUtils.formatTimeWithMarker(callLog.getCallendtime()));
            }
            holder.time_in_pic.setDefaultImageResId(R.drawable.ic_baseline_call_made_24);
            holder.time_out_pic.setDefaultImageResId(R.drawable.ic_baseline_call_end_24);
            // Checked when tapped: the click sound and the vibration each play only if its session
            // setting is on. The tap then opens CallHistoeryDetailsActivity with the log at the
            // bound position as the "CallLog" extra and request code 500.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Session.getSoundEnableDisable(mContext))
                        Utils.backSoundonclick(mContext);
                    if (Session.getVibration(mContext))
                        Utils.vibrate(mContext, 100);
                    Intent intent = new Intent(mContext, CallHistoeryDetailsActivity.class);
                    CallLog current = dataList.get(position);
                    intent.putExtra("CallLog", current);
                    startActivityForResult(intent, 500);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Returning the position gives each row its own view type, so a holder is only reused for
         * the same position and onCreateViewHolder runs for each new position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {
            public CircleImageView time_in_pic;
            public CircleImageView time_out_pic;
            public TextView text, txt_date, txt_time_in_location, txt_time_out_location, txt_time_in, txt_time_out, txt_totaltimespend, txt_totalofftimespend;
            public RelativeLayout relativeLayout;
            public LinearLayout timeofflayout;

            /**
             * Finds each row view once per holder, so the bind step only sets text, images and the
             * click listener.
             */
            public ItemRowHolder(View itemView) {
                super(itemView);
                time_in_pic = itemView.findViewById(R.id.time_in_pic);
                time_out_pic = itemView.findViewById(R.id.time_out_pic);
                text = itemView.findViewById(R.id.item_title);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_time_in_location = itemView.findViewById(R.id.txt_time_in_location);
                txt_time_out_location = itemView.findViewById(R.id.txt_time_out_location);
                txt_time_in = itemView.findViewById(R.id.txt_time_in);
                txt_time_out = itemView.findViewById(R.id.txt_time_out);
                txt_date = itemView.findViewById(R.id.txt_date);

                txt_date = itemView.findViewById(R.id.txt_date);
                txt_date = itemView.findViewById(R.id.txt_date);
                relativeLayout = itemView.findViewById(R.id.relativeLayout);
                txt_date = itemView.findViewById(R.id.txt_date);

                txt_totaltimespend = itemView.findViewById(R.id.txt_totaltimespend);
                timeofflayout = itemView.findViewById(R.id.timeofflayout);
                txt_totalofftimespend = itemView.findViewById(R.id.txt_totalofftimespend);
            }
        }
    }

    /**
     * Splits a duration into hours, minutes within the hour and seconds within the minute, each
     * with at least two digits: 3,723,000 ms gives 01:02:03. Hours do not wrap at 24, so
     * 90,000,000 ms gives 25:00:00.
     */
    private String reformatProgressText(long milliSeconds) {
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds), TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)), TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
        return hms;
    }


}
