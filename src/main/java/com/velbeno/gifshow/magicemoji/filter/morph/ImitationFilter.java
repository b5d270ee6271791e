/*
 * Filter fed by a VideoDecoder that it can hand back, exposing a lines string, a
 * replay-when-stopped action and touch handling with a boolean result.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.magicemoji.util.VideoDecoder;

public interface ImitationFilter {
  void setVideoDecoder(VideoDecoder videoDecoder);

  String getLines();

  VideoDecoder getVideoDecoder();

  void replayWhenStopped();

  boolean onTouch(View v, MotionEvent event);
}
