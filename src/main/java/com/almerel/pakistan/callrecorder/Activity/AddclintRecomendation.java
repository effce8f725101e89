/*
 * Shows a form for adding a client record, or editing one passed in, with a mobile number, name,
 * project and description. onCreate reads the TYPE, MOB and Client extras, fills the fields,
 * starts a fetch of the project list for the dropdown, and wires the listeners. The save button
 * validates the fields, asks for confirmation and posts the Client to the web service, then
 * finishes with RESULT_OK on success. The fields client, isupdate and projectlist are shared by
 * these callbacks: isupdate decides whether save builds a new Client or edits the loaded one, and
 * projectlist feeds the dropdown and the lookup by number. Each network call is an asynchronous
 * Retrofit call whose callback runs later on the main thread and may change these fields.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Editlayoutwithdropdown;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Client;
import com.almerel.pakistan.callrecorder.model.DropDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launched for a result; it expects the extras TYPE and MOB, plus a serializable Client when TYPE
 * is U.
 */
public class AddclintRecomendation extends AppCompatActivity {
    TextInputLayout input_project;
    TextView txtsave;
    TextInputLayout input_name;
    EditText easyedittext;
    /**
     * Starts empty and holds only the edited client's project in edit mode. It is replaced
     * wholesale when the project fetch succeeds, and the dropdown popup and the lookup by number
     * read whichever list is current at that moment.
     */
    ArrayList<DropDown> projectlist;
    /**
     * Comes from the Client extra in edit mode, is set by the lookup by number, or is created on
     * save in add mode. In the update path, fields that save does not set keep their loaded values
     * and are sent back as they are.
     */
    Client client;
    boolean isupdate = false;
    TextInputLayout input_mobile_no;
    ImageView randomimage;
    Editlayoutwithdropdown edtproject;
    TextView txtcancel;
    /**
     * Set from the TYPE extra. The value U selects edit mode and any other value selects add mode.
     * A missing extra leaves it null, and the equals call in onCreate then throws, so callers must
     * always pass it.
     */
    String Type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout's own views are drawn, and the screen
        // underneath shows around the form.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_addclint_recomendation);
        Type = getIntent().getStringExtra("TYPE");
        input_project = findViewById(R.id.input_project);
        txtsave = findViewById(R.id.txtsave);
        input_name = findViewById(R.id.input_name);
        easyedittext = findViewById(R.id.easyedittext);
        input_mobile_no = findViewById(R.id.input_mobile_no);
        edtproject = findViewById(R.id.edtproject);
        randomimage = findViewById(R.id.randomimage);
        txtcancel = findViewById(R.id.txtcancel);
        projectlist = new ArrayList<>();
        // The number passed by the caller, which may be in international form.
        String mobileno = getIntent().getStringExtra("MOB");

        // Convert an international +92 prefix to the local leading 0
        try {
            // For example, +923001234567 becomes 03001234567. A null extra or a string shorter
            // than three characters throws inside substring, and the empty catch leaves the number
            // as received.
            if (mobileno.substring(0, 3).equals("+92")) {
                String mb = mobileno.substring(3);
                mobileno = "0" + mb;
            }
        } catch (Exception ex) {

        }

        // In edit mode this value is overwritten below by the client's stored number.
        input_mobile_no.getEditText().setText(mobileno);
        // Edit mode hides cancel, and the back key is disabled, so in this mode the form closes
        // only through a successful update. The Client extra must be present here.
        if (Type.equals("U")) {
            txtcancel.setVisibility(View.GONE);
            randomimage.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Client");
            txtsave.setText("Update");
            client = (Client) getIntent().getSerializableExtra("Client");
            input_mobile_no.getEditText().setText(client.getMobile_no());
            input_name.getEditText().setText(client.getMember_name());
            // Seeds the list with just this client's project so the field shows it at once; a
            // successful project fetch later replaces the list.
            projectlist.add(new DropDown(client.getProject(), client.getProject_name()));
            edtproject.setText(projectlist.get(0));
            easyedittext.setText(client.getDescription());
            isupdate = true;
        } else {
            // Add mode offers cancel and keeps the number field editable.
            txtcancel.setVisibility(View.VISIBLE);
            randomimage.setVisibility(View.GONE);
            txtsave.setText("Save");
            input_mobile_no.getEditText().setEnabled(true);
            isupdate = false;
        }

        // Asks before closing, since onBackPressed ignores the back key. Yes calls finish without
        // setting a result.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddclintRecomendation.this);
                alertDialog.setMessage("Do you want to Close form?");
                alertDialog.setCancelable(false);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }

                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog1.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Looks up an existing client by the entered number and, if one is found, switches the
        // form into update mode with that record.
        randomimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(input_mobile_no.getEditText().getText().toString())) {
                    input_mobile_no.setError("Required");
                    return;
                } else {
                    ProgressDialog.show(AddclintRecomendation.this);
                    // On each callback path the progress dialog is hidden first, before any
                    // parsing.
                    AppController.getInstance().getWebService(true).Get_Clientsid("ACCESS_KEY_PLACEHOLDER","1",input_mobile_no.getEditText().getText().toString()).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                ProgressDialog.hide();
                                try {
                                    // The Gson body is turned into text and reparsed with org.json
                                    // so status and message can be read by name.
                                    JSONObject jsonResult = new JSONObject(String.valueOf(response.body()));
                                    // parseBoolean yields true only for the text true, ignoring
                                    // case. Any other value, such as 1, counts as not found, and
                                    // the server message is shown on the number field.
                                    boolean status = Boolean.parseBoolean(jsonResult.getString("status"));
                                    if (status) {
                                        // Only the first client in the parsed result is used.
                                        List<Client> clintes = GsonParser.getInstance().convertFromJsonArray(jsonResult, Client.class);
                                        client = clintes.get(0);
                                        // From here save treats the form as an update of the found
                                        // client and sends operation type U.
                                        isupdate = true;
                                        input_name.getEditText().setText(client.getMember_name());
                                        // Selects the dropdown entry whose code equals the
                                        // client's project. If the list has not loaded yet or has
                                        // no match, the project field is left as it was.
                                        for (int i = 0; i <projectlist.size() ; i++) {
                                            if(projectlist.get(i).getCode().equals(client.getProject()))
                                            {
                                                edtproject.setText(projectlist.get(i));
                                                break;
                                            }
                                        }

                                        easyedittext.setText(client.getDescription());
                                        txtsave.setText("Save Changes");

                                    } else {
                                        input_mobile_no.setError(jsonResult.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", t.getMessage());
                        }
                    });
                }
            }
        });
        // Tapping the project field opens a chooser over the current projectlist; the field must
        // be an Editlayoutwithdropdown for the cast to succeed.
        input_project.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.ShowDropDownPopUp(AddclintRecomendation.this, (Editlayoutwithdropdown) input_project.getEditText(), projectlist, "Select Project");
            }
        });

        // Fetched once per creation. On success the parsed data array replaces projectlist;
        // otherwise the list stays as set above, which is empty in add mode.
        AppController.getInstance().getWebService(true).Get_Projects("ACCESS_KEY_PLACEHOLDER","1",null).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonResult = new JSONObject(String.valueOf(response.body()));
                        boolean status = Boolean.parseBoolean(jsonResult.getString("status"));
                        // A false or non-boolean status leaves the earlier list in place.
                        if (status) {
                            JSONArray jsonArray = jsonResult.getJSONArray("data");
                            projectlist = (ArrayList<DropDown>) GsonParser.getInstance().convertFromJsonArray(jsonArray, DropDown.class);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Network failures are silent here; the dropdown just keeps the earlier list.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


        // Each watcher clears its field's error as soon as the text changes, so a Required error
        // set by save disappears while the user types.
        input_name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                input_name.setErrorEnabled(false);
            }
        });
        input_mobile_no.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                input_mobile_no.setErrorEnabled(false);
            }
        });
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

        easyedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // This plain EditText uses setError(null) instead of setErrorEnabled, because its
                // error was set through EditText.setError.
                easyedittext.setError(null);
            }
        });

        // Checks run in the order name, mobile, project, description, then login. The first
        // failure marks that field and stops, so each tap shows at most one new error.
        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(input_name.getEditText().getText().toString())) {
                    input_name.setError("Required");
                    return;
                }

                if (TextUtils.isEmpty(input_mobile_no.getEditText().getText().toString())) {
                    input_mobile_no.setError("Required");
                    return;
                }
                if (TextUtils.isEmpty(input_project.getEditText().getText().toString())) {
                    input_project.setError("Required");
                    return;
                }

                if (TextUtils.isEmpty(easyedittext.getText().toString())) {
                    easyedittext.setError("Required");
                    return;
                }


                // A logged-in user id is needed because a new client records it as post_by.
                if (TextUtils.isEmpty(Session.getUserData("user_id", AddclintRecomendation.this))) {
                    Toast.makeText(AddclintRecomendation.this, "You are not Login", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message = "Do you want to save record ?";
                if (isupdate)
                    message = "Do you want to update record ?";
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddclintRecomendation.this);
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ProgressDialog.show(AddclintRecomendation.this);
                        // A new client uses the mobile number as both client id and mobile number,
                        // with status 1 and operation type I.
                        if (!isupdate) {
                            client = new Client();
                            client.setAccess_key("ACCESS_KEY_PLACEHOLDER");
                            client.setAddnewclint("1");
                            client.setMember_name(input_name.getEditText().getText().toString());
                            client.setDescription(easyedittext.getText().toString());
                            client.setClient_id(input_mobile_no.getEditText().getText().toString());
                            client.setMobile_no(input_mobile_no.getEditText().getText().toString());
                            // The project code comes from the entry chosen in edtproject's
                            // dropdown.
                            client.setProject(edtproject.getModelFromDropdown().getCode());
                            client.setPost_by(Session.getUserData("user_id", AddclintRecomendation.this));
                            client.setStatus("1");
                            client.setOp_type("I");
                        } else {
                            client.setMember_name(input_name.getEditText().getText().toString());
                            client.setProject(edtproject.getModelFromDropdown().getCode());
                            client.setDescription(easyedittext.getText().toString());
                            client.setMobile_no(input_mobile_no.getEditText().getText().toString());
                            client.setAccess_key("ACCESS_KEY_PLACEHOLDER");
                            client.setAddnewclint("1");
                            client.setOp_type("U");
                        }

                        AppController.getInstance().getWebService(true).AddnewClient(client).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject jsonResult = new JSONObject(String.valueOf(response.body()));
                                        boolean status = Boolean.parseBoolean(jsonResult.getString("status"));
                                        // Any status other than true keeps the form open and shows
                                        // the server message. True shows the message as a toast,
                                        // returns RESULT_OK and closes.
                                        if (status == false) {
                                            ProgressDialog.hide();
                                            Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", jsonResult.getString("message"));

                                        } else if (status == true) {
                                            ProgressDialog.hide();
                                            Toast.makeText(AddclintRecomendation.this, jsonResult.getString("message"), Toast.LENGTH_SHORT).show();
                                            // The caller receives only RESULT_OK with a fixed
                                            // some_key extra; the saved record itself is not put
                                            // in the result.
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("some_key","String data");
                                            setResult(RESULT_OK,resultIntent);
                                            finish();

                                        }
                                    } catch (JSONException e) {
                                        // A missing status or message field lands here; it is
                                        // shown as an error and the form stays open.
                                        ProgressDialog.hide();
                                        Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", e.getMessage());
                                    }

                                } else {
                                    ProgressDialog.hide();
                                    Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                ProgressDialog.hide();
                                Utils.ShowErrorMessage(AddclintRecomendation.this, "Error", t.getMessage());
                            }
                        });

                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog1.dismiss();
                    }
                });
                alertDialog.show();

            }
        });
    }

    /**
     * Overridden without calling super, so the back key does nothing. The form closes only through
     * the cancel dialog in add mode or a successful save.
     */
    @Override
    public void onBackPressed() {

    }
}
