package com.kwai.opensdk;

import android.os.Message;

final class TaskWorker extends HandlerWorker {
    TaskWorker(SdkUtils sdkUtils, String name, int priority) {
        super(name, 0);
    }

    @Override
    protected final void processMessage(Message msg) {
        if (msg.what == 0) {
            TimedTask task = (TimedTask) msg.obj;
            // A task with a positive timeout only runs while it has not expired.
            if (task.getTimeout() <= 0 || Math.abs(System.currentTimeMillis() - task.getCreatedTime()) < ((long) task.getTimeout())) {
                task.run();
            }
        }
    }
}
