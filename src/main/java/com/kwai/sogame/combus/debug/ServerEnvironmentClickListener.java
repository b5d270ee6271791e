package com.kwai.sogame.combus.debug;

import android.content.DialogInterface;

/**
 * ServerEnvironment点击监听
 */
class ServerEnvironmentClickListener implements DialogInterface.OnClickListener {

    final XActivity.DebugMenuAdapter owner;

    ServerEnvironmentClickListener(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped dialog position and must be a valid index into getTestServerIps().
        // The chosen IP is passed with type 1.
        DebugServerEnvironment.switchEnvironment(1,
                DebugServerEnvironment.getTestServerIps()[which].toString(), (android.app.Activity) owner.context);
    }
}
