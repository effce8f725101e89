/*
 * Shows the signed-in user's clients from the server in a list and sends taps and the add button
 * to AddClintActivity. onCreate wires the toolbar, swipe-to-refresh and add button, then calls
 * GetClients for the first load. GetClients enqueues Get_Clients, replaces clientList on a good
 * response and shows or hides the empty-list label. The inner adapter reads the outer clientList
 * field directly, so each reload must assign that field before calling notifyDataSetChanged.
 * Request codes 1276 (edit) and 1277 (add) return through onActivityResult, which reloads only on
 * RESULT_OK.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Session;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.Client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The clients (Get_Clients). A tap edits the client in AddClintActivity (TYPE "U"); the add
 * button opens it for free entry (TYPE "N"). Either reloads the list on RESULT_OK.
 */
public class MyclientActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView txtblanklist;
    /**
     * The list shared with ClientListAdapter. GetClients replaces the whole list rather than
     * changing it. It starts empty, so getItemCount is 0 until the first response arrives.
     */
    List<Client> clientList = new ArrayList<>();
    private ClientListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclient);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.client_title);
        progressBar = findViewById(R.id.progressBar);
        txtblanklist = findViewById(R.id.txtblanklist);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClientListAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; progressBar shows the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                GetClients();
            }
        });
        findViewById(R.id.fabAddClient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.CheckVibrateOrSound(MyclientActivity.this);
                Intent intent = new Intent(MyclientActivity.this, AddClintActivity.class);
                // Any TYPE other than "U" or "V" opens the form for free entry with number lookup.
                intent.putExtra("TYPE", "N");
                // 1277 is the add request code that onActivityResult accepts.
                startActivityForResult(intent, 1277);
            }
        });
        // First load. Later loads come from a swipe or a RESULT_OK return.
        GetClients();
    }

    /**
     * Each call starts a new request and shows the progress bar until onResponse or onFailure
     * hides it. An HTTP error response hides the bar and keeps the current list without any
     * message.
     */
    public void GetClients() {
        progressBar.setVisibility(View.VISIBLE);
        // The two fixed arguments are passed as they stand; the user id comes from Session on
        // every call.
        AppController.getInstance().getWebService(true)
                .Get_Clients("6808", "1", Session.getUserData("user_id", this))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned into text and parsed again with
                                // org.json. A null body becomes the text "null", which does not
                                // parse as an object and lands in the JSONException branch.
                                JSONObject object = new JSONObject(String.valueOf(response.body()));
                                List<Client> list = null;
                                // Only a status of "true" in any letter case counts, so a status
                                // of "1" gives an empty list. A missing status key throws
                                // JSONException.
                                if (Boolean.parseBoolean(object.getString("status"))) {
                                    list = GsonParser.getInstance().convertFromJsonArray(object, Client.class);
                                }
                                // A false status or a null result from the converter becomes an
                                // empty list, so getItemCount and isEmpty never see null.
                                clientList = list == null ? new ArrayList<Client>() : list;
                                // A full notify is needed because the whole list object was
                                // swapped.
                                adapter.notifyDataSetChanged();
                                txtblanklist.setVisibility(clientList.isEmpty() ? View.VISIBLE : View.GONE);
                            } catch (JSONException e) {
                                // A parse error only shows a dialog; the list shown before stays
                                // as it was.
                                Utils.ShowErrorMessage(MyclientActivity.this, "Error", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Utils.ShowErrorMessage(MyclientActivity.this, "Error", t.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload. A cancelled form or back press leaves the list untouched.
        if ((requestCode == 1276 || requestCode == 1277) && resultCode == RESULT_OK) {
            GetClients();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as a back press.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it reads MyclientActivity's current clientList on every bind
     * and count.
     */
    class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
            // This client is captured by the click listener. A recycled row gets a fresh listener
            // on each bind, so a tap always opens the client now shown.
            final Client client = clientList.get(position);
            holder.tvname.setText(client.getMember_name());
            holder.txt_mobile_no.setText(client.getMobile_no());
            holder.txt_project.setText(client.getProject_name());
            holder.txt_description.setText(client.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CheckVibrateOrSound(MyclientActivity.this);
                    Intent intent = new Intent(MyclientActivity.this, AddClintActivity.class);
                    intent.putExtra("TYPE", "U");
                    // The whole Client goes with the intent so the form can fill in the existing
                    // values; 1276 marks this as an edit.
                    intent.putExtra("Client", client);
                    startActivityForResult(intent, 1276);
                }
            });
        }

        @Override
        public int getItemCount() {
            return clientList.size();
        }

        /**
         * Looks up the four text views once per inflated row, so binding skips findViewById.
         */
        class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView tvname, txt_mobile_no, txt_project, txt_description;

            ItemRowHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
                txt_mobile_no = itemView.findViewById(R.id.txt_mobile_no);
                txt_project = itemView.findViewById(R.id.txt_project);
                txt_description = itemView.findViewById(R.id.txt_description);
            }
        }
    }
}
