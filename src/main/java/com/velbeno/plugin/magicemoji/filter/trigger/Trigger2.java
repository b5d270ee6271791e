/*
 * Base type for a trigger that reports, once per frame, whether its condition fired, and that
 * decides through shouldApply whether a fired trigger switches on a given filter toggle. create
 * maps an integer trigger type to a concrete subclass by numeric range. The other methods are
 * defaults that subclasses may override; acceptFilter carries the previous result through when the
 * trigger did not fire.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class Trigger2 {

  /**
   * Set through setEnabled; this base class only stores it and never reads it.
   */
  protected boolean enabled;

  /**
   * 返回触发器绑定的触发类型
   * @return 触发类型
   */
  public abstract int getTriggerType();

  /**
   * 返回当前触发器是否处于触发状态
   * @return 如果返回true, 则会应用所有能被此触发器触发的滤镜。
   */
  public abstract boolean isTriggered();

  public boolean acceptFilter(GPUImageFilter filter, boolean previousResult) {
    return previousResult;
  }

  public boolean shouldApply(boolean previousResult, FilterToggle filter, int triggerCount) {
    // Ignores previousResult: the toggle applies when triggerCount is one of its trigger signals,
    // or when it lists none.
    return containsValue(triggerCount, filter.getTriggerSignals());
  }

  public boolean shouldNotifyListener() {
    return isTriggered();
  }

  public boolean containsTriggerType(int[] triggers) {
    int trigger = getTriggerType();
    // Linear scan, so triggers must be non-null.
    for (int triggerType : triggers) {
      if (triggerType == trigger) {
        return true;
      }
    }
    return false;
  }

  /**
   * 重置触发器的状态
   */
  public abstract void reset();

  /**
   * 销毁触发器
   */
  public void destroy() {
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  private boolean containsValue(int value, int[] filterTriggerValues) {
    // No signal list means any count matches.
    if (filterTriggerValues == null || filterTriggerValues.length == 0) {
      return true;
    }
    for (int val : filterTriggerValues) {
      if (val == value) {
        return true;
      }
    }
    return false;
  }

  /**
   * 新建一个触发器
   * @param triggerType 触发类型
   * @return 如果不支持此触发类型，则返回null
   */
  public static Trigger2 create(int triggerType, long startTime, long[] triggerSignals) {
    // The checks run in this order, so 0 is pass-through and every other value below 100,
    // negatives included, becomes an expression trigger; values such as 100, 200, 300, 400 and 500
    // fall through to null. For example, 250 lies in 202 to 299 and gives a SingleAudioTrigger for
    // 250.
    return triggerType == 0 ? new PassThroughTrigger() :
      triggerType == 301 ? new TimeTrigger(startTime, triggerSignals) :
        triggerType == 201 ? new AudioTrigger() :
          triggerType > 201 && triggerType < 300 ? new SingleAudioTrigger(triggerType) :
            triggerType == 102 ? new ClickRefreshTrigger() :
              triggerType == 101 ? new ClickTrigger() :
                triggerType < 100 ? new ExpressionTrigger(triggerType) :
                  triggerType > 400 && triggerType < 500 ? new GestureTrigger(triggerType) :
                    null;
  }

  public void fillResult(StateNode result) {

  }

  protected void onSignalsUpdated(FaceModel[] result) {

  }
}
