/*
 * Implements VirtualCore.a: method a logs the file path and passes it to
 * VAManagerClient.getInstance().requestVaUpgrade on a short-task pool thread, so the calling
 * thread does not wait; b does nothing.
 */
package com.kwai.sogame.combus.va;

import com.kwai.chat.components.mylogger.Logger;
import com.lody.virtual.client.core.VirtualCore;

import app.core.ThreadPoolManager;

public class VirtualCoreInstallListener implements VirtualCore.a {
    @Override
    public void a(final String filePath) {
        Logger.d("onRequestInstall path=" + filePath);
        ThreadPoolManager.executeShort(() ->VAManagerClient.getInstance().requestVaUpgrade(filePath));
    }

    @Override
    public void b(String packageName) {

    }
}
