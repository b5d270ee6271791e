// Stand-in for the mobile operator's sign-in SDK (no registry serves it): the callback interface.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(JSONObject result);
}
