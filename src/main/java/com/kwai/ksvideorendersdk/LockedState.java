/*
 * Keeps a done flag, a running maximum and a name, each read and written inside a block
 * synchronized on the lock object so threads share one consistent view.
 */
package com.kwai.ksvideorendersdk;

public class LockedState {
    public Object lock = new Object();
    private int peak = 0;
    private boolean done = false;
    private String name;

    public String getTag() {
        return "";
    }

    public void markDone() {
        synchronized (lock) {
            this.done = true;
        }
    }

    public boolean isDone() {
        boolean z;
        synchronized (lock) {
            z = this.done;
        }
        return z;
    }

    /**
     * Only ever raises the stored value: calls with 5 and then 3 leave the peak at 5.
     */
    public void setPeak(int size) {
        synchronized (lock) {
            this.peak = Math.max(size, this.peak);
        }
    }

    public int getPeak() {
        int i;
        synchronized (lock) {
            i = this.peak;
        }
        return i;
    }

    public void setName(String name) {
        synchronized (lock) {
            this.name = name;
        }
    }

    public String getName() {
        String str;
        synchronized (lock) {
            str = this.name;
        }
        return str;
    }
}
