/*
 * Observable source for the heap dump: it dumps the main process heap on the subscribing thread,
 * then completes without emitting any item.
 */
package com.kwai.sogame.combus.debug;

class HeapDumpOnSubscribe implements io.reactivex.ObservableOnSubscribe<Integer> {

    final XActivity.DebugMenuAdapter adapter;

    HeapDumpOnSubscribe(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
        XActivity.dumpMainHeap();
        emitter.onComplete();
    }
}
