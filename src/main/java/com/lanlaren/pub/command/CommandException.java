/*
 * Checked exception that a listener may throw from execute.
 */
package com.lanlaren.pub.command;

public class CommandException extends Exception
{
}
