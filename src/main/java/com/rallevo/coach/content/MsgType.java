/*
 * Holds five distinct named int constants, 9000 through 9004, that can be compared as message type
 * codes.
 */
package com.rallevo.coach.content;

public class MsgType {
    public static final int UPDATE_MSG = 9000;

    public static final int MSG_TIP    = 9001;
    public static final int MSG_TIP_TWO    = 9002;
    public static final int UPDATE_HOME_COURSE    = 9003;
    public static final int HIDE_DIALOG    = 9004;

}
