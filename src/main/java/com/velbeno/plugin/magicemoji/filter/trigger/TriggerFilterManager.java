/*
 * Keeps the registered filter toggles and the triggers they need, and decides each frame which
 * filters are on. addToggle registers a toggle and creates at most one trigger per trigger type;
 * updateSignals passes face data to the tracker and the triggers. applyFrame then reads each
 * trigger's state, notifies the level dispatcher, tracker and script listener, writes an on or off
 * result per filter into filterResults, and ends by resetting every trigger. With a script
 * listener set, filters are matched by name; otherwise applyToggle combines trigger results,
 * defaults, the camera mask, negation and keep windows. buildFilterResult snapshots this state
 * into a StateNode.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.gifshow.magicemoji.NeedTriggerFilter;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.component.level.LevelDispatcher;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TriggerFilterManager {
  private static final int MAX_KEEP_TRIGGER_COUNT = 10;

  /**
   * Cleared the first time any trigger named by a toggle is active, after which toggles no longer
   * fall back to their default; only reset and release set it back.
   */
  private boolean allowDefault = true;

  /**
   * Bit mask of the current camera; a toggle passes only if its camera facing contains all of
   * these bits.
   */
  private int filterMask = 1;

  private LevelDispatcher recognizer = new LevelDispatcher();

  private List<Trigger2> triggers = new ArrayList<>();

  private Trigger tracker;
  private ScriptTriggerManager listener;

  /**
   * True from beginUpdate until the first prepareAndGetCount or endUpdate of the frame, so the
   * tracker is asked to match at most once per frame.
   */
  private boolean updating;
  private boolean enabled = true;
  /**
   * Toggles whose level exceeds this are forced off; only release restores it.
   */
  private int maxLevel = MAX_KEEP_TRIGGER_COUNT;

  private Set<Integer> addedTriggerTypes = new HashSet<>();
  private long startTime;
  private long[] triggerSignals;
  private Map<FilterToggle, String> toggleNames = new HashMap<>();

  /**
   * Per-frame snapshot of each trigger's isTriggered, taken before any toggle is evaluated so
   * every toggle sees the same state.
   */
  private Map<Trigger2, Boolean> triggerActive = new HashMap<>();
  /**
   * Last shouldApply result per filter, read on the next frame as previousResult.
   */
  private Map<GPUImageFilter, Boolean> triggerResults = new HashMap<>();
  /**
   * Each filter's on state before the keep checks on the previous frame, used to tell whether a
   * keep window starts now or is already running.
   */
  private Map<GPUImageFilter, Boolean> previousStates = new HashMap<>();
  /**
   * Final on or off per filter, read by callers through getFilterResults.
   */
  private Map<GPUImageFilter, Boolean> filterResults = new HashMap<>();

  public TriggerFilterManager() {

  }

  public LevelDispatcher getRecognizer() {
    return recognizer;
  }

  /**
   * The script listener is told about the new mask as a camera change.
   */
  public void setFilterMask(int mask) {
    filterMask = mask;
    if (listener != null) {
      listener.onCameraChange(mask);
    }
  }

  public void applyFrame() {
    beginUpdate();

    // While paused, triggers are still reset in endUpdate, but filterResults keeps the values from
    // the last active frame.
    if (enabled) {

      triggerActive.clear();
      for (Trigger2 trigger : triggers) {
        boolean active = trigger.isTriggered();
        triggerActive.put(trigger, active);
        if (active) {
          notifyTrigger(trigger.getTriggerType());
        }
      }

      if (listener != null) {
        for (Trigger2 trigger : triggers) {
          if (trigger.shouldNotifyListener()) {
            notifyListener(trigger.getTriggerType());
          }
        }
        // refresh runs only after every detected trigger of this frame has been reported.
        listener.refresh();
      }

      for (FilterToggle toggle : toggleNames.keySet()) {
        GPUImageFilter filter = toggle.getFilter();

        // A toggle without config is always on.
        if (!toggle.hasConfig()) {
          filterResults.put(filter, true);
        } else if (toggle.getLevel() > maxLevel) {
          filterResults.put(filter, false);
        } else {
          if (listener == null) {
            applyToggle(toggle, filter);
          } else {
            applyListenerResult(filter, toggleNames.get(toggle));
          }
        }
      }
    }

    endUpdate();
  }

  private void applyToggle(FilterToggle toggle, GPUImageFilter filter) {
    // The previous result counts as false while the filter has no entry yet.
    boolean previousResult = triggerResults.get(filter) != null && triggerResults.get(filter);

    boolean result = false;
    for (Trigger2 trigger : triggers) {
      trigger.setEnabled(toggle.isKeepState());
      if (!trigger.containsTriggerType(toggle.getTriggerTypes())) {
        continue;
      }
      // An inactive trigger hands previousResult to acceptFilter, whose base version returns it
      // unchanged.
      if (triggerActive.get(trigger) == null || !triggerActive.get(trigger)) {
        result = trigger.acceptFilter(filter, previousResult);
      } else {
        // For an active trigger the result is stored for the next frame, defaults are turned off,
        // and the loop stops at the first trigger that applies.
        result = trigger.shouldApply(previousResult, toggle, prepareAndGetCount());
        triggerResults.put(filter, result);
        allowDefault = false;
        if (result) {
          break;
        }
      }
    }

    // The default counts only while no trigger has fired since the last reset.
    if (!result && allowDefault) {
      result = toggle.isDefault();
    }
    // Example: camera facing 3 with mask 1 keeps the result, since 3 & 1 == 1; camera facing 2
    // with mask 1 gives 0 and forces false.
    result = result && (toggle.getCameraFacing() & filterMask) == filterMask;

    // need is the on state before keep checks, true when the result differs from the negation
    // flag.
    boolean need = toggle.isNot() != result;

    // Once the state changes, the filter keeps it for the configured frames or time
    Boolean previous = previousStates.get(filter);
    // Keep windows apply only once some trigger has fired: on the frame a filter turns on it is
    // given its keep frame count or time, and on later frames in that state its result is forced
    // off once the filter reports the window has run out.
    if (!allowDefault && need) {
      boolean previousState = previous != null && previous;
      if (!previousState) {
        int keepFrameCount = toggle.getKeepFrames();
        if (keepFrameCount > 0) {
          filter.setKeepFrameCount(keepFrameCount);
        }

        long keepTime = toggle.getKeepTime();
        if (keepTime > 0) {
          filter.setKeepFrameTime(keepTime);
        }
      } else {
        int keepFrameCount = toggle.getKeepFrames();
        if (keepFrameCount > 0) {
          result = toggle.isNot() ? !result && filter.checkAutoCloseAfterFrames() : result && !filter.checkAutoCloseAfterFrames();
        }

        long keepTime = toggle.getKeepTime();
        if (keepTime > 0) {
          result = toggle.isNot() ? !result && filter.checkAutoCloseAfterTime() : result && !filter.checkAutoCloseAfterTime();
        }
      }
    }

    // Stores the state before the keep checks, so while it stays on the window is not started
    // again after it runs out.
    previousStates.put(filter, need);
    filterResults.put(filter, toggle.isNot() != result);

  }

  private void applyListenerResult(GPUImageFilter filter, String triggerName) {
    boolean result = listener.matchFilterName(filter, triggerName);
    filterResults.put(filter, result);
  }

  private void notifyTrigger(int type) {
    if (recognizer != null) {
      recognizer.dispatchLevel(type);
    }

    if (tracker != null) {
      tracker.onIndexChanged(type);
    }
  }

  private void notifyListener(int type) {
    if (listener != null) {
      listener.onTriggerDetected(type);
    }
  }

  private void beginUpdate() {
    updating = true;
  }

  private void endUpdate() {
    updating = false;
    for (Trigger2 trigger : triggers) {
      trigger.reset();
    }
  }

  /**
   * Lets the tracker match once per frame, on the first active trigger a toggle consults; later
   * calls only read the count, which is -1 without a tracker.
   */
  private int prepareAndGetCount() {
    if (updating && tracker != null) {
      tracker.isMatched();
      updating = false;
    }
    return getTriggerCount();
  }

  public int getTriggerCount() {
    return tracker != null ? tracker.getTriggerCount() : -1;
  }

  public Map<GPUImageFilter, Boolean> getFilterResults() {
    return filterResults;
  }

  public void updateSignals(FaceModel[] signals) {
    if (tracker != null) {
      tracker.onSignalsUpdated(signals);
    }
    for (Trigger2 trigger : triggers) {
      trigger.onSignalsUpdated(signals);
    }
  }

  public void addToggle(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggleConfig, String triggerName) {
    FilterToggle toggle = FilterToggle.create(filter, toggleConfig);
    toggleNames.put(toggle, triggerName);

    if (toggleConfig != null) {
      // A null type list falls back to the single legacy type; an empty list adds no trigger here.
      int[] array = toggleConfig.mTriggerTypes != null ? toggleConfig.mTriggerTypes :
        new int[] { toggleConfig.mTriggerType };
      for (int triggerType : array) {
        // One trigger per type is kept across all toggles; a type whose create returns null is
        // still recorded, so it is not tried again.
        if (addedTriggerTypes.add(triggerType)) {
          Trigger2 trigger = Trigger2.create(triggerType, startTime, triggerSignals);
          if (trigger != null) {
            triggers.add(trigger);
          }
        }
      }
    }

    // Filters that declare their own trigger types get triggers for them too, with the same
    // one-per-type rule.
    if (filter instanceof NeedTriggerFilter) {
      int[] array = ((NeedTriggerFilter) filter).getTriggerTypes();
      if (array != null) {
        for (int triggerType : array) {
          if (addedTriggerTypes.add(triggerType)) {
            Trigger2 trigger = Trigger2.create(triggerType, startTime, triggerSignals);
            if (trigger != null) {
              triggers.add(trigger);
            }
          }
        }
      }
    }
  }

  /**
   * Parent holds the tracker state, child the trigger results, and next copies of the three filter
   * maps, so later changes to the live maps do not alter the snapshot.
   */
  public StateNode buildFilterResult() {
    StateNode finalResult = new StateNode();
    StateNode defaultState = new StateNode();
    StateNode staticState = new StateNode();
    StateNode finalState = new StateNode();
    finalResult.setParent(defaultState);
    finalResult.setChild(staticState);
    finalResult.setNext(finalState);

    Map<GPUImageFilter, Boolean> filterResults = new HashMap<>();
    filterResults.putAll(this.filterResults);

    Map<GPUImageFilter, Boolean> advancedTriggerResults = new HashMap<>();
    advancedTriggerResults.putAll(triggerResults);

    Map<GPUImageFilter, Boolean> previousStates = new HashMap<>();
    previousStates.putAll(this.previousStates);

    if (tracker != null) {
      tracker.saveState(defaultState);
    }
    for (Trigger2 trigger : triggers) {
      trigger.fillResult(staticState);
    }

    finalState.putExtra("trigger_manager_filter_result_external", filterResults);
    finalState.putExtra("trigger_manager_filter_result_inner", advancedTriggerResults);
    finalState.putExtra("trigger_manager_filter_result", previousStates);

    return finalResult;
  }

  public void pause() {
    if (tracker != null) {
      tracker.pause();
    }

    // applyFrame skips evaluation until resume or reset sets this back.
    enabled = false;
  }

  public void resume() {
    if (tracker != null) {
      tracker.resume();
    }

    enabled = true;
  }

  /**
   * Clears per-filter results and restores defaults while keeping toggles and triggers registered;
   * the triggers are destroyed but stay in the list.
   */
  public void reset() {
    allowDefault = true;
    enabled = true;

    if (tracker != null) {
      tracker.reset();
    }
    for (Trigger2 trigger : triggers) {
      trigger.destroy();
    }
    if (listener != null) {
      listener.reset();
    }

    triggerResults.clear();
    filterResults.clear();
    previousStates.clear();
  }

  /**
   * Unlike reset, drops every toggle, trigger and the tracker, and restores maxLevel and
   * filterMask to their starting values.
   */
  public void release() {
    for (Trigger2 trigger : triggers) {
      trigger.destroy();
    }

    enabled = true;
    allowDefault = true;
    maxLevel = MAX_KEEP_TRIGGER_COUNT;
    filterMask = 1;
    toggleNames.clear();

    addedTriggerTypes.clear();
    triggerSignals = null;
    startTime = 0;
    triggers.clear();

    if (tracker != null) {
      tracker.reset();
      tracker.release();
      tracker = null;
    }
    if (listener != null) {
      listener.release();
    }
  }
}
