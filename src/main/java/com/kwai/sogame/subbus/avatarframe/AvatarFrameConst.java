/*
 * Command strings that AvatarFrameBiz sets on outgoing packets for listing and for using frames.
 */
package com.kwai.sogame.subbus.avatarframe;

public class AvatarFrameConst {

    public static final String COM_AVATAR_FRAME_GET_LIST = "Avatar.Frame.List";

    public static final String CMD_AVATAR_FRAME_USE = "Avatar.Frame.Use";
}
