package com.kwai.sogame.application;

import android.app.Application;

public class LibraryHolder {
    /**
     * Null until init runs. getLibrary returns whatever init stored.
     */
    private static com.f.a.b library;
    
    public static void init(Application context) {
        library = com.f.a.a_2.a(context);
    }
    
    public static com.f.a.b getLibrary() {
        return library;
    }
}
