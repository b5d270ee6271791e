/*
 * Estimates the offset between server and local clocks from request round trips and persists it;
 * getServerTime adds it to the local clock.
 */
package com.kwai.chat.kwailink.config;

public class TimeSync
{
  static long minRoundTrip = Long.MAX_VALUE;
  private static volatile TimeSync instance;
  static long sendTime = System.currentTimeMillis();
  static long timeOffset = ConfigPrefs.getLong("server_client_time_offset", 0L);
  
  public static TimeSync getInstance()
  {
    if (instance == null)
    {
      synchronized (TimeSync.class)
      {
        if (instance == null) {
          instance = new TimeSync();
        }
      }
    }
    return instance;
  }
  
  public void markSendTime()
  {
    sendTime = System.currentTimeMillis();
  }
  
  // Keeps the offset measured over the shortest round trip, assuming half of it for the way back.
  public synchronized void updateOffset(long serverTime)
  {
    long now = System.currentTimeMillis();
    // Example: sent at 1000, reply at 1100 carrying 5000 gives a trip of 100 and an offset of
    // 3950. minRoundTrip is not persisted, so the first reply after start always replaces the
    // stored offset.
    long l = now - sendTime;
    if (l < minRoundTrip)
    {
      minRoundTrip = l;
      timeOffset = serverTime - now + l / 2L;
      ConfigPrefs.putLong("server_client_time_offset", timeOffset);
    }
  }
  
  public long getServerTime()
  {
    return System.currentTimeMillis() + timeOffset;
  }
}
