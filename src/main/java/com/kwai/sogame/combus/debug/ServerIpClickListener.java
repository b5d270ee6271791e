package com.kwai.sogame.combus.debug;

import android.content.DialogInterface;

/**
 * ServerIp点击监听
 */
class ServerIpClickListener implements DialogInterface.OnClickListener {

    final XActivity.DebugMenuAdapter owner;

    ServerIpClickListener(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped dialog position and must be a valid index into getDevServerIps().
        // The chosen IP is passed with type 2.
        DebugServerEnvironment.switchEnvironment(2,
                DebugServerEnvironment.getDevServerIps()[which].toString(), (android.app.Activity) owner.context);
    }
}
