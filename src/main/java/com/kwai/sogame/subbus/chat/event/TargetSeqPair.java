/*
 * Pairs a string key, rather than a numeric id, with one long sequence number, both in public
 * mutable fields.
 */
package com.kwai.sogame.subbus.chat.event;

/**
 * 包装对方和seq
 */
public class TargetSeqPair {
    public String key;
    public long seq;

    public TargetSeqPair(String key, long seq) {
        this.key = key;
        this.seq = seq;
    }
}
