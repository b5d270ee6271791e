/*
 * Runs refreshCertificated on a pool thread for refreshCertificatedInBackground, keeping the
 * blocking request off the caller's thread.
 */
package com.kwai.sogame.combus.antiaddiction;

class CertificateRunnable implements Runnable {
    final AntiAddictionManager manager;
    CertificateRunnable(AntiAddictionManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.refreshCertificated();
    }
}
