/*
 * Carries one public, mutable string id, set through the constructor.
 */
package com.rallevo.coach.event;

public class KCpingjia {
    public String id;

    public KCpingjia(String id) {
        this.id = id;
    }
}
