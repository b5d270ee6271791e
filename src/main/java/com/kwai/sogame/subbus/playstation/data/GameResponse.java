/*
 * Response model read from JSON with a type, an error code, search paths and a message. The static
 * type checks take a plain int, so a type can be tested without an instance.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.R;

import app.core.AppContext;

public class GameResponse {

    @SerializedName("type")
    private int type = -1;/*响应类型*/

    @SerializedName("code")
    private int code;/*错误码*/

    @SerializedName("searchPath")
    private String[] searchPath;/*查找路径*/

    @SerializedName("message")
    private String message;

    public GameResponse() {

    }

    public GameResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns a fixed localized string from the app resources and does not read code or message.
     */
    public String getInternalErrorText() {
        return AppContext.getContext().getResources().getString(R.string.game_internal_error);
    }


    public boolean isCode1004() {
        return code == 1004;
    }


    public int getType() {
        return type;
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    public static boolean isTypeThree(int type) {
        return type == 3;
    }

    public String[] getSearchPath() {
        return searchPath;
    }

    public String getMessage() {
        return message;
    }
}
