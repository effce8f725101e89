/*
 * Adds or edits a contact entry in the Firebase Realtime Database under "Allcontact", keyed by the
 * mobile number. Any intent extras put the form in edit mode, where the number is locked and only
 * the name is rewritten. Otherwise a single read checks that the number is free, then writes a new
 * entry with an upper-cased name and a creation date. Both paths require automatic device time and
 * show a progress dialog while the database works. Each finishes the activity after a successful
 * write.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.ProgressDialog;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.ContactCrate;

import java.util.Calendar;
import java.util.TimeZone;

public class AddNewContactActivity extends AppCompatActivity {
    TextInputEditText edtcode, edtdecs;
    TextView txtsubmit;
    public Toolbar toolbar;
    /**
     * The entry being edited, set only in edit mode. The add path builds its own local object
     * instead.
     */
    ContactCrate contactCrate;
    TextInputLayout code_layout, description_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_contact);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        code_layout = findViewById(R.id.code_layout);
        description_layout = findViewById(R.id.description_layout);
        edtcode = findViewById(R.id.edtcode);
        edtdecs = findViewById(R.id.edtdecs);
        txtsubmit = findViewById(R.id.txtsubmit);

        // Edit mode is chosen by the mere presence of extras, and it then expects a serializable
        // ContactCrate extra. The number field is disabled because the number is the database key
        // of the entry.
        if(getIntent().getExtras()!=null){
            getSupportActionBar().setTitle("Edit  Contact Number");
            txtsubmit.setText("Update");
            contactCrate= (ContactCrate) getIntent().getSerializableExtra("ContactCrate");
            edtcode.setText(contactCrate.getMobile_no());
            edtdecs.setText(contactCrate.getName());
            edtcode.setEnabled(false);
        }else{
            getSupportActionBar().setTitle("Add New Contact Number");
            edtdecs.setEnabled(true);
        }



        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears earlier errors first, so only the first empty field found on this click
                // is marked.
                code_layout.setErrorEnabled(false);
                description_layout.setErrorEnabled(false);
                if (TextUtils.isEmpty(edtcode.getText().toString())) {
                    code_layout.setError("Required.");
                }else if (TextUtils.isEmpty(edtdecs.getText().toString())) {
                    description_layout.setError("Required.");
                }else  {


                    // Both paths stop here when automatic time is off, before the progress dialog
                    // is shown and before any database call.
                    if (!Utils.isTimeAutomatic(AddNewContactActivity.this)) {
                        Toast.makeText(AddNewContactActivity.this, "Please Enable Auto Time", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ProgressDialog.show(AddNewContactActivity.this);

                    // The button text set in onCreate selects the path. "Update" rewrites the
                    // whole entry at the number's key. Unlike the add path, the name is stored as
                    // typed, not upper-cased.
                    if (txtsubmit.getText().equals("Update")) {
                        contactCrate.setName(edtdecs.getText().toString());
                        // setValue replaces the node at this key with the edited object, keeping
                        // the number and creation date read from the passed entry.
                        AppController.getInstance().getmFirebaseInstance().getReference().child("Allcontact").child(edtcode.getText().toString()).setValue(contactCrate).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    ProgressDialog.hide();
                                    Toast.makeText(AddNewContactActivity.this, "Record Updated", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(AddNewContactActivity.this, String.valueOf(task.getException()), Toast.LENGTH_SHORT).show();
                                    ProgressDialog.hide();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                ProgressDialog.hide();
                                Toast.makeText(AddNewContactActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        // This local object shadows the field. It is filled only after the read
                        // shows the key is free.
                        final ContactCrate contactCrate = new ContactCrate();
                        // Reads the key once. Any existing value means the number is already
                        // taken.
                        AppController.getInstance().getmFirebaseInstance().getReference().child("Allcontact").child(edtcode.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() == null) {
                                     contactCrate.setMobile_no(edtcode.getText().toString());
                                    contactCrate.setName(edtdecs.getText().toString().toUpperCase());
                                    // The creation date comes from the current time in
                                    // milliseconds, passed to DateUtils.formattoday. The UTC
                                    // calendar does not change that millisecond value, only how
                                    // the calendar itself would present it.
                                    Calendar pt = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                    long time = pt.getTimeInMillis();
                                    contactCrate.setContactcreated_date(DateUtils.formattoday(time));
                                AppController.getInstance().getmFirebaseInstance().getReference().child("Allcontact").child(edtcode.getText().toString()).setValue(contactCrate).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            // A failed write is reported by the failure listener below.
                                            if (task.isSuccessful()) {
                                                Toast.makeText(AddNewContactActivity.this, "Data is Saved", Toast.LENGTH_SHORT).show();
                                                ProgressDialog.hide();
                                                finish();
                                            }

                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(AddNewContactActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            ProgressDialog.hide();
                                        }
                                    });
                                } else {
                                    // The number is taken, so the field is marked and nothing is
                                    // written.
                                    code_layout.setError("Already Used");
                                    ProgressDialog.hide();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A cancelled read hides the progress dialog and shows why; nothing is
                                // written.
                                ProgressDialog.hide();
                                Toast.makeText(AddNewContactActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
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
