/*
 * Tracks round-trip times for the five most recently sent packets and keeps a running average of
 * them. addSent claims the next slot in a ring and takes the old occupant's RTT out of the totals.
 * computeRTT, on an ack, finds the slot by sequence number, stores the elapsed time and adds it to
 * the totals, which updates the average. Times come from elapsedRealtime, so wall-clock changes do
 * not affect them.
 */
package com.kwai.chat.kwailink.debug;

import android.os.SystemClock;

/**
 * 客户端SDK自己记录的packet RTT信息。
 */

public class PacketRTT {
    private static final int DEFAULT_ARRAY_SIZE = 5;
    private static final int VALID_RTT_MAX = 20000;// 判断指定rtt值是否合理，需要不大于该值，否则是异常的。
    private static volatile PacketRTT sInstance = null;

    /**
     * Each slot holds its RTT as 0 until the matching ack arrives.
     */
    private final RTTData[] mDataAry;// 保存最新的five packet的信息，用于本地RTT计算。
    private int mValidPacketSize;
    private int mTotalRtt;
    private volatile int mIndex;
    private int mAverageRTT;

    public static final PacketRTT getInstance() {
        if (sInstance == null) {
            synchronized (PacketRTT.class) {
                if (sInstance == null) {
                    sInstance = new PacketRTT();
                }
            }
        }
        return sInstance;
    }

    private PacketRTT() {
        mDataAry = new RTTData[DEFAULT_ARRAY_SIZE];
        mValidPacketSize = 0;
        mTotalRtt = 0;
        mIndex = 0;
        mAverageRTT = 0;
    }

    /**
     * Only RTTs that increaseRTT counted are subtracted. The average is not recomputed here, so it
     * keeps its old value until the next increaseRTT.
     */
    private synchronized void decreaseRTT(int rtt) {
        if (rtt > 0 && rtt <= VALID_RTT_MAX) {
            if (mValidPacketSize > 0) mValidPacketSize--;
            if (mTotalRtt >= rtt) mTotalRtt -= rtt;
        }
    }

    private synchronized void increaseRTT(int rtt) {
        // RTTs not above 0 (not yet acknowledged) and those above 20000 ms stay in their slot but
        // never count toward the average.
        if (rtt > 0 && rtt <= VALID_RTT_MAX) {
            mValidPacketSize += 1;
            mTotalRtt += rtt;
            updateAverageRTT();
        }
    }

    /**
     * 记录发送的包的时间
     * @param seq
     */
    public void addSent(long seq) {
        try {
            // The counter wraps through the five slots; for example, the sixth send (mIndex 5)
            // reuses slot 0 and evicts the first packet.
            int idx = mIndex++ % (mDataAry.length);
            if (null == mDataAry[idx]) {
                mDataAry[idx] = new RTTData();
            } else {
                // Taking out the evicted packet's RTT keeps the totals limited to packets still in
                // the ring.
                decreaseRTT(mDataAry[idx].rtt);
            }
            mDataAry[idx].seq = seq;
            mDataAry[idx].sentTime = SystemClock.elapsedRealtime();
            mDataAry[idx].rtt = 0;
        } catch (Throwable th) {
        }
    }

    /**
     * 当收到ACK消息时，调用此函数来计算本次RTT
     * @param seq
     */
    public void computeRTT(long seq) {
        try {
            int idx = 0;
            while (idx < mDataAry.length) {
                if (null != mDataAry[idx] && mDataAry[idx].seq == seq) {
                    // An RTT that is already set makes a repeated ack for the same seq a no-op, so
                    // one packet is never counted twice.
                    if (mDataAry[idx].rtt <= 0) {
                        mDataAry[idx].rtt = (int) (SystemClock.elapsedRealtime() - mDataAry[idx].sentTime);
                        increaseRTT(mDataAry[idx].rtt);
                    }
                    // The search stops at the first slot with a matching seq.
                    break;
                }
                idx++;
            }
        } catch (Throwable th) {
        }
    }

    private void updateAverageRTT() {
        if (mTotalRtt > 0 && mValidPacketSize > 0) {
            // Example: a total of 250 ms over 3 packets gives 83.33, which rounds to 83.
            mAverageRTT = Math.round(1.0f * mTotalRtt / mValidPacketSize);
        } else {
            mAverageRTT = 0;
        }
    }

    public int getAverageRTT() {
        return mAverageRTT;
    }

    static class RTTData {
        long seq;
        long sentTime;
        int rtt;
    }
}
