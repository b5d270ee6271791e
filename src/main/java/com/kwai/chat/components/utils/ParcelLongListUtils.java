package com.kwai.chat.components.utils;

import android.os.Parcel;

import java.util.List;

public class ParcelLongListUtils
{
    /**
     * A null list is written as a count of -1, so it stays distinct from an empty list, which
     * writes 0.
     */
    public static void writeLongList(List<Long> longs, Parcel dest)
    {
        if (longs == null) {
            dest.writeInt(-1);
            return;
        }
        final int N = longs.size();
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            dest.writeLong(longs.get(i));
        }
    }

    /**
     * Reads longs from the parcel into an existing list, overwriting, adding
     * or removing elements so that it matches the written list.
     */
    public static void readLongList(List<Long> longs, Parcel src)
    {
        if (null != longs)
        {
            int N = longs.size();
            final int M = Math.max(src.readInt(), 0);
            int i = 0;
            // Overwrites the shared prefix in place, then appends any extra values.
            for (; i < N && i < M; i++) {
                longs.set(i, src.readLong());
            }
            for (; i<M; i++) {
                longs.add(src.readLong());
            }
            // Each removal at index M shifts the tail down, so N - M removals there trim the list
            // to M, e.g. N=5, M=2 removes index 2 three times.
            for (; i<N; i++) {
                longs.remove(M);
            }
        }
    }

}
