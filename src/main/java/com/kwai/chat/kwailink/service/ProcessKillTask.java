/*
 * Ends the current process by killing its own pid when the task executes.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.components.clogic.async.WeakTask;

final class ProcessKillTask extends WeakTask {
    @Override
    public void onExecute(Object object) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
