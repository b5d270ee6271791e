package com.lody.virtual.server.pm.parser;

import java.io.File;

/**
 * Stand-in for VirtualApp's package parser. Nothing is parsed: both lookups return null.
 */
public class PackageParserEx {

    /** Parses an apk file. */
    public static VPackage parsePackage(File apk) throws Throwable {
        return null;
    }

    /** The cached parse of an installed package. */
    public static VPackage readPackageCache(String packageName) {
        return null;
    }
}
