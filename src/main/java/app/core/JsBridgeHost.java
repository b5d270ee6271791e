package app.core;


import android.app.Activity;

import org.json.JSONObject;

/**
 * Returns bridge results to the page for a given url, either as success or as error, and exposes
 * the hosting Activity.
 */
public interface JsBridgeHost {

    public void respondSuccess(JSONObject data, String url);

    public Activity getActivity();

    public void respondError(JSONObject data, String url);

    // Also implemented by JointOperationH5GameActivity and called by its presenter.
    boolean isEmbedded();
}
