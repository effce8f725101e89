/*
 * Lets a user mark a lead as matured by recording the sale: meeting date, block, plot, price,
 * discount and down payment. The lead arrives under the intent extra "Leads". onCreate fills
 * descriptive fields from the lead and starts an asynchronous request that loads the block
 * dropdown options. It also wires text watchers that keep net price and balance derived from the
 * amounts typed, and clear validation errors as fields change. Save runs Validates, then a
 * confirmation whose Yes builds a FollowUP from the lead, the form and session user data, and
 * posts it through Doneleads. A confirmed success returns the updated lead as RESULT_OK, while
 * closing through the icon, Cancel or Back asks first and returns RESULT_CANCELED.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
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

public class LeadMutureActivity extends AppCompatActivity {
    /**
     * Form fields wrapped in TextInputLayout. Values are read and written through getEditText(),
     * and setError / setErrorEnabled show and hide the "Required" or "Invalid" messages that
     * Validates sets.
     */
    TextInputLayout input_project,input_meetingdate,input_nature,input_clientname,input_staff,input_block,input_categoray,input_price,
            input_size,input_to,input_sizeto,input_discount,input_netprice,input_downpayment,input_balance,input_plot  ;
    /**
     * Dropdown view whose selected model supplies the block description that SaveRecord sends.
     */
    Editlayoutwithdropdown edttype;
    TextView txtsave,txtcancel;
    /**
     * The lead being matured. It is read from the intent, copied into the request, and after
     * success updated and handed back to the caller.
     */
    Leads lead;
    /**
     * Block options for the dropdown. The list starts empty and is replaced by the one the block
     * request returns, so the dropdown has no choices until that response arrives, or at all if
     * the request fails.
     */
    ArrayList<DropDown> bloacklist;
    ImageView closeimageview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent, so areas the layout does not paint show
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_lead_muture);
        // Precondition: the starting intent carries a Leads under "Leads". Without it, lead is
        // null and the first getter below throws.
        lead = (Leads) getIntent().getSerializableExtra("Leads");

        input_project = findViewById(R.id.input_project);
        input_meetingdate = findViewById(R.id.input_meetingdate);
        input_nature = findViewById(R.id.input_nature);
        input_clientname = findViewById(R.id.input_clientname);
        input_staff = findViewById(R.id.input_staff);
        edttype = findViewById(R.id.edtblock);
        input_block = findViewById(R.id.input_block);
        input_categoray = findViewById(R.id.input_categoray);
        input_size = findViewById(R.id.input_size);
        input_to = findViewById(R.id.input_to);
        input_sizeto = findViewById(R.id.input_sizeto);
        input_price = findViewById(R.id.input_price);
        input_discount = findViewById(R.id.input_discount);
        input_netprice = findViewById(R.id.input_netprice);
        input_downpayment = findViewById(R.id.input_downpayment);
        input_balance = findViewById(R.id.input_balance);
        txtsave= findViewById(R.id.txtsave);
        txtcancel = findViewById(R.id.txtcancel);
        input_plot = findViewById(R.id.input_plot);
        closeimageview = findViewById(R.id.closeimageview);
        // Only descriptive fields are pre-filled from the lead. Meeting date, block, plot and all
        // amounts start empty for the user to enter.
        input_project.getEditText().setText(lead.getProject_name());
        input_nature.getEditText().setText(lead.getInterest_in_nature());
        input_clientname.getEditText().setText(lead.getMember_name());
        input_staff.getEditText().setText(lead.getLead_officer_name());
        input_categoray.getEditText().setText(lead.getPlot_category());
        input_size.getEditText().setText(lead.getPlot_size());
        input_to.getEditText().setText(lead.getPlot_size_to());
        input_sizeto.getEditText().setText(lead.getPlot_size_narration());
        bloacklist = new ArrayList<>();

        input_block.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener reads the bloacklist field on each click rather than a captured
                // copy. A click after the block response sees the loaded list, while an earlier
                // click sees the empty one.
                Utils.ShowDropDownPopUp(LeadMutureActivity.this,(Editlayoutwithdropdown)input_block.getEditText(),bloacklist,"Select Block");

            }
        });
        input_meetingdate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on a date already entered in the
                // field.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(LeadMutureActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. Day and month are written without zero
        // padding in day-month-year order, which SaveRecord later parses with "dd-MM-yyyy".
        // Setting the text also fires the watcher below that clears the required error.
        input_meetingdate.getEditText().setText(dayOfMonth+ "-"+(monthOfYear+1)  + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        closeimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close icon, Cancel and Back all go through the same confirmation in
                // Pageclose.
                Pageclose();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pageclose();
            }
        });

            // Requests the block list for the lead's project as soon as the screen opens. The call
            // is asynchronous, so the user can use the form before it answers.
            Call<JsonObject> blockCall = AppController.getInstance().getWebService(true).Get_projectbloack(
                    "6808", "1",lead.getProject_id()
            );
            blockCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        try {

                            // The Gson body is turned back into text and reparsed with org.json.
                            // "status" is read as a string, and Boolean.parseBoolean treats only
                            // "true", in any case, as success.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                            if (value) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Replaces the field with a new list instead of filling the
                                // existing one. A false status or a JSON error leaves the empty
                                // list in place.
                                bloacklist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }

                // A network failure is ignored here, so the block dropdown simply stays empty.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });

        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates marks the first invalid field and returns false, so only a fully valid
                // form reaches the save confirmation.
                if( !Validates()){return;}
                SaveRecord();
            }
        });

        input_meetingdate.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the error Validates set as soon as the field changes, so the message does
                // not stay after the user fixes it.
                input_meetingdate.setErrorEnabled(false);

            }
        });
        input_price.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Net price = price - discount, with an empty discount taken as 0. For example,
                // price 1000 and discount 150 give 850. Writing net price fires its own watcher,
                // which then updates the balance too. An empty field counts as 0. If the price is
                // non-numeric or beyond long range, parseLong throws, the exception is swallowed, and
                // net price keeps its previous text.
                try {
                    long price = TextUtils.isEmpty(charSequence) ? 0 : Long.parseLong(String.valueOf(charSequence));
                    long discount = 0;
                    if(!TextUtils.isEmpty(input_discount.getEditText().getText())){
                        discount=  Long.parseLong(input_discount.getEditText().getText().toString());
                    }
                    input_netprice.getEditText().setText(""+(price-discount));
                }catch (Exception e){}

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Price clears only its own error. A discount "Invalid" stays until discount or
                // down payment is edited.
                input_price.setErrorEnabled(false);

            }
        });
        input_discount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The result is price - discount. With discount 150 and price 1000 this gives 850.
                // An empty price counts as 0, so the net price goes negative (-150).
                try {
                    long discount = TextUtils.isEmpty(charSequence) ? 0 : Long.parseLong(String.valueOf(charSequence));
                    long price = 0;
                    if(!TextUtils.isEmpty(input_price.getEditText().getText())){
                        price=  Long.parseLong(input_price.getEditText().getText().toString());
                    }
                    input_netprice.getEditText().setText(""+(price-discount));
                }catch (Exception e){}

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new discount changes the net price, which the down payment check compares
                // against, so both errors are cleared together.
                input_discount.setErrorEnabled(false);
                input_downpayment.setErrorEnabled(false);

            }
        });
        input_downpayment.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Balance = net price - down payment, with empty fields taken as 0. For
                    // example, net price 850 and down payment 300 give balance 550. Non-numeric
                    // input throws, the exception is swallowed, and the balance keeps its old
                    // text.
                    long downpayment = TextUtils.isEmpty(charSequence) ? 0 : Long.parseLong(String.valueOf(charSequence));
                    long netprice = 0;
                    if(!TextUtils.isEmpty(input_netprice.getEditText().getText())){
                        netprice=  Long.parseLong(input_netprice.getEditText().getText().toString());
                    }
                    input_balance.getEditText().setText(""+(netprice-downpayment));
                }catch (Exception e){}

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the discount error as well, matching the discount watcher, so editing
                // either field removes both cross-field errors.
                input_downpayment.setErrorEnabled(false);
                input_discount.setErrorEnabled(false);

            }
        });
        input_netprice.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Runs whenever price or discount rewrites the net price, so the balance
                    // follows every step of the chain price or discount -> net price -> balance.
                    // For example, price 1000, discount 150 and down payment 300 give net 850 and
                    // balance 550.
                    long netprice = TextUtils.isEmpty(charSequence) ? 0 : Long.parseLong(String.valueOf(charSequence));
                    long downpayment = 0;
                    if(!TextUtils.isEmpty(input_downpayment.getEditText().getText())){
                        downpayment=  Long.parseLong(input_downpayment.getEditText().getText().toString());
                    }
                    input_balance.getEditText().setText(""+(netprice-downpayment));
                }catch (Exception e){}

            }

            // Net price needs no error reset, because Validates never sets one on it.
            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        input_plot.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    // Clears the plot "Required" error once the user types.
                    input_plot.setErrorEnabled(false);

            }
        });
    }

    /**
     * Asks before leaving. The activity finishes only on Yes, returning RESULT_CANCELED with an
     * empty intent, so the caller receives no lead.
     */
    private void Pageclose() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeadMutureActivity.this);

        // Setting Dialog Message
        alertDialog.setMessage("Do you want to close window ?");
        // Not cancelable, so Back or a touch outside cannot dismiss the dialog; the user must
        // answer Yes or No.
        alertDialog.setCancelable(false);

        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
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
     * Checks fields in a fixed order: meeting date, plot, price, down payment, then discount
     * against price, then down payment against net price. It stops at the first failure, so each
     * save attempt shows at most one error. Block and discount are not required.
     */
    public boolean Validates() {
        if(TextUtils.isEmpty(input_meetingdate.getEditText().getText().toString())){
            input_meetingdate.setError("Required");
            return false;
        }
        if(TextUtils.isEmpty(input_plot.getEditText().getText().toString())){
            input_plot.setError("Required");
            return false;
        }
        if(TextUtils.isEmpty(input_price.getEditText().getText().toString())){
            input_price.setError("Required");
            return false;
        }
        if(TextUtils.isEmpty(input_downpayment.getEditText().getText().toString())){
            input_downpayment.setError("Required");
            return false;
        }
        // discount may not exceed the price
        if(!TextUtils.isEmpty(input_discount.getEditText().getText().toString())){
            // A discount above the price is rejected, while an equal one is allowed and gives a
            // net price of 0. For example, price 1000 with discount 1200 marks the discount
            // "Invalid".
            long disc = Long.parseLong(input_discount.getEditText().getText().toString());
            long pric = Long.parseLong(input_price.getEditText().getText().toString());
            if(disc > pric){
                input_discount.setError("Invalid");
                return false;
            }
        }
        // down payment may not exceed the net price
        if(!TextUtils.isEmpty(input_downpayment.getEditText().getText().toString())){
            long down = Long.parseLong(input_downpayment.getEditText().getText().toString());
            // Compares against the net price the watchers displayed, with an empty net price taken
            // as 0, so any positive down payment then fails. For example, with net 850 a down
            // payment of 900 is rejected, while 850 is accepted and leaves a balance of 0.
            long net = TextUtils.isEmpty(input_netprice.getEditText().getText()) ? 0 : Long.parseLong(input_netprice.getEditText().getText().toString());
            if(down > net){
                input_downpayment.setError("Invalid");
                return false;
            }
        }

        return true;
    }
    /**
     * Asks for confirmation, then on Yes sends the matured lead to the server as a FollowUP. The
     * progress dialog shown first is hidden on every outcome: false status, success, JSON error,
     * HTTP error or network failure.
     */
    private void SaveRecord() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeadMutureActivity.this);
        // Setting Dialog Message
        alertDialog.setMessage("Do you want to save record ?");

        alertDialog.setCancelable(false);

        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ProgressDialog.show(LeadMutureActivity.this);
                FollowUP FollowUPDATA=new FollowUP();
                FollowUPDATA.setProject_id(lead.getProject_id());
                FollowUPDATA.setBrn_code(Session.getUserData("brn_code",LeadMutureActivity.this));
                FollowUPDATA.setMemberLeadId(lead.getMemberid());
                // The form holds dd-MM-yyyy and the server gets yyyy-MM-dd, so day 5, month 3 of
                // year Y becomes Y-03-05. SimpleDateFormat accepts the unpadded day and month the
                // picker writes.
                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date output_dat=null;
                try {
                    output_dat = inputFormat.parse(input_meetingdate.getEditText().getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Meeting date is the day of posting, not the picked date. The picked date goes
                // into next meeting date and mature date below.
                FollowUPDATA.setMeeting_date(outputFormat.format(new Date()));
                FollowUPDATA.setInterest_in_nature(lead.getInterest_in_nature());
                FollowUPDATA.setInterest_level(lead.getInterest_level());
                FollowUPDATA.setLead_source(lead.getLead_source());
                FollowUPDATA.setPlot_category(lead.getPlot_category());
                FollowUPDATA.setPlot_size(lead.getPlot_size());
                FollowUPDATA.setPlot_size_to(lead.getPlot_size_to());
                FollowUPDATA.setPlot_size_narration(lead.getPlot_size_narration());
                // Fixed values mark this follow-up as the maturing entry: meeting details and next
                // meeting details "Lead Mature", and next meeting type "Done".
                FollowUPDATA.setMeeting_detail("Lead Mature");
                FollowUPDATA.setNext_meeting_date(outputFormat.format(output_dat));
                FollowUPDATA.setMature_date(outputFormat.format(output_dat));
                FollowUPDATA.setNext_meeting_by(lead.getLead_officer());
                FollowUPDATA.setNext_meeting_type("Done");
                FollowUPDATA.setNext_meeting_contact_via(null);
                FollowUPDATA.setNext_meeting_detail("Lead Mature");
                // The logged-in user's session id is recorded as poster, closer and seller alike.
                FollowUPDATA.setPost_by(Session.getUserData("user_id",LeadMutureActivity.this));
                FollowUPDATA.setClosed_by(Session.getUserData("user_id",LeadMutureActivity.this));
                FollowUPDATA.setSale_by(Session.getUserData("user_id",LeadMutureActivity.this));
                FollowUPDATA.setLead_office(lead.getLead_officer());
                FollowUPDATA.setPosting_date(outputFormat.format(new Date()));
                FollowUPDATA.setSeer_no("1");
                // The lead's id is sent both as the follow-up number and as the lead id.
                FollowUPDATA.setFellowup_no(lead.getId());
                FollowUPDATA.setLead_status(lead.getLead_status());
                FollowUPDATA.setLead_oficior_old(lead.getLead_officer());
                FollowUPDATA.setProject_lead_no(lead.getProject_lead_no());
                FollowUPDATA.setAssign_date(lead.getAssign_date());
                FollowUPDATA.setProjectname(lead.getProject_name());
                // The block comes from the description of the model selected in edttype; the plot
                // and every amount are sent as the raw text of their fields.
                FollowUPDATA.setBlock(edttype.getModelFromDropdown().getDesciption());
                FollowUPDATA.setPlot(input_plot.getEditText().getText().toString());
                FollowUPDATA.setPrice(input_price.getEditText().getText().toString());
                FollowUPDATA.setDiscount(input_discount.getEditText().getText().toString());
                FollowUPDATA.setNet_price(input_netprice.getEditText().getText().toString());
                FollowUPDATA.setBalance(input_balance.getEditText().getText().toString());
                FollowUPDATA.setReceive_price(input_downpayment.getEditText().getText().toString());
                FollowUPDATA.setLead_id(lead.getId());
                Call<JsonObject> doneCall = AppController.getInstance().getWebService(true).Doneleads(FollowUPDATA);
                doneCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                                // Status is parsed the same way as in the block request. "values"
                                // carries the server's message, shown both as the error text and
                                // as the success text.
                                boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));

                                if (!value) {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(LeadMutureActivity.this, "Error", jsonObjectsec.getString("values"));
                                } else if (value) {
                                    ProgressDialog.hide();
                                    new SweetAlertDialog(LeadMutureActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Congratulation")
                                            .setContentText(jsonObjectsec.getString("values"))
                                            .setConfirmText("Ok")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // Copies the submitted values back onto the lead so
                                                    // the caller receives it in its new state. Apart
                                                    // from next meeting type "Done", each of these was
                                                    // set from the lead itself when the request was
                                                    // built.
                                                    sDialog.dismissWithAnimation();
                                                    Intent resultIntent = new Intent();

                                                    lead.setInterest_level(FollowUPDATA.getInterest_level());
                                                    lead.setInterest_in_nature(FollowUPDATA.getInterest_in_nature());
                                                    lead.setPlot_category(FollowUPDATA.getPlot_category());
                                                    lead.setPlot_size(FollowUPDATA.getPlot_size());
                                                    lead.setPlot_size_to(FollowUPDATA.getPlot_size_to());
                                                    lead.setPlot_size_narration(FollowUPDATA.getPlot_size_narration());
                                                    lead.setLead_source(FollowUPDATA.getLead_source());
                                                    lead.setLead_officer(FollowUPDATA.getLead_office());
                                                    lead.setAssign_date(FollowUPDATA.getAssign_date());
                                                    lead.setNext_meeting_type(FollowUPDATA.getNext_meeting_type());

                                                    resultIntent.putExtra("Leads", lead);

                                                    // RESULT_OK, with the updated lead under "Leads", is
                                                    // returned only after the user confirms the success
                                                    // dialog.
                                                    setResult(RESULT_OK, resultIntent);
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            } catch (JSONException ex) {
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(LeadMutureActivity.this, "Error", ex.getMessage());
                            }
                        } else {
                            // An unsuccessful HTTP status shows the response message and leaves
                            // the form open for another try.
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(LeadMutureActivity.this, "Error", response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure also leaves the form open with its entries intact, so
                        // the user can save again.
                        ProgressDialog.hide();
                        Utils.ShowErrorMessage(LeadMutureActivity.this, "Error", t.getMessage());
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
        // Back goes through the close confirmation instead of finishing the activity directly.
        Pageclose();
    }
}
