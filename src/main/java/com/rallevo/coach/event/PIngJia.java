/*
 * Carries one public, mutable string id, set through the constructor.
 */
package com.rallevo.coach.event;

public class PIngJia {
    public String id;

    public PIngJia(String id) {
        this.id = id;
    }
}
