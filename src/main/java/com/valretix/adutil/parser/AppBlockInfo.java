/*
 * Holds one app ad block's id, name, numeric rate and showLimit, and converts them to and from a
 * JSONObject under fixed keys. decode and encode use the same keys, so encoding a decoded object
 * and decoding the result keeps the values.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBlockInfo extends BaseParseInfo {

    private final static String BLOCK_ID = "blockId";
    public final static String APP_BLOCK_ID_LIST = "appBlockIdList";
    private final static String BLOCK_ID_NAME = "blockIdName";
    private final static String RATE = "rate";
    private final static String SHOW_LIMIT = "showLimit";

    private String blockId;
    private String blockIdName;
    private double rate;
    private String showLimit;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockIdName() {
        return blockIdName;
    }

    public void setBlockIdName(String blockIdName) {
        this.blockIdName = blockIdName;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject != null) {
            blockId = jsonObject.optString(BLOCK_ID);
            blockIdName = jsonObject.optString(BLOCK_ID_NAME);
            // rate accepts a JSON number or a numeric string, e.g. "0.8" gives 0.8. A missing or
            // non-numeric value throws NumberFormatException, which is caught here, leaving rate
            // at its previous value while showLimit is still read.
            try {
                rate = Double.valueOf(jsonObject.optString(RATE));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            showLimit = jsonObject.optString(SHOW_LIMIT);
        }
    }

    /**
     * A NaN or infinite rate makes put throw JSONException, so showLimit is left out of the
     * returned object. A null string field leaves its key out.
     */
    @Override
    public JSONObject encode(Object object) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(BLOCK_ID, blockId);
            json.put(BLOCK_ID_NAME, blockIdName);
            json.put(RATE, rate);
            json.put(SHOW_LIMIT, showLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "AppBlockInfo{" +
                "id='" + blockId + '\'' +
                ", name='" + blockIdName + '\'' +
                ", rate=" + rate +
                ", showLimit=" + showLimit +
                '}';
    }
}
