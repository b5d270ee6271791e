/*
 * Records one payment order as tracked by PayResultManager: its server id, its client sequence
 * number, its type and a status that changes over time.
 */
package app.core;

public class PayOrder {

    private String orderId;
    /**
     * 0 until setStatus is called.
     */
    private int status;
    private long seq; // uniq id for client
    private int type;

    public PayOrder(String orderId, long seq, int type) {
        this.orderId = orderId;
        this.seq = seq;
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }
}
