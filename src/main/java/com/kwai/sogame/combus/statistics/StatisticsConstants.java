/*
 * Gathers string constants in one class that has no methods and no state. Names beginning ACTION_,
 * plus a few without that prefix, hold event identifiers: most are upper-snake text, but a handful
 * are lowercase, such as open_camera_error. Names beginning KEY_ hold short field-name strings.
 * Each field is a public static final String set from a literal, so Java treats it as a
 * compile-time constant and copies its text into every class that reads it; a changed value
 * reaches only classes compiled after the change. Related event names and keys sit together under
 * section comments, and the generic keys are not bound to any one section.
 */
package com.kwai.sogame.combus.statistics;

/**
 * Only static fields are declared and no constructor is written, so Java supplies the default
 * public one; an instance would hold nothing, and the fields are read through the class name.
 */
public class StatisticsConstants {

    /**
     * Key values are written in several styles: errorcode, timeout and waittime are joined words,
     * while match_type uses an underscore. Copy the exact literal rather than building it from the
     * constant name.
     */
    public static final String KEY_ERROR_CODE = "errorcode";
    public static final String KEY_TIME_OUT = "timeout";
    public static final String KEY_WAIT_TIME = "waittime";
    public static final String KEY_MATCH_TYPE = "match_type";
    //最近玩过
    public static final String ACTION_RECENT_MATCH_CLICK = "RECENT_MATCH_CLICK";
    /**
     * This name has no ACTION_ prefix, and its value begins with GAME_ while the name does not.
     * Searching by the name will not find the literal, and the reverse also holds.
     */
    public static final String RECENT_MATCH_CLICK_AVATAR = "GAME_RECENT_MATCH_AVATAR_CLICK";
    /**
     * The value GAME_RECENT_ENTRY_CLICK shares no wording with the constant name beyond RECENT and
     * CLICK. When matching this event, search for the literal itself.
     */
    public static final String ACTION_RECENT_MATCH_ENTRY = "GAME_RECENT_ENTRY_CLICK";
    //匹配中退出
    public static final String ACTION_GAME_MATCHING_QUIT = "ACTION_GAME_MATCHING_QUIT";
    //进入資料
    public static final String ACTION_ENTRY_PROFILE = "ENTRY_PROFILE";
    //主页广告
    public static final String ACTION_HOME_PAGE_AD = "HOME_PAGE_AD";
    //游戏广告
    public static final String ACTION_GAME_AD_IS_AVAILABLE = "GAME_AD_IS_AVAILABLE";
    public static final String ACTION_GAME_AD_PLAY = "GAME_AD_PLAY";
    public static final String ACTION_H5_BANNER = "H5_BANNER";
    /**
     * These six keys (avatar, page, action, actionurl, imageurl, title) are plain field names with
     * no area prefix. actionurl and imageurl are single words, so an underscored spelling such as
     * action_url is a different key.
     */
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_PAGE = "page";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_URL = "actionurl";
    public static final String KEY_IMAGE_URL = "imageurl";
    public static final String KEY_TITLE = "title";
    //H5分享
    public static final String ACTION_H5_SHARE = "H5_SHARE";
    //檢查升級
    public static final String ACTION_CHECK_UPGRADE = "CHECK_UPGRADE";
    /**
     * The install value starts with the full CHECK_UPGRADE value, so
     * "CHECK_UPGRADE_INSTALL".startsWith("CHECK_UPGRADE") is true. Code that has to tell the two
     * apart must compare whole strings.
     */
    public static final String ACTION_CHECK_UPGRADE_INSTALL = "CHECK_UPGRADE_INSTALL";
    public static final String KEY_VERSION = "version";
    //Arya
    public static final String ACTION_ARYA_LIFE_CONNECTED = "ARYA_LIFE_CONNECTED";
    public static final String ACTION_ARYA_LIFE_DISCONNECTED = "ARYA_LIFE_DISCONNECTED";
    public static final String ACTION_ARYA_LIFE_MAKECALL = "ARYA_LIFE_MAKECALL";
    /**
     * The two QOS values share the ARYA_QOS_ prefix, and the three LIFE values above share
     * ARYA_LIFE_. A prefix test on ARYA_ matches all five.
     */
    public static final String ACTION_ARYA_QOS_REALTIME = "ARYA_QOS_REALTIME";
    public static final String ACTION_ARYA_QOS_SUMMARY = "ARYA_QOS_SUMMARY";
    //加關注
    public static final String ACTION_FOLLOW_USER = "FOLLOW_USER";
    //好友
    public static final String ACTION_V2_FRIENDS = "V2_FRIENDS";
    //取消关注
    public static final String ACTION_UNFOLLOW_USER = "UNFOLLOW_USER";
    /**
     * This value extends the V2_FRIENDS value above, so a prefix check on V2_FRIENDS matches both.
     * Compare with equals when only one is meant.
     */
    public static final String ACTION_V2_FRIENDS_EXPAND_ONLINE = "V2_FRIENDS_EXPAND_ONLINE";
    /**
     * type and from are generic field names. Nothing in this class ties them to the friend events
     * around them.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_FROM = "from";
    /**
     * The value repeats the constant name without its ACTION_ prefix, which is the usual pattern
     * here. Exceptions are noted where they occur.
     */
    public static final String ACTION_REGISTER_EDITOR_PROFILE = "REGISTER_EDITOR_PROFILE";
    //登录注册电话
    public static final String ACTION_LOGIN_REGISTER_PHONE = "LOGIN_REGISTER_PHONE";
    //登录注册验证码
    public static final String ACTION_LOGIN_REGISTER_CHECKCODE = "LOGIN_REGISTER_CHECKCODE";
    //登录三方授权
    public static final String ACTION_LOGIN_REGISTER_THIRD_PARTY = "LOGIN_REGISTER_THIRD_PARTY";
    //登录成功
    public static final String ACTION_LOGIN_SUCCESS = "LOGIN_SUCCESS";
    //一键登录授权结果
    public static final String ACTION_ONE_KEY_LOGIN_RESULT = "ONE_KEY_LOGIN_RESULT";
    //获取预占用手机号结果
    public static final String ACTION_ONE_KEY_LOGIN_GET_APPOINT_NUM_RESULT = "ONE_KEY_LOGIN_GET_APPOINT_NUM_RESULT";

    //注册成功客户端
    public static final String ACTION_REGISTER_SUCCESS_CLIENT = "REGISTER_SUCCESS_CLIENT";
    /**
     * UPLOAD carries no area word, so it cannot be grouped by prefix with the avatar and profile
     * failures listed after it.
     */
    public static final String ACTION_UPLOAD = "UPLOAD";
    //完善頭像失敗
    public static final String ACTION_UPLOAD_AVATAR_FAILED = "COMPLETE_AVATAR_FAILED";
    //完善資料失敗
    public static final String ACTION_COMPLETE_PROFILE_FAILED = "COMPLETE_PROFILE_FAILED";
    //ProfileGetRequest client版添加埋点
    public static final String ACTION_PROFILE_GET_CLIENT = "PROFILE_GET_CLIENT";
    /**
     * uid here and userId under KEY_USER_ID are different strings, and id differs from every *_id
     * key. The compiler cannot catch a swap between two String constants, so choose by the
     * literal, not by the name.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_ID = "id";
    //资料页头像、魅力值
    public static final String ACTION_PROFILE_CHANAGE_AVATAR_CLICK = "PROFILE_CHANAGE_AVATAR_CLICK";
    /**
     * The value repeats the constant name letter for letter, CHANAGE included. Changing either the
     * name or the value leaves the other as it was.
     */
    public static final String ACTION_PROFILE_CHANAGE_AVATAR_BTN_CLICK = "PROFILE_CHANAGE_AVATAR_BTN_CLICK";
    public static final String ACTION_PROFILE_CHARM_POWER_SHOW = "PROFILE_CHARM_POWER_SHOW";
    public static final String ACTION_PROFILE_CHARM_POWER_CLICK = "PROFILE_CHARM_POWER_CLICK";
    //app启动方式
    public static final String ACTION_LAUNCH_SCHEME_FROM = "APP_LAUNCH_BY_SCHEMA";
    public static final String ACTION_ACTIVATE_APP = "ACTIVATE_APP";
    public static final String KEY_SOURCE = "source";
    /**
     * The value ends in _CLIENT although the constant name does not.
     */
    public static final String ACTION_APP_DURATION = "APP_DURATION_CLIENT";
    public static final String KEY_DURATION = "duration";
    //SD卡满
    public static final String ACTION_SDCARD_FULL = "SD_FULL";
    /**
     * Neither the name nor the value of size gives a unit; nothing in this class fixes one.
     */
    public static final String KEY_SIZE = "size";
    public static final String ACTION_USER_DEVICE_STATUS = "USER_DEVICE_STATUS";
    public static final String KEY_STATUS = "status";
    // 彈窗推送展示
    public static final String ACTION_IN_APP_PUSH = "IN_APP_PUSH";
    public static final String KEY_TO = "to";
    public static final String ACTION_SHORT_MESSAGE = "SHORT_MESSAGE";
    //签到-宝箱弹窗
    public static final String ACTION_DAILY_SIGNIN_BOX_POPUP = "DAILY_SIGNIN_BOX_POPUP";
    //成就-宝箱弹窗
    public static final String ACTION_ACHIEVEMENT_BOX_POPUP = "ACHIEVEMENT_BOX_POPUP";
    //成就-展示
    public static final String ACTION_ACHIEVEMENT_SHOW = "ACHIEVEMENT_SHOW";
    //成就-条目点击
    public static final String ACTION_ACHIEVEMENT_ITEM_CLICK = "ACHIEVEMENT_ITEM_CLICK";
    //成就-类别点击
    public static final String ACTION_ACHIEVEMENT_CATEGORY_CLICK = "ACHIEVEMENT_CATEGORY_CLICK";
    public static final String ACTION_ACHIEVEMENT_SUPER_CLICK = "ACHIEVEMENT_SUPER_CLICK";
    //成就-勋章点击
    public static final String ACTION_ACHIEVEMENT_MEDAL_CLICK = "ACHIEVEMENT_MEDAL_CLICK";
    //成就-二级页展示
    public static final String ACTION_SUB_ACHIEVEMENT_LIST_SHOW = "SUB_ACHIEVEMENT_LIST_SHOW";
    /**
     * Four of the five joint actions here begin JOINT_OPERATION_, but JOINT_AD_AWARD_SUC drops
     * OPERATION. A prefix test on JOINT_OPERATION_ therefore matches four of them, not five.
     */
    public static final String ACTION_JOINT_OPERATION_SHOW = "JOINT_OPERATION_SHOW";
    public static final String ACTION_JOINT_OPERATION_DOWNLOAD = "JOINT_OPERATION_DOWNLOAD";
    public static final String ACTION_JOINT_OPERATION_INSTALL = "JOINT_OPERATION_INSTALL";
    public static final String ACTION_JOINT_OPERATION_GAME_CLICK = "JOINT_OPERATION_GAME_CLICK";
    public static final String ACTION_JOINT_AD_AWARD_SUC = "JOINT_AD_AWARD_SUC";
    /**
     * userId is camelCase, like travelId, engineType and provinceName below. Other keys use
     * lowercase or underscores, so "userid" or "user_id" would be different keys.
     */
    public static final String KEY_USER_ID = "userId";
    /**
     * The keys that follow the SHANMENG_ request actions (desc, result, key, code) are generic
     * names with no SHANMENG part. Any other code that uses these literals produces the same field
     * names.
     */
    public static final String ACTION_SHANMENG_WORD_TO_GIF_REQUEST = "SHANMENG_WORD_TO_GIF_REQUEST";
    public static final String KEY_DESC = "desc";
    public static final String KEY_RESULT = "result";
    public static final String ACTION_SHANMENG_HOT_REQUEST = "SHANMENG_HOT_REQUEST";
    public static final String ACTION_SHANMENG_SEARCH_REQUEST = "SHANMENG_SEARCH_REQUEST";
    public static final String KEY_KEY = "key";
    public static final String KEY_CODE = "code";
    /**
     * This constant has no ACTION_ prefix. Its value GAME_SHARE_CLIENT is a different string from
     * the value GAME_SHARE of ACTION_GAME_SHARE further down.
     */
    public static final String GAME_SHARE_CLIENT = "GAME_SHARE_CLIENT";
    /**
     * The value is lowercase, and String.equals is case-sensitive. For example,
     * "open_camera_error".equals("OPEN_CAMERA_ERROR") is false, so reuse this constant rather than
     * retyping the text.
     */
    public static final String ACTION_OPEN_CAMERA_ERROR = "open_camera_error";
    public static final String ACTION_MEDIA_EVENT_PLAY = "MEDIA_EVENT_PLAY";
    public static final String ACTION_MEDIA_EVENT_EDIT_PREPARE = "MEDIA_EVENT_EDIT_PREPARE";
    public static final String ACTION_MEDIA_EVENT_RECORD = "MEDIA_EVENT_RECORD";
    public static final String ACTION_MEDIA_EVENT_EXPORT = "MEDIA_EVENT_EXPORT";
    public static final String KEY_ENTRY_TIME = "entrytime";
    //发动态相关
    public static final String ACTION_FEED_PUBLISH_KTV_CLICK = "FEED_PUBLISH_KTV_CLICK";
    public static final String ACTION_FEED_PUBLISH_FAILED = "FEED_PUBLISH_FAILED";
    /**
     * The value ends in SUCC_APP, while the constant name ends at SUCC.
     */
    public static final String ACTION_FEED_PUBLISH_SUCC = "FEED_PUBLISH_SUCC_APP";
    public static final String KEY_KWAI_TYPE = "kwai_type";
    //扫描
    public static final String ACTION_SCAN = "SCAN_CLICK";
    //点点
    public static final String ACTION_DIAN_ACTION = "DIAN_ACTION";
    public static final String KEY_TRAVEL_ID = "travelId";
    //游戏邀请取消
    public static final String ACTION_GAME_INVITE_CANCEL_START = "GAME_INVITE_CANCEL_START";
    public static final String ACTION_GAME_INVITE_CANCEL_BACK = "GAME_INVITE_CANCEL_BACK";
    public static final String ACTION_GAME_INVITE_CANCEL_TIMEOUT = "GAME_INVITE_CANCEL_TIMEOUT";
    //用户手动取消我的邀请
    public static final String ACTION_GAME_INVITE_CANCEL_USER = "GAME_INVITE_CANCEL_USER";
    /**
     * The constant name mentions GAME_INVITE_CANCEL, but the value is just roomid. It yields the
     * same field name as any other use of that literal.
     */
    public static final String KEY_GAME_INVITE_CANCEL_ROOMID = "roomid";
    public static final String KEY_GAME_INVITE_CANCEL_TEAM1 = "team1";
    /**
     * This is the counterpart of the team1 key. Its name reads INVIYE where the team1 name reads
     * INVITE, so a search on the team1 name's prefix will not find it.
     */
    public static final String KEY_GAME_INVIYE_CANCEL_TEAM2 = "team2";
    public static final String ACTION_DIAN_ENTRY_CLICK = "DIAN_ENTRY_CLICK";
    public static final String ACTION_DIAN_AVATAR_STATUS = "DIAN_AVATAR_STATUS";
    public static final String ACTION_DIAN_VIEW_FEED = "DIAN_VIEW_FEED";
    public static final String ACTION_DIAN_MATCH_SUCC_ACTION = "DIAN_MATCH_SUCC_ACTION";
    public static final String ACTION_DIAN_POOL_NONE = "DIAN_POOL_NONE";
    /**
     * This value and game_room_dissolved below are lowercase, unlike the upper-snake game actions
     * after them. Case-sensitive comparisons treat them as distinct from any uppercase form.
     */
    public static final String ACTION_GAME_CANCEL_LOAD_COCOS = "game_cancel_load_cocos";
    public static final String ACTION_GAME_ROOM_DISSOLVED = "game_room_dissolved";
    //游戏加载与游戏中
    public static final String ACTION_GAME_LOADING = "GAME_LOADING";
    public static final String ACTION_GAME_LOADING_UNNORMAL = "GAME_LOADING_UNNORMAL";
    public static final String ACTION_GAME_PLAYING = "GAME_PLAYING";
    public static final String ACTION_GAME_PLAY_CLIENT = "GAME_PLAY_CLIENT";
    /**
     * The value is the short GAME_ERROR, not the constant name with its prefix removed.
     */
    public static final String ACTION_GAME_PALAYING_ERROR = "GAME_ERROR";
    /**
     * The value reads GAME_PLAYING_ERROR_CLICK, while the constant name reads PALAYING. A search
     * by one spelling misses the other.
     */
    public static final String ACTION_GAME_PALAYING_ERROR_CLICK = "GAME_PLAYING_ERROR_CLICK";
    public static final String ACTION_GAME_QUIT_OK_BTN_LOADING = "GAME_QUIT_OK_BTN_LOADING";
    public static final String ACTION_GAME_QUIT_OK_BTN_PLAYING = "GAME_QUIT_OK_BTN_PLAYING";
    public static final String ACTION_GAME_MIDWAY_LEAVE_APP = "GAME_MIDWAY_LEAVE_APP";
    public static final String ACTION_GAME_PAGE_DURATION = "GAME_PAGE_DURATION";
    //游戏结果页
    public static final String ACTION_GAME_RESULT_AGAIN = "GAME_RESULT_PAGE_GAME_AGAIN";
    public static final String ACTION_GAME_RESULT_AGAIN_ACCEPT = "GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT";
    public static final String ACTION_GAME_RESULT_AVATAR_CLICK = "GAME_RESULT_PAGE_AVATAR_CLICK";
    public static final String ACTION_GAME_RESULT_PAGE_TO_FIRST_PAGE = "GAME_RESULT_PAGE_TO_FIRST_PAGE";
    public static final String ACTION_GAME_RESULT_SWITCH_GAME = "GAME_RESULT_PAGE_SWITCH_GAME";
    public static final String ACTION_GAME_RESULT_SWITCH_OPPONENT = "GAME_RESULT_PAGE_SWITCH_OPPONENT";
    public static final String ACTION_GAME_RESULT_VIP_TIP = "GAME_RESULT_VIP_TIP";
    public static final String ACTION_GAME_VOICE_SHOW = "GAME_VOICE_SHOW";
    public static final String KEY_ENGINE_TYPE = "engineType";
    public static final String ACTION_FIRST_PAGE_COIN_CLICK = "FIRST_PAGE_COIN_CLICK";
    /**
     * target_id and KEY_TARGET_ID's targetid are two different strings. Use whichever literal the
     * consumer reads.
     */
    public static final String KEY_TARGET_U_ID = "target_id";
    /**
     * game_id differs from KEY_GAME_ID's gameid and from KEY_GAME_NAME's game_name. Picking the
     * wrong one of these constants changes the field name that is produced.
     */
    public static final String KEY_GAME_U_ID = "game_id";
    public static final String ACTION_USER_GAME_LEVEL_INSTRUCTION_VIEW = "USER_GAME_LEVEL_INSTRUCTION_VIEW";
    /**
     * 支付
     */
    public static final String ACTION_PAY_ENTRY = "PAY_ENTRY";
    public static final String ACTION_PAY_RECHARGE = "PAY_RECHARGE";
    public static final String KEY_MONEY = "money";
    public static final String ACTION_KTV_MUSIC_UNION_PAGE = "KTV_MUSIC_UNION_PAGE";
    public static final String ACTION_KTV_MUSIC_DETAIL_PAGE = "KTV_MUSIC_DETAIL_PAGE";
    public static final String ACTION_KTV_MUSIC_DOWNLOAD = "KTV_MUSIC_DOWNLOAD";
    public static final String ACTION_KTV_SING = "KTV_SING";
    public static final String ACTION_KTV_SING_FINISH = "KTV_SING_FINISH";
    public static final String ACTION_KTV_PAGE_ENTER = "KTV_PAGE_ENTER";
    public static final String KEY_GAME_NAME = "game_name";
    public static final String KEY_TAB = "tab";

    public static final String KEY_COUNT = "count";
    public static final String ACTION_MUSIC_PLAYER = "MUSIC_PLAYER";
    public static final String ACTION_GAME_VOICE_SETTING = "GAME_VOICE_SETTING";
    /**
     * The value repeats the constant name's VOCIE spelling exactly. DIAN_BLOCK_POP_CLENT below
     * likewise repeats CLENT.
     */
    public static final String ACTION_LINK_MIC_VOCIE_SETTING = "LINK_MIC_VOCIE_SETTING";
    public static final String ACTION_DIAN_BLOCK_POP_CLENT = "DIAN_BLOCK_POP_CLENT";
    public static final String ACTION_DIAN_BLOCK_UPLOAD_AVATAR = "DIAN_BLOCK_UPLOAD_AVATAR";
    /**
     * 连麦
     */
    public static final String ACTION_GAME_LINK_MIC_DURATION = "GAME_LINK_MIC_DURATION";
    public static final String ACTION_GAME_LINK_MIC_SUCCESS = "GAME_LINK_MIC_SUCCESS";
    /**
     * This constant and the failure one below have no ACTION_ prefix, and their values drop the
     * word ENGINE that the names contain.
     */
    public static final String START_LINK_MIC_ENGINE = "START_LINK_MIC";
    public static final String START_LINK_MIC_ENGINE_FAILED = "START_LINK_MIC_FAILED";
    /**
     * 暗号
     */
    public static final String ACTION_CIPHER_GENERATE = "SECRET_SIGNAL_GENERATE";
    /**
     * The CIPHER constant names map to SECRET_SIGNAL_ values, so a search for CIPHER finds only
     * the Java names, never the strings.
     */
    public static final String ACTION_CIPHER_GENERATE_SUCCESS = "SECRET_SIGNAL_GENERATE_SUCCESS";

    /**
     * 单聊发图
     */
    public static final String ACTION_C2C_SEND_IMG = "C2C_SEND_IMG_NO_PHOTO";
    /**
     * The value C2C_SEND_PHOTO differs from the image constant's C2C_SEND_IMG_NO_PHOTO. A prefix
     * test on C2C_SEND_ matches both.
     */
    public static final String ACTION_C2C_SEND_PHOTO = "C2C_SEND_PHOTO";

    /**
     * 游戏文件不存在
     */
    public static final String ACTION_GAME_FILE_NOT_EXIST = "GAME_FILE_NOT_EXIST";
    public static final String KEY_GAME_ICON = "game_icon";
    /**
     * gameid has no underscore, unlike game_id under KEY_GAME_U_ID.
     */
    public static final String KEY_GAME_ID = "gameid";

    public static final String ACTION_GAME_ICON_TOP_CLICK = "GAME_ICON_TOP_CLICK";
    public static final String ACTION_GAME_MATCH_NUMBER_OF_TIMES_LIMIT = "GAME_MATCH_NUMBER_OF_TIMES_LIMIT";
    //游戏列表
    public static final String ACTION_GAME_CATEGORY_CLICK = "GAME_CATEGORY_CLICK";
    public static final String ACTION_GAME_LIST_ALL_CLICK = "GAME_LIST_ALL_CLICK";
    public static final String ACTION_GAME_LIST_CLICK = "GAME_LIST_CLICK";
    public static final String ACTION_GAME_LIST_EXPOSURE = "GAME_LIST_EXPOSURE";
    public static final String ACTION_GAME_LIST_MATCH_SUCCESS = "GAME_LIST_MATCH_SUCCESS";
    public static final String ACTION_GAME_LIST_REFRESH = "GAME_LIST_REFRESH";

    public static final String ACTION_TRAVEL_DETAIL = "TRAVEL_DETAIL";
    /**
     * This constant has no ACTION_ prefix, yet its value is written in the same upper-snake form
     * as the action values.
     */
    public static final String TRAVEL_PHOTO = "TRAVEL_PHOTO";

    public static final String ACTION_GAME_COMPETITION_SEASON_PUSH = "GAME_COMPETITION_SEASON_PUSH";
    public static final String ACTION_PAY_TIP_CHOICE = "PAY_TIP_CHOICE";
    public static final String ACTION_TRAVEL_INVITE_CLICK = "TRAVEL_INVITE_CLICK";

    /**
     * 币购
     */
    public static final String ACTION_SKIN_COIN_BUY_CLICK = "SKIN_COIN_BUY_CLICK";
    /**
     * None of the three VIP values matches its constant name: ENTRY_VIP_PAGE,
     * VIP_PAGE_CLICK_OPEN_VIP and VIP_PAGE_CLICK_PAY.
     */
    public static final String ACTION_VIP_ENTRY = "ENTRY_VIP_PAGE";
    public static final String ACTION_VIP_OPEN = "VIP_PAGE_CLICK_OPEN_VIP";
    public static final String ACTION_VIP_PAY = "VIP_PAGE_CLICK_PAY";
    public static final String ACTION_MULTI_CHAT_ROOM_USER_AVATAR_CLICK = "MULTI_CHAT_ROOM_USER_AVATAR_CLICK";
    /**
     * The value manual_logoff is lowercase, so an uppercase comparison string would not equal it.
     */
    public static final String ACTION_MANUAL_LOGOFF = "manual_logoff";
    public static final String ACTION_OFFICAL_MESSAGE_CLICK = "OFFICAL_MESSAGE_CLICK";
    public static final String ACTION_MY_COLLECTOR_TAB = "MY_COLLECTOR_TAB";
    public static final String ACTION_MULTI_CHAT_ROOM_ENTRY_CLICK = "MULTI_CHAT_ROOM_ENTRY_CLICK";
    /**
     * Neither this value (CHOICE_GAME_CLICK) nor the next one (MORE_GAME_CLICK) contains CHATROOM,
     * although both constant names do.
     */
    public static final String ACTION_CHATROOM_GAME_CLICK = "CHOICE_GAME_CLICK";
    public static final String ACTION_CHATROOM_GAME_EXPAND = "MORE_GAME_CLICK";
    public static final String ACTION_AVATAR_FRAME_CLICK = "AVATAR_FRAME_CLICK";
    public static final String ACTION_AVATAR_FRAME_BTN_CLICK = "AVATAR_FRAME_BTN_CLICK";

    /**
     * This constant has no ACTION_ prefix; its value equals its name.
     */
    public static final String ANDROID_TAB_ACTION_LOG = "ANDROID_TAB_ACTION_LOG";
    /**
     * 猜画
     */
    public static final String DRAW_GUESS_PREPARE = "DRAW_GUESS_PREPARE";
    public static final String DRAW_GUESS_SHARE_IMAGE = "DRAW_GUESS_SHARE_IMAGE";
    public static final String DRAW_GUESS_SAVE_IMAGE = "DRAW_GUESS_SAVE_IMAGE";
    /**
     * This value and the next one drop the DRAW_GUESS_ prefix of their names: SMALL_PROFILE_CLICK
     * and SOUND_EFF_CLOSE.
     */
    public static final String DRAW_GUESS_SMALL_PROFILE_CLICK = "SMALL_PROFILE_CLICK";
    public static final String DRAW_GUESS_SOUND_EFF_CLOSE = "SOUND_EFF_CLOSE";
    /**
     * 谁是卧底
     */
    public static final String ACTION_WHO_SPY_GAME_READY = "WHO_SPY_GAME_READY";
    public static final String ACTION_WHO_SPY_SAYING = "WHO_SPY_SAYING";
    /**
     * CLOSE_SOUND_EFFECT is a different string from SOUND_EFF_CLOSE two entries up, even though
     * both names point to closing sound effects.
     */
    public static final String ACTION_WHO_SPY_SETTING_CLOSE_SOUND_EFFECT = "CLOSE_SOUND_EFFECT";
    /**
     * 皮肤
     */
    public static final String ACTION_SKIN_CHANGE_TYPE = "CHANGE_SKIN_TYPE";
    public static final String ACTION_SKIN_ENTRANCE_CLICK = "SKIN_ENTRANCE_CLICK";
    /**
     * The value is the short GAME_CLICK with no SKIN part, and it shares the GAME_ prefix with the
     * game actions elsewhere in this class.
     */
    public static final String ACTION_SKIN_GAME_CLICK = "GAME_CLICK";
    /**
     * The value GAME_PLAY_USER_SKIN reads USER where the constant name reads USED.
     */
    public static final String ACTION_SKIN_USED_CLICK = "GAME_PLAY_USER_SKIN";
    public static final String ACTION_SKIN_SHARE_CLICK = "SHARE_SKIN_CLICK";
    public static final String ACTION_SKIN_UNLOCK_CLICK = "UNLOCK_CLICK";
    public static final String ACTION_GAME_SKIN_OPEN_SKIN_INFO = "GAME_SKIN_OPEN_SKIN_INFO";
    public static final String ACTION_GAME_SKIN_USE = "GAME_SKIN_USE";
    /**
     * feed流埋点
     */
    public static final String ACTION_FEED_CLICK = "FEED_CLICK";
    public static final String ACTION_FEED_EXPOSURE = "FEED_EXPOSURE";
    public static final String ACTION_FEED_VIEW_TIME = "FEED_VIEW_TIME";
    public static final String ACTION_FEED_SAVE_PIC = "FEED_SAVE_PIC";
    /**
     * Together with the keys after it, feed_type is written in lowercase with underscores, unlike
     * the joined-word keys near the top of the class.
     */
    public static final String KEY_FEED_TYPE = "feed_type";
    public static final String KEY_FEED_ID = "feed_id";
    public static final String KEY_FEED_ACTION = "feed_action";
    public static final String KEY_PUBLISHER_ID = "publisher_id";
    public static final String KEY_POSITION = "position";
    /**
     * pre_position and pre_type sit beside position and feed_type as separate keys; each is its
     * own string.
     */
    public static final String KEY_PRE_POSITION = "pre_position";
    public static final String KEY_PRE_TYPE = "pre_type";
    public static final String KEY_REFRESH_TYPE = "refresh_type";

    public static final String ACTION_FEED_PUBLISH_ENTRY_CLICK = "FEED_PUBLISH_ENTRY_CLICK";//发布入口点击
    public static final String ACTION_FEED_ADD_TOPIC = "FEED_ADD_TOPIC_CLICK";//添加话题点击
    /**
     * The four refresh values differ only in their middle word (CITY, FOLLOW, TOPIC, SQUARE). A
     * FEED_ prefix test on its own cannot tell them apart.
     */
    public static final String ACTION_FEED_CITY_REFRESH = "FEED_CITY_REFRESH";//同城刷新
    public static final String ACTION_FEED_FOLLOW_REFRESH="FEED_FOLLOW_REFRESH";//关注刷新
    public static final String ACTION_FEED_TOPIC_REFRESH="FEED_TOPIC_REFRESH";//话题刷新
    public static final String ACTION_FEED_SQUARE_REFRESH="FEED_SQUARE_REFRESH";//广场刷新
    public static final String ACTION_FEED_TOPIC_CLICK = "FEED_TOPIC_CLICK";//话题点击
    public static final String KEY_TOPIC="topic";

    /**
     * 推送权限
     */
    public static final String KEY_CLOSED = "closed";
    /**
     * KEY_CLOSED, just above, is the only field key in this section, next to this single action.
     */
    public static final String ACTION_PUSH_AUTHORIZATION = "PUSH_AUTHORIZATION";
    //游戏授权弹窗
    public static final String ACTION_GAME_AUTHORIZATION_LOCATION_POP = "GAME_AUTHORIZATION_LOCATION_POP";
    /**
     * Each permission appears as a _POP and _ALLOW pair. PHONE_BOOK_1 and PHONE_BOOK_2 are
     * separate pairs, so there are six values in all.
     */
    public static final String ACTION_GAME_AUTHORIZATION_LOCATION_ALLOW = "GAME_AUTHORIZATION_LOCATION_ALLOW";
    public static final String ACTION_GAME_AUTHORIZATION_PHONE_BOOK_1_POP = "GAME_AUTHORIZATION_PHONE_BOOK_1_POP";
    public static final String ACTION_GAME_AUTHORIZATION_PHONE_BOOK_1_ALLOW = "GAME_AUTHORIZATION_PHONE_BOOK_1_ALLOW";
    public static final String ACTION_GAME_AUTHORIZATION_PHONE_BOOK_2_POP = "GAME_AUTHORIZATION_PHONE_BOOK_2_POP";
    public static final String ACTION_GAME_AUTHORIZATION_PHONE_BOOK_2_ALLOW = "GAME_AUTHORIZATION_PHONE_BOOK_2_ALLOW";
    //分享
    public static final String ACTION_SHARE_BUTTON = "SHARE_BUTTON_CLICK";
    /**
     * platform and share are field keys for the share action above them, with no SHARE_ prefix in
     * their values.
     */
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_SHARE = "share";

    public static final String KEY_NUM = "num";
    public static final String ACTION_SIGN_IN_ENTRY_CLICK = "SIGN_IN_ENTRY_CLICK";

    public static final String ACTION_FIND_PEOPLE_GAME_ENTRY_CLICK = "FIND_PEOPLE_GAME_ENTRY_CLICK";
    /**
     * pageid is a single word and differs from KEY_PAGE's page.
     */
    public static final String KEY_PAGE_ID = "pageid";

    /**
     * 左侧导航
     */
    public static final String ACTION_LEFT_NAV_SHOW = "LEFT_NAV_SHOW";
    public static final String ACTION_LEFT_NAV_ITEM_CLICK = "LEFT_NAV_ITEM_CLICK";
    public static final String ACTION_KTV_MUSIC_DETAIL_PAGE_TAB = "KTV_MUSIC_DETAIL_PAGE_TAB";
    /**
     * The value FREE_KCARD_SETTING_CLICK spells KCARD, while the constant name spells KACRD, and
     * the value adds FREE_ at the front.
     */
    public static final String ACTION_KACRD_SETTING = "FREE_KCARD_SETTING_CLICK";
    public static final String ACTION_DIAN_ENTRY_SHOW = "DIAN_ENTRY_SHOW";

    /**
     * 礼物
     */
    public static final String ACTION_SEND_GIFT_CLICK = "SEND_GIFT_CLICK";
    public static final String ACTION_GIFT_ENTRY_CLICK = "GIFT_ENTRY_CLICK";
    public static final String ACTION_GIFT_SHOW = "GIFT_SHOW";

    /**
     * 游戏分享
     */
    public static final String ACTION_GAME_SHARE = "GAME_SHARE";
    /**
     * 排行榜
     */
    public static final String ACTION_TOP_RANK_ENTRY = "TOP_RANK_ENTRY_CLICK";
    public static final String ACTION_TOP_RANK_RULE_ENTRY = "TOP_RANK_RULE_ENTRY_CLICK";
    public static final String ACTION_TOP_GAME_SWITCH = "TOP_RANK_GAME_SWITCH";
    public static final String ACTION_TOP_CITY_SWITCH = "TOP_RANK_CITY_SWITCH";
    /**
     * The value begins TOP_RANK_, like the other ranking values, but the constant name lacks TOP,
     * so it sorts apart from the ACTION_TOP_ names.
     */
    public static final String ACTION_LOCATION_SWITCH = "TOP_RANK_SWITCH_LOCATION";

    public static final String ACTION_GAME_ESCAPE = "GAME_ESCAPE";

    //商城
    public static final String ACTION_PLATFORM_MALL_TAB_CLICK = "PLATFORM_MALL_TAB_CLICK";
    public static final String ACTION_PLATFORM_MALL_PRODUCT_CLICK = "PLATFORM_MALL_PRODUCT_CLICK";
    public static final String ACTION_PLATFORM_MALL_PRODUCT_BTN_CLICK = "PLATFORM_MALL_PRODUCT_BTN_CLICK";
    public static final String ACTION_LOADING_IMG_CLICK = "LOADING_IMG_CLICK";
    public static final String ACTION_LOADING_IMG_BTN_CLICK = "LOADING_IMG_BTN_CLICK";
    public static final String ACTION_KTV_SING_CLICK = "KTV_SING_CLICK";
    /**
     * skin_id uses an underscore, as do game_id and target_id.
     */
    public static final String KEY_SKIN_ID = "skin_id";
    public static final String ACTION_GAME_LINK_MIC_OPEN = "GAME_LINK_MIC_OPEN";
    public static final String ACTION_GAME_LINK_MIC_CLOSE = "GAME_LINK_MIC_CLOSE";
    public static final String KEY_TARGET_ID = "targetid";
    public static final String ACTION_ACTION_IN_PREVIEW = "ACTION_IN_PREVIEW";
    /**
     * Both values here start with FEED_ and contain no KS_SYNC, the part that both constant names
     * share.
     */
    public static final String ACTION_KS_SYNC_FEED_PUSH_BIND_KWAI = "FEED_PUSH_BIND_KWAI";
    public static final String ACTION_KS_SYNC_FEED_KWAI_SYNC = "FEED_KWAI_SYNC";
    public static final String KWAI_CONVERSATION_DLG = "KWAI_BIND";
    /**
     * 好友邀约点击
     */
    public static final String ALL_GAME_INVITE = "ALL_GAME_INVITE";
    /**
     * INVITE_FRIEND and ALL_GAME_INVITE share no prefix; a search for one does not find the other.
     */
    public static final String ACTION_INVITE_FRIEND = "INVITE_FRIEND";
    /**
     * 加好友入口
     */
    public static final String ACTION_FRIEND_ADD_ENTRY_CLICK = "FRIEND_ADD_ENTRY_CLICK";
    /**
     * The value adds _CLICK to FACE_TO_FACE_ENTRY, while the constant name stops at ENTRY.
     */
    public static final String ACTION_FACE_TO_FACE_ENTRY = "FACE_TO_FACE_ENTRY_CLICK";

    /**
     * 按住说话
     */
    public static final String PRESS_TALKING = "PRESS_TALKING";
    /**
     * 广告商配置请求
     */
    public static final String ACTION_ADV_CONFIG_GET = "ADV_CONFIG_GET";
    /**
     * 广告商广告加载状态
     */
    public static final String ACTION_ADV_LOAD_SUC="ADV_LOAD_SUC";
    /**
     * 广告商广告播放状态
     */
    public static final String ACTION_ADV_PLAY_STATUS="ADV_PLAY_STATUS";
    /**
     * 广告商广告展示状态
     */
    public static final String ACTION_ADV_SHOW_STATUS="ADV_SHOW_STATUS";
    /**
     * 广告商广告回调
     */
    public static final String ACTION_ADV_CALLBACK="ADV_CALLBACK";
    /**
     * 广告商广告关闭状态
     */
    public static final String ACTION_ADV_CLOSE="ADV_CLOSE";
    /**
     * 广告商退出视频页
     */
    public static final String ACTION_ADV_VIDEO_QUIT="ADV_VIDEO_QUIT";
    /**
     * 广告商广告无法播放
     */
    public static final String ACTION_ADV_CANNOT_PLAY="ADV_CANNOT_PLAY";
    /**
     * 广告商广告入口点击
     */
    public static final String ACTION_ADV_ENTRY_CLICK="ADV_ENTRY_CLICK";
    /**
     * 广告商广告入口展示
     */
    public static final String ACTION_ADV_ENTRY_SHOW="ADV_ENTRY_SHOW";
    // 多人聊天室
    public static final String KEY_CHATROOM_ID="chatroomid";
    /**
     * chatroomid and room_id are two different keys for this area. Choose by literal, because both
     * names read as a room id.
     */
    public static final String KEY_CHAT_ROOM_ID = "room_id";
    /**
     * The value CHATROOM_BANNER_CLICK lacks the MULTI_ prefix that the neighbouring room values
     * carry, so a MULTI_CHAT_ROOM_ prefix test misses it.
     */
    public static final String ACTION_MULTI_CHAT_ROOM_BANNER_CLICK = "CHATROOM_BANNER_CLICK";
    public static final String ACTION_MULTI_CHAT_ROOM_LIST_GET = "MULTI_CHAT_ROOM_LIST_GET";
    public static final String ACTION_MULTI_CHAT_ROOM_MINI = "MULTI_CHAT_ROOM_MINI";
    public static final String ACTION_MULTI_CHAT_ROOM_POPULATION_LIMIT = "MULTI_CHAT_ROOM_POPULATION_LIMIT";
    public static final String ACTION_MULTI_CHAT_ROOM_SHOW = "MULTI_CHAT_ROOM_SHOW";
    public static final String ACTION_SQUARE_CLICK_MULTI_CHAT_ROOM = "SQUARE_CLICK_MULTI_CHAT_ROOM";
    public static final String ACTION_CHAT_ROOM_CHANGE_BACKGROUND = "MULTI_CHAT_ROOM_CHANGE_BACKGROUND";
    public static final String ACTION_CHAT_ROOM_CLICK_ADD_BACKGROUND = "MULTI_CHAT_ROOM_CLICK_ADD_BACKGROUND";
    public static final String ACTION_CHAT_ROOM_CLICK_CHANGE_ANNOUNCEMENT = "MULTI_CHAT_ROOM_CLICK_CHANGE_ANNOUNCEMENT";
    public static final String ACTION_CHAT_ROOM_CLICK_CHANGE_BACKGROUND = "MULTI_CHAT_ROOM_CLICK_CHANGE_BACKGROUND";
    public static final String ACTION_CHAT_ROOM_CLICK_CHANGE_SEAT_NAME = "MULTI_CHAT_ROOM_CLICK_CHANGE_SEAT_NAME";
    public static final String ACTION_CHAT_ROOM_CLICK_DELETE_BACKGROUND = "MULTI_CHAT_ROOM_CLICK_DELETE_BACKGROUND";
    public static final String ACTION_CHAT_ROOM_CLICK_SINGLE_THEME = "MULTI_CHAT_ROOM_CLICK_SINGLE_THEME";
    public static final String ACTION_CHAT_ROOM_CLICK_THEME = "MULTI_CHAT_ROOM_CLICK_THEME";
    public static final String ACTION_ONLINE_USER_CLICK = "ONLINE_USER_CLICK";
    public static final String ACTION_MULTI_CHAT_ROOM_MUTE_CLICK = "MULTI_CHAT_ROOM_MUTE_CLICK";
    public static final String ACTION_EXPAND_CHAT = "EXPAND_CHAT";
    /**
     * EXPAND_CHAT is a prefix of EXPAND_CHAT_FULL, so startsWith("EXPAND_CHAT") is true for both.
     */
    public static final String ACTION_EXPAND_CHAT_FULL = "EXPAND_CHAT_FULL";
    public static final String ACTION_SEND_GIF_EMOJI = "SEND_GIF_EMOJI";
    public static final String KEY_TAG_ICON = "tag_icon";  // 话题标签
    public static final String KEY_HAS_GEO = "has_geo";  // 是否有位置信息
    public static final String KEY_PROVINCE_NAME = "provinceName";  // 省名
    public static final String KEY_CITY = "city";  // 城市名
    /**
     * The value reads MUTI where the constant name reads MULTI.
     */
    public static final String ACTION_MUTE_IN_MULTI_GAME = "MUTE_IN_MUTI_GAME";
    public static final String ACTION_QUIZZES_ENTRY_CLICK = "QUIZZES_ENTRY_CLICK";  // 答题入口点击
    /**
     * Of the quiz actions, this is the only one without a trailing note. Its value ends in LIVE
     * rather than CLICK.
     */
    public static final String ACTION_QUIZZES_ENTRY_LIVE = "QUIZZES_ENTRY_LIVE";
    public static final String ACTION_QUIZZES_WITHDRAW = "QUIZZES_WITHDRAW";  // 提现点击
    public static final String ACTION_QUIZZES_SHARE_INVITE_CODE = "QUIZZES_SHARE_INVITE_CODE";  // 分享邀请码
    public static final String ACTION_QUIZZES_COMMENT_CLICK = "QUIZZES_COMMENT_CLICK";  // 评论点击
    public static final String ACTION_QUIZZES_LEAVE = "QUIZZES_LEAVE";  // 离开答题
    public static final String ACTION_QUIZZES_BIND_PHONE = "QUIZZES_BIND_PHONE";  // 绑定手机
    public static final String ACTION_QUIZZES_BIND_IDENTIFICATION = "QUIZZES_BIND_IDENTIFICATION";  // 绑定身份

    /**
     * 围观
     */
    public static final String ACTION_ONLOOK_CLICK = "ONLOOK_CLICK";
}
