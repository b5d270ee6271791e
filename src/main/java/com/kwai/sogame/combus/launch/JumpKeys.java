/*
 * Holds only String constants, which are implicitly public static final as interface fields,
 * naming keys and values; with no methods declared, callers read these values directly rather than
 * implementing it.
 */
package com.kwai.sogame.combus.launch;

public interface JumpKeys {

    String TAB = "tab";

    /**
     * gotoWeb
     */
    String URL = "url";  // Encoded
    String TITLE = "title";
    String SHOW_SHARE = "showshare";
    String SHOW_CLOSE = "showclose";

    /**
     * Each value is its constant name in lowercase with underscores removed; for example, GOTO_TAB
     * becomes gototab.
     */
    String GOTO_TAB = "gototab";
    String GOTO_WEB = "gotoweb";
    String GOTO_PAGE = "gotopage";

    String INSTALL_APK = "installapk";
    String PACKAGE = "package";
    String FILE_PATH = "filepath";


    String AGREE_FR = "agreefr";
    String FOLLOW = "follow";
    String DEBLOCK = "deblock";
    String INVITE_CHATROOM_MIC = "invitechatroommic";
    String JOIN_CHARROOM_GAME = "joincharroomgame";
    String READY_FOR_CHATROOM_GAME = "readyforchatroomgame";
    String LOW_VERSION_UPDATE_NOTICE = "lowversionupdatenotice";
    String JUMP_METHOD = "jumpmethod";
    String CLEAR_UI_STACK = "clearuistack";
    String EXTEND = "extend";


    /**
     * gotoPage
     */
    String PAGE_NAME = "pagename";

    // JoinChatroom
    String JOIN_CHATROOM = "joinchatroom";

    // DianDian
    String DIANDIAN = "diandian";

    // DianDianCard
    String DIANDIAN_CARD = "diandiancard";

    // Profile
    String PROFILE = "profile";

    // ProfileEditor
    String PROFILE_EDITOR = "profileeditor";

    // PayDetail
    String PAY_DETAIL = "paydetail";

    // AchievementDetail
    String ACHIEVEMENT_DETAIL = "achievementdetail";

    // FeedBack
    String FEEDBACK = "feedback";

    //Vip特权描述页
    String VIP_PRIVILEGE = "vipprivilege";
    //会员赠送推广
    String FREE_VIP_PROMOTION = "freevippromotion";

    // LaunchPage
    String LAUNCH_PAGE = "launchpage";
}
