/*
 * Describes a game error with a numeric code, a type, search paths and a file name. The
 * user-facing message defaults to a localized internal-error string read from app resources.
 * isFileMissingCode matches code 1004, and the static helpers match type values 1, 2 and 3.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;

public class ErrorParams {
    @SerializedName("code")
    private int code;
    /**
     * type starts at -1, so none of the three static type checks match until a type is supplied.
     */
    @SerializedName("type")
    private int type = -1;
    @SerializedName("searchPath")
    private String[] searchPath;
    /**
     * The JSON key message fills fileName, not errorMsg. errorMsg has no annotation, so Gson uses
     * the field's own name for it.
     */
    @SerializedName("message")
    private String fileName;

    /**
     * This initialiser runs for every instance, including ones Gson builds through the no-arg
     * constructor, so GlobalData.app() must already be available.
     */
    private String errorMsg = GlobalData.app().getResources().getString(R.string.game_internal_error);

    public ErrorParams() {
    }

    public ErrorParams(int c) {
        code = c;
    }

    public ErrorParams(int code, int type, String msg, String searchPath) {
        this.code = code;
        this.type = type;
        this.errorMsg = msg;
        // The one path goes through StringUtils.getStringNotNull and is wrapped in a one-element
        // array.
        this.searchPath = new String[]{StringUtils.getStringNotNull(searchPath)};
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isFileMissingCode() {
        return code == 1004;
    }

    public int getType() {
        return type;
    }

    public String[] getSearchPath() {
        return searchPath;
    }

    public String getFileName() {
        return fileName;
    }

    public static boolean isFrameworkMissingType(int type) {
        return type == 1;
    }

    public static boolean isResourceMissingType(int type) {
        return type == 2;
    }

    public static boolean isUnknownMissingType(int type) {
        return type == 3;
    }
}
