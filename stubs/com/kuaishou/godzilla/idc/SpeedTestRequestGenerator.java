package com.kuaishou.godzilla.idc;

/**
 * Stand-in for the native network library's request factory: the host builds the request that
 * SpeedTester sends to each host it tests.
 */
public interface SpeedTestRequestGenerator {
    SpeedTestRequest createTestRequest(String host, String requestPath, boolean https);
}
