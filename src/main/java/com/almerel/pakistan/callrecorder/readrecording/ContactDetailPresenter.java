package com.almerel.pakistan.callrecorder.readrecording;

import android.os.Handler;
import android.os.Looper;

import com.almerel.pakistan.callrecorder.data.Contact;
import com.almerel.pakistan.callrecorder.data.Recording;
import com.almerel.pakistan.callrecorder.data.Repository;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads a number's recordings from the phone's store into the view, and writes changes back.
 */
public class ContactDetailPresenter implements ContactDetailContract.Presenter {
    private final ContactDetailContract.View view;
    private final Repository repository;

    @Inject
    public ContactDetailPresenter(ContactDetailContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadRecordings(String phoneNumber) {
        final Contact contact = Contact.lookup(view.getContext(), phoneNumber);
        final List<Recording> recordings = repository.getRecordings(phoneNumber);
        Runnable paint = new Runnable() {
            @Override
            public void run() {
                view.setContact(contact);
                view.paintViews(recordings);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            paint.run();
        } else {
            new Handler(Looper.getMainLooper()).post(paint);
        }
    }

    @Override
    public void updateRecordings(Recording recording) {
        repository.updateRecording(recording);
    }

    @Override
    public Recording latestRecording(long id) {
        return repository.getlatestrecording(id);
    }
}
