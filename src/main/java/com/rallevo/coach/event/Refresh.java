/*
 * Carries one public, mutable string id, set through the constructor.
 */
package com.rallevo.coach.event;

public class Refresh {
    public String id;

    public Refresh(String id) {
        this.id = id;
    }
}
