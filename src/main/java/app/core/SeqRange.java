/*
 * Holds a start and an end sequence number in two public mutable fields.
 */
package app.core;

public class SeqRange {
    public long startSeq;
    public long endSeq;
    public SeqRange(long startSeq, long endSeq) {
        this.startSeq = startSeq;
        this.endSeq = endSeq;
    }
}
