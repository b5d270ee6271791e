/*
 * Lazily created singleton that starts the main screen through a custom ACTION_MAIN intent action,
 * optionally carrying a jump Uri. Both jump overloads go through startMainActivity, which also
 * flags the target to check login. It starts from the given activity, or from the application
 * context when none is given.
 */
package com.kwai.sogame.combus.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kwai.chat.components.clogic.data.GlobalData;

public final class JumpManager {
    private static volatile JumpManager sInstance = null;

    public static JumpManager getInstance() {
        if (sInstance == null) {
            synchronized (JumpManager.class) {
                if (sInstance == null) {
                    sInstance = new JumpManager();
                }
            }
        }
        return sInstance;
    }

    public final void jump(Uri uri, Activity from) {
        startMainActivity(uri, from);
    }

    public final void jump(Uri uri) {
        startMainActivity(uri, null);
    }

    final void startMainActivity(Uri uri, Activity from) {
        Intent intent = new Intent("com.kwai.sogame.intent.ACTION_MAIN");
        if (uri != null) {
            intent.putExtra(JumpConst.EXTRA_JUMP_URI, uri);
        }
        if (from == null) {
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is
            // added only when no activity is given.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_CHECK_NEED_LOGIN", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (from != null) {
            from.startActivity(intent);
        } else {
            GlobalData.app().startActivity(intent);
        }
    }
}
