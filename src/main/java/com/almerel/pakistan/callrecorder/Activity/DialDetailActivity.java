/*
 * Shows one contact's number and name, lets the user call that number, and uploads the unsaved
 * recording of that call together with an amount and remarks. onResume asks the injected presenter
 * for the contact's recordings. paintViews then puts the first returned recording's path into
 * file_path_textview when it is still pending, and keeps that recording in currentrecording.
 * MakePhoneCall checks seven runtime permissions, stores the outgoing number in shared preferences
 * and starts the call. SaveRecord validates the form, uploads the file to Firebase Storage, writes
 * a CallLog entry to the Firebase database and marks the recording saved, so the next load no
 * longer shows it.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.almerel.pakistan.callrecorder.CrLog;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Contact;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.ActivityUtils;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.DialogUtils;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.CallLog;
import com.almerel.pakistan.callrecorder.model.ContactCrate;
import com.almerel.pakistan.callrecorder.readrecording.ContactDetailContract;
import com.almerel.pakistan.callrecorder.readrecording.di.ViewModule;
import com.almerel.pakistan.callrecorder.setting.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class DialDetailActivity extends BaseActivity implements ContactDetailContract.View {
    /**
     * Default shared preferences, used by MakePhoneCall to store the number being called before
     * the call starts.
     */
    private SharedPreferences settings;
    public Toolbar toolbar;
    ImageView dialcall;
    /**
     * Set by paintViews only together with a non-empty file_path_textview, so SaveRecord, which
     * requires that text, reads the call times, mode, format and source from it.
     */
    private Recording currentrecording ;
   TextInputEditText edtcode , edtdecs , edtamount ,edtremarks;
    /**
     * Request code passed to requestPermissions in checkPermission and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Contact passed in the launching intent under "ContactCrate"; its mobile number is the key
     * for the recording lookup in onResume.
     */
    ContactCrate contactCrate;
    protected Contact contact;

    /**
     * file_path_textview holds the path of the pending recording, or is empty when there is none;
     * SaveRecord and MakePhoneCall both branch on that text.
     */
    TextView file_path_textview, txtsubmit;
 TextInputLayout amount_layout ,remarks_layout;
    /**
     * Filled by the component injection in onCreate, which runs before onResume first uses it.
     */
    @Inject
    ContactDetailContract.Presenter presenter;



 
 
    /**
     * Menu comes from cate_menu; onPrepareOptionsMenu then decides whether its language item is
     * visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cate_menu, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_detail);

        // The launching intent must carry a ContactCrate extra, because the title, the two form
        // fields and the recording lookup all read from it.
        contactCrate = (ContactCrate) getIntent().getSerializableExtra("ContactCrate");
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(contactCrate.getName().toUpperCase());
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        ((AppController) getApplication()).appComponent.contactDetailComponent().create(new ViewModule(this)).inject(this);
       edtcode = findViewById(R.id.edtcode);
       edtdecs = findViewById(R.id.edtdecs);
       edtamount = findViewById(R.id.edtamount);
       edtremarks = findViewById(R.id.edtremarks);
        dialcall = findViewById(R.id.dialcall);
        file_path_textview = findViewById(R.id.file_path_textview);
        txtsubmit = findViewById(R.id.txtsubmit);
        amount_layout = findViewById(R.id.amount_layout);
        remarks_layout = findViewById(R.id.remarks_layout);


        // Both fields start from the contact. MakePhoneCall dials whatever edtcode holds at click
        // time, and SaveRecord uses the same text as the user id and in the upload name.
        edtcode.setText(contactCrate.getMobile_no());
        edtdecs.setText(contactCrate.getName());


        dialcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakePhoneCall();
            }
        });


        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveRecord();
            }
        });

    }

    /**
     * Checks the form and the pending recording, then, after a Yes, runs an asynchronous chain:
     * upload the file, fetch its download URL, write a CallLog record, mark the recording saved
     * and close. A failure at any step hides the progress dialog; upload and URL failures also
     * toast the exception message.
     */
    private void SaveRecord(){
        // Clears errors left from an earlier attempt, so only the field that fails now is flagged.
        amount_layout.setErrorEnabled(false);
        remarks_layout.setErrorEnabled(false);
        // Amount is checked before remarks and the method stops at the first empty field, so
        // remarks is flagged only once amount is filled. Only emptiness is checked here; the
        // amount text is later read with Long.parseLong.
        if (TextUtils.isEmpty(edtamount.getText().toString())) {
            amount_layout.setError("Required.");
            return ;
        }
        if (TextUtils.isEmpty(edtremarks.getText().toString())) {
            remarks_layout.setError("Required.");
            return ;
        }

        // Requires automatic device time, because the upload name and the CallLog date and
        // submitted time all come from the device clock.
        if(!Utils.isTimeAutomatic(this)){
            Toast.makeText(this,"Please Enable Auto Time",Toast.LENGTH_SHORT).show();
        }else{
            // Empty text means paintViews found no pending recording, so there is nothing to
            // upload yet.
            if(TextUtils.isEmpty(file_path_textview.getText().toString())){
                Toast.makeText(this,"First Make a phone call , then save record",Toast.LENGTH_SHORT).show();

            }else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                // Setting Dialog Message
                alertDialog.setMessage("Do you want to save record ?");
                alertDialog.setCancelable(false);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {



                        // The progress dialog stays up until one of the completion or failure
                        // callbacks below hides it.
                        ProgressDialog.show(DialDetailActivity.this);
                        Uri file = Uri.fromFile(new File(file_path_textview.getText().toString()));
                        StorageMetadata metadata = new StorageMetadata.Builder()
                                .setContentType("audio/mpeg")
                                .build();

// Create a storage reference from our app
                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        StorageReference storageRef = storage.getReference();
                        // Read once, so the storage name, the CallLog date and its submitted time
                        // all share the same instant.
                        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        long millis = date.getTimeInMillis();
                        StorageReference folder = storageRef.child("CallRecording");

                        // Object name is the number, the formatted day and the milliseconds joined
                        // by underscores, inside the CallRecording folder. For number 123 and
                        // millis 5000 it is "123_" + formattoday(5000) + "_5000".
                        StorageReference storref = folder.child(edtcode.getText().toString() + "_" + DateUtils.formattoday(millis) + "_" + millis);
                        // The upload starts here; the listeners below attach to this same task and
                        // fire as it proceeds.
                        UploadTask uploadTask = storref.putFile(file);

// Register observers to listen for when the upload is done or if it fails
                        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                            }
                        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Upload failed: the dialog closes and the error text is shown,
                                // while the recording keeps its status, so it stays pending for
                                // another try.
                                ProgressDialog.hide();
                                Toast.makeText(DialDetailActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // The CallLog keeps the stored object's download URL as its file
                                // path, not the local path.
                                storref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri downloadUrl) {


                                        String fileUrl = downloadUrl.toString();

                                        CallLog callLog = new CallLog();
                                        // Form values are read when the URL arrives, not when Yes
                                        // was pressed.
                                        callLog.setAmount(Long.parseLong(edtamount.getText().toString()));
                                        callLog.setName(edtdecs.getText().toString());
                                        callLog.setRemarks(edtremarks.getText().toString());
                                        callLog.setStatus("S");
                                        // Call start and end times, mode, format and source come
                                        // from the pending recording that paintViews picked.
                                        callLog.setCallstarttime(currentrecording.getStartTimestamp());
                                        callLog.setCallendtime(currentrecording.getEndTimestamp());
                                        callLog.setMode(currentrecording.getMode());
                                        callLog.setFormat(currentrecording.getFormat());
                                        callLog.setSource(currentrecording.getSource());
                                        callLog.setUserid(edtcode.getText().toString());
                                        callLog.setFilepath(fileUrl);
                                        callLog.setDate(DateUtils.formattoday(millis));
                                        callLog.setSubmittedat(millis);
                                        // push() creates a new unique child key under Calllog. The
                                        // same key is stored inside the record and used as its
                                        // path, so each entry carries its own id.
                                        String id = AppController.getInstance().getmFirebaseInstance().getReference().child("Calllog").push().getKey();
                                        callLog.setKey(id);

                                        AppController.getInstance().getmFirebaseInstance().getReference().child("Calllog").child(id).setValue(callLog).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                // Only a successful write marks the recording "T"
                                                // and saves it through the presenter. paintViews
                                                // shows a path only for status "F", so this
                                                // recording stops being the pending file.
                                                if (task.isSuccessful()) {


                                                    currentrecording.setStatus("T");
                                                    presenter.updateRecordings(currentrecording);
                                                    ProgressDialog.hide();
                                                    Toast.makeText(DialDetailActivity.this, "Saved Record Successfully ", Toast.LENGTH_LONG).show();
                                                    finish();
                                                } else {
                                                    // A failed write only hides the dialog; the
                                                    // recording stays pending and the activity stays
                                                    // open for another attempt.
                                                    ProgressDialog.hide();
                                                }

                                            }
                                        });

                                    }


                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception exception) {
                                        ProgressDialog.hide();
                                        Toast.makeText(DialDetailActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });

                            }
                        });




                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // User pressed No button
                        alertDialog1.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();

            }



        }
    }

 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.setting:
                // Gives the app's tap feedback, then opens settings with custom transition
                // animations.
                Utils.CheckVibrateOrSound(this);
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                return true;
   
        }
        // Any other item is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
 
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a call, so a recording made during that
        // call reaches paintViews and becomes the pending file.
        presenter.loadRecordings(contactCrate.getMobile_no());

    }


    /**
     * Dials only when checkPermission returns true. Otherwise checkPermission has either requested
     * the permissions or offered the settings page, and the user must tap again afterwards.
     */
    private void MakePhoneCall(){
        if(checkPermission()){

            // A pending recording already exists, so the user confirms first, because the new
            // call's recording takes its place.
            if(!TextUtils.isEmpty(file_path_textview.getText().toString())){


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                // Setting Dialog Message
                alertDialog.setMessage("You have already one unsaved File if you continue your previous one is replaced , Are you sure to record new one ?");
                alertDialog.setCancelable(false);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        CrLog.log(" DEBUG ", String.format("call button is called. Phone number: %s. Incoming: %s", edtcode.getText().toString(), "true"));
                        // Marks the call as started from here and stores the number and name.
                        // commit writes synchronously, so the values are saved before the call
                        // intent starts.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("callstartfrom", true);
                        editor.putString("outcomnumber", edtcode.getText().toString());
                        editor.putString("outcomnumbername", edtdecs.getText().toString());
                        editor.commit();
                        String phone = "tel:" + edtcode.getText().toString();
                        // ACTION_CALL places the call directly and needs CALL_PHONE, which
                        // checkPermission has already confirmed.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                        startActivity(intent);
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // User pressed No button
                        alertDialog1.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();




            }else{
                // Same preference writes and call as the confirmed branch above, used when no
                // recording is pending.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("callstartfrom", true);
                editor.putString("outcomnumber", edtcode.getText().toString());
                editor.putString("outcomnumbername", edtdecs.getText().toString());
                editor.commit();
                String phone = "tel:" + edtcode.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                startActivity(intent);
            }

        }


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The language item is shown only when the session flag "lang_mode" is true.
        Boolean value = Session.getBoolean("lang_mode", getApplicationContext());
        if (value) {
            menu.findItem(R.id.language).setVisible(true);

        } else {
            menu.findItem(R.id.language).setVisible(false);
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For this request code, any listed permission that did not come back granted clears
            // the flag and adds its display name to permissionString. Empty arrays, as when a
            // request is interrupted, leave the flag true and show nothing.
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                boolean isAllPermissionGranted = true;
                String permissionString = "";
                for(int i=0; i<permissions.length; i++) {
                    if (TextUtils.equals(permissions[i],
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Read External Storage";
                        }
                    } else if (TextUtils.equals(permissions[i],
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Write External Storage";
                        }
                    } else if (TextUtils.equals(permissions[i],
                            Manifest.permission.RECORD_AUDIO)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Record Audio";
                        }
                    }else if (TextUtils.equals(permissions[i],
                            Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Phone State";
                        }
                    }
                    else if (TextUtils.equals(permissions[i],
                            Manifest.permission.READ_CONTACTS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Phone Contact";
                        }
                    }else if (TextUtils.equals(permissions[i],
                            Manifest.permission.CALL_PHONE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Phone Call";
                        }
                    }
                    else if (TextUtils.equals(permissions[i],
                            Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllPermissionGranted = false;
                            permissionString = permissionString + (TextUtils
                                    .isEmpty(permissionString) ? "" : ", ") + "Call Outgoing";
                        }
                    }
                }
                // A single toast covers any number of refusals.
                if (!isAllPermissionGranted) {
                    Toast.makeText(this, R.string.permission_not_grantdisplay,
                            Toast.LENGTH_LONG).show();

                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * Returns true only when all seven permissions are already granted. Otherwise it returns false
     * after one of two actions: asking for the missing permissions, or, when a rationale is due
     * for any of them, showing a dialog that leads to the app's settings page.
     */
    public boolean checkPermission() {
        String permissionString = "";
        // The 3 is only an initial capacity; the list grows to hold all seven if needed.
        List<String> permissions = new ArrayList<>(3);
        // Each missing permission goes into the list, but permissionString gets a name only for
        // those that need a rationale. Example: only RECORD_AUDIO is missing and was refused once
        // before, so the list is [RECORD_AUDIO], the string is "Record Audio", and the dialog path
        // runs.
        if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionString = "Read External Storage";
        }
        if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "Write External Storage";
        }
        if (addPermission(permissions, Manifest.permission.RECORD_AUDIO)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "Record Audio";
        }
        if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "PHONE State";
        }
        if (addPermission(permissions, Manifest.permission.READ_CONTACTS)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "PHONE Contact";
        }
        if (addPermission(permissions, Manifest.permission.CALL_PHONE)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "PHONE Call";
        }
        if (addPermission(permissions, Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            permissionString = permissionString + (TextUtils.isEmpty(permissionString) ?
                    "" :
                    ", ") + "Call Outgoing";
        }

        if (permissions.size() > 0) {
            // A non-empty string means at least one missing permission needs a rationale. The
            // settings dialog is then shown instead of the system prompt, even for the other
            // missing permissions.
            if (!TextUtils.isEmpty(permissionString)) {
                DialogUtils.askConfirm(this,
                        getString(R.string.info_title),
                        getString(R.string.permission_not_grantdisplay, permissionString),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtils.startInstalledAppDetailsActivity(
                                        DialDetailActivity.this);
                            }
                        });
                return false;
            } else {
                // No missing permission needs a rationale, as on a first request, so all of them
                // are asked for at once; the answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }


    /**
     * Adds the permission to the list when it is not granted. Returns true only if it is missing
     * and shouldShowRequestPermissionRationale is true; a granted permission returns false and is
     * not added.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setContact(Contact contact) {
        // Stores the contact that the presenter reports.
        this.contact = contact;
    }

    @Override
    public void paintViews(List<Recording> result) {
 
        if (result.size() >= 1) {
            if(result.get(0).getContactId()!=null){


                if(result.get(0).getStatus().equals("F")) {
                    file_path_textview.setText(result.get(0).getPath());
                    currentrecording = result.get(0);
                }
                else
                {
                    file_path_textview.setText("");
                }

            }
            else{
                file_path_textview.setText("");
            }

        } else {
             file_path_textview.setText("");

        }
    }

    @Override
    public boolean isInvalid() {
        // This view always reports itself as valid.
        return false;
    }

    @Override
    public void setInvalid(boolean isInvalid) {

    }

    @Override
    public void removeRecording(Recording item) {

    }

    @Override
    protected Fragment createFragment() {
        // Returns null, because the layout is set directly with setContentView in onCreate.
        return null;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }
}
