/*
 * Loads native libraries through a replaceable strategy, by default System.loadLibrary. A null
 * strategy is ignored, and disableLoading installs one that does nothing. Because the field is
 * volatile, a new strategy is visible to later loadLibrary calls on any thread.
 */
package com.kwai.ksaudioprocesslib;

public class NativeLibraryLoader2 {

    private static volatile LoadStrategy strategy = new SystemLoadStrategy();

    public static void setStrategy(LoadStrategy strategy) {
        if (strategy != null) {
            NativeLibraryLoader2.strategy = strategy;
        }
    }

    public static void loadLibrary(String libName) {
        strategy.loadLibrary(libName);
    }

    public static void disableLoading() {
        setStrategy(new LoadStrategy() {
            @Override
            public void loadLibrary(String libName) {
            }
        });
    }

    public interface LoadStrategy {
        void loadLibrary(String libName);
    }

    public static class SystemLoadStrategy implements LoadStrategy {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }
}
