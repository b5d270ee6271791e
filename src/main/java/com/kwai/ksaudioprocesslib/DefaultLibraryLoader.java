/*
 * LibraryLoader that hands the name straight to System.loadLibrary.
 */
package com.kwai.ksaudioprocesslib;

final class DefaultLibraryLoader implements LibraryLoader {

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
