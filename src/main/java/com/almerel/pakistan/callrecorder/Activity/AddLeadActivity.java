/*
 * Shows a form for recording a new lead against the Client passed in the launching intent. Its
 * dropdowns are filled partly from hard-coded lists and partly from four lookup calls started in
 * onCreate. Picking a project loads that project's next-task-by choices and preselects the
 * signed-in user. Save runs Validates, then, after a yes/no confirmation, SaveRecord builds a Lead
 * from the selected dropdown codes and typed text, can add a call recording described by intent
 * extras, and posts the Lead. When the post succeeds and a recording is present, a second request
 * marks the recording done before the screen closes with RESULT_OK.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DialogUtils;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Client;
import com.almerel.pakistan.callrecorder.model.DropDown;
import com.almerel.pakistan.callrecorder.model.Lead;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
 * Handles clicks on the save and cancel labels only; every other control gets its own anonymous
 * listener in onCreate.
 */
public class AddLeadActivity extends AppCompatActivity implements View.OnClickListener{

    public Toolbar toolbar;
    ImageView addimageview1,dialcall;
    /**
     * Outer TextInputLayout wrappers: their inner editors supply the text that Validates checks
     * and show the "Required" errors, while the edt* views below supply the selected DropDown
     * codes stored in the Lead.
     */
    TextInputLayout  input_clint_id, input_project, input_meetingdate,
            input_nature, input_level, input_source, input_type, input_size, input_to, input_sizeto, input_nextday, input_nextdate, input_nexttaskby, input_status,
            input_contactvia;
    TextView txtsave,txtcancel,file_path_textview,audioname;
    EditText easyedittext,agendaedittext;
    /**
     * Dropdown editors that SaveRecord reads through getModelFromDropdown; the getCode value of
     * each becomes the matching Lead field.
     */
    Editlayoutwithdropdown edtproject,edtnature,edtlevel,edtsource,edttype,edtsizeto,edtnexttask,edtstatus,edtcontactvia;
    /**
     * Option lists for the dropdown popups. Nature, level, status and plot size are filled locally
     * in onCreate; the others start empty and are replaced wholesale by server responses, so the
     * popups read these fields at click time instead of keeping an earlier list.
     */
    ArrayList<DropDown>naturelist,levellist,statuslist,leadsourcelist,plotcategorylist,plotsizelist,contactvialist,nexttasklist,projectlist;
    /**
     * Deserialized from the "Client" extra and used for the client id, the default project and the
     * member name, so the launching intent needs that extra.
     */
    Client client;
    /**
     * Set in SaveRecord only when the intent TYPE is "V"; getfilelist and the save callback read
     * it afterwards, and when it stays null the recording update step is skipped.
     */
    Recording currentrecording;
    /**
     * Finds all views, fills the local option lists, sets defaults, attaches listeners and starts
     * the lookup requests. The meeting date is prefilled before its watcher is added, and the
     * project is prefilled only after all watchers are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lead);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar; onOptionsItemSelected maps it to Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add new Leads");
        input_clint_id=findViewById(R.id.input_clint_id);
        input_project=findViewById(R.id.input_project);
        input_meetingdate=findViewById(R.id.input_meetingdate);

        input_nature=findViewById(R.id.input_nature);
        input_level=findViewById(R.id.input_level);
        input_source=findViewById(R.id.input_source);
        input_type=findViewById(R.id.input_type);
        input_size=findViewById(R.id.input_size);
        input_to=findViewById(R.id.input_to);
        input_sizeto=findViewById(R.id.input_sizeto);
        input_nextday=findViewById(R.id.input_nextday);
        input_nextdate=findViewById(R.id.input_nextdate);
        input_nexttaskby=findViewById(R.id.input_nexttaskby);

        input_status=findViewById(R.id.input_status);
        input_contactvia=findViewById(R.id.input_contactvia);

        txtsave=findViewById(R.id.txtsave);
        txtcancel=findViewById(R.id.txtcancel);
        // Both labels go to this activity's onClick, which tells them apart by view id.
        txtsave.setOnClickListener(this);
        txtcancel.setOnClickListener(this);

        easyedittext=findViewById(R.id.easyedittext);
        agendaedittext=findViewById(R.id.agendaedittext);
        file_path_textview=findViewById(R.id.file_path_textview);
        audioname=findViewById(R.id.audioname);
        dialcall=findViewById(R.id.dialcall);


        edtproject=findViewById(R.id.edtproject);
        edtnature=findViewById(R.id.edtnature);
        edtlevel=findViewById(R.id.edtlevel);
        edtsource=findViewById(R.id.edtsource);
        edttype=findViewById(R.id.edttype);
        edtsizeto=findViewById(R.id.edtsizeto);
        edtnexttask=findViewById(R.id.edtnexttask);
        edtstatus=findViewById(R.id.edtstatus);
        edtcontactvia=findViewById(R.id.edtcontactvia);

        naturelist=new ArrayList<>();
        levellist=new ArrayList<>();
        statuslist=new ArrayList<>();
        leadsourcelist=new ArrayList<>();
        plotcategorylist=new ArrayList<>();
        plotsizelist=new ArrayList<>();
        contactvialist=new ArrayList<>();
        nexttasklist=new ArrayList<>();
        projectlist=new ArrayList<>();

        // Read before any use of client below; both the client id prefill and the project prefill
        // dereference it.
        client=(Client)getIntent().getSerializableExtra("Client");




        // Each local option uses its label as its code, so the value sent to the server is the
        // visible text; choosing Kanal, for example, stores "Kanal" as the plot size narration.
        naturelist.add(new DropDown("Residential","Residential"));
        naturelist.add(new DropDown("Commercial","Commercial"));
        levellist.add(new DropDown("Low","Low"));
        levellist.add(new DropDown("Medium","Medium"));
        levellist.add(new DropDown("High","High"));
        statuslist.add(new DropDown("Pending","Pending"));
        statuslist.add(new DropDown("Done","Done"));
        plotsizelist.add(new DropDown("Marla","Marla"));
        plotsizelist.add(new DropDown("Kanal","Kanal"));
        plotsizelist.add(new DropDown("Square Feet","Square Feet"));
        plotsizelist.add(new DropDown("Square Yard","Square Yard"));
        plotsizelist.add(new DropDown("Acre","Acre"));
        plotsizelist.add(new DropDown("Bedroom","Bedroom"));


        addimageview1=findViewById(R.id.addimageview1);

        // Defaults: the client id comes from the Client, and nature, level and status take the
        // first entry of their lists (Residential, Low, Pending), so those three pass validation
        // without user action.
        input_clint_id.getEditText().setText(client.getClient_id());
        edtnature.setText(naturelist.get(0));
        edtlevel.setText(levellist.get(0));
        edtstatus.setText(statuslist.get(0));
        // Tapping the meeting date opens a date picker that writes into the same editor; the
        // meeting date watcher then clears any error.
        input_meetingdate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDatePicker(AddLeadActivity.this, input_meetingdate.getEditText());
            }
        });
        // Each popup call reads its list field when tapped, so it shows whatever list a later
        // server response stored. Until that response arrives, the project, source, type, contact
        // via and next-task lists are the empty lists created above.
        input_project.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_project.getEditText(), projectlist, "Select Project");
            }
        });
        input_nature.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_nature.getEditText(), naturelist, "Select Nature");
            }
        });
        input_level.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_level.getEditText(), levellist, "Select Level");
            }
        });
        input_status.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_status.getEditText(), statuslist, "Select Status");
            }
        });
        input_source.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_source.getEditText(), leadsourcelist, "Select Source");
            }
        });
        input_type.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_type.getEditText(), plotcategorylist, "Select Plot Type");
            }
        });
        input_sizeto.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_sizeto.getEditText(), plotsizelist, "Select format");
            }
        });
        input_contactvia.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_contactvia.getEditText(), contactvialist, "Select Contact Type");
            }
        });
        input_nexttaskby.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddLeadActivity.this, (Editlayoutwithdropdown) input_nexttaskby.getEditText(), nexttasklist, "Select Next Type By");
            }
        });
        // Every change to the project text reloads the next-task-by options for the project code
        // now held by edtproject.
        input_project.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // The error is cleared first so a "Required" mark from Validates goes away as soon
                // as a project is chosen.
                input_project.setErrorEnabled(false);
                Loadnexttypetask(edtproject.getModelFromDropdown().getCode());

            }

        });

        // Same English "dd MMMM yyyy" pattern that SaveRecord parses: two-digit day, full month
        // name, four-digit year. The two patterns must stay identical for the save to parse this
        // text.
        DateFormat simpledateformat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
        input_meetingdate.getEditText().setText(simpledateformat.format(new Date()));
        // This watcher and the similar ones below only turn off their layout's error once the text
        // changes, so a "Required" mark set by Validates disappears as soon as the user edits that
        // field.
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
        // The meeting detail and agenda editors have no wrapping layout here, so their error is
        // cleared with setError(null); Validates never checks them, so they may be saved empty.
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

        // Derives the next meeting date from a day count. The date is cleared first, then, if the
        // count is non-empty, today plus that many days is written in the shared date pattern.
        // Typing "14" recalculates on each keystroke: "1" gives tomorrow, then "14" gives two
        // weeks ahead; "0" gives today, and "-1" gives yesterday because parseInt accepts a sign.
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
                // Clearing first means an emptied day count cannot leave a stale date; this
                // setText also fires the next-date watcher, which removes that field's error.
                input_nextdate.getEditText().setText("");
                if (!TextUtils.isEmpty(input_nextday.getEditText().getText().toString())) {

                    DateFormat simpledateformat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);

                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date()); // Now use today date.
                    c.add(Calendar.DATE, Integer.parseInt(input_nextday.getEditText().getText().toString()));
                    input_nextdate.getEditText().setText(simpledateformat.format(c.getTime()));
                }
            }

            ;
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
            public void afterTextChanged(Editable editable) {
                input_status.setErrorEnabled(false);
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
        // Preselects the client's project as a DropDown built from its id and name, so Save can
        // proceed without picking a project; it runs after every watcher above is attached.
        edtproject.setText(new DropDown(client.getProject(), client.getProject_name()));


        // Project lookup. The list is replaced only when the HTTP call succeeds and status reads
        // true. Boolean.parseBoolean is true only for the text "true" in any letter case, so a
        // status of "1" or "yes" counts as false. A non-success code, a false status, a JSON error
        // or a network failure all leave the earlier, initially empty, list in place without
        // telling the user.
        AppController.getInstance().getWebService(true).Get_Projects("YOUR_ACCESS_KEY", "1", null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        // String.valueOf turns the Gson JsonObject back into JSON text so org.json
                        // can parse it; getString throws JSONException when status is absent,
                        // which the catch below only logs.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (value) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            projectlist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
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

        // Lead source lookup, same pattern as the project lookup; it feeds the Select Source popup
        // and edtsource's code becomes lead_source.
        AppController.getInstance().getWebService(true).Get_leadsource("YOUR_ACCESS_KEY", "1", null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (value) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            leadsourcelist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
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
        // Feeds the Select Plot Type popup; the code read from edttype is stored as the plot
        // category.
        AppController.getInstance().getWebService(true).Get_plot_categories("YOUR_ACCESS_KEY", "1", null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (value) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            plotcategorylist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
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
        // Feeds the Select Contact Type popup; the code read from edtcontactvia is stored as the
        // next meeting contact channel.
        AppController.getInstance().getWebService(true).Get_contact_via("YOUR_ACCESS_KEY", "1", null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (value) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            contactvialist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);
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



    }

    /**
     * Called from the project watcher. It clears the current next-task options at once, so the
     * popup shows nothing until the new project's response arrives, then swaps in the server list
     * under the same success and status rules as the other lookups.
     */
    void Loadnexttypetask(String projectid) {
        nexttasklist.clear();
        AppController.getInstance().getWebService(true).Get_Nextmeetingtype("YOUR_ACCESS_KEY", "1", projectid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean value = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (value) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            nexttasklist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);

                            for (int i = 0; i < nexttasklist.size(); i++) {

                                // Preselects the option whose code equals the signed-in user's id
                                // from Session. The loop runs to the end, so if several entries
                                // share that code the last one wins; if none matches, the field
                                // keeps its earlier text.
                                if (nexttasklist.get(i).getCode().equals(Session.getUserData("user_id", AddLeadActivity.this))) {
                                    edtnexttask.setText(nexttasklist.get(i));
                                }
                            }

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
    }
    /**
     * Save goes on to the confirmation only after Validates passes. Cancel finishes without
     * setting a result, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.txtsave:
                {
                    if(!Validates()) {
                        return;
                    }

                    SaveRecord();
            }
            break;
            case R.id.txtcancel:
                finish();
                break;



        }
    }
    /**
     * Checks required fields top to bottom and stops at the first empty one, so only one error
     * shows at a time. With project and meeting date filled but source empty, nature and level
     * pass because they are prefilled, and source gets "Required". Only non-empty text is checked,
     * not whether it matches a dropdown entry or is a number.
     */
    public boolean Validates() {
        if (TextUtils.isEmpty(input_project.getEditText().getText().toString())) {
            input_project.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_meetingdate.getEditText().getText().toString())) {
            input_meetingdate.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_nature.getEditText().getText().toString())) {
            input_nature.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_level.getEditText().getText().toString())) {
            input_level.setError("Required");
            return false;
        }

        if (TextUtils.isEmpty(input_source.getEditText().getText().toString())) {
            input_source.setError("Required");
            return false;
        }

        if (TextUtils.isEmpty(input_type.getEditText().getText().toString())) {
            input_type.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_size.getEditText().getText().toString())) {
            input_size.setError("Required");
            return false;
        }
        if(TextUtils.isEmpty(input_to.getEditText().getText().toString())) {
            input_to.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_sizeto.getEditText().getText().toString())) {
            input_sizeto.setError("Required");
            return false;
        }
        // The day count is checked before the next date; because the date is derived from the
        // count, an empty count also leaves the date empty.
        if (TextUtils.isEmpty(input_nextday.getEditText().getText().toString())) {
            input_nextday.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_nextdate.getEditText().getText().toString())) {
            input_nextdate.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_nexttaskby.getEditText().getText().toString())) {
            input_nexttaskby.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_status.getEditText().getText().toString())) {
            input_status.setError("Required");
            return false;
        }
        if (TextUtils.isEmpty(input_contactvia.getEditText().getText().toString())) {
            input_contactvia.setError("Required");
            return false;
        }
        return true;
    }

    /**
     * Shows a non-cancelable yes/no prompt. Only Yes builds and posts the Lead, and it first shows
     * the progress dialog that each response branch below hides again.
     */
    private void SaveRecord() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddLeadActivity.this);
        alertDialog.setMessage("Do you want to save record ?");
        alertDialog.setCancelable(false);
        final AlertDialog  alertDialog1 = alertDialog.create();
        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            ProgressDialog.show(AddLeadActivity.this);
            Lead lead = new Lead();

           // Codes, not labels, are stored for every dropdown field, each read through
           // getModelFromDropdown.
           lead.setProject_id(edtproject.getModelFromDropdown().getCode());
           lead.setBrn_code(Session.getUserData("brn_code",AddLeadActivity.this));
           lead.setMemberLeadId(input_clint_id.getEditText().getText().toString());
            // Converts the shown date to the server form: it parses with the display pattern and
            // reformats as "yyyy-MM-dd", so a day with a full English month name becomes
            // four-digit year, two-digit month and two-digit day joined by dashes.
            DateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = null;
            String outputDateStr="";
            try {
                date = inputFormat.parse(input_meetingdate.getEditText().getText().toString());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);
           lead.setMeeting_date(outputDateStr);
           lead.setInterest_in_nature(edtnature.getModelFromDropdown().getCode());
           lead.setInterest_level(edtlevel.getModelFromDropdown().getCode());
           lead.setLead_source(edtsource.getModelFromDropdown().getCode());
           lead.setPlot_category(edttype.getModelFromDropdown().getCode());
           lead.setPlot_size(input_size.getEditText().getText().toString());
           lead.setPlot_size_to(input_to.getEditText().getText().toString());
           lead.setPlot_size_narration(edtsizeto.getModelFromDropdown().getCode());
           lead.setMeeting_detail(easyedittext.getText().toString());

            // The same two formatters and the reused date variable convert the next meeting date.
            try {
                date = inputFormat.parse(input_nextdate.getEditText().getText().toString());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);
           lead.setNext_meeting_date(outputDateStr);
           // Next meeting by comes from the option Loadnexttypetask preselected for the current
           // user, unless the user picked another.
           lead.setNext_meeting_by(edtnexttask.getModelFromDropdown().getCode());
           lead.setNext_meeting_type(edtstatus.getModelFromDropdown().getCode());
           lead.setNext_meeting_contact_via(edtcontactvia.getModelFromDropdown().getCode());
           lead.setNext_meeting_detail(agendaedittext.getText().toString());
           // The signed-in user's id from Session fills poster, lead officer and previous lead
           // officer alike.
           lead.setPost_by(Session.getUserData("user_id",AddLeadActivity.this));
           lead.setLead_office(Session.getUserData("user_id",AddLeadActivity.this));
           lead.setLead_officer_old(Session.getUserData("user_id",AddLeadActivity.this));
           // Posting date is today in the server's yyyy-MM-dd form, independent of the meeting
           // date.
           lead.setPosting_date(outputFormat.format(new Date()));
           lead.setUser_name(client.getMember_name());
           lead.setAddnewleads("1");
           lead.setAccess_key("YOUR_ACCESS_KEY");

            // Stays null unless a recording that is not yet uploaded has to be sent as a file
            // part.
            List<MultipartBody.Part> listoffiles = null;

            // Recording handling depends on extras. TYPE "V" means a recording arrives as JSON in
            // "Recordering". With STYPE "R" only its local path is sent. With STYPE "M", an
            // uploaded recording sends its source, and otherwise the file itself is attached
            // through getfilelist. Any other STYPE sends neither path nor file.
            if (getIntent().getStringExtra("TYPE").equals("V")) {
                currentrecording = GsonParser.getInstance().convertJsonToObject(getIntent().getStringExtra("Recordering"), Recording.class);

                if (currentrecording != null) {
                    if (getIntent().getStringExtra("STYPE").equals("R")) {

                        lead.setFilepath(currentrecording.getPath());

                    } else {
                        if (getIntent().getStringExtra("STYPE").equals("M")) {
                            if (currentrecording.isIsupload()) {
                                lead.setFilepath(currentrecording.getSource());
                            } else {
                                listoffiles = getfilelist();
                            }
                        }
                    }

                // Call metadata is copied whenever a recording was parsed, whatever STYPE was.
                lead.setFormat(currentrecording.getFormat());
                lead.setMode(currentrecording.getMode());
                lead.setCallstartat(currentrecording.getStartTimestamp());
                lead.setCallendat(currentrecording.getEndTimestamp());
                }
            }

            // Posts the file parts and the lead together. A true status finishes the screen, after
            // updating the recording when there is one. A false status, a non-success HTTP code, a
            // JSON parse error or a network failure hides the progress dialog and shows an error,
            // leaving the form filled for another try.
            AppController.getInstance().getWebService(true).AddnewLeads(listoffiles,lead).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {

                        try {

                            JSONObject jsonObjectsec = new JSONObject(String.valueOf(response.body()));
                            boolean value = Boolean.parseBoolean(jsonObjectsec.getString("status"));
                            if (value) {
                                // The recording is marked as an update with task type and status
                                // "D" and stamped with the current user's name and id before it is
                                // sent back through AddnewRequest.
                                if (currentrecording != null) {
                                    currentrecording.setOp_type("U");
                                    currentrecording.setTasktype("D");
                                    currentrecording.setStatus("D");
                                    currentrecording.setFollowupadby(Session.getUserData("name",AddLeadActivity.this));
                                    currentrecording.setFollowupadbyid(Session.getUserData("user_id",AddLeadActivity.this));

                                    AppController.getInstance().getWebService().AddnewRequest(currentrecording).enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                 ProgressDialog.hide();
                                                Intent resultIntent = new Intent();
                                                resultIntent.putExtra("some_key", "String data");
                                                setResult(RESULT_OK, resultIntent);
                                                finish();

                                        }

                                        // The lead was already accepted, so any answer to the
                                        // recording update, an error status above or a network
                                        // failure here, closes the screen with RESULT_OK.
                                        @Override
                                        public void onFailure(Call<JsonObject> call, Throwable t) {
                                              ProgressDialog.hide();
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("some_key", "String data");
                                            setResult(RESULT_OK, resultIntent);
                                            finish();
                                        }
                                    });
                                      }
                                else{
                                    // Without a recording, the server's message is shown as a
                                    // toast and the screen still closes with RESULT_OK.
                                    ProgressDialog.hide();
                                    Toast.makeText(AddLeadActivity.this, jsonObjectsec.getString("message"), Toast.LENGTH_SHORT).show();
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("some_key", "String data");
                                    setResult(RESULT_OK, resultIntent);
                                    finish();

                                }
                            }
                            else {

                                // The server rejected the lead: its message is shown in an error
                                // dialog, and the form stays as it was so the user can correct it
                                // and save again.
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(AddLeadActivity.this, "Error", jsonObjectsec.getString("message"));
                            }


                        } catch (JSONException e) {

                            // A response that is not valid JSON or lacks status or message ends
                            // here; the exception text becomes the dialog message.
                            ProgressDialog.hide();

                            Utils.ShowErrorMessage(AddLeadActivity.this, "Error", e.getMessage());

                        }


                    } else {
                        // Non-success HTTP status: the dialog shows the HTTP reason phrase, not
                        // any body text.
                        ProgressDialog.hide();
                        Utils.ShowErrorMessage(AddLeadActivity.this, "Error", response.message());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ProgressDialog.hide();
                    Utils.ShowErrorMessage(AddLeadActivity.this, "Error", t.getMessage());
                }
            });
        });
        alertDialog.setNegativeButton("No",
                (dialog, which) -> alertDialog1.dismiss());
        alertDialog.show();

    }
    /**
     * Builds at most one part, named "file[]", from the recording's local path. It returns null
     * when the recording is already uploaded, since the list stays empty, and when preparing the
     * part fails, after an info dialog shows the error. The caller treats both nulls the same and
     * sends no file.
     */
    private List<MultipartBody.Part> getfilelist() {
        List<MultipartBody.Part> list = new ArrayList<MultipartBody.Part>();
        if (!currentrecording.isIsupload()) {
            try
            {
                File file = new File(currentrecording.getPath());
                MultipartBody.Part filePart = prepareFilePart("file[]", file);
                list.add(filePart);
            }
            catch (IOException e) {
                e.printStackTrace();
                DialogUtils.displayInfo(AddLeadActivity.this,"Error",e.getMessage());
                return null;
            }


        }
        return list.size()>0?list:null;
    }
    /**
     * Wraps the file with a wildcard media type; OkHttp opens the file when it writes the body,
     * not here. The upload name is the file name with a fixed prefix, so "call.mp3" is sent as
     * "CRMSAMPLEcall.mp3".
     */
    private MultipartBody.Part prepareFilePart(String partName, File file) throws IOException {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData(partName, "CRMSAMPLE" + file.getName(), requestFile);
    }
    /**
     * The toolbar's up arrow acts like Back and leaves without a result; all other items get the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
