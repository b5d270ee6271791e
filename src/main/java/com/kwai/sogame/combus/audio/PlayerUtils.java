/*
 * Static helpers that send playback to the SpeexPlayer or AacPlayer singleton by MIME type, and
 * treat a second request for the item already playing as a stop. playPath and playAttachment
 * follow the same steps. If the same path and id are playing, all players stop and the result is
 * false. Otherwise any active player is stopped, and "audio/speex" or "audio/aac" is dispatched
 * with a result of true. Any other type returns false after the stop.
 */
package com.kwai.sogame.combus.audio;

import android.text.TextUtils;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;

public class PlayerUtils {

    public static boolean isAnyPlayerActive() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();

        return aacPlayer.isPlaying() || speexPlayer.isPlaying();
    }

    public static boolean isPlayingPathAt(String filePath, long attId) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();

        // Speex is matched with isPlayingFileFrom and AAC with isPlayingPosition; both take the
        // path and the id.
        return speexPlayer.isPlayingFileFrom(filePath, attId) || aacPlayer.isPlayingPosition(filePath, attId);
    }

    public static void stopAllPlayers() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();

        if (aacPlayer.isPlaying()) {
            aacPlayer.stopPlayback();
        }

        if (speexPlayer.isPlaying()) {
            // Speex is stopped with release(), AAC with stopPlayback().
            speexPlayer.release();
        }
    }

    public static boolean playPath(String mimeType, String filePath, long attId, PlayObserver observerCallback) {
        // An empty path skips the toggle check and is passed on to the player.
        if (!TextUtils.isEmpty(filePath) && isPlayingPathAt(filePath, attId)) {
            stopAllPlayers();

            return false;
        }

        if (isAnyPlayerActive()) {
            stopAllPlayers();
        }

        if (!TextUtils.isEmpty(mimeType) && MimeTypes.isAudio(mimeType)) {
            if (mimeType.equals("audio/speex")) {
                SpeexPlayer player = SpeexPlayer.getInstance();
                player.play(filePath, attId, observerCallback);
                // Only the Speex player has proximity forced back to far after starting.
                player.updateProximity(false);

                return true;
            } else if (mimeType.equals("audio/aac")) {
                AacPlayer player = AacPlayer.getInstance();
                player.play(filePath, attId, observerCallback);

                return true;
            }
        }

        return false;
    }

    public static boolean playAttachment(Attachment att, long attId, PlayObserver observerCallback) {
        // att must be non-null, since att.filePath is read at once.
        if (!TextUtils.isEmpty(att.filePath) && isPlayingPathAt(att.filePath, attId)) {
            stopAllPlayers();

            return false;
        }

        if (isAnyPlayerActive()) {
            stopAllPlayers();
        }

        if (!TextUtils.isEmpty(att.mimeType) && MimeTypes.isAudio(att.mimeType)) {
            if (att.mimeType.equals("audio/speex")) {
                SpeexPlayer player = SpeexPlayer.getInstance();
                // May start a download instead of playback, so true means the request was
                // dispatched, not that audio started.
                player.playAttachment(att, attId, observerCallback);
                player.updateProximity(false);

                return true;
            } else if (att.mimeType.equals("audio/aac")) {
                AacPlayer player = AacPlayer.getInstance();
                player.playAttachment(att, attId, observerCallback);

                return true;
            }
        }

        return false;
    }
}
