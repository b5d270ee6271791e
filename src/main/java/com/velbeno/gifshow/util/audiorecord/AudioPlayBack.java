/*
 * Plays a queue of audio files one after another, taking each file from an Offer and reusing one
 * MediaPlayer. play() marks playback active and resets the queue, but the first file is only
 * loaded when run() or playNext() is called. After that, each completion chains to the next file.
 * A shared AudioTrackTimer reports elapsed time to the progress listener on the main looper. An
 * empty queue, a missing file or a failed load releases the player and timer and notifies the
 * toggle listener.
 */
package com.velbeno.gifshow.util.audiorecord;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class AudioPlayBack implements Runnable
{
    /**
     * Source of files: a nextFile() result that is null or does not exist ends playback.
     */
    private Offer mOffer;
    MediaPlayer mMediaPlayer;
    boolean isPlaying = false;
    PlayProgressListener mProgressListener;
    AudioTrackTimer mTimer;
    private ToggleListener mListener;

    public AudioPlayBack(Offer offer)
    {
        mOffer = offer;
    }

    public void setToggleListener(ToggleListener l)
    {
        mListener = l;
    }

    public void setProgressListener(PlayProgressListener l)
    {
        mProgressListener = l;
    }

    private void onToggle()
    {
        if (mListener != null)
        {
            mListener.onToggle(isPlaying);
        }
    }

    @Override
    public void run()
    {
        if (isPlaying)
        {
            playNext();
        }
    }

    /**
     * Does not start audio itself, because run() must be invoked afterwards to load the first
     * file. A second call while playing is ignored, so the queue is reset once per session.
     */
    public void play()
    {
        if (isPlaying)
        {
            return;
        }
        isPlaying = true;
        // 清除播放队列
        mOffer.reset();
        onToggle();
    }

    /**
     * Loads the file synchronously with prepare(), and the prepared listener then starts it. The
     * completion listener calls back here, so files play back to back until nextFile() yields
     * nothing usable.
     */
    final void playNext()
    {
        if (!isPlaying)
        {
            return;
        }
        File wav = mOffer.nextFile();
        if (wav != null && wav.exists())
        {
            // The timer is created and started once and kept across files, so the millis passed to
            // onPlayed count from the first file, not the current one. release() clears it.
            if (mTimer == null)
            {
                mTimer = new AudioTrackTimer(new Handler(Looper.getMainLooper()), new AudioTrackTimer.TimeTickListener()
                {
                    @Override
                    public void onTimeTick(long millis)
                    {
                        if (isPlaying && mProgressListener != null)
                        {
                            mProgressListener.onPlayed(millis);
                        }
                    }

                    @Override
                    public void onStop()
                    {

                    }

                    @Override
                    public void postRun()
                    {

                    }
                });
                mTimer.start();
            }
            // One player serves every file, and reset() below returns it to the idle state so a
            // new data source can be set.
            if (mMediaPlayer == null)
            {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    @Override
                    public void onPrepared(MediaPlayer mp)
                    {
                        mp.start();
                        mTimer.resume();
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        playNext();
                    }
                });
            }

            mTimer.pause();

            try
            {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(wav.getAbsolutePath());
                mMediaPlayer.prepare();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // stop() resets the queue and releases the player and timer, so one file that
                // cannot be prepared ends the whole session.
                stop();
            }
        }
        else
        {
            // The flag is cleared before onToggle so the listener receives false.
            isPlaying = false;
            release();
            onToggle();
        }
    }

    public void stop()
    {
        if (!isPlaying)
        {
            return;
        }
        isPlaying = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
        mOffer.reset();
        // release() frees the player whether or not it was playing
        release();
        onToggle();
    }

    /**
     * Nulls both fields so the next playNext() builds a fresh player and timer.
     */
    public void release()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        if (mTimer != null)
        {
            mTimer.stop();
        }
        mTimer = null;
    }

    public interface Offer
    {
        File nextFile();

        void reset();
    }

    public interface PlayProgressListener
    {
        void onPlayed(long millis);
    }

    public interface ToggleListener
    {
        void onToggle(boolean play);
    }
}
