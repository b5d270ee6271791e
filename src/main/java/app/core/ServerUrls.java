package app.core;

import com.kwai.sogame.combus.debug.ServerEnvironment;

/**
 * 服务端接口地址
 */
public class ServerUrls {

    public static final int SERVER_VERSION = 3;

    public static final String APP_TAG = "SoGame";

    public static final String APP_PACKAGE = "com.kwai.sogame";

    /**
     * Also returned by HttpUtil.getUserAgent as the User-Agent header value.
     */
    public static final String USER_AGENT_VALUE = "sample-client";

    public static final String ACTION_LOGIN = APP_PACKAGE + ".intent.ACTION_LOGIN";

    public static final String ACTION_OAUTH = APP_PACKAGE + ".intent.ACTION_OAUTH";

    public static final String ACTION_MAIN = APP_PACKAGE + ".intent.ACTION_MAIN";

    public static final String ID_HOST = ServerEnvironment.isNonProductionEnvironment() ?
                                         "passport-staging.example" : "passport.example";

    public static final String WEB_HOST = ServerEnvironment.isNonProductionEnvironment() ?
                                          "web-staging.example" : "web.example";

    public static final String HTTP_WEB_BASE  = String.format("http://%s",  WEB_HOST);
    public static final String HTTPS_WEB_BASE = String.format("https://%s", WEB_HOST);

    public static final String HTTP_ID_BASE  = String.format("http://%s",  ID_HOST);
    public static final String HTTPS_ID_BASE = String.format("https://%s", ID_HOST);

}
