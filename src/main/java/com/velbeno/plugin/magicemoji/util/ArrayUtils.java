/*
 * Copies a collection of Integer values into a primitive int array in the collection's iteration
 * order.
 */
package com.velbeno.plugin.magicemoji.util;

import android.support.annotation.NonNull;

import java.util.Collection;

public class ArrayUtils {
  @NonNull public static int[] toIntArray(@NonNull Collection<Integer> integerCollection) {
    // A null collection yields an empty array, and a null element would throw when it is unboxed.
    if (integerCollection == null) {
      return new int[0];
    }
    int[] intArray = new int[integerCollection.size()];
    int i = 0;
    for (Integer integer : integerCollection) {
      intArray[i++] = integer;
    }
    return intArray;
  }
}
