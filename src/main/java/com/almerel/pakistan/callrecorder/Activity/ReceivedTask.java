/*
 * Fetches recordings sent to the signed-in user from the server and shows them with
 * MytaskActivity's RecordingAdapter in "R" mode. onCreate wires the swipe-to-refresh and makes the
 * first GetTasks call. GetTasks parses the response, stores the count in
 * MainActivity.receivedtaskcount and hands the list to the adapter. A RESULT_OK return from
 * ValidateActivity on request 1276 reloads the list.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.MainActivity;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recordings other users sent to the signed-in user (Get_Mytasks). A tap opens ValidateActivity
 * with type "R" (from the server).
 */
public class ReceivedTask extends AppCompatActivity {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView txtblanklist;
    /**
     * Shared adapter class; unlike MyclientActivity, it gets data through SetData rather than by
     * reading a field of this activity.
     */
    private MytaskActivity.RecordingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_task);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.received_title);
        progressBar = findViewById(R.id.progressBar);
        txtblanklist = findViewById(R.id.txtblanklist);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type "R" makes rows show the sender, and ValidateActivity receives the same type.
        adapter = new MytaskActivity.RecordingAdapter(this, new ArrayList<Recording>(), "R");
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; progressBar shows the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                GetTasks();
            }
        });
        GetTasks();
    }

    /**
     * Each call shows the progress bar until a response or failure. An HTTP error response hides
     * it and keeps the current list and count.
     */
    public void GetTasks() {
        progressBar.setVisibility(View.VISIBLE);
        // The two fixed arguments are passed as they stand; the user id is read from Session on
        // every call.
        AppController.getInstance().getWebService(true)
                .Get_Mytasks("6808", "1", Session.getUserData("user_id", this))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            try {
                                // A null body becomes the text "null", which fails to parse as an
                                // object and goes to the JSONException branch.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                List<Recording> list = null;
                                // Only a status of "true" in any letter case parses the list;
                                // anything else, such as "false", gives an empty list and a count
                                // of 0.
                                if (Boolean.parseBoolean(object.getString("status"))) {
                                    list = GsonParser.getInstance().convertFromJsonArray(object, Recording.class);
                                }
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // The dashboard redraws its drawer badge from this count.
                                MainActivity.receivedtaskcount = list.size();
                                // SetData replaces the adapter's list and redraws every row.
                                adapter.SetData(list);
                                txtblanklist.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } catch (JSONException e) {
                                Utils.ShowErrorMessage(ReceivedTask.this, "Error", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Utils.ShowErrorMessage(ReceivedTask.this, "Error", t.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ValidateActivity answers RESULT_OK once the recording was handled on the server.
        if (requestCode == 1276 && resultCode == RESULT_OK) {
            // Reloading also refreshes MainActivity.receivedtaskcount.
            GetTasks();
        }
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
