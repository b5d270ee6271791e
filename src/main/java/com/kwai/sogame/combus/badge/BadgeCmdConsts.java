/*
 * Command strings that tag badge packets: one for server pushes, and one each for the get and
 * clear requests that BadgeBiz sends.
 */
package com.kwai.sogame.combus.badge;

public class BadgeCmdConsts {

    public static final String CMD_PUSH_BADGE               = "Push.ClientBadge";

    public static final String CMD_BADGE_GET                = "ClientBadge.Get";

    public static final String CMD_BADGE_CLEAR              = "ClientBadge.Clear";
}
