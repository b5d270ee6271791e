package com.kwai.sogame.combus.va;

/**
 * Posted by VAManager when an app in the virtual space changes state. status: 0 or 1 a launch
 * (0 when it started, 1 when it could not), 2 installed, 3 install failed.
 */
public class VAStatusEvent {

    public int status;

    public String packageName;

    public VAStatusEvent(int status, String packageName) {
        this.status = status;
        this.packageName = packageName;
    }
}
