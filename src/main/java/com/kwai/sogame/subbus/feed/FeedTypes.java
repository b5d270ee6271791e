/*
 * Reports whether a type code equals exactly one; every other value yields false.
 */
package com.kwai.sogame.subbus.feed;

public class FeedTypes {
    public static boolean isTypeOne(int type) {
        return type == 1;
    }
}
