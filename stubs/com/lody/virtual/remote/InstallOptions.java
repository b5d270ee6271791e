package com.lody.virtual.remote;

/**
 * Stand-in for VirtualApp's install options: whether the apk is used in place and what to do
 * when the package is already installed.
 */
public class InstallOptions {

    public enum UpdateStrategy {
        TERMINATE_IF_EXIST,
        FORCE_UPDATE,
        COMPARE_VERSION,
        IGNORE_NEW_VERSION
    }

    public final boolean notCopyApk;
    public final UpdateStrategy updateStrategy;

    private InstallOptions(boolean notCopyApk, UpdateStrategy updateStrategy) {
        this.notCopyApk = notCopyApk;
        this.updateStrategy = updateStrategy;
    }

    public static InstallOptions makeOptions(boolean notCopyApk, UpdateStrategy updateStrategy) {
        return new InstallOptions(notCopyApk, updateStrategy);
    }
}
