/*
 * Lists the recordings held in the injected Repository and opens ValidateActivity when one is
 * tapped. onCreate injects the repository and attaches an empty adapter. onResume then loads the
 * list, so the screen refreshes after every return without onActivityResult. RecordingAdapter is
 * static and is also used by ReceivedTask; its type string picks the row label and is passed on to
 * ValidateActivity.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.Repository;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.DateUtils;
import com.almerel.pakistan.callrecorder.helper.GsonParser;
import com.almerel.pakistan.callrecorder.helper.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The recordings stored on this phone. A tap opens ValidateActivity for the recording with type
 * "M" (local).
 */
public class MytaskActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView txtblanklist;
    private RecordingAdapter adapter;
    /**
     * Filled by MytaskActivity_MembersInjector through appComponent.inject in onCreate; it is null
     * before that call.
     */
    @Inject
    Repository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mytask_title);
        // This must run in onCreate, because onResume, which always follows it, reads repository.
        AppController.getInstance().appComponent.inject(this);
        txtblanklist = findViewById(R.id.txtblanklist);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type "M" makes rows show call direction. The list stays empty until onResume supplies
        // data.
        adapter = new RecordingAdapter(this, new ArrayList<Recording>(), "M");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads on every return, which covers RESULT_OK from ValidateActivity and also a recording
     * it deleted before closing without a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume on the main thread. isEmpty below expects a non-null list.
        List<Recording> recordings = repository.getAllRecordings();
        adapter.SetData(recordings);
        txtblanklist.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows of recordings, shared with ReceivedTask. A tap starts ValidateActivity with the
     * recording's JSON as "ContactCrate" and the given type, for result 1276.
     */
    static class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ItemRowHolder> {
        /**
         * Used for strings and for startActivityForResult, so the result goes back to whichever
         * activity hosts the adapter.
         */
        private final Activity activity;
        private final String type;
        /**
         * SetData replaces this reference without copying the list.
         */
        private List<Recording> recordings;

        RecordingAdapter(Activity activity, List<Recording> recordings, String type) {
            this.activity = activity;
            this.recordings = recordings;
            this.type = type;
        }

        /**
         * Swaps in a new list and redraws every row.
         */
        void SetData(List<Recording> recordings) {
            this.recordings = recordings;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
            final Recording recording = recordings.get(position);
            String name = recording.getName();
            // A null or empty name falls back to the number, so the title line is never blank.
            holder.tvname.setText(name == null || name.isEmpty() ? recording.getMobilenumber() : name);
            holder.txt_mobile_no.setText(recording.getMobilenumber());
            // A null start time, possible from JSON, is treated as 0 before unboxing. A value of 0
            // shows the date alone; any other value adds the formatted time after two spaces.
            long start = recording.getStartTimestamp() == null ? 0 : recording.getStartTimestamp();
            holder.txt_date.setText(start == 0 ? recording.getDate() : recording.getDate() + "  " + DateUtils.formatTimeWithMarker(start));
            // Type "R" names the sender; any other type shows incoming or outgoing. type must not
            // be null here.
            if (type.equals("R")) {
                holder.tvincoming.setText(activity.getString(R.string.recording_sent_by, recording.getSendby()));
            } else {
                holder.tvincoming.setText(recording.isIncoming() ? R.string.recording_incoming : R.string.recording_outgoing);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CheckVibrateOrSound(activity);
                    Intent intent = new Intent(activity, ValidateActivity.class);
                    // The recording travels as a JSON string under "ContactCrate" rather than as a
                    // Serializable extra.
                    intent.putExtra("ContactCrate", GsonParser.getInstance().GenerateJsonFromMode(recording));
                    intent.putExtra("type", type);
                    // 1276 is the request code ReceivedTask checks. MytaskActivity relies on
                    // onResume instead.
                    activity.startActivityForResult(intent, 1276);
                }
            });
        }

        @Override
        public int getItemCount() {
            return recordings.size();
        }

        static class ItemRowHolder extends RecyclerView.ViewHolder {
            TextView tvname, txt_mobile_no, txt_date, tvincoming;

            ItemRowHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
                txt_mobile_no = itemView.findViewById(R.id.txt_mobile_no);
                txt_date = itemView.findViewById(R.id.txt_date);
                tvincoming = itemView.findViewById(R.id.tvincoming);
            }
        }
    }
}
