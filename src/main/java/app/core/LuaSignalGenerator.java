/*
 * Adapts a native Lua-driven signal generator to the SignalGenerator interface by forwarding each
 * lifecycle call and event to a CGELuaSignalGeneratorWrapper. Instances come only from
 * createLuaGenerator, which returns null when the wrapper cannot be created. On each update, the
 * clock's total time divided by 1000 is pushed before a resend of the signal is requested, and
 * getSignal then reads the wrapper's current signal. After release, every call does nothing.
 */
package app.core;

import org.wysaid.nativePort.CGELuaSignalGeneratorWrapper;

public class LuaSignalGenerator extends SignalGenerator {
    private CGELuaSignalGeneratorWrapper wrapper;

    private ElapsedTimer clock;

    private LuaSignalGenerator(CGELuaSignalGeneratorWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The script is looked up under the manager subfolder of startPath; for example, startPath
     * "/a" and filename "x.lua" pass "/a/manager/" and "x.lua".
     */
    public static LuaSignalGenerator createLuaGenerator(String startPath, String filename) {
        CGELuaSignalGeneratorWrapper wrapper = CGELuaSignalGeneratorWrapper.create(startPath + "/manager/", filename);
        if (wrapper != null) {
            return new LuaSignalGenerator(wrapper);
        }
        return null;
    }


    public void setClock(ElapsedTimer clock) {
        this.clock = clock;
    }

    @Override
    public void update() {
        if (wrapper != null) {
            if (clock != null) {
                // Without a clock, time is not advanced, but a resend is still requested.
                wrapper.updateTime(clock.getTotalTime() / 1000f);
            }
            wrapper.requestReSendSignal();
        }
    }

    @Override
    public int getSignal() {
        if (wrapper != null) {
            return wrapper.getCurrentSignal();
        }
        // -1 means no wrapper exists, for example after release.
        return -1;
    }

    @Override
    public void start() {
        if (wrapper != null) {
            wrapper.start();
        }
    }

    @Override
    public void pause() {
        if (wrapper != null) {
            wrapper.pause();
        }
    }

    @Override
    public void resume() {
        if (wrapper != null) {
            wrapper.resume();
        }
    }

    @Override
    public void stop() {
        if (wrapper != null) {
            wrapper.stop();
        }
    }

    @Override
    public void reset() {
        if (wrapper != null) {
            wrapper.reset();
        }
    }

    @Override
    public void release() {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
    }

    @Override
    protected void onClick() {
        if (wrapper != null) {
            wrapper.onClick();
        }
    }

    @Override
    protected void onAudioRecognized() {
        if (wrapper != null) {
            wrapper.onAudioRecognized();
        }
    }

    @Override
    protected void onSingleAudioRecognized(int audioType) {
        if (wrapper != null) {
            wrapper.onSingleAudioRecognized(audioType);
        }
    }

    @Override
    protected void onTriggerDetected(int triggerType) {
        if (wrapper != null) {
            wrapper.onTriggerDetected(triggerType);
        }
    }

}
