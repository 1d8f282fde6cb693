/*
 * One step of a Command: an operation name, an optional target and an ordered argument list. Typed
 * add methods box values into the list, and typed get methods convert them back through
 * AttributeData.
 */
package com.lanlaren.pub.command;

import com.lanlaren.pub.appl.AttributeData;

import java.util.Vector;

public class Instruction {
    protected String operation;
    protected String target;
    protected Vector args = new Vector();

    public Instruction(String operation) {
        this.operation = operation;
    }

    public Instruction(String operation, String target) {
        this.operation = operation;
        this.target = target;
    }

    /**
     * Always adds exactly one argument, even when obj is null.
     */
    public Instruction(String operation, String target, Object obj) {
        this.operation = operation;
        this.target = target;
        args.addElement(obj);
    }

    /**
     * A null array leaves the instruction with no arguments.
     */
    public Instruction(String operation, String target, Object[] objs) {
        this.operation = operation;
        this.target = target;
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                args.addElement(objs[i]);
            }
        }
    }

    public Instruction(String operation, String target, boolean b) {
        this.operation = operation;
        this.target = target;
        addBoolean(b);
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean matches(String operation) {
        return this.operation.equals(operation);
    }

    public boolean matches(String operation, String target) {
        // Requires this instruction's target to be non-null, otherwise the call throws
        // NullPointerException.
        return this.operation.equals(operation) && this.target.equals(target);
    }

    public int getArgCount() {
        return args.size();
    }

    /**
     * Returns the live argument list; Command.matches reads arguments from it.
     */
    public Vector getArgs() {
        return args;
    }

    public void addArg(Object arg) {
        args.addElement(arg);
    }

    /**
     * An index past the end gives null rather than an exception, but a negative index still throws
     * from Vector.elementAt.
     */
    public Object argAt(int i) {
        if (i >= args.size())
            return null;
        else
            return args.elementAt(i);
    }

    public void addString(String s) {
        addArg(s);
    }

    public void addInt(int i) {
        addArg(new Integer(i));
    }

    public void addFloat(float f) {
        addArg(new Float(f));
    }

    public void addBoolean(boolean b) {
        addArg(new Boolean(b));
    }

    /**
     * A missing argument reaches AttributeData as null, and the conversions decide what that
     * yields.
     */
    public String getString(int i) {
        return AttributeData.toString(argAt(i));
    }

    public int getInt(int i) {
        return AttributeData.toInt(argAt(i));
    }

    public float getFloat(int i) {
        return AttributeData.toFloat(argAt(i));
    }

    public boolean getBoolean(int i) {
        return AttributeData.toBoolean(argAt(i));
    }

    public String toString() {
        return operation + " " + target + " " + args;
    }
}
