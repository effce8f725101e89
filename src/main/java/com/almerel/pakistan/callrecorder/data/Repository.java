package com.almerel.pakistan.callrecorder.data;

import java.util.List;

/**
 * The recordings kept on this phone. Lists come newest first.
 */
public interface Repository {
    /**
     * Stores a new recording and sets its id.
     */
    void addRecording(Recording recording);

    void updateRecording(Recording recording);

    /**
     * Removes the recording and its audio file.
     */
    void deleteRecording(Recording recording);

    /**
     * The stored state of the recording with this id, or null.
     */
    Recording getlatestrecording(long id);

    List<Recording> getRecordings(String mobilenumber);

    List<Recording> getAllRecordings();

    /**
     * How many recordings still wait to be dealt with (status "F").
     */
    int gettotalincomingrecord();
}
