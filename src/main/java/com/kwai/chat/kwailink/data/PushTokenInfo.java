/*
 * Holds a push token with its type and a pass-through flag, and carries it either through a Parcel
 * (type, token, then the flag as one byte) or through JSON under the keys type, token and
 * isPassthrough.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.utils.Base64Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTokenInfo implements Parcelable {

    public static final Creator<PushTokenInfo> CREATOR = new PushTokenInfoCreator();

    public int type;
    public String token;
    /**
     * Stays true when the int constructor is used; parsing from JSON instead sets it from
     * isPassthrough, which gives false when the key is absent.
     */
    public boolean passThrough = true;

    public PushTokenInfo(int type) {
        this.type = type;
    }

    private PushTokenInfo(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public PushTokenInfo(JSONObject jsonObject) {
        // The result of parseFromJson is dropped; a null object leaves type 0, token null and
        // passThrough true.
        parseFromJson(jsonObject);
    }

    /**
     * *************************************************** parcelable ***********************************************************
     */

    public void readFromParcel(Parcel parcel) {
        type = parcel.readInt();
        token = parcel.readString();
        passThrough = parcel.readByte() == 1;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // The token is Base64-encoded on output, and parseFromJson decodes it back.
            jsonObject.put("token", Base64Utils.encode(token));
            jsonObject.put("isPassthrough", passThrough);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    private boolean parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // The opt calls give 0, "" and false for missing keys instead of throwing.
        type = jsonObject.optInt("type");
        token = Base64Utils.decode(jsonObject.optString("token"));
        passThrough = jsonObject.optBoolean("isPassthrough");
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeByte((byte) (passThrough ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
