package com.velbeno.plugin.magicemoji.filter.game;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.magicemoji.expressiondetect.Expression;

import java.io.Serializable;
import java.util.Map;

/**
 * Gson-mapped game configuration, with one field per JSON key.
 */
public class GameFaceDance$DanceConfig implements Serializable {
    @SerializedName("textures")
    public Map<String, String> textures;

    @SerializedName("exps")
    public Integer[][] exps;

    @SerializedName("define_exp")
    public Expression[] expDefine;

    @SerializedName("isLive")
    public boolean isLive;

    @SerializedName("face")
    public String faceName;

    @SerializedName("face_col")
    public int faceCol;

    @SerializedName("face_row")
    public int faceRow;

    @SerializedName("face_count")
    public int faceCount;

    @SerializedName("beat")
    public int[] beat;

    /**
     * Rows are read in pairs: a score band, then its percentage range. An odd trailing row is
     * ignored.
     */
    @SerializedName("score_range")
    public int[][] scoreRange;

    @SerializedName("game_report")
    public GameFaceDance$DanceConfig$GameReport gameReport;

    /**
     * Returns the first definition with a matching id. Returns null when there are no definitions
     * or no match.
     */
    Expression getExpressionById(int id) {
        if (expDefine == null || expDefine.length == 0) {
            return null;
        }

        for (Expression e : expDefine) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }
}
