package com.kwai.sogame.combus.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kwai.chat.components.clogic.base.AppContext;

public final class JumpLauncher {

    private volatile static JumpLauncher instance;

    /**
     * Double-checked lazy creation; the volatile field makes a fully built instance visible to
     * other threads.
     */
    public static JumpLauncher getInstance() {
        if (instance == null) {
            synchronized (JumpLauncher.class) {
                if (instance == null) {
                    instance = new JumpLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the main screen from the given activity, so it opens inside that activity's task.
     */
    public final void start(Uri uri, Activity currentActivity) {
        startMain(uri, currentActivity);
    }

    /**
     * For callers that have no activity; the main screen is then started from the application
     * context in a new task.
     */
    public final void start(Uri uri) {
        startMain(uri, null);
    }

    /**
     * 统一用这个，这个mainactivity会等大部分业务准备好后再进行跳转
     */
    final void startMain(Uri uri, Activity currentActivity) {
        // The jump URI goes in as an extra, so the main screen can act on it once it is ready; a
        // null URI only opens the main screen.
        Intent intent = new Intent("com.kwai.sogame.intent.ACTION_MAIN");
        if (uri != null) {
            intent.putExtra("EXTRA_JUMP_URI", uri);
        }
        // The application context is not an activity, so starting from it requires NEW_TASK.
        if (currentActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_CHECK_NEED_LOGIN", true);//检查登录
        // SINGLE_TOP with CLEAR_TOP reuses a running main screen and closes the screens above it,
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            AppContext.getContext().startActivity(intent);
        }
    }
}
