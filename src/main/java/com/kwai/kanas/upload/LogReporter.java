package com.kwai.kanas.upload;

import com.kuaishou.protobuf.log.nano.ClientLog;

import java.io.IOException;

/**
 * Sends one batch of logs; throws when the batch did not get through.
 */
public interface LogReporter {
    void send(ClientLog.LogBatch batch, long crid, int type) throws IOException;
}
