/*
 * Closeable recorder contract: start with a FileBuilder target, stop, and query whether it is
 * recording.
 */
package com.velbeno.gifshow.media.audio;

import com.velbeno.gifshow.media.builder.FileBuilder;

import java.io.Closeable;

public interface SoundRecorder extends Closeable {

  void stopRecording();

  void startRecording(FileBuilder builder);

  boolean isRecording();

}
