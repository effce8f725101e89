/*
 * Shows a client form in one of three modes chosen by the TYPE extra: "U" fills it from a passed
 * Client for editing, "V" fixes a given mobile number for a new client, and any other value gives
 * a blank form with a clear button and a lookup button. On creation it starts an asynchronous
 * fetch of the project list, which feeds the project drop-down and the lookup's project match. The
 * lookup can load an existing client by mobile number and turn the save button into "New Lead",
 * which opens AddLeadActivity instead of saving. Saving either builds a new client or updates the
 * shared client field, then posts it to the web service. A successful save, or a lead saved from
 * the looked-up client, ends the activity with RESULT_OK.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.DialogInterface;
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
 * Holds the form state in fields shared by the listeners set up in onCreate: the mode flag, the
 * project choices and the current client.
 */
public class AddClintActivity extends AppCompatActivity {

    /**
     * Sent as the access key with the lookup and project requests, and copied into the client
     * record before it is posted.
     */
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    public Toolbar toolbar;
    TextInputLayout input_name;
    TextInputLayout input_mobile_no;
    TextInputLayout input_project;
    TextView txtsave;
    Editlayoutwithdropdown edtproject;
    EditText easyedittext;
    ImageView randomimage;
    TextView txtcancel;
    /**
     * True when client refers to a record that already exists on the server, either in edit mode
     * or after a successful lookup. On save it picks operation "U" over "I" and changes the
     * wording of the confirmation.
     */
    boolean isupdate = false;
    /**
     * Mode code read from the launching intent and compared with "U" and "V" in onCreate.
     */
    String Type = "";
    /**
     * Choices for the project drop-down. It starts empty, or in edit mode with only the client's
     * own project, and the whole list object is replaced when the project request returns.
     * Listeners therefore read this field at click time and never hold on to an older list.
     */
    ArrayList<DropDown> projectlist;
    /**
     * The record being edited, found by lookup, or built on save. It is also the object handed to
     * AddLeadActivity when the button reads "New Lead".
     */
    Client client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clint);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // The launching intent must carry a TYPE extra, because the comparison is called on the
        // value it holds.
        if (Type.equals("U")) {
            txtcancel.setVisibility(View.GONE);
            randomimage.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Edit Client");
            txtsave.setText("Update");
            // Edit mode expects a serializable Client extra. Its project is wrapped as a one-entry
            // list, so the drop-down shows the current project before the full list arrives.
            client = (Client) getIntent().getSerializableExtra("Client");
            input_mobile_no.getEditText().setText(client.getMobile_no());
            input_name.getEditText().setText(client.getMember_name());
            projectlist.add(new DropDown(client.getProject(), client.getProject_name()));
            edtproject.setText(projectlist.get(0));
            easyedittext.setText(client.getDescription());
            isupdate = true;
        } else if (Type.equals("V")) {
            txtcancel.setVisibility(View.GONE);
            randomimage.setVisibility(View.GONE);
            txtsave.setText("Save");
            getSupportActionBar().setTitle("New Client");
            input_mobile_no.getEditText().setText(getIntent().getStringExtra("Mobileno"));
            // In "V" mode the caller supplies the number, and the field is made non-focusable so
            // it cannot be typed over.
            input_mobile_no.getEditText().setFocusable(false);
            isupdate = false;
        } else {
            txtcancel.setVisibility(View.VISIBLE);
            randomimage.setVisibility(View.VISIBLE);
            txtsave.setText("Save");
            getSupportActionBar().setTitle("New Client");
            // Default mode: a blank, editable form with the clear and lookup controls visible.
            input_mobile_no.getEditText().setEnabled(true);
            isupdate = false;
        }

        // After confirmation, clears every field and drops back to insert mode. A client loaded by
        // lookup is then no longer updated, and the button stops reading "New Lead".
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddClintActivity.this);
                alertDialog.setMessage("Do you want to clear form?");
                alertDialog.setCancelable(false);
                final AlertDialog clearDialog = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        input_name.getEditText().setText("");
                        input_mobile_no.getEditText().setEnabled(true);
                        input_mobile_no.getEditText().setText("");
                        edtproject.setText(new DropDown());
                        easyedittext.setText("");
                        txtsave.setText("Save");
                        isupdate = false;
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Looks up an existing client by the typed mobile number. A blank number only marks the
        // field as required and sends no request.
        randomimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(input_mobile_no.getEditText().getText().toString())) {
                    input_mobile_no.setError("Required");
                } else {
                    ProgressDialog.show(AddClintActivity.this);
                    AppController.getInstance().getWebService(true).Get_Clientsid(ACCESS_KEY, "1", input_mobile_no.getEditText().getText().toString()).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The progress dialog is hidden on every reply path: here for a
                            // successful HTTP reply, below for a non-2xx reply and for a failure.
                            if (response.isSuccessful()) {
                                ProgressDialog.hide();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(String.valueOf(response.body()));
                                    // The status arrives as a string. Boolean.parseBoolean returns
                                    // true only for "true" in any case, so "1" or "yes" count as
                                    // not found, and the server's message is shown on the number
                                    // field.
                                    boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                                    if (status) {
                                        List<Client> clintes = GsonParser.getInstance().convertFromJsonArray(jsonObject, Client.class);
                                        // Only the first parsed client is used.
                                        client = clintes.get(0);
                                        // From here on, a save updates this client instead of
                                        // inserting a new one.
                                        isupdate = true;
                                        input_name.getEditText().setText(client.getMember_name());
                                        // Selects the drop-down entry whose code equals the
                                        // client's project code. If the project list has not
                                        // arrived yet or holds no such code, the project field
                                        // keeps its current value.
                                        for (int i = 0; i < projectlist.size(); i++) {
                                            if (projectlist.get(i).getCode().equals(client.getProject())) {
                                                edtproject.setText(projectlist.get(i));
                                                break;
                                            }
                                        }
                                        easyedittext.setText(client.getDescription());
                                        // Turns the save button into a lead launcher. The save
                                        // handler branches on this exact text.
                                        txtsave.setText("New Lead");
                                    } else {
                                        input_mobile_no.setError(jsonObject.getString("message"));
                                    }
                                } catch (JSONException e) {

                                    // A malformed body is only logged. The progress dialog was
                                    // already hidden above, so the form stays usable.
                                    e.printStackTrace();
                                }
                            } else {
                                ProgressDialog.hide();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            ProgressDialog.hide();
                            Utils.ShowErrorMessage(AddClintActivity.this, "Error", t.getMessage());
                        }
                    });
                }
            }
        });


        input_project.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker over whatever projectlist holds at the moment of the click.
                Utils.ShowDropDownPopUp(AddClintActivity.this, (Editlayoutwithdropdown) input_project.getEditText(), projectlist, "Select Project");
            }
        });

        // Fetched once per creation, with no progress dialog. A failed call, a non-2xx reply or a
        // false status leaves projectlist unchanged.
        Call<JsonObject> call = AppController.getInstance().getWebService(true).Get_Projects(ACCESS_KEY, "1", null);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Replaces the list object outright, including the one-entry list
                            // built for edit mode.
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

        // This watcher and the three below clear a field's error as soon as its text changes, so a
        // "Required" or server message shows only until the user edits that field.
        input_name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_name.setErrorEnabled(false);
            }
        });

        input_mobile_no.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_mobile_no.setErrorEnabled(false);
            }
        });

        input_project.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                input_project.setErrorEnabled(false);
            }
        });

        easyedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                easyedittext.setError(null);
            }
        });

        // Checks name, mobile number and project in that order and flags only the first empty one.
        // Then it asks for confirmation, with wording chosen by the current mode.
        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input_name.getEditText().getText().toString())) {
                    input_name.setError("Required");
                } else if (TextUtils.isEmpty(input_mobile_no.getEditText().getText().toString())) {
                    input_mobile_no.setError("Required");
                } else if (TextUtils.isEmpty(input_project.getEditText().getText().toString())) {

                    input_project.setError("Required");
                } else {

                    String mgs = "Do you want to save record ?";
                    // The "New Lead" text takes priority over isupdate, because a lookup sets
                    // both.
                    if (txtsave.getText().toString().equals("New Lead")) {
                        mgs = "Do you want to create new lead ?";
                    } else {
                        if (isupdate) {
                            mgs = "Do you want to update record ?";
                        } else {
                            mgs = "Do you want to save record ?";
                        }
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddClintActivity.this);
                    alertDialog.setMessage(mgs);
                    alertDialog.setCancelable(false);

                    final AlertDialog confirmDialog = alertDialog.create();
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the button text again at confirm time. Request code 1277 must
                            // match the check in onActivityResult, so the lead screen's result is
                            // passed on.
                            if (txtsave.getText().toString().equals("New Lead")) {
                                Intent intent = new Intent(AddClintActivity.this, AddLeadActivity.class);
                                intent.putExtra("TYPE", "A");
                                intent.putExtra("Client", client);
                                startActivityForResult(intent, 1277);
                            } else {
                                ProgressDialog.show(AddClintActivity.this);

                                // Insert: a fresh Client whose client id and mobile number are
                                // both the typed number. It is posted by the user id stored in the
                                // session, with status "1" and operation "I".
                                if (!isupdate) {
                                    client = new Client();
                                    client.setAccess_key(ACCESS_KEY);
                                    client.setAddnewclint("1");
                                    client.setMember_name(input_name.getEditText().getText().toString());
                                    client.setDescription(easyedittext.getText().toString());
                                    client.setClient_id(input_mobile_no.getEditText().getText().toString());
                                    client.setMobile_no(input_mobile_no.getEditText().getText().toString());
                                    // Stores the code of the entry selected in the project
                                    // drop-down.
                                    client.setProject(edtproject.getModelFromDropdown().getCode());
                                    client.setPost_by(Session.getUserData("user_id", AddClintActivity.this));
                                    client.setStatus("1");
                                    client.setOp_type("I");
                                } else {

                                    // Update: edits the existing client object in place, keeping
                                    // whatever id, poster and status it already carries, and sends
                                    // operation "U".
                                    client.setMember_name(input_name.getEditText().getText().toString());
                                    client.setProject(edtproject.getModelFromDropdown().getCode());
                                    client.setDescription(easyedittext.getText().toString());
                                    client.setMobile_no(input_mobile_no.getEditText().getText().toString());
                                    client.setAccess_key(ACCESS_KEY);
                                    client.setAddnewclint("1");
                                    client.setOp_type("U");
                                }

                                // The same call serves insert and update. The server tells them
                                // apart by the op_type set above.
                                AppController.getInstance().getWebService(true).AddnewClient(client).enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                                boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                                                // Any status other than "true" shows the server's
                                                // message and leaves the form open for another try.
                                                if (!status) {
                                                    ProgressDialog.hide();
                                                    Utils.ShowErrorMessage(AddClintActivity.this, "Error", jsonObject.getString("message"));
                                                } else if (status) {
                                                    ProgressDialog.hide();
                                                    Toast.makeText(AddClintActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                    // Callers learn of success from RESULT_OK. The extra
                                                    // only carries a fixed string.
                                                    Intent resultIntent = new Intent();
                                                    resultIntent.putExtra("some_key", "String data");
                                                    setResult(RESULT_OK, resultIntent);
                                                    finish();
                                                }

                                            } catch (JSONException e) {
                                                // A body that cannot be parsed hides the progress
                                                // dialog and shows the parse error instead of
                                                // closing the form.
                                                ProgressDialog.hide();
                                                Utils.ShowErrorMessage(AddClintActivity.this, "Error", e.getMessage());
                                            }

                                        } else {
                                            // A non-2xx reply shows the HTTP status message.
                                            ProgressDialog.hide();
                                            Utils.ShowErrorMessage(AddClintActivity.this, "Error", response.message());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        ProgressDialog.hide();
                                        Utils.ShowErrorMessage(AddClintActivity.this, "Error", t.getMessage());
                                    }
                                });
                            }
                        }
                    });

                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A lead saved for the looked-up client closes this form with RESULT_OK as well.
        if (requestCode == 1277 && resultCode == RESULT_OK) {
            // Passes the lead screen's result intent up unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back. Other items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }


}
