/*
 * Abstract base for signal sources: subclasses must report their current signal and handle resend
 * requests, while lifecycle, state saving and callbacks for faces, triggers, audio and clicks
 * default to no-ops that subclasses override as needed.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

public abstract class SignalGenerator {
  public abstract int getCurrentSignal();

  public abstract void requestReSendSignal();

  public void resume() {
  }

  public void pause() {
  }

  void saveState(GroupState groupState) {
  }

  void restoreState(GroupState groupState) {
  }

  protected void onSetFaces(FaceData[] faces) {
  }

  protected void onTriggerDetected(int action) {
  }

  protected void onAudioRecognized() {
  }

  protected void onSingleAudioRecognized(int action) {
  }

  protected void onClick() {
  }

  public void start() {
  }

  public void stop() {
  }

  public void release() {
  }

  public void reset() {
  }
}
