/*
 * Holds the result of an API call, decoded from JSON, and offers helpers to test its code and
 * type.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

public class ApiResult {
    @SerializedName("code")
    private int code;

    @SerializedName("type")
    private int type = -1;

    @SerializedName("searchPath")
    private String[] searchPath;

    @SerializedName("message")
    private String message;

    /**
     * Sets only the code. Type stays -1 and searchPath and message stay null.
     */
    public ApiResult(int code) {
        this.code = code;
    }

    public ApiResult() {
    }

    public int getCode() {
        return code;
    }

    /**
     * Ignores code and message and reads a fixed string resource. It needs AppContext to be
     * initialized first.
     */
    public String getInternalErrorMessage() {
        return AppContext.getContext().getResources().getString(R.string.game_internal_error);
    }

    public boolean isCode1004() {
        return code == 1004;
    }

    public int getType() {
        return this.type;
    }

    public String[] getSearchPath() {
        return this.searchPath;
    }

    public String getMessage() {
        return this.message;
    }

    public static boolean isTypeOne(int type) {
        return 1 == type;
    }

    public static boolean isTypeTwo(int type) {
        return 2 == type;
    }

    public static boolean isTypeThree(int type) {
        return 3 == type;
    }
}
