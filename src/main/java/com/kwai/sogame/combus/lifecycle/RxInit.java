package com.kwai.sogame.combus.lifecycle;

public class RxInit {

    /**
     * Each call hands a new RxErrorConsumer to the call below.
     */
    public static void init() {
        io.reactivex.e.a_2.a( new RxErrorConsumer() );
    }

}
