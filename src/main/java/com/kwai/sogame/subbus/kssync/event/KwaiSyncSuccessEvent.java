/*
 * Public fields with no constructor: pushTime defaults to 0 and syncMsg to null until set.
 */
package com.kwai.sogame.subbus.kssync.event;

public class KwaiSyncSuccessEvent {
    public long pushTime;
    public String syncMsg;
}
