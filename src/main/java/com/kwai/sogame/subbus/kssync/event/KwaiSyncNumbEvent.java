/*
 * num is held as a String, and hintTime is a long; every field is set directly by the sender.
 */
package com.kwai.sogame.subbus.kssync.event;

public class KwaiSyncNumbEvent {
    public String num;
    public String hintMsg;
    public long hintTime;
}
