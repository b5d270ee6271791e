package com.lody.virtual.remote;

/**
 * Stand-in for VirtualApp's install result.
 */
public class InstallResult {

    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
    public String error;

    public static InstallResult failed(String error) {
        InstallResult result = new InstallResult();
        result.error = error;
        return result;
    }

    @Override
    public String toString() {
        return "InstallResult{isSuccess=" + isSuccess + ", isUpdate=" + isUpdate
                + ", packageName=" + packageName + ", error=" + error + "}";
    }
}
