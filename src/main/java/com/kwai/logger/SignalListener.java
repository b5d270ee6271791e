/*
 * Forwards each received signal's sub-command and upload info to LogManager.uploadIfAllowed and
 * ignores the extra argument.
 */
package com.kwai.logger;

import com.kwai.chat.sdk.client.KwaiSignalListener;

final class SignalListener implements KwaiSignalListener {
    @Override
    public void onSignalReceived(String subCmd, String extra, String uploadInfo) {
        LogManager.uploadIfAllowed(subCmd, uploadInfo);
    }
}
