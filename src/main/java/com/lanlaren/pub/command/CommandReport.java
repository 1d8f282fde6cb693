/*
 * Result of executing a command, built on AttributeData; OK and ERROR are shared instances that
 * callers can test by identity.
 */
package com.lanlaren.pub.command;

import com.lanlaren.pub.appl.AttributeData;

public class CommandReport extends AttributeData {
    public static final CommandReport OK = new CommandReport();
    public static final CommandReport ERROR = new CommandReport();
}
