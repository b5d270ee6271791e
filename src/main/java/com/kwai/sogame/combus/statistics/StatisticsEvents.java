/*
 * Collects public static final String constants that make up a statistics vocabulary. The
 * upper-case values name events and fit StatisticsEvent's eventId; the lower-case groups name
 * attribute keys and fit its String-to-String mapValue. The class holds no state and no methods,
 * and nothing here checks that an ID is paired with sensible keys. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it. Editing a value therefore
 * only takes effect in callers that are recompiled.
 */
package com.kwai.sogame.combus.statistics;

/**
 * 统计事件id和元素key
 */
public class StatisticsEvents {

    /**
     * Only the string value identifies an event: renaming a field leaves recorded data unchanged,
     * while editing a value splits one event into two series, old and new.
     */
    public static final String completeProfileFailed = "COMPLETE_PROFILE_FAILED";
    public static final String completeAvatarFailed = "COMPLETE_AVATAR_FAILED";
    public static final String checkUpgrade = "CHECK_UPGRADE";
    public static final String checkUpgradeInstall = "CHECK_UPGRADE_INSTALL";

    /**
     * These literals are interned, but an eventId built at run time, for example by Gson from
     * JSON, is a separate String object, so comparisons must use equals rather than ==.
     */
    public static final String friendAddEntryClick = "FRIEND_ADD_ENTRY_CLICK";
    public static final String inviteFriend = "INVITE_FRIEND";
    public static final String followUser = "FOLLOW_USER";
    public static final String unfollowUser = "UNFOLLOW_USER";
    public static final String entryProfile = "ENTRY_PROFILE";
    public static final String profileCharmPowerClick = "PROFILE_CHARM_POWER_CLICK";
    public static final String profileCharmPowerShow = "PROFILE_CHARM_POWER_SHOW";

    // game
    public static final String gamePlaying = "GAME_PLAYING";
    /**
     * GAME_LOADING is a prefix of GAME_LOADING_UNNORMAL, so a startsWith check on the first would
     * also match the second; match whole values.
     */
    public static final String gameLoading = "GAME_LOADING";
    /**
     * The four invite-cancel IDs share the prefix GAME_INVITE_CANCEL_ and differ only by USER,
     * START, BACK or TIMEOUT, so the cancel case is carried by the ID rather than by a map key.
     */
    public static final String gameInviteCancelUser = "GAME_INVITE_CANCEL_USER";
    public static final String gameInviteCancelStart = "GAME_INVITE_CANCEL_START";
    public static final String gameInviteCancelBack = "GAME_INVITE_CANCEL_BACK";
    public static final String gameInviteCancelTimeout = "GAME_INVITE_CANCEL_TIMEOUT";
    public static final String gameLoadingUnnormal = "GAME_LOADING_UNNORMAL";
    public static final String onlineUserClick = "ONLINE_USER_CLICK";
    public static final String recentMatchClick = "RECENT_MATCH_CLICK";
    public static final String gameListMatchSuccess = "GAME_LIST_MATCH_SUCCESS";
    public static final String gameListClick = "GAME_LIST_CLICK";
    public static final String gameListExposure = "GAME_LIST_EXPOSURE";
    public static final String gameFileNotExist = "GAME_FILE_NOT_EXIST";
    public static final String gameListRefresh = "GAME_LIST_REFRESH";
    public static final String gameListAllClick = "GAME_LIST_ALL_CLICK";
    /**
     * The matching ALLOW ID sits among the quizzes entries further down; the POP and ALLOW values
     * differ only in their last word.
     */
    public static final String gameAuthorizationLocationPop = "GAME_AUTHORIZATION_LOCATION_POP";
    public static final String quizzesBindPhone = "QUIZZES_BIND_PHONE";
    public static final String quizzesWithdraw = "QUIZZES_WITHDRAW";


    public static final String shortMessage = "SHORT_MESSAGE";

    public static final String inAppPush = "IN_APP_PUSH";

    /**
     * SOUND_EFF_CLOSE and CLOSE_SOUND_EFFECT, declared further down, are separate values, so
     * counts under one never include the other.
     */
    public static final String soundEffClose = "SOUND_EFF_CLOSE";
    public static final String smallProfileClick = "SMALL_PROFILE_CLICK";

    public static final String pressTalking = "PRESS_TALKING";

    public static final String drawGuessSaveImage = "DRAW_GUESS_SAVE_IMAGE";
    public static final String drawGuessShareImage = "DRAW_GUESS_SHARE_IMAGE";
    public static final String drawGuessPrepare = "DRAW_GUESS_PREPARE";

    // 图片编辑器
    public static final String travelPhoto = "TRAVEL_PHOTO";
    //邀请功能
    public static final String allGameInvite = "ALL_GAME_INVITE";
    /**
     * TRAVEL_DETAIL and TRAVEL_INVITE_CLICK share the TRAVEL_ prefix with TRAVEL_PHOTO even though
     * they sit under a different heading; the heading comments do not affect any value.
     */
    public static final String travelDetail = "TRAVEL_DETAIL";
    public static final String travelInviteClick = "TRAVEL_INVITE_CLICK";

    /**
     * 账号绑定
     */
    public static final String kwaiBind = "KWAI_BIND";

    /**
     * 游戏分享
     */
    public static final String gameShareClient = "GAME_SHARE_CLIENT";

    /**
     * 游戏段位说明统计
     */
    public static final String userGameLevelInstructionView = "USER_GAME_LEVEL_INSTRUCTION_VIEW";

    public static final String gameCompetitionSeasonPush = "GAME_COMPETITION_SEASON_PUSH";

    /**
     * 谁是卧底
     */
    public static final String whoSpyGameReady = "WHO_SPY_GAME_READY";
    public static final String closeSoundEffect = "CLOSE_SOUND_EFFECT";
    public static final String whoSpySaying = "WHO_SPY_SAYING";

    /**
     * 获取他人信息
     */
    public static final String profileGetClient = "PROFILE_GET_CLIENT";
    //闪韵皮肤包
    /**
     * 闪韵皮肤包统计- 鼠标点击皮肤出现皮肤信息浮层次数总计
     */
    public static final String gameSkinOpenSkinInfo = "GAME_SKIN_OPEN_SKIN_INFO";
    //皮肤使用的人数
    public static final String gameSkinUse = "GAME_SKIN_USE";
    //皮肤入口
    public static final String skinEntranceClick = "SKIN_ENTRANCE_CLICK";
    /**
     * 游戏入口点击人数统计
     */
    public static final String gameClick = "GAME_CLICK";

    /**
     * GAME_PLAY_CLIENT and GAME_PLAYING in the game block are distinct values despite their
     * similar names; pick the one whose exact string the data is keyed on.
     */
    public static final String gamePlayClient = "GAME_PLAY_CLIENT";
    /**
     * 游戏出错
     */
    public static final String gameError = "GAME_ERROR";
    /**
     * 点击出错弹窗
     */
    public static final String gamePlayingErrorClick = "GAME_PLAYING_ERROR_CLICK";
    /**
     * Quit confirmation is split into two IDs that differ only by the LOADING or PLAYING suffix,
     * so the phase is read from the ID, not from a key.
     */
    public static final String gameQuitOkBtnLoading = "GAME_QUIT_OK_BTN_LOADING";
    public static final String gameQuitOkBtnPlaying = "GAME_QUIT_OK_BTN_PLAYING";
    /**
     * Unlike most game IDs, this one starts with ACTION_, so grouping data by a GAME_ prefix
     * leaves it out.
     */
    public static final String actionGameMatchingQuit = "ACTION_GAME_MATCHING_QUIT";
    public static final String gameMidwayLeaveApp = "GAME_MIDWAY_LEAVE_APP";

    /**
     * C2C
     */
    public static final String c2cSendPhoto = "C2C_SEND_PHOTO";
    public static final String c2cSendImgNoPhoto = "C2C_SEND_IMG_NO_PHOTO";
    public static final String sendGifEmoji = "SEND_GIF_EMOJI";


    /**
     * 游戏结果页再来一把
     */
    public static final String gameResultPageGameAgain = "GAME_RESULT_PAGE_GAME_AGAIN";
    /**
     * These result-page IDs all start with GAME_RESULT_PAGE_, so that prefix selects the group;
     * GAME_RESULT_VIP_TIP further down starts only with GAME_RESULT_ and falls outside it.
     */
    public static final String gameResultPageAvatarClick = "GAME_RESULT_PAGE_AVATAR_CLICK";
    public static final String gameResultPageGameAgainAccept = "GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT";
    public static final String gameResultPageSwitchGame = "GAME_RESULT_PAGE_SWITCH_GAME";
    public static final String gameResultPageSwitchOpponent = "GAME_RESULT_PAGE_SWITCH_OPPONENT";
    public static final String gameResultPageToFirstPage = "GAME_RESULT_PAGE_TO_FIRST_PAGE";

    // v2 fm
    public static final String gameRecentEntryClick = "GAME_RECENT_ENTRY_CLICK";
    /**
     * GAME_RECENT_MATCH_AVATAR_CLICK and RECENT_MATCH_CLICK in the game block are separate IDs;
     * only the first carries the GAME_ prefix.
     */
    public static final String gameRecentMatchAvatarClick = "GAME_RECENT_MATCH_AVATAR_CLICK";

    //下载无法写入
    public static final String sdFull = "SD_FULL";

    /**
     * UPLOAD is a bare word with no module prefix, so a substring search for it also hits other
     * values that contain it, such as DIAN_BLOCK_UPLOAD_AVATAR.
     */
    public static final String upload = "UPLOAD";
    public static final String quizzesEntryClick = "QUIZZES_ENTRY_CLICK";
    public static final String quizzesShareInviteCode = "QUIZZES_SHARE_INVITE_CODE";
    public static final String quizzesEntryLive = "QUIZZES_ENTRY_LIVE";
    //点击统计
    public static final String quizzesCommentClick = "QUIZZES_COMMENT_CLICK";
    //离场统计
    public static final String quizzesLeave = "QUIZZES_LEAVE";
    /**
     * Placement here carries no meaning: these three sit among the quizzes IDs yet use the
     * authorization and feed prefixes, and gameAuthorizationLocationAllow pairs with the POP ID in
     * the game block.
     */
    public static final String quizzesBindIdentification = "QUIZZES_BIND_IDENTIFICATION";
    public static final String gameAuthorizationLocationAllow = "GAME_AUTHORIZATION_LOCATION_ALLOW";
    public static final String feedAddTopicClick = "FEED_ADD_TOPIC_CLICK";

    //tab栏切换统计
    public static final String androidTabActionLog = "ANDROID_TAB_ACTION_LOG";
    //成功发媒体时绑定账号点击推送相关埋点
    public static final String feedPushBindKwai = "FEED_PUSH_BIND_KWAI";
    /**
     * FEED_KWAI_SYNC and FEED_PUSH_BIND_KWAI both start with FEED_, so feed-wide prefix queries
     * count them alongside publish and refresh events.
     */
    public static final String feedKwaiSync = "FEED_KWAI_SYNC";

    //v2好友列表展开在线统计
    public static final String v2FriendsExpandOnline = "V2_FRIENDS_EXPAND_ONLINE";

    /**
     * media 模块统计事件
     */
    public static final String mediaEventPlay = "MEDIA_EVENT_PLAY";
    /**
     * The four media IDs share MEDIA_EVENT_ and differ only by PLAY, RECORD, EXPORT or
     * EDIT_PREPARE.
     */
    public static final String mediaEventRecord = "MEDIA_EVENT_RECORD";
    public static final String mediaEventExport = "MEDIA_EVENT_EXPORT";
    public static final String mediaEventEditPrepare = "MEDIA_EVENT_EDIT_PREPARE";

    /**
     * 声音相关事件
     */
    public static final String gameVoiceShow = "GAME_VOICE_SHOW";
    /**
     * GAME_VOICE_SHOW and GAME_VOICE_SETTING share GAME_VOICE_; the link-mic setting ID next to
     * them uses its own prefix, so a GAME_VOICE_ query misses it.
     */
    public static final String gameVoiceSetting = "GAME_VOICE_SETTING";
    public static final String linkMicVoiceSetting = "LINK_MIC_VOCIE_SETTING";
    /**
     * 交友中入口展示
     */
    public static final String dianEntryShow = "DIAN_ENTRY_SHOW";
    /**
     * DIAN_ENTRY_SHOW and DIAN_ENTRY_CLICK form a show and click pair; a click rate divides the
     * second count by the first, for example 30 clicks over 600 shows gives 5%.
     */
    public static final String dianEntryClick = "DIAN_ENTRY_CLICK";

    /**
     * 交友action
     */
    public static final String dianAction = "DIAN_ACTION";
    // 第一次切换新的item view来只显示一次
    public static final String dianViewFeed = "DIAN_VIEW_FEED";

    //交友池小了提示
    public static final String dianPoolNone = "DIAN_POOL_NONE";

    /**
     * All four in this run start with DIAN_ except FIND_PEOPLE_GAME_ENTRY_CLICK, which a DIAN_
     * prefix query would not return.
     */
    public static final String dianMatchSuccAction        = "DIAN_MATCH_SUCC_ACTION";
    public static final String dianAvatarStatus        = "DIAN_AVATAR_STATUS";
    public static final String dianBlockPopClent  = "DIAN_BLOCK_POP_CLENT";
    public static final String findPeopleGameEntryClick  = "FIND_PEOPLE_GAME_ENTRY_CLICK";

    //让上传头像
    public static final String dianBlockUploadAvatar        = "DIAN_BLOCK_UPLOAD_AVATAR";

    /**
     * 广场多人聊天室入口点击
     */
    public static final String squareClickMultiChatRoom        = "SQUARE_CLICK_MULTI_CHAT_ROOM";
    //支付统计
    public static final String payEntry = "PAY_ENTRY";
    /**
     * PAY_ENTRY and PAY_RECHARGE share PAY_, as does PAY_TIP_CHOICE further down, so a PAY_ prefix
     * query returns all three.
     */
    public static final String payRecharge = "PAY_RECHARGE";
    //礼物入口点击
    public static final String giftEntryClick = "GIFT_ENTRY_CLICK";
    /**
     * 皮肤界面-点击解锁
     */
    public static final String unlockClick = "UNLOCK_CLICK";

    /**
     * 切换皮肤
     */
    public static final String changeSkinType   = "CHANGE_SKIN_TYPE";
    /**
     * 分享皮肤点击
     */
    public static final String shareSkinClick   = "SHARE_SKIN_CLICK";

    /**
     * GAME_PLAY_USER_SKIN and GAME_SKIN_USE, declared above, are unrelated strings, so neither is
     * found by searching for the other.
     */
    public static final String gamePlayUserSkin   = "GAME_PLAY_USER_SKIN";

    /**
     * 实时QOS上报
     */
    public static final String aryaQosRealtime = "ARYA_QOS_REALTIME";
    /**
     * QOS汇总上报
     */
    public static final String aryaQosSummary = "ARYA_QOS_SUMMARY";
    /**
     * 呼叫人数据
     */
    public static final String aryaLifeMakecall = "ARYA_LIFE_MAKECALL";
    /**
     * 被呼叫人数据
     */
    public static final String aryaLifeConnected = "ARYA_LIFE_CONNECTED";
    /**
     * 电话挂断
     */
    public static final String aryaLifeDisconnected = "ARYA_LIFE_DISCONNECTED";





    /**
     * 聊天室静音按钮
     */
    public static final String multiChatRoomMuteClick = "MULTI_CHAT_ROOM_MUTE_CLICK";
    /**
     * 聊天室头像点击
     */
    public static final String multiChatRoomUserAvatarClick = "MULTI_CHAT_ROOM_USER_AVATAR_CLICK";
    /**
     * These IDs share MULTI_CHAT_ROOM_ with the room-settings and population-limit IDs further
     * down, so one prefix query covers them all; SQUARE_CLICK_MULTI_CHAT_ROOM does not start that
     * way and is left out.
     */
    public static final String multiChatRoomEntryClick = "MULTI_CHAT_ROOM_ENTRY_CLICK";
    public static final String multiChatRoomListGet = "MULTI_CHAT_ROOM_LIST_GET";
    public static final String multiChatRoomMini = "MULTI_CHAT_ROOM_MINI";
    public static final String multiChatRoomShow = "MULTI_CHAT_ROOM_SHOW";
    //feed
    public static final String feedPublishEntryClick = "FEED_PUBLISH_ENTRY_CLICK";
    public static final String feedPublishSuccApp = "FEED_PUBLISH_SUCC_APP";
    public static final String feedPublishFailed = "FEED_PUBLISH_FAILED";
    public static final String feedClick = "FEED_CLICK";
    public static final String feedExposure = "FEED_EXPOSURE";
    /**
     * The four refresh IDs differ only by SQUARE, FOLLOW, CITY or TOPIC, so the refreshed list is
     * encoded in the ID itself rather than in the refresh_type key declared at the end.
     */
    public static final String feedSquareRefresh = "FEED_SQUARE_REFRESH";
    public static final String feedFollowRefresh = "FEED_FOLLOW_REFRESH";
    public static final String feedCityRefresh = "FEED_CITY_REFRESH";
    public static final String feedTopicRefresh = "FEED_TOPIC_REFRESH";
    /**
     * V2_FRIENDS sits among feed IDs but lacks the FEED_ prefix; it is also a prefix of
     * V2_FRIENDS_EXPAND_ONLINE, so match it exactly.
     */
    public static final String v2Friends = "V2_FRIENDS";
    public static final String feedSavePic = "FEED_SAVE_PIC";
    /**
     * Phone-book authorization uses four IDs: this 1_POP value and, further down, 1_ALLOW, 2_POP
     * and 2_ALLOW, so the digit and the final word together pick one.
     */
    public static final String gameAuthorizationPhoneBook1Pop = "GAME_AUTHORIZATION_PHONE_BOOK_1_POP";
    public static final String feedPublishKtvClick = "FEED_PUBLISH_KTV_CLICK";

    //K歌
    public static final String ktvPageEnter           = "KTV_PAGE_ENTER";
    /**
     * The KTV IDs share KTV_, except MUSIC_PLAYER at the end of this run, which a KTV_ prefix
     * query leaves out.
     */
    public static final String ktvMusicDownload       = "KTV_MUSIC_DOWNLOAD";
    public static final String ktvSingClick           = "KTV_SING_CLICK";
    public static final String ktvMusicDetailPage     = "KTV_MUSIC_DETAIL_PAGE";
    public static final String ktvMusicUnionPage      = "KTV_MUSIC_UNION_PAGE";
    /**
     * KTV_MUSIC_DETAIL_PAGE is a prefix of KTV_MUSIC_DETAIL_PAGE_TAB, and KTV_SING is a prefix of
     * KTV_SING_CLICK and KTV_SING_FINISH, so startsWith matching would merge them.
     */
    public static final String ktvMusicDetailPageTab  = "KTV_MUSIC_DETAIL_PAGE_TAB";
    public static final String ktvSing                = "KTV_SING";
    public static final String ktvSingFinish          = "KTV_SING_FINISH";
    public static final String musicPlayer            = "MUSIC_PLAYER";
    //更多游戏
    public static final String moreGameClick            = "MORE_GAME_CLICK";
    /**
     * MORE_GAME_CLICK and CHOICE_GAME_CLICK both end in GAME_CLICK, so suffix matching on that
     * ending would also catch GAME_CLICK itself and JOINT_OPERATION_GAME_CLICK.
     */
    public static final String choiceGameClick            = "CHOICE_GAME_CLICK";

    //聊天室设置
    /**
     * 聊天室，点击修改座位名
     */
    public static final String multiChatRoomClickChangeSeatName = "MULTI_CHAT_ROOM_CLICK_CHANGE_SEAT_NAME";
    /**
     * 聊天室，点击主题更改
     */
    public static final String multiChatRoomClickTheme = "MULTI_CHAT_ROOM_CLICK_THEME";
    /**
     * 聊天室，点击在聊天室房间设置，更变主题
     */
    public static final String multiChatRoomClickSingleTheme = "MULTI_CHAT_ROOM_CLICK_SINGLE_THEME";
    /**
     * 聊天室，点击更改公告
     */
    public static final String multiChatRoomClickChangeAnnouncement = "MULTI_CHAT_ROOM_CLICK_CHANGE_ANNOUNCEMENT";
    /**
     * 聊天室，点击更改背景
     */
    public static final String multiChatRoomClickChangeBackground = "MULTI_CHAT_ROOM_CLICK_CHANGE_BACKGROUND";
    /**
     * 聊天室，点击删除背景按钮
     */
    public static final String multiChatRoomClickDeleteBackground = "MULTI_CHAT_ROOM_CLICK_DELETE_BACKGROUND";
    /**
     * 聊天室，点击添加背景
     */
    public static final String multiChatRoomClickAddBackground = "MULTI_CHAT_ROOM_CLICK_ADD_BACKGROUND";
    /**
     * 聊天室，更换背景成功
     */
    public static final String multiChatRoomChangeBackground = "MULTI_CHAT_ROOM_CHANGE_BACKGROUND";

    /* 语音开关 */
    /**
     * 多人游戏中调用静音开关
     */
    public static final String muteInMutiGame = "MUTE_IN_MUTI_GAME";
    /**
     * 点击围观按钮
     */
    public static final String onlookClick = "ONLOOK_CLICK";

    /**
     * 点击拓展聊天
     */
    public static final String expandChat = "EXPAND_CHAT";

    /**
     * 点击群组已满
     */
    public static final String expandChatFull = "EXPAND_CHAT_FULL";

    /**
     * 中途中断游戏
     */
    public static final String gameEscape = "GAME_ESCAPE";

    /**
     * 排行榜入口点击
     */
    public static final String topRankEntryClick = "TOP_RANK_ENTRY_CLICK";

    /**
     * 送礼点击
     */
    public static final String sendGiftClick = "SEND_GIFT_CLICK";

    /**
     * 送礼耗时打点
     */
    public static final String giftShow = "GIFT_SHOW";
    /**
     * 送礼提示框选择
     */
    public static final String payTipChoice = "PAY_TIP_CHOICE";
    /**
     * 生成密令页面Id
     */
    public static final String secretSignalGenerate = "SECRET_SIGNAL_GENERATE";
    /**
     * 生成密令成功
     */
    public static final String secretSignalGenerateSuccess = "SECRET_SIGNAL_GENERATE_SUCCESS";
    /**
     * VIP入口点击
     */
    public static final String entryVipPage = "ENTRY_VIP_PAGE";
    /**
     * VIP页面开通VIP点击
     */
    public static final String vipPageClickOpenVip = "VIP_PAGE_CLICK_OPEN_VIP";
    /**
     * VIP页面支付点击
     */
    public static final String vipPageClickPay = "VIP_PAGE_CLICK_PAY";

    /**
     * 快速匹配达到次数上限
     */
    public static final String gameMatchNumberOfTimesLimit = "GAME_MATCH_NUMBER_OF_TIMES_LIMIT";

    /**
     * 多人房间人数达到上限
     */
    public static final String multiChatRoomPopulationLimit = "MULTI_CHAT_ROOM_POPULATION_LIMIT";

    /**
     * 游戏结束弹出VIP提示
     */
    public static final String gameResultVipTip = "GAME_RESULT_VIP_TIP";

    /**
     * 游戏分享
     */
    public static final String gameShare = "GAME_SHARE";
    /**
     * 联运游戏
     */
    public static final String jointOperationGameClick = "JOINT_OPERATION_GAME_CLICK";
    /**
     * The joint-operation IDs share JOINT_OPERATION_ and keep click, show, download and install as
     * four separate values.
     */
    public static final String jointOperationShow = "JOINT_OPERATION_SHOW";
    public static final String jointOperationDownload = "JOINT_OPERATION_DOWNLOAD";
    public static final String jointOperationInstall = "JOINT_OPERATION_INSTALL";
    //广告
    public static final String advEntryShow = "ADV_ENTRY_SHOW";
    /**
     * 广告入口点击
     */
    public static final String advEntryClick = "ADV_ENTRY_CLICK";
    /**
     * 获取广告配置
     */
    public static final String advConfigGet = "ADV_CONFIG_GET";
    /**
     * 广告已展示上限
     */
    public static final String advShowStatus = "ADV_SHOW_STATUS";
    /**
     * 回调状态
     */
    public static final String advCallback = "ADV_CALLBACK";
    /**
     * 中途退出
     */
    public static final String advVideoQuit = "ADV_VIDEO_QUIT";
    /**
     * 不播放广告
     */
    public static final String advPlayStatus = "ADV_PLAY_STATUS";
    /**
     * 广告播放完成关闭广告
     */
    public static final String advClose = "ADV_CLOSE";
    /**
     * 广告播放失败
     */
    public static final String advCannotPlay = "ADV_CANNOT_PLAY";
    /**
     *广告成功加载上报
     */
    public static final String advLoadSuc = "ADV_LOAD_SUC";

    /**
     * Together with the 1_POP ID in the feed block, these complete the phone-book set; each POP
     * has a matching ALLOW, so an allow rate per digit divides ALLOW by POP, for example 40 over
     * 200 gives 20%.
     */
    public static final String gameAuthorizationPhoneBook1Allow = "GAME_AUTHORIZATION_PHONE_BOOK_1_ALLOW";
    public static final String gameAuthorizationPhoneBook2Pop = "GAME_AUTHORIZATION_PHONE_BOOK_2_POP";
    public static final String gameAuthorizationPhoneBook2Allow = "GAME_AUTHORIZATION_PHONE_BOOK_2_ALLOW";
    /**
     * 开启连麦
     */
    public static final String gameLinkMicOpen = "GAME_LINK_MIC_OPEN";
    /**
     * 连麦默认关闭
     */
    public static final String gameLinkMicClose = "GAME_LINK_MIC_CLOSE";
    /**
     *连麦成功
     */
    public static final String gameLinkMicSuccess = "GAME_LINK_MIC_SUCCESS";
    /**
     *连麦时长统计
     */
    public static final String gameLinkMicDuration = "GAME_LINK_MIC_DURATION";

    /**
     * 取消加载Cocos游戏
     */
    public static final String gameCancelLoadCocos = "game_cancel_load_cocos";

    /**
     * 手动下线
     */
    public static final String manualLogoff = "manual_logoff";
    /**
     * 加载Camera出错
     */
    public static final String openCameraError = "open_camera_error";
    /**
     * 多人游戏群解散
     */
    public static final String gameRoomDissolved = "game_room_dissolved";

    /**
     * 聊天室行内连麦
     */
    public static final String startLinkMic = "START_LINK_MIC";
    /**
     * START_LINK_MIC is a prefix of START_LINK_MIC_FAILED, so match exactly to keep starts and
     * failures apart; the GAME_LINK_MIC_ IDs above form a separate group.
     */
    public static final String startLinkMicFailed = "START_LINK_MIC_FAILED";
    /**
     * 聊天室游戏时长统计
     */
    public static final String gamePageDuration = "GAME_PAGE_DURATION";

    /**
     * 下载、激活
     */
    public static final String appDurationClient = "APP_DURATION_CLIENT";
    /**
     * APP_DURATION_CLIENT and APP_LAUNCH_BY_SCHEMA start with APP_, but ACTIVATE_APP does not, so
     * an APP_ prefix query misses it.
     */
    public static final String appLaunchBySchema = "APP_LAUNCH_BY_SCHEMA";
    public static final String activateApp = "ACTIVATE_APP";

    /**
     * The three LOGIN_REGISTER_ IDs differ only by THIRD_PARTY, PHONE or CHECKCODE.
     */
    public static final String loginRegisterThirdParty = "LOGIN_REGISTER_THIRD_PARTY";
    public static final String loginRegisterPhone = "LOGIN_REGISTER_PHONE";
    public static final String loginRegisterCheckcode = "LOGIN_REGISTER_CHECKCODE";

    /**
     * LOGIN_SUCCESS and the two REGISTER_ IDs use different prefixes from each other and from
     * LOGIN_REGISTER_, so login and registration steps are queried separately.
     */
    public static final String loginSuccess = "LOGIN_SUCCESS";
    public static final String registerEditorProfile = "REGISTER_EDITOR_PROFILE";
    public static final String registerSuccessClient = "REGISTER_SUCCESS_CLIENT";

    // event的keys
    public static final String userId = "userId";
    /**
     * Keys in this block mix camelCase values such as engineType and provinceName with snake_case
     * ones such as pre_position and game_icon; a key must be used with its exact value, because
     * HashMap lookups are case-sensitive and match whole strings.
     */
    public static final String from = "from";
    public static final String money = "money";
    public static final String id = "id";
    public static final String page = "page";
    public static final String engineType = "engineType";
    public static final String code = "code";
    public static final String platform = "platform";
    public static final String closed = "closed";
    public static final String key = "key";
    public static final String position = "position";
    /**
     * The value is pre_position, not prePosition, so code that types the key by hand instead of
     * using this constant writes a second, unrelated entry.
     */
    public static final String prePosition = "pre_position";
    public static final String travelId = "travelId";
    public static final String provinceName = "provinceName";
    public static final String share = "share";
    public static final String title = "title";
    public static final String desc = "desc";
    /**
     * These two values are all lower case, imageurl and actionurl, although the field names are
     * camelCase; a hand-typed imageUrl key would miss.
     */
    public static final String imageUrl = "imageurl";
    public static final String actionUrl = "actionurl";
    public static final String action = "action";
    public static final String gameIcon = "game_icon";
    public static final String tagIcon = "tag_icon";
    public static final String gameName = "game_name";
    public static final String matchType = "match_type";
    /**
     * from and to are plain words; putting both into one map stores two entries, while putting
     * from twice keeps only the later value, because HashMap.put replaces it.
     */
    public static final String to = "to";
    public static final String status = "status";

    /**
     * 排行榜
     */
    public static final String topRankGameSwitch = "TOP_RANK_GAME_SWITCH";
    /**
     * These share TOP_RANK_ with TOP_RANK_ENTRY_CLICK declared above, so one prefix query returns
     * all five top-rank IDs.
     */
    public static final String topRankCitySwitch = "TOP_RANK_CITY_SWITCH";
    public static final String topRankSwitchLocation = "TOP_RANK_SWITCH_LOCATION";
    public static final String topRankRuleEntryClick= "TOP_RANK_RULE_ENTRY_CLICK";

    /**
     * 闪萌
     */
    public static final String shanmengWordToGifRequest = "SHANMENG_WORD_TO_GIF_REQUEST";
    /**
     * The three SHANMENG_ IDs all end in _REQUEST; the H5_ IDs that follow have their own prefix.
     */
    public static final String shanmengSearchRequest = "SHANMENG_SEARCH_REQUEST";
    public static final String shanmengHotRequest = "SHANMENG_HOT_REQUEST";
    public static final String h5Banner = "H5_BANNER";
    public static final String h5Share = "H5_SHARE";

    // event的keys
    public static final String pageIdCompact = "pageid";
    /**
     * This second key block uses compact lower-case values such as pageid and entrytime, while
     * several keys later in the block use snake_case.
     */
    public static final String entryTime = "entrytime";
    /**
     * A duration key stored in mapValue is only a map entry; it does not set StatisticsEvent's own
     * duration field, which only the three-argument constructor fills.
     */
    public static final String duration = "duration";
    /**
     * Gson writes mapValue as a nested object under its own name, so a type key here does not
     * clash with the event's top-level type code.
     */
    public static final String type = "type";
    /**
     * gameIdCompact gives gameid, while gameId below gives game_id; they are different keys, so a
     * map holding one is not found by a lookup with the other.
     */
    public static final String gameIdCompact = "gameid";
    /**
     * chatroomid has no snake_case variant, unlike roomid and room_id, which both exist in this
     * block.
     */
    public static final String chatRoomId = "chatroomid";
    public static final String roomIdCompact = "roomid";
    /**
     * team1 and team2 are separate keys, so an event that records both sides holds two entries.
     */
    public static final String team1 = "team1";
    public static final String team2 = "team2";
    public static final String result = "result";
    public static final String targetIdCompact = "targetid";
    public static final String avatar = "avatar";
    public static final String timeout = "timeout";
    public static final String waitTime = "waittime";
    /**
     * errorcode differs from code in the first key block; the two are distinct keys.
     */
    public static final String errorCode = "errorcode";
    public static final String size = "size";
    public static final String version = "version";
    /**
     * skin_id and the game_id, target_id and room_id keys that follow use snake_case; each of the
     * last three has a compact twin above, but skin_id does not.
     */
    public static final String skinId = "skin_id";
    public static final String gameId = "game_id";
    public static final String targetId = "target_id";
    public static final String roomId = "room_id";
    public static final String tab = "tab";
    public static final String kwaiType = "kwai_type";
    /**
     * num and count, declared further down, are separate keys; a reader looking for one will not
     * see values stored under the other.
     */
    public static final String num = "num";
    public static final String feedType = "feed_type";

    /**
     * feed_id, publisher_id and feed_action join feed_type above as the snake_case feed keys.
     */
    public static final String feedId = "feed_id";
    public static final String publisherId = "publisher_id";
    public static final String feedAction = "feed_action";

    public static final String count = "count";
    /**
     * uid is distinct from the userId key in the first block, so data keyed by one does not appear
     * under the other.
     */
    public static final String uid = "uid";
    /**
     * refresh_type, has_geo and pre_type are snake_case, while city, topic and source are single
     * words.
     */
    public static final String refreshType = "refresh_type";
    public static final String hasGeo = "has_geo";
    public static final String city = "city";
    public static final String topic = "topic";
    public static final String preType = "pre_type";
    /**
     * source and from in the first block are different keys, and a HashMap keeps them as separate
     * entries.
     */
    public static final String source = "source";
}
