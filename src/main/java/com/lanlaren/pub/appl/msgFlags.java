/*
 * Holds the flag snapshot that msg.push stores and msg.pop reads; sayFlag and warnFlag are both
 * set from the warn argument.
 */
package com.lanlaren.pub.appl;

class msgFlags {
    boolean warnFlag;
    boolean infoFlag;
    boolean sayFlag;
    boolean dbgFlag;

    msgFlags(boolean infoFlag, boolean warnFlag, boolean dbgFlag) {
        this.warnFlag = warnFlag;
        this.infoFlag = infoFlag;
        sayFlag = warnFlag;
        this.dbgFlag = dbgFlag;
    }
}
