/*
 * Service-side binder for KanasService: sendLog passes the bytes to dispatch on the calling binder
 * thread, while flush queues a database flush on the service's log handler.
 */
package com.kwai.kanas.services;

import com.kwai.kanas.e.DatabaseHelper;

class KanasServiceStub extends IKanasService.Stub {
    final KanasService service;

    KanasServiceStub(KanasService service) {
        this.service = service;
    }

    @Override
    public void sendLog(byte[] log, int type) {
        service.dispatch(log, type);
    }

    private void flushDatabase() {
        DatabaseHelper database = service.getDatabase();
        database.flush();
    }

    @Override
    public void flush() {
        // Runs on the log thread, after any log writes already queued.
        service.handler.post(() -> flushDatabase());
    }
}
