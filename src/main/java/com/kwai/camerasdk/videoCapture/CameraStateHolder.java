/*
 * Tracks the camera lifecycle as a single state guarded by this object's monitor, moving between
 * states when the event methods are called. setState checks each transition against the expected
 * previous states but only logs a mismatch. It then notifies the StateCallback and runs actions
 * queued for the new state, both after leaving the monitor. deferExecuteUntilState either runs an
 * action at once when the state already matches or queues it per state in FIFO order, under a
 * separate lock on the queue map.
 */
package com.kwai.camerasdk.videoCapture;

import android.util.Log;

import com.kwai.camerasdk.models.ErrorCode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CameraStateHolder {
    private static final String TAG = "CameraStateHolder";

    public interface DeferExecute {
         void execute();
    };

    /**
     * Per-state FIFO queues of pending actions, guarded by their own monitor rather than this
     * object's; lists that become empty stay in the map.
     */
    private HashMap<CameraController.CameraState, List<DeferExecute>> deferExecuteMap = new HashMap<>();
    private CameraController.CameraState currentState = CameraController.CameraState.IdleState;
    /**
     * Wall-clock milliseconds of the last real state change; same-state calls leave it untouched.
     */
    private long currentStateUpdateTime = System.currentTimeMillis();

    /**
     * May be null; every use is null-checked.
     */
    private final CameraController.StateCallback stateCallback;

    public  CameraStateHolder(CameraController.StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void onRequestOpenCamera() {
        setState(CameraController.CameraState.OpeningState);
    }

    /**
     * The state returns to Idle for either failure type, but only ERROR is forwarded as an open
     * failure.
     */
    public void onOpenCameraFailed(CameraSession.FailureType failureType, ErrorCode errorCode, Exception exception) {
        setState(CameraController.CameraState.IdleState);
        if (failureType == CameraSession.FailureType.ERROR) {
            if (stateCallback != null) {
                stateCallback.onOpenCameraFailed(errorCode, exception);
            }
        }
    }

    public void onOpenCamera() {
        setState(CameraController.CameraState.PreviewState);
    }

    public void onRequestCloseCamera() {
        setState(CameraController.CameraState.ClosingState);
    }

    public void onCloseCamera() {
        setState(CameraController.CameraState.IdleState);
    }

    public void onStartRecording() {
        setState(CameraController.CameraState.RecordingState);
    }

    public void onStopRecording() {
        setState(CameraController.CameraState.PreviewState);
    }

    public void onRequestCapture() {
        setState(CameraController.CameraState.CapturingState);
    }

    public void onCapture() {
        setState(CameraController.CameraState.PreviewState);
    }

    /**
     * Reports the current state as both new and old so that listeners can refresh. No transition
     * happens and no deferred actions run.
     */
    public void onCameraSettingUpdated() {
        if (stateCallback != null) {
            stateCallback.onStateChange(currentState, currentState);
        }
    }



    /**
     * Always returns true. Example: calling onStartRecording while Idle logs that Preview was
     * expected, yet the state still becomes Recording and the callback fires.
     */
    private boolean setState(CameraController.CameraState newState) {
        CameraController.CameraState oldState;
        synchronized (this) {
            Log.d(TAG, "setState : " + "currentState = " + currentState + " newState = " + newState);

            // Repeating the current state is a no-op: no callback, no timestamp change and no
            // deferred actions.
            if (newState == currentState) {
                return true;
            }

            // 验证状态变换是否正确
            switch (newState) {
                case IdleState:
                    assertCurrentState(CameraController.CameraState.OpeningState, CameraController.CameraState.ClosingState);
                    break;
                case OpeningState:
                    assertCurrentState(CameraController.CameraState.IdleState);
                    break;
                case PreviewState:
                    assertCurrentState(CameraController.CameraState.OpeningState, CameraController.CameraState.RecordingState, CameraController.CameraState.CapturingState);
                    break;
                case RecordingState:
                    assertCurrentState(CameraController.CameraState.PreviewState);
                    break;
                case CapturingState:
                    assertCurrentState(CameraController.CameraState.PreviewState);
                    break;
                case ClosingState:
                    assertCurrentState(CameraController.CameraState.PreviewState, CameraController.CameraState.RecordingState, CameraController.CameraState.CapturingState);
                    break;
                default:
                    break;
            }

            oldState = currentState;
            currentState = newState;
            currentStateUpdateTime = System.currentTimeMillis();
        }

        // By the time these run, another thread may have changed the state again; only actions
        // queued for newState are run.
        if (stateCallback != null) {
            stateCallback.onStateChange(newState, oldState);
        }
        runDeferExecute(newState);
        return true;
    }

    /**
     * Logs an error instead of throwing when currentState is not in stateList; setState calls it
     * with the monitor held.
     */
    private void assertCurrentState(CameraController.CameraState... stateList) {
        for (CameraController.CameraState state: stateList) {
            if (currentState.equals(state)) {
                return;
            }
        }

        // Example: the IdleState check produces the text OpeningState || ClosingState.
        StringBuilder stringBuilder = new StringBuilder();

        for (CameraController.CameraState state: stateList) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" || ");
            }
            stringBuilder.append(state);
        }
        final String str = stringBuilder.toString();

        Log.e(TAG, "error assertCurrentState : " + "currentState = " + currentState + " assertStates = " + str);
    }

    public synchronized CameraController.CameraState getState() {
        return currentState;
    }

    public synchronized long getStateUpdateTime() {
        return currentStateUpdateTime;
    }

    public synchronized boolean isIdle() {
        return currentState == CameraController.CameraState.IdleState;
    }

    public synchronized boolean isRecording() {
        return currentState == CameraController.CameraState.RecordingState;
    }

    /**
     * True in the three states that follow a successful open.
     */
    public synchronized boolean isAvailable() {
        return currentState == CameraController.CameraState.PreviewState || currentState == CameraController.CameraState.RecordingState || currentState == CameraController.CameraState.CapturingState;
    }

    public synchronized boolean isPreview() {
        return currentState == CameraController.CameraState.PreviewState;
    }

    public synchronized boolean isNotPreview() {
        return currentState != CameraController.CameraState.PreviewState;
    }

    public synchronized boolean isOpening() {
        return currentState == CameraController.CameraState.OpeningState;
    }

    public synchronized boolean isClosing() {
        return currentState == CameraController.CameraState.ClosingState;
    }

    /**
     * The state check and the push happen under one monitor hold, so a queued action cannot miss
     * the change. When the state already matches, the action runs at once on the caller's thread,
     * outside the lock.
     */
    public void deferExecuteUntilState(CameraController.CameraState state, DeferExecute execute) {
        synchronized (this) {
            if (currentState != state) {
                pushDeferExecute(state, execute);
                return;
            }
        }
        execute.execute();
    }

    /**
     * Pending actions for every state are dropped and will never run.
     */
    public synchronized void clearDeferExecute() {
        synchronized (deferExecuteMap) {
            Log.w(TAG, "deferExecuteMap.clear();");
            deferExecuteMap.clear();
        }
    }

    /**
     * Each action is taken out under the queue lock and run outside it. The loop ends only when
     * the queue is empty, so actions queued for this state while it runs are also taken.
     */
    private void runDeferExecute(CameraController.CameraState state) {
        while (true) {
            DeferExecute execute = removeDeferExecute(state);
            if (execute != null) {
                Log.d(TAG, "runDeferExecute : state = " + state);
                execute.execute();
            } else {
                break;
            }
        }
    }

    /**
     * The list is created on first use and appended to, which gives first-in, first-out order per
     * state.
     */
    private void pushDeferExecute(CameraController.CameraState state, DeferExecute execute) {
        synchronized (deferExecuteMap) {
            Log.d(TAG, "pushDeferExecute : state = " + state);
            List<DeferExecute> list = deferExecuteMap.get(state);
            if (list == null) {
                list = new LinkedList<>();
                deferExecuteMap.put(state, list);
            }
            list.add(execute);
        }
    }

    /**
     * Returns null when the state has no list or an empty one, which ends the loop in
     * runDeferExecute.
     */
    private DeferExecute removeDeferExecute(CameraController.CameraState state) {
        synchronized (deferExecuteMap) {
            List<DeferExecute> list = deferExecuteMap.get(state);
            if (list != null && list.size() != 0) {
                return list.remove(0);
            } else {
                return null;
            }
        }
    }
}
