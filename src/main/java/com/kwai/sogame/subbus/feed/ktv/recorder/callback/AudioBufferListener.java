package com.kwai.sogame.subbus.feed.ktv.recorder.callback;

/**
 * Record Callback
 */
public interface AudioBufferListener {

  /**
   * 处理用户音频
   *
   * @param audioData         音频PCM数据
   * @param length            数据长度
   * @param audioFormat       ffmpeg编码
   * @param channelLayout     ffmpeg channel
   * @param sampleRateInHz    采样率
   * @return                  修改后的音频数据，为null则本次数据丢弃
   */
  byte[] onAudioBufferReceived(byte[] audioData, int length, int audioFormat, int channelLayout,
      int sampleRateInHz);
}
