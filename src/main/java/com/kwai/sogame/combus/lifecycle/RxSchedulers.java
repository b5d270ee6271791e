package com.kwai.sogame.combus.lifecycle;

import com.kwai.chat.components.clogic.async.ThreadPools;

import io.reactivex.x;

/**
 * Each pool method wraps the matching ThreadPools executor; mainThread takes no pool.
 */
public class RxSchedulers {

    public static x shortPool() {
        return io.reactivex.f.a_2.a( ThreadPools.getShortPool() );
    }

    public static x longPool() {
        return io.reactivex.f.a_2.a( ThreadPools.getLongPool() );
    }

    public static x mainThread() {
        return io.reactivex.a.b.a_2.a();
    }

    public static x urgentPool() {
        return io.reactivex.f.a_2.a( ThreadPools.getUrgentPool() );
    }

}
