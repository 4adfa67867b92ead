/*
 * Carries one public, mutable string id, set through the constructor.
 */
package com.rallevo.coach.event;

public class MallEvent {
    public String id;

    public MallEvent(String id) {
        this.id = id;
    }
}
