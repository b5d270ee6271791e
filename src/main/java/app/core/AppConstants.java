/*
 * Deprecated holder of app-wide constants: file extensions, intent extra and string keys, request
 * and event codes, timeouts, share channel names, external package names, URLs, cache paths and
 * thumbnail sizes. Most are compile-time constants, which the compiler inlines into callers. The
 * paths, APP_NAME, the thumbnail sizes and the camera placeholder are computed in the static
 * initializer, which calls AppContext.getContext(). Reading any of those initializes the class, so
 * the context must already be set.
 */
package app.core;

import com.kwai.chat.components.utils.DisplayUtils;

@Deprecated
public class AppConstants {

    public static final String SNS_CALLBACK_URL = "http://sns.example/pass/sns/callback";
    /**
     * One comma-separated string with no spaces, joined at compile time.
     */
    public static final String WEIBO_AUTH_SCOPE = "email,direct_messages_read," +
            "direct_messages_write,friendships_groups_read,friendships_groups_write," +
            "statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**
     * 270 seconds is 4 minutes 30 seconds.
     */
    public static final int MAX_RECORD_SECONDS = 270;

    public static final String SPEEX_FILE_EXT = ".spx";
    public static final String AAC_FILE_EXT = ".aac";
    public static final String JPG_FILE_EXT = ".jpg";
    public static final String TMP_FILE_EXT = ".tmp";
    public static final String ZIP_FILE_EXT = ".zip";

    public static final int MAX_PICK_COUNT = 9;

    public static final int IMAGE_QUALITY = 80;

    public static final String EXTRA_UNIQUE_KEY = "EXTRA_EVENT_UNIQUE_KEY";
    public static final String EXTRA_ASPECT_RATIO = "EXTRA_ASPECT_RATIO";
    /**
     * 720 by 1280 is a 9:16 ratio (720 / 1280 = 0.5625).
     */
    public static final int VIDEO_WIDTH = 720;
    public static final int VIDEO_HEIGHT = 1280;

    public static final int REQUEST_CODE_FIRST = 100;
    public static final int REQUEST_CODE_SECOND = 101;

    public static final int EVENT_CODE_8000 = 8000;
    public static final int EVENT_CODE_8001 = 8001;
    public static final int EVENT_CODE_8002 = 8002;
    public static final int EVENT_CODE_8003 = 8003;

    public static final long INVALID_ID = -9527;

    public static final String PLAYER_ERROR_KEY = "PLAYER_ON_ERROR_KEY";
    public static final String PLAYER_SIZE_CHANGED_KEY = "PLAYER_ON_SIZE_CHANGED_KEY";
    public static final String PLAYER_STREAM_TIME_KEY = "PLAYER_ON_STREAM_TIME_KEY";

    public static final String LOCATION_FIRST_REQUIRE_KEY = "KEY_LOCATION_FIRST_REQUIRE";
    public static final String LOCATION_FIRST_REQUIRE_TODAY_KEY = "KEY_LOCATION_FIRST_REQUIRE_TODAY";
    public static final String CLOSE_HOME_INVITE_NUM_KEY = "KEY_CLOSE_HOME_INVITE_NUM";
    public static final String CLOSE_HOME_INVITE_TIME_KEY = "KEY_CLOSE_HOME_INVITE_TIME";
    public static final String SOUND_REFRESH_ASSET = "assets/sound/xbw_refresh.mp3";
    public static final String ADDRESS_INFO_KEY = "KEY_ADDRESS_INFO";

    public static final String GLAMOUR_ABOUT_URL = "http://web.example/about/glamour";


    public static final int REQUEST_CODE_THIRD = 100;

    public static final int EVENT_CODE_8004 = 8004;
    public static final int EVENT_CODE_8005 = 8005;
    public static final int EVENT_CODE_8006 = 8006;
    public static final int EVENT_CODE_8007 = 8007;
    public static final int EVENT_CODE_8008 = 8008;
    public static final int EVENT_CODE_8009 = 8009;
    public static final int EVENT_CODE_8010 = 8010;
    public static final int EVENT_CODE_8011 = 8011;
    public static final int EVENT_CODE_8012 = 8012;
    public static final int EVENT_CODE_8013 = 8013;
    public static final int EVENT_CODE_8014 = 8014;

    public static final int APP_ID = 0;
    public static final int SERVER_PORT = 13464;
    public static final int REQUEST_CODE_FOURTH = 102;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String MEDIA_OPEN_SOUND_KEY = "media_open_sound";
    public static final String MEDIA_ENGINE_VERSION_KEY = "needMediaEngineVersion";
    public static final int DEFAULT_VERSION_CODE = 20000101;
    /**
     * MB_SIZE evaluates to 1048576, which is 1024 KB_SIZE units.
     */
    public static final int KB_SIZE = 1024;
    public static final int MB_SIZE = 1024 * 1024;
    public static final String SOUND_KEY = "key_sound";
    public static final String DRAW_SOUND_KEY = "key_draw_sound";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String CHAT_ROOM_LIST_SOUND_KEY = "key_chat_room_list_sound";

    /**
     * DEFAULT_TIMEOUT is the same number AppConfigBiz passes inline to sendSync; SHORT_TIMEOUT is
     * half of it.
     */
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final int SHORT_TIMEOUT = 5000;
    public static final String PUSH_DATA_UPDATE_CMD = "Push.DataUpdate";

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";

    public static final String POLICY_URL = "http://site.example/app/policy";
    public static final String GAME_INFO_URL = "file:///android_asset/quizzes/gameinfo.html";
    public static final String KS_APP_ID = "YOUR_KWAI_APP_ID";
    /**
     * Android package names of external apps, used exactly as written.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Share channel identifiers as plain lowercase strings.
     */
    public static final String SHARE_MOMENTS = "moments";
    public static final String SHARE_WECHAT = "wechat";
    public static final String SHARE_WEIBO = "weibo";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QZONE = "qzone";
    public static final String SHARE_KWAI = "kwai";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";

    /**
     * Computed when the class initializes. This path ends with a slash and TEMP_DIR does not, so
     * IMAGE_DIR becomes "<cache root>/temp/images".
     */
    public static final String FRESCO_CACHE_DIR = com.kwai.sogame.combus.util.AppUtils.getCacheRoot(false) + "/fresco/";

    public static final String TEMP_DIR = com.kwai.sogame.combus.util.AppUtils.getCacheRoot(false) + "/temp";
    public static final String IMAGE_DIR = TEMP_DIR + "/images";
    /**
     * Resolved from resources once at class load, so a later locale change does not update it.
     */
    public static final String APP_NAME = AppContext.getContext().getString(com.kwai.sogame.R.string.app_name);

    /**
     * dp2px runs once at class load with the density of that moment; for example, 200 dp at
     * density 2.0 gives 400 px.
     */
    public static final int THUMB_WIDTH_LARGE = DisplayUtils.dp2px(AppContext.getContext(), 200.0f);
    public static final int THUMB_HEIGHT_LARGE = DisplayUtils.dp2px(AppContext.getContext(), 200.0f);

    /**
     * At the same density 2.0, 112.5 dp gives 225 px and 10 dp gives 20 px.
     */
    public static final int THUMB_WIDTH_SMALL = DisplayUtils.dp2px(AppContext.getContext(), 112.5f);
    public static final int THUMB_HEIGHT_SMALL = DisplayUtils.dp2px(AppContext.getContext(), 112.5f);
    public static final int SPACING_SMALL = DisplayUtils.dp2px(AppContext.getContext(), 10.0f);

    /**
     * The unqualified AppUtils resolves within app.core, not to the fully qualified
     * combus.util.AppUtils used above. A null from getRootFile here would fail the whole class
     * initialization.
     */
    public static final String CAMERA_PLACEHOLDER_PATH = AppUtils
            .getRootFile("camera_placeholder.jpg").getAbsolutePath();

}
