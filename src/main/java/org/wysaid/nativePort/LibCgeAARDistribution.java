/*
 * Checks that the native library and the caller agree on versions, then loads the library. A
 * mismatch in either post-edit version check throws RuntimeException, while a mismatching commit
 * string is only logged.
 */
package org.wysaid.nativePort;

import android.util.Log;

public class LibCgeAARDistribution {

    public static final int POST_EDIT_VERSION = 1;

    public static void checkVersionAndLoadLibcge(String compiledLibcgeVersion, int postEditVersion) {
        final int current = CGENativeLibrary.cgeGetVersionForPostEdit();

        // The native post-edit version must equal POST_EDIT_VERSION, which is 1, before the
        // caller's value is checked.
        if(current != LibCgeAARDistribution.POST_EDIT_VERSION) {
            throw new RuntimeException("Version mismatch, please update the package!");
        }

        // If the caller asks for 2 while native code reports 1, this throws with "current 1,
        // required 2".
        if(postEditVersion != current) {
            throw new RuntimeException("Invalid post edit version, current " +
                    CGENativeLibrary.cgeGetVersionForPostEdit() + ", required " +
                    postEditVersion
                    );
        }

        // A mismatching commit is only logged; loading still goes on
        if (!compiledLibcgeVersion.equals("0343a77bd1d7a70c4de7ec637e2e9828a50dbe97")) {
            Log.e("libCGE_java",
                    "Wrong Libcge version. Contact library's owner. Check if libcge_Android's commit matches libcge-aar-distribution's. "
                            +"distributed version: 0343a77bd1d7a70c4de7ec637e2e9828a50dbe97"
                            +" requested version: " + compiledLibcgeVersion);
        }

        // Reached only when both version checks pass.
        NativeLibraryLoader.load();
    }
}
