/*
 * Source of commands: Communicator registers itself as listener on dispatchers that report
 * commands available.
 */
package com.lanlaren.pub.command;

public interface CommandDispatcher {
    public boolean isCommandAvailable();

    public void addCommandListener(CommandListener cl);

    public void removeCommandListener(CommandListener cl);
}
