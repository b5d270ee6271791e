/*
 * Posted by the service's onCreate after 5 s; it runs runCompatibilityTest on the handler's
 * thread.
 */
package com.kwai.sogame.camera.util;

class StartTestRunnable implements Runnable{
    final HardwareEncodeTestService service;

    StartTestRunnable(HardwareEncodeTestService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.runCompatibilityTest();
    }
}
