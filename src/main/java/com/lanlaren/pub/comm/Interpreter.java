/*
 * Maps a target name to another name; Communicator uses it to rewrite instruction targets.
 */
package com.lanlaren.pub.comm;

public interface Interpreter {
    public String get(String key);
}
