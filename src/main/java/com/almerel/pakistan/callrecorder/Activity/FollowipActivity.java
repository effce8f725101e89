/*
 * Records a follow-up for one sales lead, which arrives as the serializable "Leads" extra, and can
 * attach a call recording to it. onCreate fills the form from the lead and from fixed lists, then
 * starts several web requests that replace the dropdown lists when they answer. Save runs
 * Validates, then a confirmation, then one of three save paths: save at once with an audio
 * reference that is already known, save with no audio, or upload the file first and then save. A
 * successful save copies the chosen values back onto the lead and returns it with RESULT_OK. The
 * fields type, lead and currentrecording are shared by every step, and each path reads them when
 * it runs.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.almerel.pakistan.callrecorder.CrLog;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Contact;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.ActivityUtils;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.DialogUtils;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.DropDown;
import com.almerel.pakistan.callrecorder.model.FollowUP;
import com.almerel.pakistan.callrecorder.model.Leads;
import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;
import com.almerel.pakistan.callrecorder.readrecording.di.ViewModule;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the ContactDetailContract.View that its injected presenter works with. The
 * presenter loads recordings by phone number, reloads one by id and stores updates. The results
 * come back through paintViews.
 */
public class FollowipActivity extends BaseActivity implements View.OnClickListener, ContactDetailContract.View {
    /**
     * Each form field is wrapped in one of these layouts. Validates puts a "Required" error on the
     * wrapper of the first empty field. The TextWatchers set up in onCreate turn that error off
     * again as soon as the field's text changes.
     */
    TextInputLayout input_clint_id,input_project,input_meetingdate,
            input_nature,input_level,input_source,input_type,input_size,input_to,input_sizeto,
            input_task_type,input_nextday,input_nextdate,input_nexttaskby,input_status,
            input_contactvia,input_taskstatus;
    TextView txtsave,txtcancel;
    EditText easyedittext,agendaedittext;
    TextView audioname,file_path_textview;
    ImageView dialcall,addimageview1;
    /**
     * Holds the "TYPE" extra, which onCreate reads and compares with "I" without a null check, so
     * the launching intent must always supply it. With "I", the recording comes in as JSON and is
     * shown straight away. With any other value, onResume and paintViews look the recording up by
     * phone number.
     */
    String type="";
    /**
     * These views each hold a DropDown model as well as visible text. SaveRecord reads the
     * submitted code through getModelFromDropdown, so the code of the model that was set last is
     * what gets sent, whatever label is shown.
     */
    Editlayoutwithdropdown edtproject,edtnature,edtlevel,edtsource,edttype,edtsizeto,edtnexttask,edtstatus,edtcontactvia,edttasktype,edttaskstatus;
    protected Contact contact;
    public Toolbar toolbar;
    /**
     * The popup listeners read these fields when they are tapped, not when they are registered. So
     * when a web callback replaces a list with a new ArrayList, the next popup shows the new list.
     * Until a response arrives, a list is empty or keeps its local entries.
     */
    ArrayList<DropDown> naturelist ,nexttasklist;
    ArrayList<DropDown> levellist ;
    ArrayList<DropDown> statuslist ;
    ArrayList<DropDown> leadsourcelist,plotsizelist;
    ArrayList<DropDown> plotcategorylist,contactvialist,taskstatuslist,taskbylist;
    /**
     * Comes from the "Leads" extra and must not be null, because onCreate reads its member name at
     * once. A successful save changes several of its fields, and it is then passed back to the
     * caller in the result intent.
     */
    Leads lead;
    /**
     * The request code passed to requestPermissions by checkPermission. onRequestPermissionsResult
     * handles only this code and hands every other code to the superclass.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Starts as an empty Recording. It is replaced by the JSON extra in "I" mode, or by the first
     * finished recording in paintViews. SaveRecord copies its format, mode, source and timestamps
     * into the follow-up, then changes its status fields and sends or stores it.
     */
    private Recording currentrecording ;
    @Inject
    ContactDetailContract.Presenter presenter;
    /**
     * The default shared preferences. MakePhoneCall writes the call-start flag, the number and the
     * member name here just before it places a call.
     */
    private SharedPreferences settings;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followip);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The up arrow in the toolbar is handled in onOptionsItemSelected, where it acts like the
        // back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        type=getIntent().getStringExtra("TYPE");
        lead = (Leads) getIntent().getSerializableExtra("Leads");
        // The lead's member name is shown in upper case as the toolbar title. A missing "Leads"
        // extra or a null name makes this line throw.
        getSupportActionBar().setTitle(lead.getMember_name().toUpperCase());
        input_clint_id= findViewById(R.id.input_clint_id);
        input_project= findViewById(R.id.input_project);
        input_meetingdate= findViewById(R.id.input_meetingdate);
        input_nature= findViewById(R.id.input_nature);
        input_level= findViewById(R.id.input_level);
        input_source= findViewById(R.id.input_source);
        input_type= findViewById(R.id.input_type);
        input_size= findViewById(R.id.input_size);
        input_taskstatus= findViewById(R.id.input_taskstatus);
        input_task_type= findViewById(R.id.input_task_type);
        input_to= findViewById(R.id.input_to);
        input_sizeto= findViewById(R.id.input_sizeto);
        input_nextday= findViewById(R.id.input_nextday);
        edttasktype= findViewById(R.id.edttasktype);
        input_nextdate= findViewById(R.id.input_nextdate);
        input_nexttaskby= findViewById(R.id.input_nexttaskby);
        input_status= findViewById(R.id.input_status);
        edttaskstatus= findViewById(R.id.edttaskstatus);
        input_contactvia= findViewById(R.id.input_contactvia);
        txtsave= findViewById(R.id.txtsave);
        txtcancel= findViewById(R.id.txtcancel);
        txtsave.setOnClickListener(this);
        txtcancel.setOnClickListener(this);
        easyedittext= findViewById(R.id.easyedittext);
        agendaedittext= findViewById(R.id.agendaedittext);
        file_path_textview= findViewById(R.id.file_path_textview);
        audioname= findViewById(R.id.audioname);
        dialcall= findViewById(R.id.dialcall);
        edtproject= findViewById(R.id.edtproject);
        edtnature= findViewById(R.id.edtnature);
        edtlevel= findViewById(R.id.edtlevel);
        edtsource= findViewById(R.id.edtsource);
        edttype= findViewById(R.id.edttype);
        edtsizeto= findViewById(R.id.edtsizeto);
        edtnexttask= findViewById(R.id.edtnexttask);
        edtstatus= findViewById(R.id.edtstatus);
        edtcontactvia= findViewById(R.id.edtcontactvia);
        addimageview1= findViewById(R.id.addimageview1);
        // The dial button is visible only outside "I" mode. MakePhoneCall checks permissions, and
        // may ask for confirmation, before it places the call.
        dialcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MakePhoneCall();
            }
        });
        // The presenter is injected through the application's component, and ViewModule is built
        // around this activity. Injection must finish before anything uses presenter: the "I"-mode
        // save, onResume and the update calls after a save.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        ViewModule viewModule = new ViewModule(this);
        // The empty default means SaveRecord always has a recording object to read, even when no
        // call has been recorded. In that case the metadata copied into the follow-up comes from
        // this blank instance.
        currentrecording=new Recording();
        AppController application = (AppController) getApplication();
        application.appComponent.contactDetailComponent().create(viewModule).inject(this);
        // In "I" mode the recording arrives as JSON in the "Recordering" extra. Its path is
        // written into file_path_textview, and SaveRecord later uses that text to choose a save
        // path. The dial button is hidden because the call has already happened.
        if(type.equals("I"))
        {
           currentrecording= GsonParser.getInstance().convertJsonToObject(getIntent().getStringExtra("Recordering"),Recording.class);
            file_path_textview.setText(currentrecording.getPath());
            dialcall.setVisibility(View.GONE);
            addimageview1.setImageDrawable(getResources().getDrawable(R.drawable.complete));
            // The caption is built from the recording's end timestamp and its date field, so the
            // user can tell which call is attached.
            audioname.setText("Call end at "+ DateUtils.formatTimeWithMarker(currentrecording.getEndTimestamp()) + "  "+ currentrecording.getDate());
        }
        else
        {
            dialcall.setVisibility(View.VISIBLE);
        }
    naturelist=new ArrayList<>();
    levellist=new ArrayList<>();
    statuslist=new ArrayList<>();
    leadsourcelist=new ArrayList<>();
    plotcategorylist=new ArrayList<>();
    plotsizelist=new ArrayList<>();
    contactvialist=new ArrayList<>();
    nexttasklist=new ArrayList<>();
    taskstatuslist=new ArrayList<>();
    taskbylist=new ArrayList<>();

    // The nature list gets only one entry, the lead's current value, with the same code and label.
    // Until something replaces the list, the nature popup can offer nothing else.
    naturelist.add(new DropDown(lead.getInterest_in_nature(),lead.getInterest_in_nature()));

        // The level, status and plot-size unit lists are fixed here. Each entry's code equals its
        // label, so the text that is chosen is also the value submitted.
        levellist.add(new DropDown("Low","Low"));
        levellist.add(new DropDown("Medium","Medium"));
        levellist.add(new DropDown("High","High"));

        statuslist.add(new DropDown("Pending","Pending"));
        statuslist.add(new DropDown("Mature","Mature"));
        statuslist.add(new DropDown("Close","Close"));

        plotsizelist.add(new DropDown("Marla","Marla"));
        plotsizelist.add(new DropDown("Kanal","Kanal"));
        plotsizelist.add(new DropDown("Square Feet","Square Feet"));
        plotsizelist.add(new DropDown("Square Yard","Square Yard"));
        plotsizelist.add(new DropDown("Acre","Acre"));
        plotsizelist.add(new DropDown("Bedroom","Bedroom"));

        // The client id field holds the lead's mobile number. MakePhoneCall dials whatever text
        // this field holds at the moment of the call.
        input_clint_id.getEditText().setText(lead.getMobile_no());
        edtnature.setText(naturelist.get(0));
        // Lead values are wrapped in DropDown objects whose code equals the label. This way
        // SaveRecord can resubmit an untouched value without the matching list having loaded.
        edtlevel.setText(new DropDown(lead.getInterest_level(),lead.getInterest_level()));
        edttype.setText(new DropDown(lead.getPlot_category(),lead.getPlot_category()));
        input_size.getEditText().setText(lead.getPlot_size());
        input_to.getEditText().setText(lead.getPlot_size_to());
        edtsizeto.setText(new DropDown(lead.getPlot_size_narration(),lead.getPlot_size_narration()));
        // The status starts as the first entry, "Pending". This is set before the status
        // TextWatcher is attached further down, so the initial value never opens the close or
        // mature screens.
        edtstatus.setText(statuslist.get(0));
        input_meetingdate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Utils.ShowDatePicker writes the chosen date into this field. The next-day
                // watcher and SaveRecord both parse this text with the "dd MMMM yyyy" pattern.
                Utils.ShowDatePicker(FollowipActivity.this,input_meetingdate.getEditText());
            }
        });
        input_nature.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Each dropdown popup casts the layout's edit text to Editlayoutwithdropdown. The
                // layout must therefore declare that view class for every input wrapped this way,
                // or the tap throws a ClassCastException.
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_nature.getEditText(),naturelist,"Select Nature");
            }
        });

        input_taskstatus.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_taskstatus.getEditText(),taskstatuslist,"Select Task Status");
            }
        });

        input_task_type.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_task_type.getEditText(),taskbylist,"Select Task Type");
            }
        });

        input_level.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_level.getEditText(),levellist,"Select Level");
            }
        });

        input_status.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_status.getEditText(),statuslist,"Select Status");
            }
        });
        input_source.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_source.getEditText(),leadsourcelist,"Select Source");
            }
        });

        input_type.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_type.getEditText(),plotcategorylist,"Select Plot Type");
            }
        });

        input_sizeto.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_sizeto.getEditText(),plotsizelist,"Select format");
            }
        });

        input_contactvia.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_contactvia.getEditText(),contactvialist,"Select Contact Type");
            }
        });

        input_nexttaskby.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Utils.ShowDropDownPopUp(FollowipActivity.this,(Editlayoutwithdropdown)input_nexttaskby.getEditText(),nexttasklist,"Select Next Type By");
            }
        });

        // These watchers only clear the error that Validates puts on the field. A user who types
        // into a flagged field sees the error disappear at once.
        input_project.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_project.setErrorEnabled(false);
            }
        });
        input_taskstatus.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_taskstatus.setErrorEnabled(false);
            }
        });

        input_task_type.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_task_type.setErrorEnabled(false);
            }
        });
        // Today's date is written in "dd MMMM yyyy" form before the watcher below is attached.
        // That first write therefore does not clear the next-day field.
        SimpleDateFormat sd=new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        input_meetingdate.getEditText().setText(sd.format(new Date()));
        input_meetingdate.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_meetingdate.setErrorEnabled(false);
                // Clearing the next-day count makes its own watcher clear the next date as well.
                // After any change to the meeting date, both must be entered again before
                // Validates accepts the form.
                input_nextday.getEditText().setText("");
            }
        });
        input_nature.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_nature.setErrorEnabled(false);
            }
        });
        input_level.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_level.setErrorEnabled(false);
            }
        });
        input_source.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_source.setErrorEnabled(false);
            }
        });
        input_type.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_type.setErrorEnabled(false);
            }
        });

        input_size.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_size.setErrorEnabled(false);
            }
        });
        input_to.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_to.setErrorEnabled(false);
            }
        });
        input_sizeto.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_sizeto.setErrorEnabled(false);
            }
        });

        easyedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                easyedittext.setError(null);
            }
        });
        input_nextday.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_nextday.setErrorEnabled(false);
                input_nextdate.getEditText().setText("");
                // Next date = meeting date plus the entered number of days
                if(!TextUtils.isEmpty(input_nextday.getEditText().getText().toString()))
                {
                    // The pattern and locale match the meeting-date field, so the parse reads the
                    // same English month names that the formatter wrote.
                    SimpleDateFormat sd=new SimpleDateFormat("dd MMMM yyyy",Locale.ENGLISH);
                    Calendar c = Calendar.getInstance();
                    try
                    {
                        // If the meeting date cannot be parsed, the exception is only printed and
                        // the calendar keeps the current time. The next date is then counted from
                        // today instead.
                        c.setTime(sd.parse(input_meetingdate.getEditText().getText().toString()));
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    // Calendar.add rolls over month and year ends. For example, the 25th of a
                    // 31-day month plus 10 days gives the 4th of the following month, and a
                    // negative count moves back. Text that is not an integer makes parseInt throw,
                    // because only ParseException is caught here.
                    c.add(Calendar.DATE,Integer.parseInt(input_nextday.getEditText().getText().toString()));

                    input_nextdate.getEditText().setText(sd.format(c.getTime()));
                }
            }
        });

        input_nextdate.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_nextdate.setErrorEnabled(false);
            }
        });

        input_nexttaskby.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_nexttaskby.setErrorEnabled(false);
            }
        });

        input_status.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                input_status.setErrorEnabled(false);
              // The comparison is with the exact label text. "Close" opens the lead-close screen
              // with request code 50, and "Mature" opens the mature screen with 60.
              // onActivityResult handles both codes, and "Pending" opens nothing.
              if(input_status.getEditText().getText().toString().equals("Close"))
                {
                    Intent intent = new Intent(FollowipActivity.this, LeadcloseActivity.class);
                    intent.putExtra("Leads", lead);
                    startActivityForResult(intent,50);
                }
                else if(input_status.getEditText().getText().toString().equals("Mature"))
                {
                    Intent intent = new Intent(FollowipActivity.this, LeadMutureActivity.class);
                    intent.putExtra("Leads", lead);
                    startActivityForResult(intent,60);
                }
            }
        });
        input_contactvia.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_contactvia.setErrorEnabled(false);
            }
        });
        agendaedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                agendaedittext.setError(null);
            }
        });



        // The project dropdown starts from the lead's project id and name. Its code is submitted
        // as project_id, and it also chooses which next-meeting types are fetched below.
        DropDown dropDown=new DropDown(lead.getProject_id(),lead.getProject_name());
        edtproject.setText(dropDown);
      // The next-task list is only requested when the lead has a project id. Otherwise
      // nexttasklist stays empty and the next-task-by dropdown keeps no model.
      if(lead.getProject_id()!=null)
      {
          // Like every lookup in this method, this call runs asynchronously, and Retrofit runs its
          // callback on the main thread. The form can therefore be used, and even saved, before
          // any of these lists arrive.
          AppController.getInstance().getWebService(true).Get_Nextmeetingtype("6808","1",lead.getProject_id()).enqueue(new Callback<JsonObject>() {
              @Override
              public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
              {
                  if(response.isSuccessful())
                  {
                      try {
                          JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                          // The "status" field is read as a string. Boolean.parseBoolean returns
                          // true only for "true", ignoring case, so any other value skips the
                          // data. A missing key throws a JSONException, which is only printed.
                          boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                          if(value)
                          {
                              JSONArray jsonArray = jsonObject.getJSONArray("data");
                              // The parsed array replaces the list without a type check. The loop
                              // then picks the entry whose code equals the logged-in user id; if
                              // several match, the last one wins, and if none match, nothing is
                              // selected.
                              nexttasklist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                           for(int i=0;i<nexttasklist.size();i++)
                           {
                               if(nexttasklist.get(i).getCode().equals(Session.getUserData("user_id",FollowipActivity.this)))
                               {
                                   edtnexttask.setText(nexttasklist.get(i));
                               }
                           }
                          }
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                  }
              }
              // A failed request is ignored. The dropdown keeps whatever it held before, and the
              // list stays at its empty starting value.
              @Override
              public void onFailure(Call<JsonObject> call, Throwable t) {
              }
          });
      }
        AppController.getInstance().getWebService(true).Get_leadsource("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    try {
                        JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                        boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                        if(value)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The source list replaces the field, and the entry whose code equals
                            // the lead's lead_source becomes the selected model. The text and
                            // model set from the lead earlier are thereby swapped for the server's
                            // own entry.
                            leadsourcelist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);

                            for(int i=0;i<leadsourcelist.size();i++)
                            {
                                if(leadsourcelist.get(i).getCode().equals(lead.getLead_source()))
                                {
                                    edtsource.setText(leadsourcelist.get(i));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
            }
        });
        AppController.getInstance().getWebService(true).Get_plot_categories("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    try {
                        JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                        boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                        if(value)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Plot categories only replace the list; the plot-type field keeps the
                            // value that was set from the lead.
                            plotcategorylist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
            }
        });

        AppController.getInstance().getWebService(true).Get_contact_via("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    try {
                        JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                        boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                        if(value)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Contact-via has no preset value. The user must choose from this list
                            // before Validates will pass.
                            contactvialist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
            }
        });
        AppController.getInstance().getWebService(true).Get_Task_status("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    try {
                        JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                        boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                        if(value)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Task status and task type below also start empty and must be chosen.
                            // Validates requires both, and SaveRecord reads their codes from
                            // edttaskstatus and edttasktype.
                            taskstatuslist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
            }
        });

        AppController.getInstance().getWebService(true).Get_Task_by("6808","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    try {
                        JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                        boolean value=Boolean.parseBoolean(jsonObject.getString("status"));
                        if(value)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            taskbylist = (ArrayList)GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
            }
        });

    }

    @Override
    public void onClick(View view) {
        {
            // Only the save view has a case here. Save shows the confirmation dialog only after
            // every check in Validates has passed.
            switch (view.getId()) {
                case R.id.txtsave :
                    if(Validates())
                    {
                        SaveRecord();
                    }
                    break;
            }
        }
    }

    private void SaveRecord() {
            // The follow-up is built inside the "Yes" handler, not here. Every field is therefore
            // read when the user confirms, not when the dialog opens.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Do you want to save record ?");
            alertDialog.setCancelable(false);
            final AlertDialog alertDialog1 = alertDialog.create();
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    // The progress dialog is shown before any network call. Each response, failure
                    // and JSON-error branch of the save requests below hides it again before
                    // showing a message.
                    ProgressDialog.show(FollowipActivity.this);
                    FollowUP followUP=new FollowUP();
                    // Values from dropdowns are sent as their model codes, while free-text fields
                    // such as plot size are sent as typed.
                    followUP.setProject_id(edtproject.getModelFromDropdown().getCode());
                    followUP.setBrn_code(Session.getUserData("brn_code",FollowipActivity.this));
                    followUP.setMemberLeadId(lead.getMemberid());
                    SimpleDateFormat sd=new SimpleDateFormat("dd MMMM yyyy",Locale.ENGLISH);
                    SimpleDateFormat sdtoday=new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                    // The meeting date is changed from the shown "dd MMMM yyyy" form to the
                    // "yyyy-MM-dd" form that is sent. Validates has already made sure the field is
                    // not empty.
                    Date d=null;
                    try
                    {
                        d=sd.parse(input_meetingdate.getEditText().getText().toString());
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    // If the parse above failed, d would still be null here, so this relies on the
                    // field holding text in the display pattern.
                    followUP.setMeeting_date(sdtoday.format(d));
                    followUP.setInterest_in_nature(edtnature.getModelFromDropdown().getCode());
                    followUP.setInterest_level(edtlevel.getModelFromDropdown().getCode());
                    followUP.setLead_source(edtsource.getModelFromDropdown().getCode());
                    followUP.setPlot_category(edttype.getModelFromDropdown().getCode());
                    followUP.setPlot_size(input_size.getEditText().getText().toString());
                    followUP.setPlot_size_to(input_to.getEditText().getText().toString());
                    followUP.setPlot_size_narration(edtsizeto.getModelFromDropdown().getCode());
                    followUP.setMeeting_detail(easyedittext.getText().toString());
                    try
                    {
                        // The same variable d is reused for the next meeting date. Its text was
                        // produced by the next-day watcher in the same display pattern, so the
                        // same conversion applies.
                        d=sd.parse(input_nextdate.getEditText().getText().toString());
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    followUP.setNext_meeting_date(sdtoday.format(d));
                    // The next-task-by code is sent both as next_meeting_by and, a few lines down,
                    // as lead_office. The lead's officer is later set from that same value when
                    // the save succeeds.
                    followUP.setNext_meeting_by(edtnexttask.getModelFromDropdown().getCode());
                    // The next-meeting type is taken from the status dropdown, whose code is one
                    // of the labels "Pending", "Mature" or "Close".
                    followUP.setNext_meeting_type(edtstatus.getModelFromDropdown().getCode());
                    followUP.setNext_meeting_contact_via(edtcontactvia.getModelFromDropdown().getCode());
                    followUP.setNext_meeting_detail(agendaedittext.getText().toString());
                    followUP.setPost_by(Session.getUserData("user_id",FollowipActivity.this));
                    followUP.setLead_office(edtnexttask.getModelFromDropdown().getCode());
                    followUP.setPosting_date(sdtoday.format(new Date()));
                    followUP.setSeer_no("1");
                    // The follow-up carries the lead's id, its current status and officer, its
                    // project lead number and its assign date, so the saved record points back to
                    // the lead as it was before this save.
                    followUP.setFellowup_no(lead.getId());
                    followUP.setLead_status(lead.getLead_status());
                    followUP.setLead_oficior_old(lead.getLead_officer());
                    followUP.setProject_lead_no(lead.getProject_lead_no());
                    followUP.setAssign_date(lead.getAssign_date());

                    // The call metadata comes from currentrecording. Without a recording it comes
                    // from the blank default object made in onCreate.
                    followUP.setFormat(currentrecording.getFormat());
                    followUP.setMode(currentrecording.getMode());
                    followUP.setSource(currentrecording.getSource());
                    followUP.setCallstartat(currentrecording.getStartTimestamp());
                    followUP.setCallendat(currentrecording.getEndTimestamp());
                    followUP.setF_call_status(edttaskstatus.getModelFromDropdown().getCode());
                    followUP.setF_meeting_status(edttasktype.getModelFromDropdown().getCode());

                    // There are three save paths. In "I" mode, with ptype "R" or an already
                    // uploaded recording, the follow-up is saved at once. If no file path is
                    // shown, it is saved without audio. Otherwise the file is uploaded first and
                    // then the follow-up is saved.
                    if(type.equals("I"))
                    {
                        // "I" mode also requires the "ptype" extra. When it is not "R", the
                        // recording is fetched again by id, so the isupload flag tested next
                        // reflects stored state rather than the JSON snapshot.
                        if(!getIntent().getStringExtra("ptype").equals("R"))
                        {
                            // reload the recording to get its current upload state
                            currentrecording=presenter.latestRecording(currentrecording.getId());
                        }
                        // For "R" the recording's path is sent as the audio reference; otherwise
                        // its source is sent. An "I"-mode recording that is not "R" and not yet
                        // uploaded skips this block and falls through to the file-path check
                        // below.
                        if(getIntent().getStringExtra("ptype").equals("R") || currentrecording.isIsupload())
                        {
                            if(getIntent().getStringExtra("ptype").equals("R"))
                            {
                                followUP.setF_audio_rec(currentrecording.getPath());
                            }
                            else
                            {
                                followUP.setF_audio_rec(currentrecording.getSource());
                            }
                            // On success the recording is marked with op_type "U", tasktype "D"
                            // and status "D". It is sent through AddnewRequest, whose result is
                            // not awaited. Unless ptype is "R", it is also stored locally through
                            // the presenter before the success dialog is shown.
                            AppController.getInstance().getWebService(true).Save_followupleads(followUP).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                                {
                                    if(response.isSuccessful())
                                    {
                                        try {
                                            JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                                            boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));
                                            if (!value) {
                                                ProgressDialog.hide();
                                                Utils.ShowErrorMessage(FollowipActivity.this, "Error", jsonObjectsec.getString("values"));
                                            } else if (value) {
                                                ProgressDialog.hide();

                                               currentrecording.setOp_type("U");
                                               currentrecording.setTasktype("D");
                                               currentrecording.setStatus("D");
                                               currentrecording.setFollowupadby(Session.getUserData("name",FollowipActivity.this));
                                               currentrecording.setFollowupadbyid(Session.getUserData("user_id",FollowipActivity.this));
                                                AppController.getInstance().getWebService().AddnewRequest(currentrecording).enqueue(new Callback<JsonObject>() {
                                                    @Override
                                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                        if(response.isSuccessful())
                                                        {


                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                                    }
                                                });
                                          // For "R" the recording is not re-read and is not stored
                                          // back through the presenter; only the server request
                                          // above receives the new state.
                                          if(!getIntent().getStringExtra("ptype").equals("R"))
                                          {
                                              presenter.updateRecordings(currentrecording);

                                          }



                                                // Confirming the success dialog copies the submitted
                                                // values back onto the lead and returns it with
                                                // pagetype "E". The caller can tell this result
                                                // apart from the close and mature results, which use
                                                // "F".
                                                Dialog congratulationDialog = new SweetAlertDialog(FollowipActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Congratulation")
                                                        .setContentText(jsonObjectsec.getString("values"))
                                                        .setConfirmText("Ok")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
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

                                                                resultIntent.putExtra("Leads", lead);
                                                                resultIntent.putExtra("pagetype", "E");
                                                                setResult(RESULT_OK, resultIntent);
                                                                finish();
                                                            }
                                                        });
                                                congratulationDialog.show();

                                            }
                                        } catch (JSONException e) {
                                            ProgressDialog.hide();
                                            Utils.ShowErrorMessage(FollowipActivity.this, "Error", e.getMessage());
                                        }
                                    }
                                    else
                                    {
                                        ProgressDialog.hide();
                                        Utils.ShowErrorMessage(FollowipActivity.this,"Error",response.message());
                                    }
                                }
                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t)
                                {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(FollowipActivity.this,"Error",t.getMessage());
                                }
                            });
                            // The return keeps the no-file and upload paths below from also
                            // running after a direct save has been sent.
                            return;
                        }
                    }

                // An empty path means no recording is attached, so the follow-up is saved without
                // calling setF_audio_rec. In "I" mode the path was filled in onCreate, so this
                // branch applies only when that recording's path was empty.
                if(TextUtils.isEmpty(file_path_textview.getText().toString())) {



                    AppController.getInstance().getWebService(true).Save_followupleads(followUP).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(response.isSuccessful())
                            {
                                try {
                                    JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                                    boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));
                                    if (!value) {
                                        ProgressDialog.hide();
                                        Utils.ShowErrorMessage(FollowipActivity.this, "Error", jsonObjectsec.getString("values"));
                                    } else if (value) {
                                        // These status fields are set only on the in-memory
                                        // recording in this branch. Unlike the other two paths, no
                                        // request or presenter call follows here.
                                        currentrecording.setOp_type("I");
                                        currentrecording.setTasktype("A");
                                        currentrecording.setStatus("D");
                                        currentrecording.setFollowupadby(Session.getUserData("name", FollowipActivity.this));
                                        currentrecording.setFollowupadbyid(Session.getUserData("user_id", FollowipActivity.this));
                                        ProgressDialog.hide();
                                        Dialog congratulationDialog = new SweetAlertDialog(FollowipActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Congratulation")
                                                .setContentText(jsonObjectsec.getString("values"))
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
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

                                                        resultIntent.putExtra("Leads", lead);
                                                        resultIntent.putExtra("pagetype", "E");
                                                        setResult(RESULT_OK, resultIntent);
                                                        finish();
                                                    }
                                                });
                                        congratulationDialog.show();
                                    }
                                } catch (JSONException e) {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(FollowipActivity.this, "Error", e.getMessage());
                                }
                            }
                            else
                            {
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(FollowipActivity.this,"Error",response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(FollowipActivity.this,"Error",t.getMessage());
                        }
                    });
                    return;
                }
                    // The file is opened from the path text that is shown. That text came from the
                    // recording chosen in onCreate or in paintViews.
                    File f = new File(file_path_textview.getText().toString());



                    // The upload is a multipart form: the file goes in the "file" part with a
                    // generic media type, and its bare name goes in a separate plain-text part.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"),f);
                    MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file",f.getName(),requestBody);
                    RequestBody filename = RequestBody.create(MediaType.parse("text/plain"),f.getName());

                    // upload the recording first, then save the follow-up with the returned file path
                    AppController.getInstance().getWebService(true).FollowupRequest(fileToUpload,filename).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            if(response.isSuccessful())
                            {
                                try {
                                    JSONObject jsonObject=new JSONObject(String.valueOf(response.body()));
                                    boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                                    if (!value)
                                    {
                                        ProgressDialog.hide();
                                        // The upload response reports errors under "message",
                                        // while the follow-up save responses below report them
                                        // under "values".
                                        Utils.ShowErrorMessage(FollowipActivity.this,"Error",jsonObject.getString("message"));

                                    }
                                    else if (value)
                                    {
                                        // The server-side path from the upload response becomes
                                        // the follow-up's audio reference and the recording's
                                        // path, replacing whatever local path was shown.
                                        String filepath=jsonObject.getString("file_path");
                                        followUP.setF_audio_rec(filepath);
                                        currentrecording.setPath(filepath);
                                        // The follow-up save is only started inside the upload's
                                        // success branch. A failed upload therefore never creates
                                        // a follow-up record.
                                        AppController.getInstance().getWebService(true).Save_followupleads(followUP).enqueue(new Callback<JsonObject>() {
                                            @Override
                                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                                            {
                                                if(response.isSuccessful())
                                                {
                                                    try {
                                                        JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                                                        boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));
                                                        if (!value) {
                                                            ProgressDialog.hide();
                                                            Utils.ShowErrorMessage(FollowipActivity.this, "Error", jsonObjectsec.getString("values"));
                                                        } else if (value) {
                                                            currentrecording.setOp_type("I");
                                                            currentrecording.setTasktype("A");
                                                            currentrecording.setStatus("D");
                                                            currentrecording.setFollowupadby(Session.getUserData("name",FollowipActivity.this));
                                                            currentrecording.setFollowupadbyid(Session.getUserData("user_id",FollowipActivity.this));

                                                                // The recording is sent with status "D", and its
                                                                // response is ignored. The in-memory status is
                                                                // changed to "T" right afterwards for the local
                                                                // store.
                                                                AppController.getInstance().getWebService().AddnewRequest(currentrecording).enqueue(new Callback<JsonObject>() {
                                                                    @Override
                                                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                                        if(response.isSuccessful())
                                                                        {


                                                                        }
                                                                    }
                                                                    @Override
                                                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                                                    }
                                                                });
                                                            ProgressDialog.hide();
                                                            // Changing the status to "T" just before
                                                            // presenter.updateRecordings marks the local copy as
                                                            // done through this path. In non-"I" mode,
                                                            // paintViews shows only recordings whose status is
                                                            // "F", so this recording is not offered again.
                                                            currentrecording.setStatus("T");
                                                            presenter.updateRecordings(currentrecording);
                                                            Dialog congratulationDialog = new SweetAlertDialog(FollowipActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText("Congratulation")
                                                                    .setContentText(jsonObjectsec.getString("values"))
                                                                    .setConfirmText("Ok")
                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                            sDialog.dismissWithAnimation();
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
                                                                            resultIntent.putExtra("Leads", lead);
                                                                            resultIntent.putExtra("pagetype", "E");
                                                                            setResult(RESULT_OK, resultIntent);
                                                                            finish();
                                                                        }
                                                                    });
                                                            congratulationDialog.show();

                                                        }
                                                    } catch (JSONException e) {
                                                        ProgressDialog.hide();
                                                        Utils.ShowErrorMessage(FollowipActivity.this, "Error", e.getMessage());
                                                    }
                                                }
                                                else
                                                {
                                                    ProgressDialog.hide();
                                                    Utils.ShowErrorMessage(FollowipActivity.this,"Error",response.message());
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<JsonObject> call, Throwable t)
                                            {
                                                ProgressDialog.hide();
                                                Utils.ShowErrorMessage(FollowipActivity.this,"Error",t.getMessage());
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(FollowipActivity.this,"Error",e.getMessage());
                                }
                            }
                            else
                            {
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(FollowipActivity.this,"Error",response.message());
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(FollowipActivity.this,"Error",t.getMessage());
                        }
                    });
                }
            });
            // Choosing "No" builds no follow-up and sends no request, so nothing on the form
            // changes.
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.dismiss();
                        }
                    });
            // The dialog was built as not cancelable, so the user must pick "Yes" or "No"; a back
            // press or an outside tap does not close it.
            alertDialog.show();









    }
    /**
     * The checks run in the order of the form, and the method returns at the first empty field
     * with "Required" on its wrapper. Only one error is shown per press, and the watchers clear it
     * once the field changes.
     */
    public boolean Validates()
    {
        if (TextUtils.isEmpty(input_project.getEditText().getText().toString()))
        {
            input_project.setError("Required");
            return false;
        }

        if (TextUtils.isEmpty(input_meetingdate.getEditText().getText().toString()))
        {
            input_meetingdate.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_nature.getEditText().getText().toString()))
        {
            input_nature.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_level.getEditText().getText().toString()))
        {
            input_level.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_source.getEditText().getText().toString()))
        {
            input_source.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_type.getEditText().getText().toString()))
        {
            input_type.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_size.getEditText().getText().toString()))
        {
            input_size.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_to.getEditText().getText().toString()))
        {
            input_to.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_sizeto.getEditText().getText().toString()))
        {
            input_sizeto.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_taskstatus.getEditText().getText().toString()))
        {
            input_taskstatus.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_task_type.getEditText().getText().toString()))
        {
            input_task_type.setError("Required");
            return false;
        }

        // Both the day count and the computed date are required. Since the next date is cleared
        // whenever the count or the meeting date changes, it is only filled after a count has been
        // entered for the current meeting date.
        if (TextUtils.isEmpty(input_nextday.getEditText().getText().toString()))
        {
            input_nextday.setError("Required");
            return false;
        }

        if (TextUtils.isEmpty(input_nextdate.getEditText().getText().toString()))
        {
            input_nextdate.setError("Required");
            return false;
        }

        if (TextUtils.isEmpty(input_nexttaskby.getEditText().getText().toString()))
        {
            input_nexttaskby.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_status.getEditText().getText().toString()))
        {
            input_status.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_contactvia.getEditText().getText().toString()))
        {
            input_contactvia.setError("Required");
            return false;
        }
        // The ownership check runs after all the field checks. Only the lead's assigned officer,
        // compared with the logged-in user id, can save a follow-up; anyone else gets an error
        // dialog and no request is sent.
        if(!lead.getLead_officer().equals(Session.getUserData("user_id",FollowipActivity.this)))
        {
            new SweetAlertDialog(this,
                    SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("error")
                    .setContentText("You Are Not The manager Of This Lead")
                    .show();

            return false;
        }
        return true;
    }

    private void MakePhoneCall()
    {

        // Nothing happens unless checkPermission returns true. When it returns false it has
        // already started a system request or shown a settings prompt, and the user must tap dial
        // again afterwards.
        if(checkPermission())
           {
            // A non-empty path means a finished recording is already shown. The user is warned
            // that a new call will replace it before anything is written.
            if(!TextUtils.isEmpty(file_path_textview.getText().toString()))
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("You have already one unsaved File if you continue your previous one is replaced , Are you sure to record new one ?");
                alertDialog.setCancelable(false);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The log line always reports incoming as true, whatever the real
                        // direction of the call.
                        CrLog.log(" DEBUG ", String.format("call button is called. Phone number: %s. Incoming: %s", input_clint_id.getEditText().getText().toString(), String.valueOf(true)));
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("callstartfrom",true);
                        editor.putString("outcomnumber",input_clint_id.getEditText().getText().toString());
                        editor.putString("outcomnumbername",lead.getMember_name());
                        // commit writes synchronously, so the flag, number and name are stored
                        // before the dial intent starts. Code reading these keys when the call
                        // begins sees the new values.
                        editor.commit();
                        String dial = "tel:" +   input_clint_id.getEditText().getText().toString();
                        // ACTION_CALL places the call directly without the dialer's confirmation.
                        // This needs CALL_PHONE, which checkPermission has verified just before.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
                    }
                });
                alertDialog.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog1.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else {

                // With no earlier recording shown, the same preference writes and the same direct
                // call happen without asking first.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("callstartfrom",true);
                editor.putString("outcomnumber",input_clint_id.getEditText().getText().toString());
                editor.putString("outcomnumbername",lead.getMember_name());
                editor.commit();
                String dial = "tel:" +   input_clint_id.getEditText().getText().toString();
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));

            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                boolean allPermissionGranted = true;
                String permissionString = "";
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // READ_EXTERNAL_STORAGE is tested with "not granted" while the others test
                        // "denied". With only these two result values the outcome is the same.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Read External Storage";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Write External Storage";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Record Audio";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Phone State";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_CONTACTS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Phone Contact";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.CALL_PHONE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Phone Call";
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Call Outgoing";
                        }
                    }
                }
                if (!allPermissionGranted) {
                    Toast.makeText(this, R.string.permission_not_granted_rational, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each of the seven permissions goes through addPermission. Any that are missing are
     * collected, and permissionString names only those for which the system says a rationale
     * should be shown. The method returns true only when none are missing.
     */
    public boolean checkPermission() {
        String permissionString = "";
        // The initial capacity of 3 is only a sizing hint; the list grows as needed for all seven.
        List<String> permissionList = new ArrayList<>(3);

        if (addPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionString = "Read External Storage";
        }
        if (addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Write External Storage";
        }
        if (addPermission(permissionList, Manifest.permission.RECORD_AUDIO)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Record Audio";
        }
        if (addPermission(permissionList, Manifest.permission.READ_PHONE_STATE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "PHONE State";
        }
        if (addPermission(permissionList, Manifest.permission.READ_CONTACTS)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "PHONE Contact";
        }
        if (addPermission(permissionList, Manifest.permission.CALL_PHONE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "PHONE Call";
        }
        if (addPermission(permissionList, Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ? "" : ", ") + "Call Outgoing";
        }
        // On a first run, when nothing has been refused yet, no rationale applies, so the
        // permissions are requested directly. After an earlier refusal the rationale branch sends
        // the user to the app settings screen instead. Both branches return false.
        if (permissionList.size() > 0) {
            // permissions denied before with rationale: send the user to the app settings
            if (!TextUtils.isEmpty(permissionString)) {
                // The readable names collected above are formatted into the rationale string
                // resource before the confirmation dialog is shown.
                String msg = getString(R.string.permission_not_granted_rational, permissionString);
                DialogUtils.askConfirm(this, getString(R.string.info_title), msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.startInstalledAppDetailsActivity(FollowipActivity.this);
                    }
                });
                return false;
            } else {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A missing permission is always added to the list. The return value only says whether the
     * system would show a rationale for it, which checkPermission uses to choose between the
     * settings prompt and a direct request.
     */
    private boolean addPermission(List<String> permissionList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return true;
        }
        return false;
    }
    @Override
    public void onResume()
    {
        // The reload runs on every resume outside "I" mode. Coming back from the phone call
        // therefore fetches the recordings again and can show the one just made.
        super.onResume();
        if(!type.equals("I")) {
            // load the recordings for this number to paint the views
            presenter.loadRecordings(lead.getMobile_no());

        }
    }
    @Override
    public void setContact(Contact contact) {
        // The contact is stored for the view contract; this class does not read it again.
        this.contact=contact;

    }

    @Override
    public void paintViews(List<Recording> recordings)
    {
        if(!type.equals("I")) {

            if (recordings.size() >= 1) {

                if (recordings.get(0).getContactId() != null) {

                    // A matching recording becomes currentrecording, so its path, metadata and id
                    // feed the next save.
                    if (recordings.get(0).getStatus().equals("F")) {

                        file_path_textview.setText(recordings.get(0).getPath());
                        currentrecording = recordings.get(0);
                        addimageview1.setImageDrawable(getResources().getDrawable(R.drawable.complete));
                        audioname.setText("Call end at " + DateUtils.formatTimeWithMarker(currentrecording.getEndTimestamp()) + "  " + currentrecording.getDate());


                    } else {
                        // A first recording that is not finished shows the in-progress icon and a
                        // prompt to call first. currentrecording keeps whatever it held before.
                        file_path_textview.setText("");
                        addimageview1.setImageDrawable(getResources().getDrawable(R.drawable.inprogress));
                        audioname.setText("Make a Phone Call First");
                    }
                } else {
                    file_path_textview.setText("");
                }


            } else {
                file_path_textview.setText("");
            }
        }


    }

    @Override
    public boolean isInvalid() {
        // The view always reports itself as valid, and setInvalid and removeRecording below do
        // nothing for this screen.
        return false;
    }

    @Override
    public void setInvalid(boolean invalid)
    {
    }

    @Override
    public void removeRecording(Recording recording) {
    }

    @Override
    public Context getContext() {
        // The presenter receives the activity itself as its Context.
        return this;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    protected Fragment createFragment() {
        // No fragment is returned; this screen sets its own layout in onCreate.
        return null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 50 and 60 come from the status watcher for "Close" and "Mature". On RESULT_OK the
        // lead returned by that screen is passed straight up with pagetype "F", and this activity
        // finishes without saving a follow-up.
        if (requestCode ==50) {
            if (resultCode == RESULT_OK)
            {
                Leads leads = (Leads) data.getSerializableExtra("Leads");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Leads",leads);
                resultIntent.putExtra("pagetype","F");
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            else {
                // On any other result the status goes back to "Pending". The status watcher fires
                // again, but "Pending" opens nothing, so the user can pick another status.
                edtstatus.setText(statuslist.get(0));
            }
        }
        else if (requestCode == 60) {
            if (resultCode == RESULT_OK)
            {
                // As with code 50, a successful mature screen passes its returned lead up with
                // pagetype "F" and closes this form. The result data is assumed to be present
                // whenever the result is RESULT_OK.
                Leads leads = (Leads) data.getSerializableExtra("Leads");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Leads",leads);
                resultIntent.putExtra("pagetype","F");
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            else {
                edtstatus.setText(statuslist.get(0));
            }
        }
    }

}
