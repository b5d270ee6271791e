/*
 * Records mono 16-bit PCM at 44100 Hz and appends it, segment by segment, to a file through
 * MultiSegmentAudioBuilder. open moves device setup onto a new thread; openAsync then creates the
 * output builder, the AudioRecord and a reader thread. The reader thread polls mAudioRecord, runs
 * the one-shot open callback on the first valid read, and writes frames only while start has set
 * mIsRecording and stop has not cleared it. Each start saves the builder's frame count, so
 * removeSegment can trim back to where the last segment began. complete finishes the builder,
 * releases everything through destroy and returns the file if it exists.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.WorkerThread;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvRecordContext;
import com.kwai.sogame.subbus.feed.ktv.recorder.KtvStorage;
import com.kwai.sogame.subbus.feed.ktv.recorder.callback.AudioBufferListener;
import com.kwai.sogame.subbus.feed.ktv.utils.KtvUtils;
import com.velbeno.gifshow.media.builder.MultiSegmentAudioBuilder;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音
 * 使用AudioRecord录音，循环读取音频数据，通过MultiSegmentAudioBuilder保存到本地文件
 */

public class KtvRecorder {

  private static final int[] AUDIO_SOURCE_HEADSET_ON = {MediaRecorder.AudioSource.MIC};
  /**
   * openAudio tries these sources in order, camcorder first and then the microphone.
   */
  private static final int[] AUDIO_SOURCE_HEADSET_OFF = {MediaRecorder.AudioSource.CAMCORDER,
                                                         MediaRecorder.AudioSource.MIC};

  private KtvRecordContext mKtvCtx;
  /**
   * Frame counts saved at each start() call, used as a stack: the last entry is the builder frame
   * position where the newest segment began.
   */
  private List<Integer> mAudioFrameSegments = new ArrayList<>();
  /**
   * start and stop write this under the lock, but the reader thread reads it without the lock, so
   * it is volatile.
   */
  private volatile boolean mIsRecording;
  private boolean mIsOpened;
  /**
   * Set on the first written frame and reset by destroy.
   */
  private boolean mFirstWrite;
  /**
   * Wraps the caller's callback so that it is posted to the UI handler; the reader thread runs it
   * once and then clears it.
   */
  private Runnable mOnOpenCallback;
  private AudioRecord mAudioRecord;
  private AudioRecordThread mAudioRecordThread;
  private AudioBufferListener mAudioBufferListener;
  private MultiSegmentAudioBuilder mAudioBuilder;
  private File mAudioFile;

  /**
   * True from start() until the next successful open or destroy.
   */
  public boolean mHasBegan;

  public KtvRecorder(KtvRecordContext ktvRecordContext) {
    mKtvCtx = ktvRecordContext;
  }

  /**
   * Returns at once and runs device setup in openAsync on a new thread. A null callback leaves any
   * earlier callback in place.
   */
  public synchronized void open(final Runnable onOpenCallback){
    if (onOpenCallback != null) {
      mOnOpenCallback = new Runnable() {
        @Override
        public void run() {
          GlobalData.getGlobalUIHandler().post(onOpenCallback);
        }
      };
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        openAsync();
      }
    }).start();
  }

  /**
   * Returns early if already opened. Otherwise it starts the reader thread if needed, keeps an
   * existing record that is still initialized or recording, and else destroys the old state before
   * building a new output file and AudioRecord. Exceptions are only logged.
   */
  @WorkerThread
  final synchronized void openAsync() {
    try {
      if (mIsOpened && mAudioRecord != null) {
        //原来就打开了，并且没有关闭过，无需额外操作
        return;
      }

      long start = System.currentTimeMillis();

      if (mAudioRecordThread == null) {
        mAudioRecordThread = new AudioRecordThread();
        mAudioRecordThread.start();
      }
      if (mAudioRecord != null) {
        // Only a record that is neither initialized nor recording is torn down.
        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
          return;
        }
        if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
          return;
        }
        destroy();
      }

      // The new output file and builder are created before the device opens, so a builder is in
      // place by the time frames arrive.
      initAudioBuilder();
      mAudioRecord = openAudio();
      //开始录音
      if (mAudioRecord != null) {
        mAudioRecord.startRecording();
        mIsOpened = true;
        // A fresh open clears mHasBegan until start() is called.
        mHasBegan = false;
        MyLog.d("ktv_log", "init AudioRecord finish, cost " + KtvUtils.since(start) + "ms");
      } else {
        MyLog.d("ktv_log", "init AudioRecord fail");
      }
    }catch (Throwable e){
      MyLog.e("ktv_log", "init AudioRecord fail", e);
    }

  }

  /**
   * Creates a new record file and a builder that writes to it; errors are only logged.
   */
  private synchronized void initAudioBuilder() {
    try {
      mAudioFile = KtvStorage.newRecordFile();
      mAudioBuilder = new MultiSegmentAudioBuilder(mAudioFile);
      MyLog.d("ktv_log", "song recorder output: " + mAudioFile.getAbsolutePath());
    } catch (Exception e) {
      MyLog.e("ktv_log", e);
    }
  }

  /**
   * Cancels the current builder on a background task, then swaps in a new file and builder at
   * once, so the reader thread moves to the new builder while the old one is being cancelled.
   */
  public synchronized void reInitAudioBuilder(){
    final MultiSegmentAudioBuilder audioBuilder = mAudioBuilder;
    if (audioBuilder != null) {
      AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
        @Override
        public void run() {
          try {
            audioBuilder.cancel();
          } catch (Exception e) {
            MyLog.e("ktv_log", e);
          }
        }
      });
    }
    initAudioBuilder();
  }

  /**
   * The segment start is saved before writes are enabled, so the stored frame count matches this
   * segment's first frame.
   */
  public synchronized void start() {
    rememberSegment();
    mIsRecording = true;
    mHasBegan = true;
  }

  public synchronized void stop() {
    mIsRecording = false;
  }

  /**
   * Stops writing, finishes the builder, then calls destroy to release the device, the reader
   * thread and the builder. Returns the file only if it exists on disk, and null on any failure.
   */
  @WorkerThread
  public synchronized File complete() {
    try {
      stop();
      if (mAudioBuilder != null) {
        mAudioBuilder.finish();
      }
      destroy();
      if (mAudioFile != null && mAudioFile.exists()) {
        return mAudioFile;
      }
      return null;
    } catch (Throwable e) {
      MyLog.w("ktv_log", "finish fail" + e);
      return null;
    }
  }

  /**
   * Releases the device if the object is collected without destroy or complete having been called.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      destroy();
    } finally {
      super.finalize();
    }
  }

  /**
   * Each resource is released in its own try block, so a failure in one does not skip the others;
   * null checks mean a second call only resets the flags.
   */
  public synchronized void destroy() {
    mOnOpenCallback = null;
    mFirstWrite = false;
    mHasBegan = false;
    try {
      mIsOpened = false;
      if (mAudioRecord != null) {
        mAudioRecord.stop();
        closeAudio(mAudioRecord);
        mAudioRecord = null;
      }
    } catch (Throwable e) {
      MyLog.w("ktv_log", "fail to stop audio record " + e);
    }

    try {
      if (mAudioRecordThread != null) {
        // quit ends the reader loop at its next check, and interrupt also signals the thread.
        mAudioRecordThread.quit();
        mAudioRecordThread.interrupt();
        mAudioRecordThread = null;
      }
    } catch (Throwable e) {
      MyLog.w("ktv_log", "fail to stop audio record " + e);
    }

    try {
      if (mAudioBuilder != null) {
        mAudioBuilder.cancel();
        mAudioBuilder = null;
      }
    } catch (Throwable e) {
      MyLog.w("ktv_log", "fail to stop audio record " + e);
    }
  }

  /**
   * Drops the newest segment: it pops the frame count saved by that segment's start() and trims
   * the builder back to it. Example: starts at frame 0 and frame 4410 give [0, 4410];
   * removeSegment trims from 4410 and leaves [0]. A null builder throws inside the try, and the
   * error is logged.
   */
  public void removeSegment() {
    if (mAudioFrameSegments.isEmpty()) {
      return;
    }
    int frame = KtvRecorder.this.mAudioFrameSegments.remove(KtvRecorder.this.mAudioFrameSegments.size() - 1);
    try {
      mAudioBuilder.trimAudioFrom(frame);
    } catch (Exception e) {
      MyLog.w("ktv_log", "removeSegment fail. " + frame + " " + e);
    }
  }

  /**
   * The first entry is always 0; later entries read the builder's current frame count, or 0 when
   * the builder is null.
   */
  private void rememberSegment() {
    int frames = 0;
    if (!mAudioFrameSegments.isEmpty() && mAudioBuilder != null) {
      frames = this.mAudioBuilder.getAudioFrameCount();
    }
    this.mAudioFrameSegments.add(frames);
    MyLog.w("ktv_log", "rememberSegment " + frames);
  }

  public File getAudioFile() {
    return mAudioFile;
  }

  public void setAudioBufferListener(AudioBufferListener audioBufferListener) {
    mAudioBufferListener = audioBufferListener;
  }

  /**
   * 循环尝试不同的音频输入通道
   */
  private AudioRecord openAudio() {
    {
      // Sources are tried in order. A record that fails to initialize is released before the next
      // one is tried, and null means every source failed.
      int [] sourcies = AUDIO_SOURCE_HEADSET_OFF;
      for (int i = 0; i < sourcies.length; i++) {
        AudioRecord audioRecord = openAudio(sourcies[i]);
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
          return audioRecord;
        }
        closeAudio(audioRecord);
      }
    }
    return null;
  }

  private AudioRecord openAudio(int audioSource) {
    AudioRecord audioRecord = null;
    try {
      // The buffer is the platform minimum for 44100 Hz mono 16-bit; a constructor exception is
      // logged and null is returned.
      int bufferSize = AudioRecord.getMinBufferSize(44100,
          AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
      audioRecord = new AudioRecord(audioSource, 44100,
          AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    } catch (Exception e) {
      MyLog.e("ktv_log", "AudioRecord " + e);
    }
    return audioRecord;
  }

  /**
   * Ignores null; release errors are only logged.
   */
  private void closeAudio(AudioRecord record) {
    try {
      if (record != null) {
        record.release();
      }
    } catch (Exception e) {
      MyLog.w("ktv_log", "fail to release audio record " + e);
    }
  }

  //音频录制线程，循环读音频数据
  private class AudioRecordThread extends Thread {
    /**
     * Set by quit from another thread and checked on each pass of the loop.
     */
    private volatile boolean mQuit;

    AudioRecordThread() {
      super("ktv_audio_recorder");
      // MAX_PRIORITY is 10, so the reader runs at priority 8, above the default of 5.
      setPriority(Thread.MAX_PRIORITY - 2);
    }

    void quit() {
      mQuit = true;
    }

    @Override
    public void run() {
      try {
        // An empty buffer means the format has not been read yet; the first pass with a record
        // fills in the format fields once and allocates the frame buffer.
        byte[] audioFrame = new byte[0];
        int audioFormat = 0;
        int channelLayout = 0;
        int sampleRateInHz = -1;

        while (!mQuit) {
          // Read once per pass into a local, because other threads can null the field at any time.
          AudioRecord audioRecord = mAudioRecord;
          if (audioRecord == null) {
            KtvUtils.sleepThread(50);
            continue;
          }

          if (audioFrame.length == 0) {
            sampleRateInHz = audioRecord.getSampleRate();
            int channelConfiguration = audioRecord.getChannelConfiguration();
            int audioFormatAndroid = audioRecord.getAudioFormat();
            // With the 16-bit mono format set in openAudio, 882 bytes hold 441 samples, which is
            // 10 ms at 44100 Hz.
            audioFrame = new byte[882];
            channelLayout = MediaUtility.channelLayoutToFfmpeg(channelConfiguration);
            audioFormat = MediaUtility.sampleFormatToFfmpeg(audioFormatAndroid);
          }

          int count = audioRecord.read(audioFrame, 0, audioFrame.length);

          // The error codes are negative, so count <= 0 already covers them; zero-length reads are
          // also skipped.
          if (count <= 0 || count == AudioRecord.ERROR_INVALID_OPERATION || count == AudioRecord.ERROR_BAD_VALUE) {
            //数据无效
            continue;
          }

          // The open callback fires on the first successful read, not when startRecording returns,
          // so it signals that data is arriving.
          Runnable callback = mOnOpenCallback;
          if (callback != null) {
            callback.run();
            mOnOpenCallback = null;
          }

          // Frames read while stopped are discarded; the device keeps being read, but nothing is
          // written.
          if (!mIsRecording) {
            continue;
          }

          if (!mFirstWrite) {
            mFirstWrite = true;
          }

          byte[] receivedBuffer = audioFrame;
          AudioBufferListener listener = mAudioBufferListener;
          if (listener != null) {
            // The listener may return a replacement buffer, or null to drop this frame. Without a
            // listener the whole 882-byte buffer is written, using its full length rather than
            // count.
            receivedBuffer = listener.onAudioBufferReceived(audioFrame, count, audioFormat, channelLayout, sampleRateInHz);
            if (receivedBuffer == null) {
              continue;
            }
          }

          if (receivedBuffer != null && receivedBuffer.length != 0) {
            MultiSegmentAudioBuilder audioBuilder = mAudioBuilder;
            if (audioBuilder != null) {
              audioBuilder.addAudio(receivedBuffer, receivedBuffer.length, audioFormat, channelLayout, sampleRateInHz);
            } else {
              // With no builder the frame is dropped and the loop pauses for 50 ms.
              KtvUtils.sleepThread(50);
            }
          }
        }
      } catch (Throwable e) {
        // Any failure ends the thread; openAsync starts a new one only when mAudioRecordThread is
        // null.
        MyLog.v("ktv_log", "AudioRecordThread fail " + e);
      }
    }
  }

}
