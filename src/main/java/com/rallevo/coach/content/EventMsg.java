/*
 * Wraps a single int message type that can be read and replaced after construction.
 */
package com.rallevo.coach.content;

public class EventMsg {
    private int TYPE;

    public EventMsg(int type) {
        TYPE = type;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int type) {
        TYPE = type;
    }
}
