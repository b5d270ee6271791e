package com.kwai.opensdk;

import android.os.Bundle;

/**
 * A request sent to the Kwai app: its type names the command, the rest travels in a Bundle.
 */
public abstract class Request {
    private String packageName;

    abstract String getType();

    public String getAction() {
        return getType();
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    void writeToBundle(Bundle bundle) {
        bundle.putString("kwai_command", getType());
        bundle.putString("kwai_request_calling_package", packageName);
        bundle.putString("kwai_request_app_id", KwaiAPIFactory.getAppId());
        bundle.putString("kwai_request_sdk_version", KwaiAPIFactory.getSdkVersion());
    }

    public void fillBundle(Bundle bundle) {
        writeToBundle(bundle);
    }
}
