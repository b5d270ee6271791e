package com.lody.virtual.server.pm.parser;

/**
 * Stand-in for VirtualApp's parsed package.
 */
public class VPackage {

    public String packageName;
    public String mVersionName;
    public int mVersionCode;
}
