/*
 * Chooses between the Speex and AAC singleton players and stops whatever is playing before
 * starting anything new. A play request for the file and start position already playing acts as a
 * toggle: everything stops and false is returned. Otherwise the request goes to the player whose
 * MIME type matches exactly. true means playback was handed to a player.
 */
package com.kwai.sogame.combus.audio;

import android.text.TextUtils;

import com.kwai.chat.components.player.AudioStateHandler;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.media.MimeTypes;

public class PlaybackManager {
    /**
     * check the player is active
     *
     * @return active or not
     */
    public static boolean isActive() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return aacPlayer.isPlaying()
                || speexPlayer.isPlaying();
    }

    /**
     * check the player is active with path and start position
     *
     * @param path           the audio file path
     * @param startPos start position
     * @return active or not
     */
    public static boolean isActive(String path, long startPos) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        // Each player has its own match check, and both are given the path and the start position.
        return speexPlayer.isPlayingPath(path, startPos)
                || aacPlayer.isCurrent(path, startPos);
    }

    public static void stopAll() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        if (aacPlayer.isPlaying()) {
            aacPlayer.stop();
        }
        if (speexPlayer.isPlaying()) {
            speexPlayer.stopPlayback();
        }
    }

    public static boolean playAudio(String mimeType, String filePath, long startPos,
                                    AudioStateHandler listener) {
        // An empty path skips this toggle check. For example, a second identical call while the
        // first is still playing stops it and returns false.
        if (!TextUtils.isEmpty(filePath) && isActive(filePath, startPos)) {
            stopAll();
            return false;
        }
        // Stopping happens before the MIME check, so an unsupported type still ends current
        // playback and then returns false.
        if (isActive()) {
            stopAll();
        }
        if (!TextUtils.isEmpty(mimeType) && MimeTypes.isAudio(mimeType)) {
            // The comparisons are exact and case-sensitive, so any audio type other than these two
            // falls through to false.
            if (mimeType.equals("audio/speex")) {
                SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
                speexPlayer.play(filePath, startPos, listener);
                // Near-ear mode is switched off after starting, so each new Speex playback begins
                // with it off.
                speexPlayer.setNearEar(false);
                return true;
            } else if (mimeType.equals("audio/aac")) {
                AacPlayer aacPlayer = AacPlayer.getInstance();
                aacPlayer.play(filePath, startPos, listener);
                return true;
            }
        }
        return false;
    }

    public static boolean playAttachment(Attachment attachment, long startPos, AudioStateHandler listener) {
        // A null attachment throws here. An attachment with no local path yet skips the toggle
        // check and is handed to the chosen player's playAttachment.
        if (!TextUtils.isEmpty(attachment.filePath) && isActive(attachment.filePath, startPos)) {
            stopAll();
            return false;
        }
        if (isActive()) {
            stopAll();
        }
        if (!TextUtils.isEmpty(attachment.mimeType) && MimeTypes.isAudio(attachment.mimeType)) {
            if (attachment.mimeType.equals("audio/speex")) {
                SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
                speexPlayer.playAttachment(attachment, startPos, listener);
                speexPlayer.setNearEar(false);
                return true;
            } else if (attachment.mimeType.equals("audio/aac")) {
                AacPlayer aacPlayer = AacPlayer.getInstance();
                aacPlayer.playAttachment(attachment, startPos, listener);
                return true;
            }
        }
        return false;
    }
}
