/*
 * Loads one sound file into a SoundPool and plays it on request, handling loading, playing,
 * completion and stopping as messages on a private handler thread. The first message measures the
 * file's duration and then blocks that thread until the pool reports the sample loaded, so play
 * messages queued behind it run only once the sample is ready. Each play records its stream id.
 * For a non-negative loop count, it also schedules a completion message after the total playing
 * time. stop cancels pending plays and completions and can also silence every recorded stream.
 */
package com.velbeno.plugin.magicemoji.util;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundPlayer {

    private static final int MSG_COMPLETE = 3;
    private static final int MSG_LOAD = 1;
    private static final int MSG_PLAY = 2;
    private static final int MSG_STOP = 4;

    private int duration;
    private MediaPlayer.OnCompletionListener completionListener = null;

    private Handler handler;
    private volatile AtomicBoolean loaded = new AtomicBoolean(false);
    private final Object loadLock = new Object();

    /**
     * Touched only by the play and stop messages, so it is read and written on the handler thread
     * alone.
     */
    private Set<Integer> streamIds = new HashSet<>();
    private SoundPool soundPool;
    private int soundId;

    private HandlerThread thread = new HandlerThread(getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));


    public SoundPlayer(String mp3Path){
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MagicLog.i("SoundPlayer", "handleMessage="+msg.toString());
                switch (msg.what){
                    case MSG_LOAD:
                        duration = getSoundDuration((String) msg.obj);
                        MagicLog.i("SoundPlayer", "getSoundDuration="+ duration);
                        // block the handler thread until the sound pool has finished loading
                        synchronized (loadLock){
                            if(!loaded.get()){
                                try {
                                    loadLock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        MagicLog.i("SoundPlayer", "loadComplete");
                        break;
                    case MSG_PLAY:
                        int streamId = soundPool.play(soundId, 1, 1, 0,
                                Math.max(0, msg.arg1), 1);
                        streamIds.add(streamId);
                        if(msg.arg1 >= 0){
                            // The pool plays loop + 1 times. Example: loop 2 with a 1500 ms sound
                            // schedules completion after 3 × 1500 = 4500 ms. If the duration could
                            // not be read, it is 0 and completion fires at once.
                            handler.sendEmptyMessageDelayed(MSG_COMPLETE, (msg.arg1+1) * duration);
                        }
                        break;
                    case MSG_COMPLETE:
                        if(completionListener != null){
                            MagicLog.i("SoundPlayer", "onCompletion");
                            // The listener receives null because no MediaPlayer is involved.
                            completionListener.onCompletion(null);
                        }
                        break;
                    case MSG_STOP:
                        for (Integer id : streamIds){
                            if(id != null){
                                soundPool.stop(id);
                            }
                        }
                        streamIds.clear();
                        break;
                }
            }
        };
        // Queued before the pool exists; the load message only reads the path. Its blocking wait
        // keeps later plays from reaching the pool before onLoadComplete sets soundId.
        handler.sendMessage(Message.obtain(null, MSG_LOAD, mp3Path));

        // At most 20 streams play at once.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                MagicLog.i("SoundPlayer", "onLoadComplete");
                soundId = sampleId;
                // loaded is set before notify, so a handler thread that has not yet reached its
                // wait sees the flag and skips waiting.
                loaded.set(true);
                synchronized (loadLock){
                    loadLock.notify();
                }
            }
        });

        soundPool.load(mp3Path, 1);
        MagicLog.i("SoundPlayer", "mSoundId="+ soundId);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        completionListener = listener;
    }

    public void play() {
        MagicLog.i("SoundPlayer", "play");
        handler.sendMessage(Message.obtain(null, MSG_PLAY, 0));
    }

    public void playLooped(int loop){
        handler.sendMessage(Message.obtain(null, MSG_PLAY, loop, 0));
    }

    public void playDelayed(long delay){
        handler.sendMessageDelayed(Message.obtain(null, MSG_PLAY, 0), delay);
    }

    public void playLoopedDelayed(int loop, long delay) {
        MagicLog.i("SoundPlayer", "playDelay loop="+loop+", delay="+delay);
        handler.sendMessageDelayed(Message.obtain(null, MSG_PLAY, loop, 0), delay);
    }

    /**
     * Without immediately, sounds already playing run to their end, but no completion is reported.
     */
    public void stop(boolean immediately){
        MagicLog.i("SoundPlayer", "stop, immediately="+ immediately);
        handler.removeMessages(MSG_PLAY);
        handler.removeMessages(MSG_COMPLETE);
        if(immediately){
            handler.sendEmptyMessage(MSG_STOP);
        }
    }

    public void release() {
        MagicLog.i("SoundPlayer", "release");
        // Quitting drops any messages still queued, including delayed plays.
        thread.quit();
        soundPool.release();
    }

    /**
     * Tries MediaPlayer first, then the metadata retriever, and returns 0 ms when both fail.
     */
    public static int getSoundDuration(String soundPath){
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(soundPath);
                mediaPlayer.prepare();
                return mediaPlayer.getDuration();
            } finally {
                mediaPlayer.release();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                String duration_str;
                try {
                    mmr.setDataSource(soundPath);
                    duration_str = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    mmr.release();
                }
                return Integer.parseInt(duration_str);
            } catch (Exception e2) {
                e2.printStackTrace();
                return 0;
            }
        }
    }

}
