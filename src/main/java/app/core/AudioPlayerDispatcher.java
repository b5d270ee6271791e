/*
 * Static front for the AAC and Speex singletons. Queries ask both players, and stopAll stops
 * whichever one is playing. Each play call first stops current playback, then picks a player by
 * exact MIME type. Asking for the path and id already playing works as a toggle: everything stops
 * and false is returned. Only "audio/speex" and "audio/aac" start playback, and any other type
 * returns false after stopping.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.myaudio.AudioStatusListener;
import com.kwai.sogame.combus.attachment.Attachment;

/**
 * 音频播放器分发器：按 MIME 类型分发到 Speex 或 AAC 播放器
 */
public class AudioPlayerDispatcher {

    public static boolean isAnyPlaying() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return aacPlayer.isPlaying() || speexPlayer.isPlaying();
    }

    public static boolean isPlayingPath(String path) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return speexPlayer.isPlayingPath(path)
                || aacPlayer.isPlayingPath(path);
    }

    public static boolean isPlayingPath(String path, long playId) {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        return speexPlayer.isPlayingPath(path, playId)
                || aacPlayer.isPlayingPath(path, playId);
    }

    public static void stopAll() {
        AacPlayer aacPlayer = AacPlayer.getInstance();
        SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
        if (aacPlayer.isPlaying()) {
            aacPlayer.stop();
        }
        if (speexPlayer.isPlaying()) {
            speexPlayer.stop();
        }
    }


    public static boolean playAudio(String mimeType, String filePath, long playId,
        AudioStatusListener listener) {
        // Repeating the current item stops it instead of restarting it.
        if (!TextUtils.isEmpty(filePath) && isPlayingPath(filePath, playId)) {
            stopAll();
            return false;
        }
        // 停止当前播放
        if (isAnyPlaying()) {
            stopAll();
        }
        // MimeTypes2.isAudio is checked first, then an exact string match, so a type with
        // parameters or different letter case plays nothing.
        if (!TextUtils.isEmpty(mimeType) && MimeTypes2.isAudio(mimeType)) {
            if (mimeType.equals("audio/speex")) {
                SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
                speexPlayer.play(filePath, playId, listener);
                // Speex always starts on the speaker; the AAC path leaves routing to the proximity
                // listener that AacPlayer registers.
                speexPlayer.setEarpieceMode(false);
                return true;
            } else if (mimeType.equals("audio/aac")) {
                AacPlayer.getInstance().play(filePath, playId, listener);
                return true;
            }
        }
        return false;
    }

    public static boolean playAttachment(Attachment attachment, long playId, AudioStatusListener listener) {
        // attachment must be non-null, since its fields are read directly.
        if (!TextUtils.isEmpty(attachment.filePath) && isPlayingPath(attachment.filePath, playId)) {
            stopAll();
            return false;
        }
        if (isAnyPlaying()) {
            stopAll();
        }

        if (!TextUtils.isEmpty(attachment.mimeType) && MimeTypes2.isAudio(attachment.mimeType)) {
            if (attachment.mimeType.equals("audio/speex")) {
                SpeexPlayer speexPlayer = SpeexPlayer.getInstance();
                speexPlayer.playAttachment(attachment, playId, listener);
                speexPlayer.setEarpieceMode(false);
                return true;
            } else if (attachment.mimeType.equals("audio/aac")) {
                AacPlayer.getInstance().playAttachment(attachment, playId, listener);
                return true;
            }
        }
        return false;
    }
}
