/*
 * Builds the profile screen from Session values in onCreate. It walks FIELDS in order and adds one
 * label-and-value row for each value that is not empty.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.Session;

/**
 * The signed-in user's details as Session keeps them.
 */
public class ProfileActivity extends AppCompatActivity {

    /** Label and Session key of each row; fields the server left empty are skipped. */
    private static final String[][] FIELDS = new String[][]{
            {"Name", Session.NAME},
            {"User ID", Session.USER_ID},
            {"Email", Session.EMAIL},
            {"Mobile", Session.MOBILE},
            {"Branch", Session.BRN_CODE},
            {"User type", Session.USER_TYPE},
            {"Group", Session.GROUP_CODE},
            {"Level", Session.LEVEL_NO},
            {"Status", Session.STATUS},
            {"Gender", Session.GENDER},
            {"Date of birth", Session.DATE_OF_BIRTH},
            {"Address", Session.ADDRESS},
            {"City", Session.CITY},
            {"Country", Session.COUNTRY},
            {"Description", Session.DESCRIPTION},
            {"Authorized by", Session.AUTHORIZED_BY},
            {"Activation date", Session.ACTIVATION_DATE},
            {"Expiry date", Session.EXPIRY_DATE},
            {"Member since", Session.CREATED_AT}};
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_title);
        LinearLayout container = findViewById(R.id.detailContainer);
        // The order of FIELDS is the order of the rows. For each row, the Session key is read
        // through Session.getUserData.
        for (String[] field : FIELDS) {
            addDetailRow(container, field[0], Session.getUserData(field[1], this));
        }
    }

    /** Adds one item_detail_row (label and value) to the container, unless the value is empty. */
    static void addDetailRow(LinearLayout container, String label, String value) {
        // Null and empty are both skipped. For example, an empty Session.EMAIL adds no "Email" row
        // at all.
        if (value == null || value.isEmpty()) {
            return;
        }
        // Inflated with attachToRoot false so the container's layout params apply. The row itself
        // is returned, and addView then attaches it.
        View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_detail_row, container, false);
        ((TextView) row.findViewById(R.id.txt_label)).setText(label);
        ((TextView) row.findViewById(R.id.txt_value)).setText(value);
        container.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
