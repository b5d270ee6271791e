/*
 * Runnable that calls runTest on the service it was built with.
 */
package com.kwai.sogame.camera.util;

class HardwareEncodeStarter implements Runnable {

    final HardwareEncodeTestService service;

    HardwareEncodeStarter(HardwareEncodeTestService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.runTest();
    }
}
