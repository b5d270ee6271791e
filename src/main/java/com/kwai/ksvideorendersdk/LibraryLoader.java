/*
 * Sends native library loads through a swappable callback that defaults to System.loadLibrary;
 * disableLoading swaps in one that does nothing.
 */
package com.kwai.ksvideorendersdk;

public class LibraryLoader {
    /**
     * Volatile, so a loader installed on one thread is seen by loads on others; it must be set
     * before any class that loads libraries in its static initializer is first used.
     */
    private static volatile LoadCallback loader = new DefaultLoadCallback();

    public static void setLoader(LoadCallback loadCallback) {
        if (loadCallback != null) {
            loader = loadCallback;
        }
    }

    public static void loadLibrary(String str) {
        loader.load(str);
    }

    public interface LoadCallback {
        void load(String str);
    }

    public static class DefaultLoadCallback implements LoadCallback {
        @Override
        public void load(String str) {
            System.loadLibrary(str);
        }
    }

    public static void disableLoading() {
        setLoader(new LoadCallback() {
            @Override
            public void load(String str) {
            }
        });
    }
}
