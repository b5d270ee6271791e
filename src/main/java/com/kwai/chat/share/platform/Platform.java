/*
 * Share platform constants: actionTypes maps action names to codes 1 to 5, where QQ_ACTION 4 and
 * QQ_ZONE_ACTION 5 match the codes QQProxy dispatches on; OAuthType enumerates QQ, WX and WB.
 */
package com.kwai.chat.share.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义各种分享平台的常量
 */
public class Platform {

    public final static Map<String, Integer> actionTypes = new HashMap<String, Integer>() {{
        put("WEI_BO_ACTION", 1); // 微博
        put("WEI_XIN_SESSION_ACTION", 2); // 微信会话
        put("WEI_XIN_TIMELINE_ACTION", 3); // 微信朋友圈
        put("QQ_ACTION", 4);// QQ
        put("QQ_ZONE_ACTION", 5);// QZone
    }};

    public static enum OAuthType {
        QQ, WX, WB
    }

}
