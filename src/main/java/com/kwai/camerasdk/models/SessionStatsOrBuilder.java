/*
 * Read-side contract shared by SessionStats and its Builder, so either can supply timestamp,
 * collect time and processors.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SessionStatsOrBuilder extends MessageLiteOrBuilder {
    long getCollectTime();

    ProcessorStats getProcessers(int i);

    int getProcessersCount();

    List<ProcessorStats> getProcessersList();

    long getTimestamp();
}
