/*
 * Keeps game and mic volume levels as integer progress values in the multi-process "sound_volume"
 * SharedPreferences file, and reads or sets the device music stream through AudioManager. Loads
 * return -1 when a key is missing or the read throws, and callers treat -1 as unset.
 * getGameVolumeRatio and getMusicVolumeRatio turn the stored game progress into a playback
 * multiplier; the music ratio applies it only while a saved flag says music was active.
 * adjustVolumeForMusic pulls the system music stream into the 30–50 percent band and saves a
 * lowered game volume when music is active.
 */
package com.kwai.sogame.combus;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.event.IdleEvent;

public class SoundVolumeManager {

    /**
     * Fixed ducking ratio; adjustVolumeForMusic stores (int) (0.3 * 100) = 30 as the game
     * progress.
     */
    private static float getDuckRatio() {
        return 0.3f;
    }

    public static void setGameVolume(int progress) {
        saveVolumePref("pref_key_game_volume_progress", progress);
        // Only the game setter posts an IdleEvent after saving; setMicVolume saves without posting
        // anything.
        EventBusUtils.post(new IdleEvent());
    }

    public static void setMicVolume(int progress) {
        saveVolumePref("pref_key_mic_volume_progress", progress);
    }

    public static int getGameVolume() {
        return loadVolumePref("pref_key_game_volume_progress");
    }

    public static int getMicVolume() {
        return loadVolumePref("pref_key_mic_volume_progress");
    }

    public static float getGameVolumeRatio() {
        float gameVolume = 1.0f;
        // A stored -1 (unset or failed read) keeps the ratio at 1.0; a stored 45 gives 45 / 100f =
        // 0.45.
        if (getGameVolume() > -1) {
            gameVolume = getGameVolume() / 100f;
        }
        return gameVolume;
    }

    private static void saveVolumePref(String key, int value) {
        try {
            // commit() writes synchronously on the calling thread; any Throwable is logged and
            // swallowed, so a failed save leaves the previous value in place.
            SharedPreferences.Editor editor = AppContext.getContext()
                    .getSharedPreferences("sound_volume", Context.MODE_MULTI_PROCESS).edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    private static int loadVolumePref(String key) {
        try {
            SharedPreferences pref = AppContext.getContext()
                    .getSharedPreferences("sound_volume", Context.MODE_MULTI_PROCESS);
            // -1 is the default for an absent key, the same value the catch path returns.
            return pref.getInt(key, -1);
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return -1;
    }

    /**
     * Keeps the music stream between 30% and 50% of its maximum and lowers
     * the game volume while another app is playing music.
     */
    public static void adjustVolumeForMusic() {
        int maxVolume = getMaxStreamVolume();
        // The zero check avoids dividing by zero. Integer math: max 15 and current 3 gives 3 * 100
        // / 15 = 20 percent.
        int percent = maxVolume == 0 ? 0 : (getStreamVolume() * 100 / maxVolume);

        // At most one branch runs. With max 15, 20 percent sets (int) (15 * 0.3) = 4; 60 percent
        // sets (int) (15 * 0.5) = 7.
        if (percent < 30) {
            setStreamVolume((int) (getMaxStreamVolume() * 0.3));
        }
        if (percent > 50) {
            setStreamVolume((int) (getMaxStreamVolume() * 0.5));
        }

        if (isOtherAppPlayingMusic()) {
            // Goes through setGameVolume, so this also posts an IdleEvent.
            SoundVolumeManager.setGameVolume((int) (getDuckRatio() * 100));
        }
    }

    public static void savePlayingMusicState() {
        boolean hasMusicPlaying = isOtherAppPlayingMusic();
        // Stored as 1 or 0 in the same prefs file; isPlayingMusicState reads anything above 0 as
        // true, so a missing key (-1) reads as false.
        saveVolumePref("PREF_KEY_IS_PLAYING_MUSIC", hasMusicPlaying ? 1 : 0);
    }

    public static boolean isPlayingMusicState() {
        return loadVolumePref("PREF_KEY_IS_PLAYING_MUSIC") > 0 ? true : false;
    }

    public static float getMusicVolumeRatio() {
        // Without the saved music flag the ratio is 1 whatever the game progress is.
        return isPlayingMusicState() ? getGameVolumeRatio() : 1f;
    }

    public static boolean adjustStreamVolume(int volume, boolean up) {
        boolean ok = false;
        // 2 selects the voice call stream and 1 the music stream; any other value returns false
        // without touching audio. The result is true only when the adjust call did not throw.
        if (volume == 2 || volume == 1) {
            AudioManager audioManager = getAudioManager();
            if (audioManager != null) {
                try {
                    if (volume == 2) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, up ? AudioManager.ADJUST_RAISE
                                : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        ok = true;
                    } else if (volume == 1) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE
                                : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        ok = true;
                    }
                } catch (Throwable t) {
                    Logger.errorWithTag("SoundVolumeManager", "why audioManager is null?");
                }
            }
        }
        return ok;
    }

    public static int getStreamVolume() {
        AudioManager audioManager = getAudioManager();
        // -1 means no AudioManager or the query threw.
        int volume = -1;
        if (audioManager != null) {
            try {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } catch (Throwable t) {
                Logger.errorWithTag("SoundVolumeManager", "why audioManager is null?");
            }
        }
        return volume;
    }

    public static void setStreamVolume(int volume) {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            try {
                // FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback sound and vibration for
                // this change; a missing AudioManager makes the call a no-op.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            } catch (Throwable t) {
                Logger.errorWithTag("SoundVolumeManager", "why audioManager is null?");
            }
        }
    }

    public static int getMaxStreamVolume() {
        AudioManager audioManager = getAudioManager();
        // -1 on failure, which adjustVolumeForMusic receives unchecked as the maximum.
        int volume = -1;
        if (audioManager != null) {
            try {
                volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } catch (Throwable t) {
                Logger.errorWithTag("SoundVolumeManager", "why audioManager is null?");
            }
        }
        return volume;
    }

    public static boolean isOtherAppPlayingMusic() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // isMusicActive reports whether any music is playing on the device, this app's own
            // playback included.
            boolean isPlayingMusic = audioManager.isMusicActive();
            if (Logger.isEnabled()) {
                Logger.debug("SoundVolumeManager", "other app isPlayingMusic" + isPlayingMusic);
            }
            return isPlayingMusic;
        }
        return false;
    }

    private static AudioManager getAudioManager() {
        AudioManager audioManager = null;
        try {
            // Returns null on failure, and every caller in this class checks for null.
            audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            Logger.errorWithTag("SoundVolumeManager", e.getMessage());
        }
        return audioManager;
    }
}
