/*
 * Fans one capture request out to several CaptureFilters and reports once, with all their results
 * merged, when the last pending filter answers. Callers add filters and then call start. Each
 * filter's answer goes through onSubTaskComplete, and cancel empties the pending set so that later
 * answers are dropped.
 */
package com.velbeno.plugin.magicemoji.data.capture;

import com.velbeno.gifshow.magicemoji.CaptureFilter;

import java.util.HashSet;
import java.util.Set;

public class CaptureTask {
    private int mCaptureTypes;
    private CaptureFilter.OnCaptureCallback mCallback;
    /**
     * A set, so adding the same filter twice leaves a single pending entry.
     */
    private Set<CaptureFilter> mPendingSubTasks;
    private CaptureFilter.CaptureSet mCaptureSet;

    public CaptureTask(int captureTypes, CaptureFilter.OnCaptureCallback callback) {
        mCaptureTypes = captureTypes;
        mCallback = callback;
        mPendingSubTasks = new HashSet<>();
        mCaptureSet = new CaptureFilter.CaptureSet();
    }

    public void addSubTask(CaptureFilter captureFilter) {
        mPendingSubTasks.add(captureFilter);
    }

    /**
     * A sub-task no longer pending (cancelled) is ignored; the others are merged before the final
     * callback.
     */
    public void onSubTaskComplete(CaptureFilter captureFilter, CaptureFilter.CaptureSet captureSet) {
        if (!mPendingSubTasks.remove(captureFilter)) return;
        mCaptureSet.merge(captureSet, true);
        if (mPendingSubTasks.isEmpty()) {
            // Fires when the set empties, passing the types requested at construction.
            mCallback.onCapture(mCaptureTypes, mCaptureSet);
        }
    }

    public boolean start() {
        // Returns false when no filter was added; in that case no callback ever fires.
        if (mPendingSubTasks.isEmpty()) return false;
        for (final CaptureFilter filter : mPendingSubTasks) {
            filter.capture(mCaptureTypes, new CaptureFilter.OnCaptureCallback() {
                @Override
                public void onCapture(int captureTypes, CaptureFilter.CaptureSet captureSet) {
                    onSubTaskComplete(filter, captureSet);
                }
            });
        }
        return true;
    }

    /**
     * Clears pending sub-tasks without notifying any filter; their late callbacks are ignored.
     */
    public void cancel() {
        mPendingSubTasks.clear();
    }
}
