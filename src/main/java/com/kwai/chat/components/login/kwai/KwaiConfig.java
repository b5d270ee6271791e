/*
 * Fixed scope, state and response type strings that KwaiLogin puts into its login request.
 */
package com.kwai.chat.components.login.kwai;

public class KwaiConfig {
    public static String SCOPE = "user_info,relation,message";
    public static String STATE = "sogame_login_kwai";
    public static String RESPONSE_TYPE = "code";
}
