/*
 * Routes native library loading through a replaceable static Handler that defaults to
 * System.loadLibrary. setHandler swaps it for later loadLibrary calls and ignores null, and
 * setInTestMode installs a handler that loads nothing.
 */
package com.kwai.ksaudioprocesslib;

public class AudioProcessorSoLoader {
    /**
     * volatile, so a handler set on one thread is seen by loadLibrary on other threads.
     */
    private static volatile Handler sHandler = new DefaultHandler();

    public interface Handler {
        void loadLibrary(String libName);
    }

    public static void loadLibrary(String libName) {
        sHandler.loadLibrary(libName);
    }

    public static void setHandler(Handler h) {
        if (h != null) {
            sHandler = h;
        }
    }

    public static void setInTestMode() {
        setHandler(new Handler() {
            @Override
            public void loadLibrary(String libName) {

            }
        });
    }

    public static class DefaultHandler implements Handler {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }
}
