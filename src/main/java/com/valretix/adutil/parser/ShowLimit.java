/*
 * Records an impression count and a zero_point time value for one block id. An instance is built
 * empty or straight from JSON through the JSONObject constructor, and encode writes it back with
 * the same three keys.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowLimit extends BaseParseInfo {

    public final static String BLOCK_ID = "blockId";
    public final static String IMPRESSION = "impression";
    private final static String ZERO_POINT = "zero_point";

    private String blockId;
    private int impression;
    private long zeroPoint;

    public ShowLimit() {

    }

    /**
     * Runs decode during construction, so object must not be null: decode calls optString on it
     * without a check.
     */
    public ShowLimit(JSONObject object) {
        decode(object);
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public int getImpression() {
        return impression;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public long getZeroPoint() {
        return zeroPoint;
    }

    public void setZeroPoint(long zeroPoint) {
        this.zeroPoint = zeroPoint;
    }

    /**
     * Every field is overwritten on each call; a missing key gives optString's default, 0 or 0L.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        blockId = jsonObject.optString(BLOCK_ID);
        impression = jsonObject.optInt(IMPRESSION);
        zeroPoint = jsonObject.optLong(ZERO_POINT);
    }

    @Override
    public JSONObject encode(Object object) {
        JSONObject json = new JSONObject();
        try {
            json.put(BLOCK_ID, blockId);
            json.put(IMPRESSION, impression);
            json.put(ZERO_POINT, zeroPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "ShowLimit{" +
                "blockId='" + blockId + '\'' +
                ", impression=" + impression +
                ", dayZeroPoint=" + zeroPoint +
                '}';
    }
}
