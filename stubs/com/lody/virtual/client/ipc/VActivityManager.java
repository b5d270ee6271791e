package com.lody.virtual.client.ipc;

import android.content.Intent;

/**
 * Stand-in for VirtualApp's activity manager: nothing can be launched in the virtual space.
 */
public class VActivityManager {

    private static final VActivityManager INSTANCE = new VActivityManager();

    public static VActivityManager get() {
        return INSTANCE;
    }

    /** Starts the app's launcher activity for the user; false when it could not be started. */
    public boolean launchApp(int userId, String packageName) {
        return false;
    }

    /** Starts an activity inside the virtual space; returns a negative result when it failed. */
    public int startActivity(Intent intent, int userId) {
        return -1;
    }
}
