/*
 * Sliding-window rate limiter: canTrigger records the time of each accepted event and refuses
 * while counts of them lie within the last spanMs. init must run first; until then counts is 0 and
 * every call is refused.
 */
package com.zenmeto.meeting.components.im;

import java.util.LinkedList;

/**
 * Lets at most counts events through within any span of seconds.
 */
public class TCFrequeControl {
    private int counts;
    private long spanMs;
    private final LinkedList<Long> times = new LinkedList<>();

    public void init(int counts, int seconds) {
        this.counts = counts;
        this.spanMs = seconds * 1000L;
        times.clear();
    }

    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        // E.g. with 3 per 2 seconds and accepts at 0, 500 and 900 ms, a call at 1900 ms is
        // refused, and one at 2000 ms drops the 0 entry and succeeds. Refused calls are not
        // recorded.
        while (!times.isEmpty() && now - times.getFirst() >= spanMs) {
            times.removeFirst();
        }
        if (times.size() >= counts) {
            return false;
        }
        times.addLast(now);
        return true;
    }
}
