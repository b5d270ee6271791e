/*
 * Describes a game failure: a code, a type that defaults to -1, an optional message and search
 * path, and a fallback message. Gson can fill code, type, message and searchPath from JSON, while
 * fallbackMessage comes from an app string resource unless the four-argument constructor supplies
 * its own text. isErrorCode1004 and the static type checks let callers branch on the raw numbers.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;

public class GameError {

    @SerializedName("type")
    private int type = -1;

    @SerializedName("searchPath")
    private String[] searchPath;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    /**
     * The initializer runs for every constructor, including the no-arg one Gson uses, so
     * AppContext must be set up before any GameError is built; the four-argument constructor then
     * overwrites this value.
     */
    private String fallbackMessage = AppContext.getContext().getResources().getString(R.string.game_internal_error);

    public GameError() {
    }

    public GameError(int code) {
        this.code = code;
    }

    /**
     * The search path is Base64-encoded and wrapped in a one-element array, matching the String[]
     * shape of the JSON field.
     */
    public GameError(int code, int type, String stringResource, String searchPath) {
        this.code = code;
        this.type = type;
        this.fallbackMessage = stringResource;
        this.searchPath = new String[]{Base64Utils.encode(searchPath)};
    }

    public int getCode() {
        return code;
    }

    public String getFallbackMessage() {
        return fallbackMessage;
    }

    public boolean isErrorCode1004() {
        return code == 1004;
    }

    public int getType() {
        return type;
    }

    public String[] getSearchPath() {
        return searchPath;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static checks on a raw type value, usable with getType(); the default -1 matches none of the
     * three.
     */
    public static boolean isType1(int type) {
        return type == 1;
    }

    public static boolean isType2(int type) {
        return type == 2;
    }

    public static boolean isType3(int type) {
        return type == 3;
    }
}
