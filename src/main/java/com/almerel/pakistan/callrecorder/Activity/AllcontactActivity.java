/*
 * Lists the contacts stored under the Allcontact node of the Firebase Realtime Database and lets
 * the user open or edit each one. onCreate builds the toolbar, the empty-list text and the adapter
 * once. Each onResume calls GetContacts, whose one-shot read refills the activity's contactList in
 * place and then refreshes the adapter. The inner adapter reads that same list by position, so the
 * list and the adapter always share one instance and the empty text follows the list size.
 */
package com.almerel.pakistan.callrecorder.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.almerel.pakistan.callrecorder.R;
import com.almerel.pakistan.callrecorder.helper.AppController;
import com.almerel.pakistan.callrecorder.helper.Utils;
import com.almerel.pakistan.callrecorder.model.ContactCrate;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts saved under Allcontact (name, number). A tap dials the contact in
 * DialDetailActivity; the row's edit button opens AddNewContactActivity in edit mode. Both take
 * the contact as the "ContactCrate" extra. The list is read again whenever the screen comes back,
 * so an edited name shows.
 */
public class AllcontactActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView txtblanklist;
    /**
     * Owned by the activity and read by the adapter; GetContacts clears and refills this instance
     * rather than replacing it, so the adapter needs no new reference.
     */
    List<ContactCrate> contactList = new ArrayList<>();
    private ContactListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytask);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.nav_contacts);
        txtblanklist = findViewById(R.id.txtblanklist);
        txtblanklist.setText(R.string.contacts_empty);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached before any data arrives, so getItemCount is 0 until the first read completes.
        adapter = new ContactListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to this screen, so the first load and the
        // reload after editing take the same path.
        GetContacts();
    }

    public void GetContacts() {
        // A single-value listener fires once and is then removed, so changes made elsewhere in the
        // database only show on the next resume.
        AppController.getInstance().getmFirebaseInstance().getReference().child("Allcontact").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared inside the callback rather than before the request, so the old rows stay
                // on screen until the new data has arrived.
                contactList.clear();
                for (DataSnapshot data : snapshot.getChildren()) {
                    // Each child is mapped onto a ContactCrate by field name and added in the
                    // snapshot's order.
                    contactList.add(data.getValue(ContactCrate.class));
                }
                adapter.notifyDataSetChanged();
                // The empty text shows only when no child came back, for example when the node
                // does not exist.
                txtblanklist.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read the list and the empty text keep whatever state they had
                // before.
                Toast.makeText(AllcontactActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ItemRowHolder> {

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
            // Held in a final local so both click listeners capture the contact of this bind; a
            // recycled holder gets fresh listeners on its next bind.
            final ContactCrate contact = contactList.get(position);
            holder.tvname.setText(contact.getName());
            holder.txt_mobile_no.setText(contact.getMobile_no());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CheckVibrateOrSound(AllcontactActivity.this);
                    // The contact goes out as an extra, so ContactCrate must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    startActivity(new Intent(AllcontactActivity.this, DialDetailActivity.class).putExtra("ContactCrate", contact));
                }
            });
            holder.txtedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.CheckVibrateOrSound(AllcontactActivity.this);
                    // Uses the same extra key as the dial screen; an edit made there shows here
                    // because onResume reloads the list.
                    startActivity(new Intent(AllcontactActivity.this, AddNewContactActivity.class).putExtra("ContactCrate", contact));
                }
            });
        }

        @Override
        public int getItemCount() {
            return contactList.size();
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder, not on each bind.
             */
            TextView tvname, txt_mobile_no, txtedit;

            ItemRowHolder(View itemView) {
                super(itemView);
                tvname = itemView.findViewById(R.id.tvname);
                txt_mobile_no = itemView.findViewById(R.id.txt_mobile_no);
                txtedit = itemView.findViewById(R.id.txtedit);
            }
        }
    }
}
