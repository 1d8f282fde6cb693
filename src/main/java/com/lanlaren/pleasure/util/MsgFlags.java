/*
 * Snapshot of Msg's message flags, which Msg.push saves and Msg.pop restores.
 */
package com.lanlaren.pleasure.util;

class MsgFlags {
	boolean warnFlag, infoFlag, sayFlag, dbgFlag;
	MsgFlags(boolean info, boolean say, boolean dbg) {
		this.warnFlag= say;
		this.infoFlag= info;
		this.sayFlag= say;
		this.dbgFlag= dbg;
	}
}
