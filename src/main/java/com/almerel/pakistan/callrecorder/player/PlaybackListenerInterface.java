/*
 * Callbacks for playback completion, errors, position and duration changes, and reset.
 */
package com.almerel.pakistan.callrecorder.player;

public interface PlaybackListenerInterface {
    void onPlaybackCompleted();
    void onError();
    void onPositionChanged(int position);
    void onDurationChanged(int duration);
    void onReset();
}
