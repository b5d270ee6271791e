/*
 * Adapts a native Lua-driven signal generator to the SignalGenerator interface, forwarding
 * lifecycle calls and input events to it and reading its current signal back. Instances come only
 * from create, which returns null when the native wrapper cannot be built. An optional TimeManager
 * feeds elapsed time before each resend, and after release every call does nothing.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;

import org.wysaid.nativePort.CGELuaSignalGeneratorWrapper;

public class ScriptSignalGenerator extends SignalGenerator {
    private CGELuaSignalGeneratorWrapper mWrapper;
    private TimeManager mTimeManager;
    private ScriptSignalGenerator(CGELuaSignalGeneratorWrapper wrapper) {
        this.mWrapper = wrapper;
    }


    public static ScriptSignalGenerator create(String resDirPath, String script) {
        // Script resources are looked up under the manager subfolder of resDirPath.
        CGELuaSignalGeneratorWrapper wrapper = CGELuaSignalGeneratorWrapper.create(resDirPath + "/manager/", script);
        return wrapper == null ? null : new ScriptSignalGenerator(wrapper);
    }

    public void setTimeManager(TimeManager timeManager) {
        this.mTimeManager = timeManager;
    }

    @Override
    public void requestReSendSignal() {
        if(mWrapper != null) {
            if(mTimeManager != null) {
                // Converts accumulated milliseconds to seconds before the resend so the script
                // sees the current time, e.g. 2500 ms becomes 2.5.
                mWrapper.updateTime(mTimeManager.getCurrentTime() / 1000f);
            }
            mWrapper.requestReSendSignal();
        }
    }

    @Override
    public int getCurrentSignal() {
        // Returns -1 once the wrapper has been released.
        return mWrapper != null ? mWrapper.getCurrentSignal() : -1;
    }

    @Override
    public void start() {
        if(mWrapper != null) {
            mWrapper.start();
        }
    }

    @Override
    public void pause() {
        if(mWrapper != null) {
            mWrapper.pause();
        }
    }

    @Override
    public void resume() {
        if(mWrapper != null) {
            mWrapper.resume();
        }
    }

    @Override
    public void stop() {
        if(mWrapper != null) {
            mWrapper.stop();
        }
    }

    @Override
    public void reset() {
        if(mWrapper != null) {
            mWrapper.reset();
        }
    }

    /**
     * The wrapper is nulled after release so later calls skip the native object instead of
     * reaching one that was already released.
     */
    @Override
    public void release() {
        if(mWrapper != null) {
            mWrapper.release();
            mWrapper = null;
        }
    }

    @Override
    protected void onClick() {
        if(mWrapper != null) {
            mWrapper.onClick();
        }
    }

    @Override
    protected void onAudioRecognized() {
        if(mWrapper != null) {
            mWrapper.onAudioRecognized();
        }
    }

    @Override
    protected void onSingleAudioRecognized(int value) {
        if(mWrapper != null) {
            mWrapper.onSingleAudioRecognized(value);
        }
    }

    @Override
    protected void onTriggerDetected(int signal) {
        if(mWrapper != null) {
            mWrapper.onTriggerDetected(signal);
        }
    }
}
