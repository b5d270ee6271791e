package com.kwai.kanas.interfaces;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns event parameters given as a Bundle into the JSON text Kanas stores.
 */
final class BundleSerializer {
    private BundleSerializer() {
    }

    static String serialize(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                // a null key is not possible in a Bundle
            }
        }
        return json.toString();
    }
}
