/*
 * Samples the microphone on its own thread only to measure loudness. A static probe picks the
 * sample rate once; startRecord starts a thread running run, which opens the recorder, reads
 * 16-bit mono blocks until stopRecord clears mIsRun, and then releases it. mVolume is shared
 * between the two threads as both state and result: the negative constants mark idle, starting and
 * failure, and 0 or more is the latest level in decibels, which getVolume scales by 1/100.
 */
package com.kwai.sogame.subbus.linkmic.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.kwai.chat.components.mylogger.MyLog;
import com.xiaomi.channel.common.audio.AudioCodec;

/**
 * 采集麦克风数据，只用于计算当前音量
 * 
 */
public class SimpleAudio4VolumeRecorder implements Runnable
{
    /** 音量正在初始化 -1 */
    public static final float       VOLUME_TYPE_INITING             = -1;
    
    /** 正常的音量(0-100) 0 */
    public static final float       VOLUME_TYPE_INIT_FINISH         = 0;
    
    /** 没有初始化录音器 -2 */
    public static final float       VOLUE_TYPE_NO_INIT              = -2;
    
    /** 初始化录音器失败 -3 */
    public static final float       VOLUME_TYPE_INIT_FAILED         = -3;
    
    /** 录制失败，读不到数据 -4 */
    public static final float       VOLUME_TYPE_RECORD_FAILED_NO_DATA         = -4;
    
    /** 候选采样率 */
    private static final int[]      SAMPLE_RATES                    = { 16000, 8000 };
    
    /**
     * Chosen once by initAudioParameters and shared by every instance: 16000 or 8000.
     */
    private static int              AUDIO_SAMPLE_RATE;
    
    /**
     * Samples in 1/50 second scaled by AudioCodec.AUDIO_FORMAT / 8; run reads blocks of four times
     * this many shorts.
     */
    private static int              FRAME_SIZE;
    
    private boolean         mInited;
    
    /** 录制器 */
    private AudioRecord             mAudioRecord;
    
    /**
     * Holds either one of the negative state codes above or a level of 0 or more; startRecord
     * reads it to decide whether a new thread is needed.
     */
    private float            mVolume                         = VOLUE_TYPE_NO_INIT;
    
    /**
     * Volatile because stopRecord writes it on the caller's thread while the recording thread
     * polls it.
     */
    private volatile boolean         mIsRun;
    
    public SimpleAudio4VolumeRecorder() {
    }

    static
    {
        // Runs once when the class loads, so the rate and frame size are set before any instance
        // records.
        initAudioParameters();
    }
    
    /**
     * 初始化AudioRecord录制类
     * 
     */
    private boolean init()
    {
        // A recorder kept from an earlier call is reused; both exits of run reset mInited after
        // releasing the recorder.
        if (mInited) {
            return true;
        }
        mAudioRecord = findAudioRecord();
        if (mAudioRecord == null) {
            mInited = false;
        } else {
            mInited = true;
        }
        
        return mInited;
    }
    
    private AudioRecord findAudioRecord()
    {
        // The buffer given to AudioRecord is eight times the platform minimum; an error code from
        // getMinBufferSize skips creation and yields null.
        int bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize != AudioRecord.ERROR_BAD_VALUE && bufferSize != AudioRecord.ERROR) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 8);
            // A recorder that failed to initialize is released at once and null is returned, so
            // init reports failure.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                try {
                    mAudioRecord.release();
                    mAudioRecord = null;
                } catch(Throwable e){
                    MyLog.e(e);
                }
            } else {
                return mAudioRecord;
            }
        }
        return null;
    }
    
    @Override
    public void run()
    {
        try {
            if (!init()) {
                // 录制失败
                mVolume = VOLUME_TYPE_INIT_FAILED;
                mIsRun = false;
                return;
            }
            // Setting 0 before the loop makes further startRecord calls do nothing while this
            // thread records.
            mVolume = VOLUME_TYPE_INIT_FINISH;
            mIsRun = true;
            final short[] audioBuffer = new short[FRAME_SIZE * 4];//避免每次new audioBuffer采数据
            mAudioRecord.startRecording();
            while (mIsRun) {
                int readFrame = mAudioRecord.read(audioBuffer, 0, audioBuffer.length);
                // A read of zero or an error code ends the thread with state -4, after which
                // startRecord may start a new one.
                if (readFrame <= 0) {
                    // 如果出现读0字节的情况，则录制失败
                    MyLog.e("出现读0字节");
                    mIsRun = false;
                    mVolume = VOLUME_TYPE_RECORD_FAILED_NO_DATA;
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    mAudioRecord = null;
                    mInited = false;
                    return;
                }
                long v = 0;
                double volume = 0;
                // Mean of squared samples; each product fits in an int because a short squared is
                // at most 2^30, and the sum is kept in a long.
                for(int pos = 0; pos < readFrame; pos ++) {
                    v += audioBuffer[pos] * audioBuffer[pos];
                }
                // Example: every sample 100 gives mean 10000 and 10*log10 = 40 dB, so getVolume
                // returns 0.4; silence gives log10(0) = -Infinity, which Math.max lifts to 0.
                volume = (double) v / readFrame;
                // 平均能量换算为分贝
                mVolume = (float) Math.max(VOLUME_TYPE_INIT_FINISH, 10.0 * Math.log10(volume));
            }
            
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
            mInited = false;
            // Back to -2 after a normal stop, so the next startRecord starts a fresh thread.
            mVolume = VOLUE_TYPE_NO_INIT;
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }

    public void startRecord() {
        // Only the states below -1 start a thread: -2, -3 and -4. While initializing (-1) or
        // recording (0 and up), repeated calls do nothing. After a failure (-3 or -4), a call
        // also moves mVolume to -1 before the new thread starts.
        if (mVolume < VOLUME_TYPE_INITING) {
            mVolume = VOLUME_TYPE_INITING;
            new Thread(this).start();
        }
    }

    public void stopRecord() {
        mIsRun = false;
    }

    public float getVolume() {
        // Also divides the negative codes, so -3 is returned as -0.03.
        return mVolume / 100;
    }

    /** 初始化Audio参数，根据设备能力设置一些参数 */
    private static void initAudioParameters()
    {
        AudioRecord recorder = null;
        int sampleRates[] = SAMPLE_RATES;
        // Tries 16000 first, then 8000; the first rate whose probe recorder initializes is kept.
        for (int index = 0; index < sampleRates.length; index++) {
            int sampleRate = sampleRates[index];
            try {
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (minBufferSize == AudioRecord.ERROR_BAD_VALUE
                        || minBufferSize == AudioRecord.ERROR) {
                    continue;
                }

                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 8);

                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    setAudioParameters(sampleRate);
                    return;
                }
            } catch (Exception e) {
                MyLog.e(e);
            } finally {
                // The probe is released in every case, the success path included, because finally
                // runs after the return.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
        }
        // If no rate initializes, 16000 is set anyway.
        setAudioParameters(16000);
    }

    private static void setAudioParameters(int sampleRate)
    {
        AUDIO_SAMPLE_RATE = sampleRate;
        FRAME_SIZE = getFrameSize(sampleRate);
    }
    
    private static int getFrameSize(int sampleRate)
    {
        return sampleRate * AudioCodec.AUDIO_FORMAT / 8 / 50;
    }
}
