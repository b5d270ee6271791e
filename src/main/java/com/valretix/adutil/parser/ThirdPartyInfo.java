/*
 * Holds a third party's name, app key and app secret, read from and written to JSON under the
 * thirdParty-prefixed keys. encode writes exactly the keys decode reads, so the three values
 * survive a round trip.
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 第三方信息
 */
public class ThirdPartyInfo extends BaseParseInfo {
	
	public final static String THIRD_PARTY_APP_INFO = "thirdPartyAppInfo";
	private final static String THIRD_PARTY_APP_KEY = "thirdPartyAppkey";
	private final static String THIRD_PARTY_APP_SECRET = "thirdPartyAppsecret";
    private final static String THIRD_PARTY_NAME = "thirdPartyName";

	private String appkey;
	private String appsecret;
    private String name;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAppsecret() {
		return appsecret;
	}

	public void setAppsecret(String appsecret) {
		this.appsecret = appsecret;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null input leaves the fields unchanged; a missing key reads as optString's default.
     */
    @Override
	public void decode(JSONObject jsonObject) {
		if (jsonObject != null) {
            name = jsonObject.optString(THIRD_PARTY_NAME);
			appkey = jsonObject.optString(THIRD_PARTY_APP_KEY);
			appsecret = jsonObject.optString(THIRD_PARTY_APP_SECRET);
		}
	}

    /**
     * A null field leaves its key out, since org.json's put drops a key given null; a
     * JSONException is printed and the partly filled object is returned.
     */
    @Override
    public JSONObject encode(Object object) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(THIRD_PARTY_NAME, name);
            json.put(THIRD_PARTY_APP_KEY, appkey);
            json.put(THIRD_PARTY_APP_SECRET, appsecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
	public String toString() {
		return "ThirdPartyInfo{" +
				"appkey='" + appkey + '\'' +
				", appsecret='" + appsecret + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
