/*
 * Stores one static instance built from the Application by init; getInstance returns null until
 * init has run.
 */
package com.kwai.sogame.application;

import android.app.Application;

public class SharedInstanceHolder {

    private static com.e.a.b_2 instance;

    public static void init(Application app) {
        instance = com.e.a.a_2.a(app);
    }

    public static com.e.a.b_2 getInstance() {
        return instance;
    }

}
