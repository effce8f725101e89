/*
 * Shows a dialog-styled screen for closing one lead passed in by the caller, posts a closing
 * follow-up record to the web service, and returns the updated lead. onCreate fills read-only
 * fields from the lead, wires a date picker and a reason drop-down, and starts an asynchronous
 * fetch that swaps in the reason list when the server answers. Save runs Validates, then
 * SaveRecord asks for confirmation, builds a FollowUP mostly from the lead plus the entered date,
 * reason and remarks, and sends it. On a true status the caller gets RESULT_OK with the lead
 * marked Closed. The close icon, Cancel and Back all go through Pageclose, which returns
 * RESULT_CANCELED once the user confirms.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.DropDown;
import com.almerel.pakistan.callrecorder.model.FollowUP;
import com.almerel.pakistan.callrecorder.model.Leads;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form views and the lead being closed; the lead is read while building the request and
 * is updated and sent back to the caller on success.
 */
public class LeadcloseActivity extends AppCompatActivity {
    TextInputLayout input_project,input_reasons,input_meetingdate,input_nature,
            input_clientname,input_staff;
    EditText easyedittext;
    TextView txtsave,txtcancel;
    Editlayoutwithdropdown edttype;
    ImageView closeimageview;
    /**
     * Taken from the "Leads" intent extra; on success it is updated and returned to the caller
     * under the same key.
     */
    Leads lead;
    /**
     * Starts empty and is replaced by a new list, not filled, when the reason request succeeds.
     */
    ArrayList<DropDown> reasonlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout's own views are drawn, giving the screen
        // its dialog look.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_leadclose);
        // The setText calls just below read this lead right away, so the activity must be started
        // with a "Leads" extra.
        lead = (Leads) getIntent().getSerializableExtra("Leads");
        input_project = findViewById(R.id.input_project);
        input_meetingdate = findViewById(R.id.input_meetingdate);
        input_nature = findViewById(R.id.input_nature);
        input_clientname = findViewById(R.id.input_clientname);
        input_staff = findViewById(R.id.input_staff);
        input_reasons = findViewById(R.id.input_reasons);
        easyedittext = findViewById(R.id.easyedittext);
        txtsave = findViewById(R.id.txtsave);
        txtcancel = findViewById(R.id.txtcancel);
        closeimageview = findViewById(R.id.closeimageview);
        input_project.getEditText().setText(lead.getProject_name());
        input_nature.getEditText().setText(lead.getInterest_in_nature());
        input_clientname.getEditText().setText(lead.getMember_name());
        input_staff.getEditText().setText(lead.getLead_officer_name());
        reasonlist = new ArrayList<>();
        edttype = findViewById(R.id.edttype);
        input_reasons.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the reasonlist field on each click, so it picks up the server list once it
                // has arrived; before that the popup gets the empty list. The inner edit text is
                // cast to Editlayoutwithdropdown, so the layout must use that view type there.
                Utils.ShowDropDownPopUp(LeadcloseActivity.this,(Editlayoutwithdropdown) input_reasons.getEditText(),reasonlist,"Select Reason");
            }
        });
        input_meetingdate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current date every time, not on a date chosen earlier.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(LeadcloseActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from zero, hence the +1; parts are not
                                // zero-padded, so day 5 with month index 2 shows as "5-3-"
                                // followed by the year, which SaveRecord parses back with
                                // dd-MM-yyyy.
                                input_meetingdate.getEditText().setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        closeimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pageclose();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pageclose();
            }
        });
        // Fetched once per onCreate and passed the arguments as they stand. A failed call, an
        // unsuccessful response, a false status or bad JSON all leave reasonlist as it was.
        AppController.getInstance().getWebService(true).Get_closereasons("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // The status is read as a string and parsed, so any value other than
                        // "true" (case ignored) counts as false.
                        boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            reasonlist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates sets its own error messages, so a failed check just stops here without
                // saving.
                if(!Validates()){
                    return;
                }
                SaveRecord();
            }
        });
    }

    /**
     * Asks before leaving; the dialog cannot be cancelled by touching outside or Back. Yes returns
     * RESULT_CANCELED with an empty intent, so the caller gets no lead back.
     */
    private void Pageclose() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeadcloseActivity.this);
        alertDialog.setMessage("Do you want to close window ?");
        alertDialog.setCancelable(false);
        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent resultIntent = new Intent();
                setResult(RESULT_CANCELED, resultIntent);
                finish();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks the date, then the reason, then the remarks, then the lead state, and stops at the
     * first failure, so only that one field gets its error. Returns true only when all four checks
     * pass.
     */
    public boolean Validates(){

        if (TextUtils.isEmpty(input_meetingdate.getEditText().getText().toString())){
            input_meetingdate.setError("Required");
            return false;
        }
        else if(TextUtils.isEmpty(input_reasons.getEditText().getText().toString())){
            input_reasons.setError("Required");
            return false;
        } else if (TextUtils.isEmpty(easyedittext.getText().toString())){
            easyedittext.setError("Required");
            return false;
        } else if (lead.getNext_meeting_type().equals("Closed")){
            new SweetAlertDialog(LeadcloseActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("This lead already cloded !")
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Shows a Yes/No confirmation; only Yes builds and sends the close request, while No sends
     * nothing.
     */
    private void SaveRecord() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeadcloseActivity.this);
        alertDialog.setMessage("Do you want to save record ?");
        alertDialog.setCancelable(false);
        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog goes up before the request is built and stays up until one
                // of the response branches hides it.
                ProgressDialog.show(LeadcloseActivity.this);
                FollowUP followUP = new FollowUP();
                followUP.setProject_id(lead.getProject_id());
                followUP.setBrn_code(Session.getUserData("brn_code",LeadcloseActivity.this));
                followUP.setMemberLeadId(lead.getMemberid());
                // Converts the display form back into the server form, e.g. "5-3-" plus the year
                // becomes the year followed by "-03-05".
                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = null;
                try {
                    date = inputFormat.parse(input_meetingdate.getEditText().getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The same parsed date is also used below as the next meeting date and the closed
                // date.
                followUP.setMeeting_date(outputFormat.format(date));
                // Interest, source and plot fields are copied unchanged from the lead, so closing
                // does not alter them.
                followUP.setInterest_in_nature(lead.getInterest_in_nature());
                followUP.setInterest_level(lead.getInterest_level());
                followUP.setLead_source(lead.getLead_source());
                followUP.setPlot_category(lead.getPlot_category());
                followUP.setPlot_size(lead.getPlot_size());
                followUP.setPlot_size_to(lead.getPlot_size_to());
                followUP.setPlot_size_narration(lead.getPlot_size_narration());
                // The one remarks text is sent as the meeting detail, the next meeting detail and
                // the closing comments.
                followUP.setMeeting_detail(easyedittext.getText().toString());
                followUP.setNext_meeting_date(outputFormat.format(date));
                followUP.setNext_meeting_by(lead.getLead_officer());
                // This value is what gets copied back into the lead on success and later blocks a
                // second close in Validates.
                followUP.setNext_meeting_type("Closed");
                followUP.setNext_meeting_contact_via(null);
                followUP.setNext_meeting_detail(easyedittext.getText().toString());
                // Both the poster and the closer are the signed-in user's id as stored in Session.
                followUP.setPost_by(Session.getUserData("user_id",LeadcloseActivity.this));
                followUP.setClosed_by(Session.getUserData("user_id",LeadcloseActivity.this));
                followUP.setLead_office(lead.getLead_officer());
                // The posting date is the device's current date in yyyy-MM-dd form.
                followUP.setPosting_date(outputFormat.format(new Date()));
                followUP.setSeer_no("1");
                followUP.setFellowup_no(lead.getId());
                followUP.setLead_status(lead.getLead_status());
                followUP.setLead_oficior_old(lead.getLead_officer());
                followUP.setProject_lead_no(lead.getProject_lead_no());
                followUP.setAssign_date(lead.getAssign_date());
                followUP.setClosed_comments(easyedittext.getText().toString());
                // The closing reason comes from the model selected in edttype, using its
                // description text.
                followUP.setClosed_reason(edttype.getModelFromDropdown().getDesciption());
                followUP.setClosed_date(outputFormat.format(date));
                // The progress dialog shown above is hidden on each handled outcome (false status,
                // true status, bad JSON, error status, network failure) before a message appears.
                AppController.getInstance().getWebService(true).Closeleads(followUP).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                                boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));
                                // Both branches show the server's "values" string, as an error or
                                // as the success text.
                                if (value == false) {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(LeadcloseActivity.this, "Error", jsonObjectsec.getString("values"));
                                } else if (value) {
                                    ProgressDialog.hide();
                                    new SweetAlertDialog(LeadcloseActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Congratulation")
                                            .setContentText(jsonObjectsec.getString("values"))
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                    // Copies the sent values back into the lead,
                                                    // including the Closed meeting type, so the caller
                                                    // can update its own copy from the "Leads" extra.
                                                    Intent resultIntent = new Intent();
                                                    lead.setInterest_level(followUP.getInterest_level());
                                                    lead.setInterest_in_nature(followUP.getInterest_in_nature());
                                                    lead.setPlot_category(followUP.getPlot_category());
                                                    lead.setPlot_size(followUP.getPlot_size());
                                                    lead.setPlot_size_to(followUP.getPlot_size_to());
                                                    lead.setPlot_size_narration(followUP.getPlot_size_narration());
                                                    lead.setLead_source(followUP.getLead_source());
                                                    lead.setLead_officer(followUP.getLead_office());
                                                    lead.setAssign_date(followUP.getAssign_date());
                                                    lead.setNext_meeting_type(followUP.getNext_meeting_type());
                                                    resultIntent.putExtra("Leads", lead);
                                                    setResult(RESULT_OK, resultIntent);
                                                    // The activity finishes only after the user confirms
                                                    // the success alert.
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            } catch (JSONException e) {
                                // Reached when the body is not valid JSON or lacks "status" or
                                // "values"; the parser's message is shown.
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(LeadcloseActivity.this, "Error", e.getMessage());
                            }
                        } else {
                            // A response outside the success range shows the HTTP status message
                            // instead of a body field.
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(LeadcloseActivity.this, "Error", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failure; the exception message is shown and the
                        // form stays open so the user can try again.
                        ProgressDialog.hide();
                        Utils.ShowErrorMessage(LeadcloseActivity.this, "Error", t.getMessage());
                    }
                });
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        Pageclose();
    }
}
