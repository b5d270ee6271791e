/*
 * Holds a bid id, user type and config id and converts them to and from JSON under fixed keys.
 * BID_ID2 has the same value as BaseParseInfo.BID_ID, so both name one key.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerInfo extends BaseParseInfo {

    public final static String SERVER_INFO = "serverInfo";
    public final static String BID_ID2 = "bidId";
    private final static String USER_TYPE = "userType";
    private final static String CONFIG_ID = "configId";

    private String bidId;
    private int userType;
    private String configId;

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    /**
     * Null input leaves the fields unchanged; missing keys read as optString's default and as 0
     * for userType.
     */
    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject != null) {
            bidId = jsonObject.optString(BID_ID2);
            userType = jsonObject.optInt(USER_TYPE);
            configId = jsonObject.optString(CONFIG_ID);
        }
    }

    /**
     * Writes the three fields under the keys decode reads; a null string field leaves its key out.
     */
    @Override
    public JSONObject encode(Object o) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(BID_ID2, bidId);
            json.put(USER_TYPE, userType);
            json.put(CONFIG_ID, configId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "bidId='" + bidId + '\'' +
                ", userType=" + userType +
                ", configId='" + configId + '\'' +
                '}';
    }
}
