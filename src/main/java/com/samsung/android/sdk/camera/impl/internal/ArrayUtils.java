/*
 * Static helpers for linear search over int and object arrays, and for turning a list of strings
 * into ints through two parallel arrays. mapToIntArray calls mapToIntList, which uses the generic
 * indexOf to find each string's position in mapFrom and takes the int at that same position in
 * mapTo.
 */
package com.samsung.android.sdk.camera.impl.internal;

import com.samsung.android.sdk.camera.internal.SdkLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArrayUtils {
    private static final String TAG = "SEC_SDK/" + ArrayUtils.class.getSimpleName();

    /**
     * Compares with Objects.equals, so a null value matches the first null element. Returns the
     * first matching index, or -1 for a null array or when nothing matches.
     */
    public static <T> int indexOf(T[] array, T value) {
        if (array == null)
            return -1;
        int i = 0;
        for (T itrValue : array) {
            if (Objects.equals(itrValue, value))
                return i;
            i++;
        }
        return -1;
    }

    public static int indexOf(int[] array, int value) {
        if (array == null)
            return -1;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int[] mapToIntArray(List<String> list, String[] mapFrom, int[] mapTo) {
        if (list == null)
            return null;
        List<Integer> mappedList = mapToIntList(list, mapFrom, mapTo);
        int[] mappedArray = new int[mappedList.size()];
        for (int i = 0; i < mappedArray.length; i++)
            mappedArray[i] = mappedList.get(i);
        return mappedArray;
    }

    /**
     * Each string becomes the mapTo entry at the index of its first match in mapFrom. For example,
     * list ["b","z"] with mapFrom ["a","b"] and mapTo [10,20] gives [20]: "z" is logged and
     * skipped. A match whose index is past the end of mapTo is dropped without a log.
     */
    public static List<Integer> mapToIntList(List<String> list, String[] mapFrom, int[] mapTo) {
        if (list == null)
            return null;

        List<Integer> mappedList = new ArrayList<Integer>(list.size());
        for (String str : list) {
            int index = indexOf(mapFrom, str);
            if (index < 0) {
                SdkLogger.verbose(TAG, "Ignoring invalid value " + str);
                continue;
            } else if (index < mapTo.length) {
                mappedList.add(mapTo[index]);
            }
        }
        return mappedList;
    }

    public static int[] toIntArray(List<Integer> list) {
        if (list == null)
            return null;
        int[] arr = new int[list.size()];
        int i = 0;
        for (int value : list) {
            arr[i++] = value;
        }
        return arr;
    }

    public static boolean contains(int[] array, int value) {
        return indexOf(array, value) != -1;
    }

    public static <T> boolean contains(T[] array, T value) {
        return indexOf(array, value) != -1;
    }

    private ArrayUtils() {
        throw new AssertionError();
    }
}
