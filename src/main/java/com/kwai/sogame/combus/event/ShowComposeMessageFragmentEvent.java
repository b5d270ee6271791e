/*
 * Carries the target id and type for a compose message view, along with a name, an icon string, an
 * online status and an account type. All six values are set by its single constructor and stored
 * in public fields.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

public class ShowComposeMessageFragmentEvent {

    public long target;
    public int targetType;

    public String name;
    public String icon;
    public OnlineStatus onlineStatus;
    public int accountType;

    public ShowComposeMessageFragmentEvent(long target, int targetType, String name, String icon, OnlineStatus onlineStatus, int accountType) {
        this.target = target;
        this.targetType = targetType;
        this.name = name;
        this.icon = icon;
        this.onlineStatus = onlineStatus;
        this.accountType = accountType;
    }
}
