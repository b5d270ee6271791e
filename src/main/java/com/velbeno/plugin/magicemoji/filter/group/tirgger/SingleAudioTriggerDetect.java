/*
 * Fires when the most recent single-audio action equals the action unit given at construction. The
 * recognized value stays set until onEndTrack or reset returns it to -1, so a match holds for the
 * rest of the current track pass.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

public class SingleAudioTriggerDetect extends TriggerDetect {
  private int mAudioTriggerType;
  /**
   * -1 means no action recognized in this pass.
   */
  private int mSingleAudioRecognizedResult = -1;

  public SingleAudioTriggerDetect(int actionUnit) {
    mAudioTriggerType = actionUnit;
  }

  @Override
  public boolean checkTriggerDetected() {
    return mSingleAudioRecognizedResult == mAudioTriggerType;
  }

  @Override
  protected void onSingleAudioRecognized(int audioAction) {
    mSingleAudioRecognizedResult = audioAction;
  }

  @Override
  public int getTriggerAction() {
    return mAudioTriggerType;
  }

  @Override
  public void onEndTrack() {
    mSingleAudioRecognizedResult = -1;
  }

  @Override
  public void saveState(GroupState groupState) {
    groupState.saveInfo("single_trigger_audio_type", mAudioTriggerType);
    groupState.saveInfo("single_trigger_audio_result", mSingleAudioRecognizedResult);
    super.saveState(groupState);
  }

  @Override
  public void restoreState(GroupState groupState) {
    // Both keys must have been saved into this GroupState by saveState; a missing entry fails when
    // the null is unboxed.
    mAudioTriggerType = (Integer) groupState.getInfo("single_trigger_audio_type");
    mSingleAudioRecognizedResult = (Integer) groupState.getInfo("single_trigger_audio_result");
    super.restoreState(groupState);
  }

  @Override
  public void reset() {
    mSingleAudioRecognizedResult = -1;
  }
}
