/*
 * Wraps one public int round number, set by the constructor.
 */
package com.kwai.sogame.subbus.multigame.whospy.model;

public class RoundInfo {
    public int round;

    public RoundInfo(int round) {
        this.round = round;
    }
}
