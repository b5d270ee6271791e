/*
 * Public fields with no constructor: the booleans start false and msg starts null until set.
 */
package com.kwai.sogame.subbus.kssync.event;

public class KwaiSyncFinishEvent {
    public boolean isAuto;
    public boolean isFirst;
    public boolean isSuccess;
    public String msg;
}
