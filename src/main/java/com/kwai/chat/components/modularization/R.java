package com.kwai.chat.components.modularization;

/**
 * resource
 *
 */
public final class R {

    public static final class string {

        public static final int app_name = 2131558475;
    }
}
