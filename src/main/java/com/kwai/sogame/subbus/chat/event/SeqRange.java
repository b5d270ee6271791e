/*
 * Holds a sequence range as two public bounds, with no check on their order.
 */
package com.kwai.sogame.subbus.chat.event;

/**
 * seqId的范围
 */
public class SeqRange {
    public long minSeq;
    public long maxSeq;

    public SeqRange(long minSeq, long maxSeq) {
        this.minSeq = minSeq;
        this.maxSeq = maxSeq;
    }
}
