package app.core;

import android.os.Bundle;

/**
 * Playback events of a VideoPlayer: the event code and, for some codes, extra data (event 5
 * carries the error codes under PLAYER_ON_ERROR_KEY).
 */
public interface VideoPlayerListener {

    void onEvent(int what, Bundle data);
}
