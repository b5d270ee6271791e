/*
 * Decides on each detect call whether each registered GPU filter should be on, by combining
 * per-type trigger detectors with per-filter toggle settings. setConfig and addFilter fill the
 * trigger-type set and create at most one detector per type. Input events (faces, clicks, audio,
 * the time manager) are forwarded to the detectors and to the optional signal generator. detect
 * first polls each detector and announces hits, then evaluates each filter either with the
 * built-in rules in detectFilterByDefault or through the script manager when one is configured,
 * and writes the outcome to the map returned by getTriggerResult. start, pause, resume and stop
 * gate detect through mIsActive, while saveState and restoreState snapshot the generator, the
 * detectors and the result maps.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.NeedTriggerFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.trigger.TriggerObservable;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TriggerActionDetectManager {
    /**
     * Upper bound on the entity CPU level; entities whose level exceeds mCpuLevel are forced off
     * in detect without running any detector.
     */
    private static final int DEFAULT_CPU_LEVEL = 10;

    private SignalGenerator mSignalHelper; //信号产生器
    /**
     * Every trigger type seen by setConfig or addFilter; the result of add is what stops addFilter
     * from making a second detector for a type, and a type that create rejects stays here, so it
     * is never retried.
     */
    private Set<Integer> mTriggerTypes = new HashSet<>(); //触发类型
    private List<TriggerDetect> mTriggerDetectList = new ArrayList<>(); //存储到的触发检测器

    /**
     * Keyed by TriggerEntity, whose equality uses only the filter, so a throwaway entity built
     * from just the filter finds the registered one; the value is the name given to addFilter,
     * which the script path passes on.
     */
    private Map<TriggerEntity, String> mToggleEntityMap = new HashMap<>();
    /**
     * Hit result of each detector for the current pass, rebuilt on every active pass; a missing
     * entry is read as not hit.
     */
    private Map<TriggerDetect, Boolean> mDetectedTriggerResult = new HashMap<>();
    /**
     * Last detectHit outcome per filter, fed back as the last snapshot on the next pass.
     */
    private Map<GPUImageFilter, Boolean> mTriggerResultInner = new HashMap<>();
    /**
     * Last triggerValue per filter (isNot applied, auto-close not applied); a false-to-true change
     * here is what arms the keep-frame and keep-time counters.
     */
    private Map<GPUImageFilter, Boolean> mTriggerResult = new HashMap<>();
    /**
     * Final per-filter on/off value handed out by getTriggerResult.
     */
    private Map<GPUImageFilter, Boolean> mExternalTriggerResult = new HashMap<>();
    private int mCpuLevel = DEFAULT_CPU_LEVEL;
    /**
     * Bitmask compared with each entity's camera mask in detectFilterByDefault.
     */
    private int mCameraFace = 1;
    /**
     * True until a matched detector first reports a hit in detectFilterByDefault; while true,
     * entities fall back to their default value and no keep handling runs. It is shared by all
     * filters and only set back by reset and release.
     */
    private boolean mFirstEnter;
    private boolean mIsActive;
    /**
     * Set at the start of each detect pass so that requestReSendSignal asks the generator to
     * resend at most once per pass.
     */
    private boolean mTrackFlag;

    /**
     * Interval settings from the random trigger config; given to each detector created here and
     * pushed again to all detectors at the end of setConfig.
     */
    private long[] mTriggerIntervalTimes;
    private long mTriggerIntervalTime;

    private TriggerObservable mTriggerObservable;

    private ScriptTriggerManager mScriptTriggerManager;

    public TriggerObservable getTriggerObservable() {
        return mTriggerObservable;
    }

    public TriggerActionDetectManager() {
        mIsActive = true;
        mFirstEnter = true;
        mTriggerObservable = new TriggerObservable();
    }

    public void setCpuLevel(int cpuLevel) {
        mCpuLevel = cpuLevel;
    }

    /**
     * The stored value is the mask used in the camera check; the script manager, if present, is
     * told as well.
     */
    public void setCameraFace(int cameraFacing) {
        mCameraFace = cameraFacing;
        if (mScriptTriggerManager != null) {
            mScriptTriggerManager.onCameraChange(cameraFacing);
        }
    }

    //检测
    public void detect() {
        // Opens the pass; endTrack closes it even when the manager is inactive, in which case the
        // previous results stay untouched.
        startTrack(); //开始标记需要追踪信息
        if (mIsActive) {
            mDetectedTriggerResult.clear();
            for (TriggerDetect td : mTriggerDetectList) {
                boolean isHit = td.checkTriggerDetected();
                mDetectedTriggerResult.put(td, isHit);
                if (isHit) {
                    // A hit is announced both to observers of getTriggerObservable and to the
                    // signal generator.
                    notifyTriggerDetected(td.getTriggerAction());
                }
            }

            if (mScriptTriggerManager != null) {
                //脚本管理器线程收集
                for (TriggerDetect td : mTriggerDetectList) {
                    // By default checkTriggerIsDetected runs checkTriggerDetected again; each hit
                    // is handed to the script manager before it runs its own detect.
                    if (td.checkTriggerIsDetected()) {
                        notifyTriggerDetectedToScript(td.getTriggerAction());
                    }
                }
                mScriptTriggerManager.detect();
            }

            Set<TriggerEntity> triggerEntities = mToggleEntityMap.keySet();
            for (TriggerEntity triggerEntity : triggerEntities) {
                GPUImageFilter filter = triggerEntity.getFilter();
                // An entity registered without a toggle config is always on.
                if (!triggerEntity.isNeedDetect()) {
                    mExternalTriggerResult.put(filter, true);
                } else {
                    //裁剪性能等级
                    if (triggerEntity.getCpuLevel() > mCpuLevel) {
                        mExternalTriggerResult.put(filter, false);
                        continue;
                    }
                    // With a script manager configured, the built-in rules are skipped entirely
                    // and the script decides using the filter's registered name.
                    if (mScriptTriggerManager == null) {
                        detectFilterByDefault(triggerEntity, filter);
                    } else {
                        detectFilterByScript(filter, mToggleEntityMap.get(triggerEntity));
                    }
                }
            }
        }
        endTrack(); //结束标记追踪
    }

    /**
     * Built-in evaluation for one entity: take a matching detector's result, fall back to the
     * entity default before the first hit, apply the camera mask and isNot, then limit how long a
     * newly raised trigger stays on through the filter's keep-frame or keep-time counters.
     */
    private void detectFilterByDefault(TriggerEntity triggerEntity, GPUImageFilter filter) {
        boolean result;
        // A filter with no stored result counts as off.
        boolean last = mTriggerResultInner.get(filter) != null &&
                mTriggerResultInner.get(filter); //快照内部结果
        result = false;
        // Detectors are visited in the order they were added; the loop stops at the first true.
        for (TriggerDetect detect : mTriggerDetectList) {
            detect.setKeepState(triggerEntity.isKeepState());
            // Only detectors whose type is in the entity's trigger types take part; a true from
            // getTriggerResult does not end the loop and can be overwritten by a later matching
            // detector, only a true from detectHit does.
            if (detect.detectTypeHit(triggerEntity.getTriggerTypes())) {
                // A detector that did not hit this pass returns the stored snapshot by default, so
                // the filter keeps its previous state.
                if (mDetectedTriggerResult.get(detect) == null ||
                        !mDetectedTriggerResult.get(detect)) {
                    //校验未被触发
                    result = detect.getTriggerResult(filter, last);
                } else {
                    //校验触发，关联信号
                    result = detect.detectHit(last, triggerEntity, requestReSendSignal());
                    mTriggerResultInner.put(filter, result); //存储内部结果
                    // Cleared on the first real hit for any filter, which ends the default
                    // fallback below for every filter.
                    mFirstEnter = false; //标记已经进入过了
                    if (result) {
                        break;
                    }
                }
            }
        }
        //过滤出默认状态
        if (!result && mFirstEnter) {
            result = triggerEntity.isDefault();
        }
        //过滤出摄像头
        result = result && (triggerEntity.getCameraFace() & mCameraFace) == mCameraFace;
        // Inverts the result when isNot is set, so an inverted entity is on while its trigger is
        // absent.
        boolean triggerValue = triggerEntity.isNot() != result; //取反生效

        boolean lastValue = mTriggerResult.get(filter) != null && mTriggerResult.get(filter); //快照触发值

        // Keep handling starts only after the first real hit and only while the entity is
        // logically on.
        if (!mFirstEnter && triggerValue) {
            //关注值的改变
            if (!lastValue) {
                //设置关闭帧数和时间，达到间隔时间后关闭（避免单帧闪屏显示过多次数）
                if (triggerEntity.getKeepFrame() > 0) {
                    filter.setKeepFrameCount(triggerEntity.getKeepFrame());
                }
                if (triggerEntity.getKeepTime() > 0) {
                    filter.setKeepFrameTime(triggerEntity.getKeepTime());
                }
            } else {
                // While the trigger stays on, each auto-close check turns the exposed value off
                // once the filter reports its count or time used up.
                if (triggerEntity.getKeepFrame() > 0) {
                    if (!triggerEntity.isNot()) {
                        // 满足 关闭 的条件: 保持的帧数达到, 记为不满足, 不然一直更新 true
                        result = !result || filter.checkAutoCloseAfterFrames();
                        // With the line above this equals result && !checkAutoCloseAfterFrames():
                        // result true and check true gives false, so the exposed value isNot !=
                        // false is off.
                        result = !result;
                    } else {
                        //取反后 true - false false - true
                        result = !result && filter.checkAutoCloseAfterFrames();
                    }
                }
                if (triggerEntity.getKeepTime() > 0) {
                    if (!triggerEntity.isNot()) {
                        // Same pattern for duration: with isNot false the exposed value turns off
                        // once checkAutoCloseAfterTime reports true.
                        result = !result || filter.checkAutoCloseAfterTime();
                        result = !result;
                    } else {
                        // With isNot set, triggerValue true means result is false, so this yields
                        // the time check itself and the exposed value isNot != result is its
                        // negation.
                        result = !result && filter.checkAutoCloseAfterTime();
                    }
                }
            }
        }

        // Stores the value before auto-close, so an auto-closed filter still reads as on here and
        // its counters are re-armed only after the trigger drops and rises again.
        mTriggerResult.put(filter, triggerValue); //存储触发结果
        mExternalTriggerResult.put(filter, triggerEntity.isNot() != result); //外部/现有观察者结果 - 是否关闭实际触发
    }

    /**
     * The script manager's answer is taken as the final value unchanged; isNot, the camera mask
     * and keep settings are not applied on this path.
     */
    private void detectFilterByScript(GPUImageFilter filter, String name) {
        boolean detect = mScriptTriggerManager.detectFilter(filter, name);
        mExternalTriggerResult.put(filter, detect);
    }

    private void notifyTriggerDetected(int type) {
        if (mTriggerObservable != null) {
            mTriggerObservable.notifyTriggerDetected(type);
        }
        if (mSignalHelper != null) {
            mSignalHelper.onTriggerDetected(type);
        }
    }

    private void notifyTriggerDetectedToScript(int type) {
        if (mScriptTriggerManager != null) {
            mScriptTriggerManager.onTriggerDetected(type);
        }
    }

    //标记当前正在需要追踪信息
    private void startTrack() {
        mTrackFlag = true;
    }

    //标记追踪结束
    private void endTrack() {
        mTrackFlag = false;
        for (TriggerDetect td : mTriggerDetectList) {
            td.onEndTrack();
        }
    }

    //重新发送信息
    private int requestReSendSignal() {
        // Resends only once per detect pass; the flag is cleared only when a generator exists.
        if (mTrackFlag) {
            if (mSignalHelper != null) {
                mSignalHelper.requestReSendSignal();
                mTrackFlag = false;
            }
        }
        return getCurrentSignal();
    }


    public int getCurrentSignal() {
        // Returns -1 without a generator, which matches only entities whose signal list is null,
        // empty or contains -1.
        return mSignalHelper != null ? mSignalHelper.getCurrentSignal() : -1;
    }

    //获取触发结果
    public Map<GPUImageFilter, Boolean> getTriggerResult() {
        // Returns the live map, not a copy; detect updates it in place, but restoreState replaces
        // the field with a new map, so a reference held across restoreState stops receiving
        // updates.
        return mExternalTriggerResult;
    }

    public int getIntervalTimesIndex() {
        // Index from the first time detector in the list, or -1 when none was created.
        for (TriggerDetect td : mTriggerDetectList) {
            if (td instanceof TimeTriggerDetect) {
                return ((TimeTriggerDetect) td).getIntervalTimesIndex();
            }
        }
        return -1;
    }

    public String getFilterName(GPUImageFilter filter) {
        // A throwaway entity without a toggle is enough as a lookup key because TriggerEntity
        // equality uses only the filter.
        TriggerEntity temp = TriggerEntity.create(filter, null);
        return mToggleEntityMap.get(temp);
    }

    public void onClick() {
        if (mSignalHelper != null) {
            mSignalHelper.onClick();
        }
        for (TriggerDetect td : mTriggerDetectList) {
            td.onClick();
        }
    }

    public void trigger(int type) {
        for (TriggerDetect td : mTriggerDetectList) {
            td.trigger(type);
        }
    }

    public void onSetFaces(FaceData[] faceData) {
        if (mSignalHelper != null) {
            mSignalHelper.onSetFaces(faceData);
        }
        for (TriggerDetect td : mTriggerDetectList) {
            td.onSetFaces(faceData);
        }
    }

    //通知音频信号检测到
    public void onAudioRecognized() {
        if (mSignalHelper != null) {
            mSignalHelper.onAudioRecognized();
        }
        for (TriggerDetect td : mTriggerDetectList) {
            td.onAudioRecognized();
        }
    }

    //通知音频识别结果
    public void onSingleAudioRecognized(int code) {
        if (mSignalHelper != null) {
            mSignalHelper.onSingleAudioRecognized(code);
        }
        for (TriggerDetect td : mTriggerDetectList) {
            td.onSingleAudioRecognized(code);
        }
    }

    //设置时间管理器
    public void setTimeConfig(TimeManager timeManager) {
        // The time manager reaches the script signal generator, every time detector present now
        // and the script manager; detectors created by later addFilter calls do not receive it.
        if (mSignalHelper instanceof ScriptSignalGenerator) {
            ((ScriptSignalGenerator) mSignalHelper).setTimeManager(timeManager);
        }
        for (TriggerDetect td : mTriggerDetectList) {
            if (td instanceof TimeTriggerDetect) {
                ((TimeTriggerDetect) td).setTimeManager(timeManager);
            }
        }
        if (mScriptTriggerManager != null) {
            mScriptTriggerManager.setTimeManager(timeManager);
        }
    }

    //设置触发检测器配置
    public void setConfig(final String res, MagicEmojiConfig.RandomTriggerConfig triggerActionConfig,
                          MagicEmojiConfig.ScriptManagerConfig scriptManagerConfig) {
        if (triggerActionConfig != null) {
            mTriggerIntervalTime = triggerActionConfig.mTimeActionInterval;
            mTriggerIntervalTimes = triggerActionConfig.mTimeActionIntervals;

            if (triggerActionConfig.mTriggerActions != null) {
                for (int triggerType : triggerActionConfig.mTriggerActions) {
                    mTriggerTypes.add(triggerType);
                }
            }
            // 0: 随机信号, 1: 脚本信号
            if (triggerActionConfig.mSignalGenerator == 0) {
                mSignalHelper = new RandomSignalGenerator(triggerActionConfig.mMaxTriggerActionRange, triggerActionConfig.mInOrders);
            } else if (triggerActionConfig.mSignalGenerator == 1) {
                mSignalHelper = ScriptSignalGenerator.create(res, triggerActionConfig.mScriptName);
            }
        }

        if (scriptManagerConfig != null) {
            // Once a script manager exists, every toggled entity in detect goes through
            // detectFilterByScript instead of the built-in rules.
            mScriptTriggerManager = new ScriptTriggerManager(res, scriptManagerConfig.mScriptName);
            if (scriptManagerConfig.mTriggerTypes != null) {
                for (int triggerType : scriptManagerConfig.mTriggerTypes) {
                    mTriggerTypes.add(triggerType);
                }
            }
        }

        for (Integer type : mTriggerTypes) {
            // Types were already added to the set, so duplicates are caught by looking for an
            // existing detector of that type; types that create rejects return null and are
            // skipped.
            if (hasTriggerDetect(type)) {
                continue;
            }
            TriggerDetect triggerDetect = TriggerDetect.create(type, mTriggerIntervalTime, mTriggerIntervalTimes);
            if (triggerDetect != null) {
                mTriggerDetectList.add(triggerDetect);
            }
        }

        // Pushes the current intervals to every detector, including ones created earlier by
        // addFilter with older values.
        for (TriggerDetect td : mTriggerDetectList) {
            td.updateTimeIntervals(mTriggerIntervalTime, mTriggerIntervalTimes);
        }
    }

    private boolean hasTriggerDetect(int type) {
        for (TriggerDetect td : mTriggerDetectList) {
            if (td.getTriggerAction() == type) {
                return true;
            }
        }
        return false;
    }

    //添加滤镜
    public void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggle, String name) {
        // Re-adding a filter already mapped only replaces the name: HashMap keeps the existing
        // key, so the first entity's toggle settings stay in effect until removeFilter.
        TriggerEntity triggerEntity = TriggerEntity.create(filter, toggle);
        mToggleEntityMap.put(triggerEntity, name);
        if (toggle != null) {
            int[] triggerTypes;
            // A non-null but empty mTriggerTypes array creates no detector here, while the entity
            // then reports its single mTriggerType.
            if (toggle.mTriggerTypes != null) {
                triggerTypes = toggle.mTriggerTypes;
            } else {
                triggerTypes = new int[]{toggle.mTriggerType};
            }
            for (int triggerType : triggerTypes) {
                // Set.add returns false for a known type, which keeps one detector per type across
                // setConfig and every addFilter call.
                if (mTriggerTypes.add(triggerType)) {
                    TriggerDetect triggerDetect = TriggerDetect.create(triggerType,
                            mTriggerIntervalTime, mTriggerIntervalTimes);
                    if (triggerDetect != null) {
                        mTriggerDetectList.add(triggerDetect);
                    }
                }
            }
        }
        // Types declared by the filter itself only create detectors; they are not added to the
        // entity's own trigger types.
        if (filter instanceof NeedTriggerFilter) {
            int[] triggerTypes = ((NeedTriggerFilter) filter).getTriggerTypes();
            if (triggerTypes != null) {
                for (int triggerType : triggerTypes) {
                    if (mTriggerTypes.add(triggerType)) {
                        TriggerDetect triggerDetect = TriggerDetect.create(triggerType, mTriggerIntervalTime, mTriggerIntervalTimes);
                        if (triggerDetect != null) {
                            mTriggerDetectList.add(triggerDetect);
                        }
                    }
                }
            }
        }
    }

    public void removeFilter(GPUImageFilter filter) {
        // Removes only the entity mapping; detectors and stored result entries for the filter
        // remain.
        TriggerEntity triggerEntity = TriggerEntity.create(filter, null);
        mToggleEntityMap.remove(triggerEntity);
    }

    //保存状态
    public GroupState saveState() {
        GroupState triggerActionDetectManagerState = new GroupState();

        GroupState randomSignalGeneratorState = new GroupState();
        GroupState triggerDetectListState = new GroupState();
        GroupState filterResultState = new GroupState();
        triggerActionDetectManagerState.setRandomState(randomSignalGeneratorState);
        triggerActionDetectManagerState.setTriggerState(triggerDetectListState);
        triggerActionDetectManagerState.setFilterState(filterResultState);

        // Copies the three result maps into new HashMaps so later detect passes do not change the
        // snapshot; the filters themselves are shared.
        Map<GPUImageFilter, Boolean> triggerFilterResultExternal = new HashMap<>();
        Map<GPUImageFilter, Boolean> triggerFilterResultInner = new HashMap<>();
        Map<GPUImageFilter, Boolean> triggerFilterResult = new HashMap<>();

        triggerFilterResultExternal.putAll(mExternalTriggerResult);
        triggerFilterResultInner.putAll(mTriggerResultInner);
        triggerFilterResult.putAll(mTriggerResult);

        if (mSignalHelper != null) {
            mSignalHelper.saveState(randomSignalGeneratorState);
        }
        for (TriggerDetect triggerDetect : mTriggerDetectList) {
            triggerDetect.saveState(triggerDetectListState);
        }
        // These keys are the ones restoreState reads back; the entity map, mFirstEnter and the
        // detector list are not part of the saved state.
        filterResultState.saveInfo("trigger_manager_filter_result_external", triggerFilterResultExternal);
        filterResultState.saveInfo("trigger_manager_filter_result_inner", triggerFilterResultInner);
        filterResultState.saveInfo("trigger_manager_filter_result", triggerFilterResult);
        return triggerActionDetectManagerState;
    }

    //恢复状态
    public void restoreState(GroupState state) {
        if (state == null) {
            return;
        }
        GroupState randomState = state.getRandomState();
        GroupState triggerState = state.getTriggerState();
        GroupState filterState = state.getFilterState();

        // Only the generator and detectors present at this moment receive their saved state.
        if (mSignalHelper != null) {
            mSignalHelper.restoreState(randomState);
        }
        for (TriggerDetect triggerDetect : mTriggerDetectList) {
            triggerDetect.restoreState(triggerState);
        }

        // Each map is cloned from the saved one so later passes leave the stored state intact; the
        // cast needs the saved info to be a HashMap, which saveState provides.
        mExternalTriggerResult = (Map<GPUImageFilter, Boolean>) ((HashMap) (filterState.getInfo(
                "trigger_manager_filter_result_external"))).clone();
        mTriggerResultInner = (Map<GPUImageFilter, Boolean>) ((HashMap) (filterState.getInfo(
                "trigger_manager_filter_result_inner"))).clone();
        mTriggerResult = (Map<GPUImageFilter, Boolean>) ((HashMap) (filterState.getInfo(
                "trigger_manager_filter_result"))).clone();
    }

    /**
     * mIsActive gates detect: start and resume turn it on, pause and stop turn it off, telling the
     * generator each time.
     */
    public void start() {
        if (mSignalHelper != null) {
            mSignalHelper.start();
        }
        mIsActive = true;
    }

    public void pause() {
        if (mSignalHelper != null) {
            mSignalHelper.pause();
        }
        mIsActive = false;
    }

    public void resume() {
        if (mSignalHelper != null) {
            mSignalHelper.resume();
        }
        mIsActive = true;
    }

    public void stop() {
        if (mSignalHelper != null) {
            mSignalHelper.stop();
        }
        mIsActive = false;
    }

    /**
     * Returns to the first-pass state (default fallback on, results cleared) while keeping the
     * configured detectors, types and filters.
     */
    public void reset() {
        mFirstEnter = true;
        mIsActive = true;
        if (mSignalHelper != null) {
            mSignalHelper.reset();
        }
        for (TriggerDetect triggerDetect : mTriggerDetectList) {
            triggerDetect.reset();
        }
        if (mScriptTriggerManager != null) {
            mScriptTriggerManager.reset();
        }
        mTriggerResultInner.clear();
        mExternalTriggerResult.clear();
        mTriggerResult.clear();
    }

    /**
     * Drops all configuration (detectors, types, filters, intervals, generator and script
     * manager); setConfig and addFilter are needed again before detect yields anything but the
     * last results.
     */
    public void release() {
        for (TriggerDetect triggerDetect : mTriggerDetectList) {
            triggerDetect.reset();
        }
        mIsActive = true;
        mFirstEnter = true;
        mCpuLevel = DEFAULT_CPU_LEVEL;
        mCameraFace = 1;
        mToggleEntityMap.clear();
        mTriggerTypes.clear();
        mTriggerIntervalTimes = null;
        mTriggerIntervalTime = 0;
        mTriggerDetectList.clear();
        if (mSignalHelper != null) {
            mSignalHelper.reset();
            mSignalHelper.release();
            mSignalHelper = null;
        }
        if (mScriptTriggerManager != null) {
            mScriptTriggerManager.release();
            mScriptTriggerManager = null;
        }
    }
}
