/*
 * Decides each frame whether each registered GPU filter is shown. initialize and register create
 * one trigger per distinct type code; each update samples every trigger once, notifies the tracker
 * and host of fired types, optionally feeds a script runner, then turns each registered toggle
 * into a value in externalResults, which callers read. Last-frame values in innerResults and
 * filterResults feed the next decision, and saveState and restoreState copy these maps and
 * delegate host and trigger state. endUpdate advances every trigger only after all toggles are
 * resolved, so every toggle in one update sees the same trigger states.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.IntArrayProvider;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TriggerManager {
    /**
     * Toggles whose level exceeds this are forced hidden in update.
     */
    private static final int DEFAULT_THRESHOLD = 10;
    private int threshold = DEFAULT_THRESHOLD;
    private IndexObserverList tracker = new IndexObserverList();
    /**
     * Shared by all toggles: stays true until any fired trigger is checked for a valid toggle;
     * while true, a negative result falls back to the toggle's default and the keep-frame and
     * keep-time handling is skipped. Only reset and release set it back.
     */
    private boolean unmatched = true;
    /**
     * Distinct type codes; a failed add is how register avoids creating a second trigger for a
     * known code.
     */
    private Set<Integer> triggerTypes = new HashSet<>();
    private List<Trigger> triggers = new ArrayList<>();
    private SignalGenerator host;
    private ScriptManager scriptRunner;
    private long duration;
    private long[] timeSlots;
    /**
     * True from beginUpdate until the host has been stepped once or endUpdate runs.
     */
    private boolean updating;
    /**
     * Current camera bits; a toggle passes only if its cameraFacing contains every bit set here.
     */
    private int mask = 1;
    /**
     * Keyed effectively by filter through ToggleEntry equality; the value is the script name used
     * when a script runner exists.
     */
    private Map<ToggleEntry, String> toggleNames = new HashMap();
    /**
     * This update's isTriggered result per trigger, rebuilt at the start of each enabled update.
     */
    private Map<Trigger, Boolean> triggerStates = new HashMap();
    /**
     * Last checkToggle result per filter, passed back in as lastResult.
     */
    private Map<GPUImageFilter, Boolean> innerResults = new HashMap();
    /**
     * Per filter, the previous update's result combined with the not flag (result XOR not), taken
     * before keep handling.
     */
    private Map<GPUImageFilter, Boolean> filterResults = new HashMap();
    /**
     * Final shown flag per filter for callers.
     */
    private Map<GPUImageFilter, Boolean> externalResults = new HashMap();
    private boolean enabled = true;

    public IndexObserverList getTracker() {
        return this.tracker;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setMask(int mask) {
        this.mask = mask;
        if (this.scriptRunner != null) {
            this.scriptRunner.onCameraChange(mask);
        }

    }

    public void update() {
        this.beginUpdate();
        if (this.enabled) {
            boolean state;
            // Each trigger is sampled once here; applyToggle reads this map instead of calling
            // isTriggered again.
            this.triggerStates.clear();
            Iterator keepState = this.triggers.iterator();

            while (keepState.hasNext()) {
                Trigger facing = (Trigger) keepState.next();
                state = facing.isTriggered();
                this.triggerStates.put(facing, state);
                if (state) {
                    this.onTriggered(facing.getType());
                }
            }

            // Active trigger types reach the script runner before its update, so scripts see this
            // frame's events.
            if (this.scriptRunner != null) {
                Iterator iterator = this.triggers.iterator();

                while (iterator.hasNext()) {
                    Trigger entry = (Trigger) iterator.next();
                    if (entry.isActive()) {
                        this.onScriptTriggered(entry.getType());
                    }
                }

                this.scriptRunner.update();
            }

            // Checks in order: no config shows the filter, level over threshold hides it, then
            // either local toggle logic or the script decides.
            Iterator iterator1 = this.toggleNames.keySet().iterator();

            while (iterator1.hasNext()) {
                ToggleEntry entry1 = (ToggleEntry) iterator1.next();
                GPUImageFilter filter = entry1.getFilter();
                if (!entry1.isValid()) {
                    this.externalResults.put(filter, true);
                } else if (entry1.getLevel() > this.threshold) {
                    this.externalResults.put(filter, false);
                } else if (this.scriptRunner == null) {
                    this.applyToggle(entry1, filter);
                } else {
                    this.applyScriptResult(filter, this.toggleNames.get(entry1));
                }
            }
        }

        // Runs even when disabled, so triggers still advance every frame.
        this.endUpdate();
    }

    /**
     * Combines fired triggers, default state, camera gate, the not flag and keep counters into one
     * shown flag for the filter.
     */
    private void applyToggle(ToggleEntry toggle, GPUImageFilter filter) {
        boolean result = false;
        // A missing entry counts as false.
        boolean last = this.innerResults.get(filter) != null && this.innerResults.get(filter).booleanValue();
        Iterator iterator = this.triggers.iterator();

        Trigger t;
        while (iterator.hasNext()) {
            t = (Trigger) iterator.next();
            // Every trigger gets this toggle's keepState before any check, so its flag reflects
            // the toggle being resolved now.
            t.setEnabled(toggle.isKeepState());
            if (!t.matchesType(toggle.getTriggerTypes())) {
                continue;
            }

            // For a fired trigger the signal is fetched, its result is stored and unmatched is
            // cleared; the first positive result stops the scan.
            if (this.triggerStates.get(t) != null && this.triggerStates.get(t)) {
                int signal = this.resolveTriggerType();
                result = t.checkToggle(last, toggle, signal);
                this.innerResults.put(filter, result);
                this.unmatched = false;
                if (result) {
                    break;
                }
            } else {
                // A trigger that did not fire can still supply a result, though a later matching
                // trigger may overwrite it.
                result = t.resolveResult(filter, last);
            }
        }

        // Default applies only while no trigger has fired for any valid toggle since reset.
        if (!result && this.unmatched) {
            result = toggle.isDefault();
        }

        // Camera gate: with mask 1, facing 3 passes (3 & 1 == 1) and facing 2 forces false.
        result = (toggle.getCameraFacing() & this.mask) == this.mask && result;
        // Result after the not flag: true for result true with not false, or result false with not
        // true.
        boolean changed1 = toggle.isNot() != result;
        Boolean b = this.filterResults.get(filter);
        boolean previousResult = b != null && b;
        if (!this.unmatched && changed1) {
            // Rising edge: arms the filter's frame and time counters; zero or negative settings
            // leave them untouched.
            if (!previousResult) {
                if (toggle.getKeepFrames() > 0) {
                    filter.setKeepFrameCount(toggle.getKeepFrames());
                }

                if (toggle.getKeepTime() > 0L) {
                    filter.setKeepFrameTime(toggle.getKeepTime());
                }
            } else {
                // Already on: in either not mode the filter stays shown until
                // checkAutoCloseAfterFrames or checkAutoCloseAfterTime reports true, then turns
                // off.
                if (toggle.getKeepFrames() > 0) {
                    if (toggle.isNot() ? result || !filter.checkAutoCloseAfterFrames() : !result || filter.checkAutoCloseAfterFrames()) {
                        result = false;
                    } else {
                        result = true;
                    }
                }

                if (toggle.getKeepTime() > 0L) {
                    if (toggle.isNot() ? result || !filter.checkAutoCloseAfterTime() : !result || filter.checkAutoCloseAfterTime()) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            }
        }

        // Stores the value from before keep handling, so the next update sees the raw edge.
        this.filterResults.put(filter, changed1);
        boolean changed = toggle.isNot() == result;

        // Shown value is result XOR not, e.g. not true and result false gives true.
        this.externalResults.put(filter, !changed);
    }

    /**
     * The script runner alone decides this filter under its script name.
     */
    private void applyScriptResult(GPUImageFilter filter, String scriptName) {
        boolean changed = this.scriptRunner.applyScriptResult(filter, scriptName);
        this.externalResults.put(filter, changed);
    }

    private void onTriggered(int triggerType) {
        if (this.tracker != null) {
            this.tracker.dispatchIndex(triggerType);
        }

        if (this.host != null) {
            this.host.onTriggerDetected(triggerType);
        }

    }

    private void onScriptTriggered(int triggerType) {
        if (this.scriptRunner != null) {
            this.scriptRunner.onTriggerDetected(triggerType);
        }

    }

    private void beginUpdate() {
        this.updating = true;
    }

    private void endUpdate() {
        this.updating = false;
        Iterator iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger t = (Trigger) iterator.next();
            t.update();
        }

    }

    private int resolveTriggerType() {
        // the host produces at most one new signal per update
        if (this.updating && this.host != null) {
            this.host.update();
            this.updating = false;
        }

        return this.getCurrent();
    }

    /**
     * -1 without a host; checkToggle then matches it only against an empty signal list or one
     * containing -1.
     */
    public int getCurrent() {
        return this.host != null?this.host.getSignal():-1;
    }

    public Map<GPUImageFilter, Boolean> getExternalResults() {
        return this.externalResults;
    }

    /**
     * Interval index of the first TimeTrigger, or -1 when none exists.
     */
    public int getFacing() {
        Iterator iterator = this.triggers.iterator();

        Trigger t;
        do {
            if (!iterator.hasNext()) {
                return -1;
            }

            t = (Trigger) iterator.next();
        } while (!(t instanceof TimeTrigger));

        TimeTrigger trigger = (TimeTrigger) t;
        return trigger.getIntervalIndex();
    }

    /**
     * A config-less entry works as a lookup key because ToggleEntry equality uses only the filter.
     */
    public String getToggleName(GPUImageFilter filter) {
        ToggleEntry entry = ToggleEntry.create(filter, (MagicEmojiConfig.ToggleConfig) null);
        return this.toggleNames.get(entry);
    }

    /**
     * Pauses host and triggers but leaves enabled set, so update keeps running.
     */
    public void pauseAll() {
        if (this.host != null) {
            this.host.pause();
        }

        Iterator iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.onPause();
        }

    }

    /**
     * Forwarded through each trigger's setLevel hook.
     */
    public void setFrameIndex(int frameIndex) {
        Iterator iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.setLevel(frameIndex);
        }

    }

    public void setEmojis(FaceDetectResult[] t) {
        Iterator iterator;
        if (this.host != null) {
            this.host.setEmojis(t);
        }

        iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.setEmojis(t);
        }

    }

    public void stopAll() {
        if (this.host != null) {
            this.host.stop();
        }

        Iterator iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.onStop();
        }

    }

    /**
     * Host gets the rotation; each trigger gets it through onTypeChanged.
     */
    public void setRotation(int rotation) {
        Iterator iterator;
        Trigger trigger;
        if (this.host != null) {
            this.host.setRotation(rotation);
        }

        iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            trigger = (Trigger) iterator.next();
            trigger.onTypeChanged(rotation);
        }

    }

    /**
     * Shares one clock among the Lua generator, every time trigger and the script runner.
     */
    public void setParams(ElapsedTimer clock) {
        Iterator iterator;
        Trigger trigger;
        if (this.host instanceof LuaSignalGenerator) {
            LuaSignalGenerator luaSignalGenerator = (LuaSignalGenerator) this.host;
            luaSignalGenerator.setClock(clock);
        }

        iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            trigger = (Trigger) iterator.next();
            if (trigger instanceof TimeTrigger) {
                TimeTrigger trigger1 = (TimeTrigger) trigger;
                trigger1.setClock(clock);
            }
        }

        if (this.scriptRunner != null) {
            this.scriptRunner.setClock(clock);
        }

    }

    /**
     * Gathers type codes from both configs, picks the signal generator (0 random, 1 Lua, otherwise
     * none), then creates one trigger per code not yet present and gives every trigger the shared
     * duration and slots.
     */
    public void initialize(String rootDir, MagicEmojiConfig.RandomTriggerConfig triggerActionConfig, MagicEmojiConfig.ScriptManagerConfig scriptManagerConfig) {
        if (triggerActionConfig != null) {
            this.duration = triggerActionConfig.mTimeActionInterval;
            this.timeSlots = triggerActionConfig.mTimeActionIntervals;
            if (triggerActionConfig.mTriggerActions != null) {
                int[] types = triggerActionConfig.mTriggerActions;
                int length = types.length;

                for (int index = 0; index < length; ++index) {
                    int type = types[index];
                    this.triggerTypes.add(type);
                }
            }

            int modulo;
            if (triggerActionConfig.mSignalGenerator == 0) {
                modulo = triggerActionConfig.mMaxTriggerActionRange;
                int order = triggerActionConfig.mInOrders;
                this.host = new RandomSignalGenerator(modulo, order);
            } else if (triggerActionConfig.mSignalGenerator == 1) {
                this.host = LuaSignalGenerator.createLuaGenerator(rootDir, triggerActionConfig.mScriptName);
            }
        }

        if (scriptManagerConfig != null) {
            this.scriptRunner = new ScriptManager(rootDir, scriptManagerConfig.mScriptName);
            if (scriptManagerConfig.mTriggerTypes != null) {
                int[] types = scriptManagerConfig.mTriggerTypes;
                int length = types.length;

                for (int index = 0; index < length; ++index) {
                    int type = types[index];
                    this.triggerTypes.add(Integer.valueOf(type));
                }
            }
        }

        Iterator iterator = this.triggerTypes.iterator();

        while (iterator.hasNext()) {
            int type = ((Integer) iterator.next()).intValue();
            // Skips codes whose trigger an earlier register call already created.
            if (this.hasTrigger(type)) {
                continue;
            }
            Trigger trigger = Trigger.create(type, this.duration, this.timeSlots);
            // Unknown codes yield null and are dropped, though the code stays in triggerTypes.
            if (trigger != null) {
                this.triggers.add(trigger);
            }
        }

        iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            // Also reaches triggers created by register before this call.
            trigger.setTimeRange(this.duration, this.timeSlots);
        }

    }

    private boolean hasTrigger(int type) {
        for (Trigger t : this.triggers) {
            if (t.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes come from the config's array, or its single type when the array is null; an empty
     * array adds nothing here, unlike ToggleEntry.getTriggerTypes.
     */
    public void register(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig config, String scriptName) {
        ToggleEntry entry = ToggleEntry.create(filter, config);
        this.toggleNames.put(entry, scriptName);
        int[] types;
        if (config != null) {
            types = config.mTriggerTypes != null ? config.mTriggerTypes : new int[]{config.mTriggerType};
            int length = types.length;

            for (int index = 0; index < length; ++index) {
                int type = types[index];
                // add returns false for a known code, so no second trigger is made.
                if (this.triggerTypes.add(Integer.valueOf(type))) {
                    Trigger trigger = Trigger.create(type, this.duration, this.timeSlots);
                    if (trigger != null) {
                        this.triggers.add(trigger);
                    }
                }
            }
        }

        // A filter implementing IntArrayProvider adds further codes.
        if (filter instanceof IntArrayProvider) {
            types = ((IntArrayProvider) filter).getArray();
            if (types != null) {
                int length = types.length;

                for (int index = 0; index < length; ++index) {
                    int triggerType = types[index];
                    if (this.triggerTypes.add(Integer.valueOf(triggerType))) {
                        Trigger t = Trigger.create(triggerType, this.duration, this.timeSlots);
                        if (t != null) {
                            this.triggers.add(t);
                        }
                    }
                }
            }
        }

    }

    /**
     * Removes by filter; triggers created for its codes remain.
     */
    public void unregister(GPUImageFilter filter) {
        ToggleEntry entry = ToggleEntry.create(filter, (MagicEmojiConfig.ToggleConfig) null);
        this.toggleNames.remove(entry);
    }

    /**
     * Parent node holds host state, left holds every trigger's state, right holds copies of the
     * three result maps, so later updates do not change the snapshot.
     */
    public TrackNode saveState() {
        TrackNode outerNode = new TrackNode();
        TrackNode idNode = new TrackNode();
        TrackNode triggerNodes = new TrackNode();
        TrackNode filterResultNode = new TrackNode();
        outerNode.setParent(idNode);
        outerNode.setLeft(triggerNodes);
        outerNode.setRight(filterResultNode);
        HashMap filterStrongB = new HashMap();
        filterStrongB.putAll(this.externalResults);
        HashMap specialResult = new HashMap();
        specialResult.putAll(this.innerResults);
        HashMap filterResult = new HashMap();
        filterResult.putAll(this.filterResults);
        if (this.host != null) {
            this.host.writeState(idNode);
        }

        Iterator iterator = this.triggers.iterator();

        while(iterator.hasNext()) {
            Trigger t = (Trigger)iterator.next();
            t.saveState(triggerNodes);
        }

        filterResultNode.putValue("trigger_manager_filter_result_external", filterStrongB);
        filterResultNode.putValue("trigger_manager_filter_result_inner", specialResult);
        filterResultNode.putValue("trigger_manager_filter_result", filterResult);
        return outerNode;
    }

    /**
     * Expects a node shaped by saveState; the maps are cloned again so the stored snapshot can be
     * restored more than once.
     */
    public void restoreState(TrackNode node) {
        if (node != null) {
            TrackNode idNode = node.getParent();
            TrackNode triggerNodes = node.getLeft();
            TrackNode filterResultNode = node.getRight();
            if (this.host != null) {
                this.host.readState(idNode);
            }

            Iterator iterator = this.triggers.iterator();

            while(iterator.hasNext()) {
                Trigger t = (Trigger)iterator.next();
                t.restoreState(triggerNodes);
            }

            this.externalResults = (Map)((HashMap)filterResultNode.getValue("trigger_manager_filter_result_external")).clone();
            this.innerResults = (Map)((HashMap)filterResultNode.getValue("trigger_manager_filter_result_inner")).clone();
            this.filterResults = (Map)((HashMap)filterResultNode.getValue("trigger_manager_filter_result")).clone();
        }
    }

    public void start() {
        if (this.host != null) {
            this.host.start();
        }

        this.enabled = true;
    }

    /**
     * stop and suspend both disable update; they differ only in calling stop or pause on the host.
     */
    public void stop() {
        if (this.host != null) {
            this.host.stop();
        }

        this.enabled = false;
    }

    /**
     * Resumes the host rather than starting it afresh.
     */
    public void restart() {
        if (this.host != null) {
            this.host.resume();
        }

        this.enabled = true;
    }

    public void suspend() {
        if (this.host != null) {
            this.host.pause();
        }

        this.enabled = false;
    }

    /**
     * Clears per-run state and results but keeps registrations, triggers and generators.
     */
    public void reset() {
        this.unmatched = true;
        this.enabled = true;
        if (this.host != null) {
            this.host.reset();
        }

        Iterator iterator = this.triggers.iterator();

        while (iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.reset();
        }

        if (this.scriptRunner != null) {
            this.scriptRunner.reset2();
        }

        this.innerResults.clear();
        this.externalResults.clear();
        this.filterResults.clear();
    }

    /**
     * Drops registrations, triggers, codes, timing and both generators, and restores the default
     * threshold and mask.
     */
    public void release() {
        Iterator iterator = this.triggers.iterator();
        while(iterator.hasNext()) {
            Trigger trigger = (Trigger) iterator.next();
            trigger.reset();
        }

        this.enabled = true;
        this.unmatched = true;
        this.threshold = 10;
        this.mask = 1;
        this.toggleNames.clear();
        this.triggerTypes.clear();
        this.timeSlots = null;
        this.duration = 0L;
        this.triggers.clear();
        if (this.host != null) {
            this.host.reset();
            this.host.release();
            this.host = null;
        }

        if (this.scriptRunner != null) {
            this.scriptRunner.release();
            this.scriptRunner = null;
        }

    }
}
