/*
 * Receives a Command and returns a report; Communicator both implements this and forwards to
 * another listener.
 */
package com.lanlaren.pub.command;

public interface CommandListener {
    public CommandReport execute(Command command) throws CommandException;
}
