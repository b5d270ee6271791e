/*
 * Copies a collection of Integer into a new int array in iteration order; a null collection gives
 * an empty array.
 */
package com.velbeno.plugin.magicemoji.player;

import android.support.annotation.NonNull;

import java.util.Collection;

public class IntArrays {

    @NonNull
    public static int[] toIntArray(@NonNull Collection<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] ints = new int[list.size()];
        int i = 0;
        // A null element throws NullPointerException when it is unboxed.
        for (int n : list) {
            ints[i++] = n;
        }
        return ints;
    }

}
