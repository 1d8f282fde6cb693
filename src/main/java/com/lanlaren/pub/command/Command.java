/*
 * Carries a source object and an ordered list of Instructions to a CommandListener. The matches
 * methods test whether a command is one instruction with a given operation, target and argument
 * count, and copy the arguments out when it is.
 */
package com.lanlaren.pub.command;

import java.util.Vector;

public class Command {
    protected Object source;
    protected java.util.Vector instructions = new java.util.Vector();

    public Command(Object source) {
        this.source = source;
    }

    /**
     * Starts the list with one instruction that has no target and no arguments.
     */
    public Command(Object source, String operation) {
        this.source = source;
        addInstruction(new Instruction(operation));
    }

    public Command(Object source, String operation, String target, Object arg) {
        this.source = source;
        addInstruction(new Instruction(operation, target, arg));
    }

    public int size() {
        return instructions.size();
    }

    public void addInstruction(Instruction instruction) {
        instructions.addElement(instruction);
    }

    public Instruction getInstruction(int i) {
        return ((Instruction) instructions.elementAt(i));
    }

    public String toString() {
        String s = "src=" + source + "\n";
        for (int i = 0; i < instructions.size(); i++) {
            s += instructions.elementAt(i) + "\n";
        }
        return s;
    }

    public boolean matches(String operation) {
        return matches(operation, null, null);
    }

    public boolean matches(String operation, String target) {
        return matches(operation, target, null);
    }

    /**
     * Commands with zero or several instructions never match. Targets match when both are null or
     * when they are equal. If the instruction has arguments, args must have exactly as many slots
     * and is filled with them as an output; with no arguments, args must be null or empty.
     * Example: an instruction ("set","x",5) matches ("set","x",new Object[1]), setting slot 0 to
     * 5, but fails ("set","x") because args is null.
     */
    public boolean matches(String operation, String target, Object[] args) {
        if (size() != 1) {
            return false;
        }
        Instruction ins = getInstruction(0);
        String op = ins.getOperation();
        String tar = ins.getTarget();
        Vector ans = ins.getArgs();
        if (!op.equals(operation)) {
            return false;
        }
        if (tar == null) {
            if (target != null) {
                return false;
            }
        } else if (!tar.equals(target)) {
            return false;
        }
        if (ans.size() != 0) {
            if (args == null || ans.size() != args.length) {
                return false;
            }
            // The copy runs only after every check has passed, so a failed match never partly
            // fills args.
            for (int i = 0; i < args.length; i++) {
                args[i] = ans.elementAt(i);
            }
        } else {
            if (args != null) {
                if (args.length != 0) {
                    return false;
                }
            }
        }
        return true;
    }

}
