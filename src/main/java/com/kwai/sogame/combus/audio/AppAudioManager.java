/*
 * Routes voice-message playback to one of two singleton players, AacPlayer or SpeexPlayer, chosen
 * by MIME type, and answers whether either one is busy. The two play overloads work as a toggle:
 * asking to play the item that is already playing stops it instead. Otherwise whatever either
 * player is playing is stopped before the new file starts. The status queries OR the two players
 * together, so callers never need to know which codec is in use.
 */
package com.kwai.sogame.combus.audio;

import android.text.TextUtils;

import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;

/**
 * audioManager，管理audio播放相关接口
 */
public class AppAudioManager {

    /**
     * True when either player reports any playback at all, whatever the file.
     */
    public static boolean isPlaying() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return aacPlayer.isPlaying() || speexPlayer.isPlaying();
    }

    /**
     * Matches by path alone, so the same file is found even when it was started with a different
     * unique id.
     */
    public static boolean isPlaying(String filePath) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return speexPlayer.isPlaying(filePath) || aacPlayer.isPlaying(filePath);
    }

    /**
     * Both the path and the id must match on the same player; two list items that share one file
     * are told apart by the id.
     */
    public static boolean isPlaying(String filePath, long voiceUniqueId) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return speexPlayer.isPlaying(filePath, voiceUniqueId) || aacPlayer
                .isPlaying(filePath, voiceUniqueId);
    }

    /**
     * Each player is asked first and stopped only if it reports playing, so an idle player gets no
     * stop call.
     */
    public static void stop() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        if (aacPlayer.isPlaying()) {
            aacPlayer.stop();
        }

        if (speexPlayer.isPlaying()) {
            speexPlayer.stop();
        }
    }

    /**
     * Returns true only when the file was handed to a player. The toggle check runs before the
     * MIME check, so stopping works even for an unsupported type. Example: "audio/speex" starts
     * SpeexPlayer, "audio/aac" starts AacPlayer, and any other audio type returns false after the
     * current playback has already been stopped.
     */
    public static boolean play(String mimeType, String filePath, long voiceUniqueId,
                               MediaPlayerObserver observer) {
        // An empty path skips the toggle check, so it cannot match a playing item.
        if (!TextUtils.isEmpty(filePath) && isPlaying(filePath, voiceUniqueId)) {
            stop();
            return false;
        }

        if (isPlaying()) {
            stop();
        }

        if (TextUtils.isEmpty(mimeType) || !MimeTypes.isAudio(mimeType)) {
            return false;
        }

        if (mimeType.equals("audio/speex")) {
            SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
            speexPlayer.playSingle(filePath, voiceUniqueId, observer);
            speexPlayer.setEarphoneStatus(false);
            return true;
        } else if (mimeType.equals("audio/aac")) {
            AacPlayer aacPlayer = AacPlayer.getInstance();
            aacPlayer.playSingle(filePath, voiceUniqueId, observer);
            return true;
        }
        return false;
    }

    /**
     * Same flow as the path-based overload, but it reads the path and type from the attachment,
     * which must be non-null. The whole attachment is passed to play() instead of playSingle().
     */
    public static boolean play(Attachment attach, long voiceUniqueId,
                               MediaPlayerObserver observer) {
        if (!TextUtils.isEmpty(attach.filePath) && isPlaying(attach.filePath, voiceUniqueId)) {
            stop();
            return false;
        }

        if (isPlaying()) {
            stop();
        }

        if (TextUtils.isEmpty(attach.mimeType) || !MimeTypes.isAudio(attach.mimeType)) {
            return false;
        }

        if (attach.mimeType.equals("audio/speex")) {
            SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
            speexPlayer.play(attach, voiceUniqueId, observer);
            speexPlayer.setEarphoneStatus(false);
            return true;
        } else if (attach.mimeType.equals("audio/aac")) {
            AacPlayer aacPlayer = AacPlayer.getInstance();
            aacPlayer.play(attach, voiceUniqueId, observer);
            return true;
        }
        return false;
    }

}
