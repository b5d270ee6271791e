/*
 * Holds one account's credentials (user id, service token, sSecurity string and raw session key)
 * and round-trips them through a JSON string. The String constructor reads what toString writes,
 * with the session key carried as Base64 text under "sessionKeyStr". Fields are volatile, so a
 * value set on one thread is seen by reads on others, but nothing makes a group of fields change
 * together. The byte getters convert on each call and return null when the source string is empty.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    protected volatile long userId;
    protected volatile String serviceToken;
    protected volatile String sSecurity;
    protected volatile byte[] sessionKey;

    public AccountInfo() {
    }

    /**
     * Null or empty input, or text that is not a JSON object, leaves every field at its default of
     * 0 or null. Missing keys come back from optLong and optString as 0 or an empty string.
     */
    public AccountInfo(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                userId = json.optLong("userId");
                serviceToken = json.optString("serviceToken");
                sSecurity = json.optString("sSecurity");

                String sessionKeyStr = json.optString("sessionKeyStr");
                if (!TextUtils.isEmpty(sessionKeyStr)) {
                    // Base64 text is ASCII, so using the default charset in getBytes does not
                    // change the decoded bytes.
                    sessionKey = Base64.decode(sessionKeyStr.getBytes(), Base64.DEFAULT);
                } else {
                    sessionKey = null;
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null token or sSecurity is simply
     * absent from the output. The session key is written only when present, so a reparsed copy
     * gets null for it.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("serviceToken", serviceToken);
            json.put("sSecurity", sSecurity);

            if (sessionKey != null) {
                json.put("sessionKeyStr", new String(Base64.encode(sessionKey, Base64.DEFAULT)));
            }

        } catch (JSONException e) {

        }
        return json.toString();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    /**
     * Returns the token's UTF-8 bytes, or null when the token is null or empty.
     */
    public byte[] getServiceTokenBytes() {
        if (!TextUtils.isEmpty(serviceToken)) {
            try {
                return serviceToken.getBytes(Constants3.CHARSET_UTF8);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSSecurity() {
        return sSecurity;
    }

    /**
     * sSecurity is held as Base64 text and decoded here; input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public byte[] getSSecurityBytes() {
        if (!TextUtils.isEmpty(sSecurity)) {
            return Base64.decode(sSecurity, Base64.DEFAULT);
        }
        return null;
    }

    public void setSSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * A zero-length array counts the same as having no key.
     */
    public boolean isSessionKeyEmpty() {
        return (sessionKey == null || sessionKey.length == 0);
    }

    public boolean isServiceTokenEmpty() {
        return TextUtils.isEmpty(serviceToken);
    }

}
