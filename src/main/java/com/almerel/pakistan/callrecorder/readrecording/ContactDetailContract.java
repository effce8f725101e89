package com.almerel.pakistan.callrecorder.readrecording;

import android.content.Context;

import com.almerel.pakistan.callrecorder.data.Contact;
import com.almerel.pakistan.callrecorder.data.Recording;

import java.util.List;

/**
 * A screen that shows the recordings of one phone number, and the presenter that loads and
 * updates them from the phone's store.
 */
public interface ContactDetailContract {

    interface View {
        void setContact(Contact contact);

        /**
         * The number's recordings, newest first; called on the main thread.
         */
        void paintViews(List<Recording> recordings);

        boolean isInvalid();

        void setInvalid(boolean invalid);

        void removeRecording(Recording recording);

        Context getContext();
    }

    interface Presenter {
        void loadRecordings(String phoneNumber);

        void updateRecordings(Recording recording);

        /**
         * The stored state of the recording with this id, or null.
         */
        Recording latestRecording(long id);
    }
}
