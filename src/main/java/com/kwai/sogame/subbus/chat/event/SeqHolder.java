/*
 * Carries one long sequence value in a public mutable field, with no validation.
 */
package com.kwai.sogame.subbus.chat.event;

/**
 * seq的包装类
 */
public class SeqHolder {
    public long seq;

    public SeqHolder(long seq) {
        this.seq = seq;
    }
}
