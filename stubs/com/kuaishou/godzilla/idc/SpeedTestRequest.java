package com.kuaishou.godzilla.idc;

/**
 * Stand-in for the native network library's speed-test request: SpeedTester hands the one its
 * generator builds to the native tester, which reads it. No Java code reads its members.
 */
public class SpeedTestRequest {
}
