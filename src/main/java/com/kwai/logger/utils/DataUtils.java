/*
 * Small static helpers: array concatenation and a null check that logs the argument's label when
 * it fails.
 */
package com.kwai.logger.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUtils {

    public static <T> T[] concat(T[] a, T[] b)
    {
        if(a==null||b==null)
        {
            return a!=null?a:b;
        }

        List<T> array = new ArrayList(a.length+b.length);
        Collections.addAll(array,a);
        Collections.addAll(array,b);

        // When b is empty the list fits in a, so toArray fills and returns a itself; otherwise it
        // allocates a new array of a's runtime type.
        return array.toArray(a);
    }

    public static <ARG> boolean argNonNullCheck(ARG tArg, String iden) {
        if (tArg == null) {
            Log.e("input param", iden + " : arg out or range.");
            return false;
        }
        return true;
    }

}
