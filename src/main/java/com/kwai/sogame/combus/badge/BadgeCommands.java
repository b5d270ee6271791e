/*
 * Topic strings for the client badge get, clear and push messages.
 */
package com.kwai.sogame.combus.badge;

public class BadgeCommands {
    /**
     * 指令
     */
    public static final String GET_COMMAND   = "ClientBadge.Get";
    public static final String CLEAR_COMMAND = "ClientBadge.Clear";
    public static final String PUSH_COMMAND  = "Push.ClientBadge";
}
