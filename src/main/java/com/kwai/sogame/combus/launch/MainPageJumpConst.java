/*
 * Shared string keys for in-app jumps. The JUMP_HOST_ values name the action to take, and the
 * PARAM_ values name the parameter keys those actions read. The PAGENAME_ values are grouped as
 * values for PARAM_PAGENAME.
 */
package com.kwai.sogame.combus.launch;

public interface MainPageJumpConst {

    String JUMP_HOST_GOTO_TAB = "gototab";
    String JUMP_HOST_GOTO_PAGE = "gotopage";
    String JUMP_HOST_INSTALL_APK = "installapk";
    String JUMP_HOST_GOTO_WEB = "gotoweb";
    String JUMP_HOST_FOLLOW = "follow";
    String JUMP_HOST_AGREE_FR = "agreefr";
    String JUMP_HOST_DEBLOCK = "deblock";
    String JUMP_HOST_CHAT_ROOM_READY = "readyforchatroomgame";
    String JUMP_HOST_CHAT_ROOM_JOIN_GAME = "joincharroomgame";
    String JUMP_HOST_CHAT_ROOM_INVITE_MIC = "invitechatroommic";
    String JUMP_HOST_CHAT_ROOM_LOW_VERSION = "lowversionupdatenotice";

    /**
     * Keys for the tab to open, and for the APK file path and package name used by the install
     * host.
     */
    String PARAM_TAB = "tab";
    String PARAM_INSTALL_APK_FILEPATH = "filepath";
    String PARAM_INSTALL_APK_PACKAGENAME = "package";

    String PARAM_PAGENAME = "pagename";
    String PAGENAME_ADDFRIEND = "addfriend";
    String PAGENAME_PROFILE = "profile";
    String PAGENAME_PROFILE_EDITOR = "profileeditor";
    String PAGENAME_CLEARUISTACK = "clearuistack";
    String PAGENAME_PAY_DETAIL = "paydetail";
    String PAGENAME_TOPIC = "topic";
    String PAGENAME_OBTAIN = "obtain";
    String PAGENAME_FREE_VIP = "freevippromotion";
    String PAGENAME_VIP_PRIVILEGE = "vipprivilege";
    String PAGENAME_DIANDIAN_CARD = "diandiancard";
    String PAGENAME_ACHIEVEMENT_DETAIL = "achievementdetail";
    String PAGENAME_CONTACT = "contact";
    String PAGENAME_EXTEND = "extend";
    String PAGENAME_GAMERANK = "gamerank";
    String PAGENAME_GAMESKIN = "gameskin";
    String PAGENAME_CHAT_ROOM = "chatroom";
    String PAGENAME_DIANDIAN = "diandian";
    String PAGENAME_FEEDBACK = "feedback";
    String PAGENAME_CHAT_ROOM_LIST = "chatroomlist";
    String PAGENAME_JUMPMETHOD = "jumpmethod";
    /**
     * Keys for the web page's title, URL and close/share switches, and for the topic page's id,
     * name and type.
     */
    String PARAM_TITLE = "title";
    String PARAM_URL = "url";
    String PARAM_SHOW_CLOSE = "showclose";
    String PARAM_SHOW_SHARE = "showshare";
    String PARAM_TOPIC_ID = "topicId";
    String PARAM_TOPIC_NAME = "topicName";
    String PARAM_TOPIC_TYPE = "topicType";

    /**
     * Key for the launch page option of the gototab host.
     */
    String PARAM_GOTO_TAB_LAUNCHPAGE = "launchpage";
}
