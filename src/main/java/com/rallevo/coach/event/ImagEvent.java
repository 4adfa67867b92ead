/*
 * Carries one public, mutable string id, set through the constructor.
 */
package com.rallevo.coach.event;

public class ImagEvent {
    public String id;

    public ImagEvent(String id) {
        this.id = id;
    }
}
