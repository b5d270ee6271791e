/*
 * Rebuilds trigger-action detection when run: it resets the detect manager, reapplies the group's
 * stored directory and original trigger and script configs, reattaches the time manager, and
 * clears the filter caretaker.
 */
package com.velbeno.plugin.magicemoji.filter;

class ResetTriggerActionRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;

    ResetTriggerActionRunnable(FaceFilterGroupImpl group) {
        this.mGroup = group;
    }

    @Override
    public void run() {
        mGroup.mTriggerActionDetectManager.reset();
        mGroup.mTriggerActionDetectManager.setConfig(mGroup.mDirPath, mGroup.mOriginConfig.mTriggerActionConfig, mGroup.mOriginConfig.mScriptManagerConfig);
        mGroup.mTriggerActionDetectManager.setTimeConfig(mGroup.mTimeManager);
        mGroup.mFilterCaretaker.clear();
    }
}
