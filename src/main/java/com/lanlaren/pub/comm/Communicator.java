/*
 * Links a GenericData tree to a command target. On construction it walks the tree and registers
 * itself as listener on each CommandDispatcher that reports commands available. When a dispatcher
 * calls execute, the command goes to the target set by setTarget, with each instruction's target
 * first rewritten through the Interpreter if one was given.
 */
package com.lanlaren.pub.comm;

import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandDispatcher;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;
import com.lanlaren.pub.command.Instruction;

import java.util.Enumeration;

import std.basic.D;

public class Communicator implements CommandListener {
    protected GenericData genericData;
    /**
     * Field initializers run before the constructor body, so this is already `this` when
     * makeEventLink registers it.
     */
    protected CommandListener commandListener = this;
    protected CommandListener target;
    protected Interpreter interpreter;

    public Communicator(GenericData data) {
        genericData = data;
        makeEventLink();
    }

    /**
     * The translator must already hold its tree; a null GenericData makes traverse throw
     * NullPointerException.
     */
    public Communicator(Translator trans) {
        this(trans.getGenericData());
    }

    /**
     * Until this is called, execute only logs the command and returns an empty report; the
     * interpreter may be null to leave targets unchanged.
     */
    public void setTarget(CommandListener target, Interpreter i) {
        this.target = target;
        interpreter = i;
    }

    void makeEventLink() {
        Enumeration elems = genericData.traverse();
        while (elems.hasMoreElements()) {
            GenericData gd = (GenericData) elems.nextElement();
            if (gd instanceof CommandDispatcher) {
                // Dispatchers reporting no available commands are skipped and never receive this
                // listener.
                if (((CommandDispatcher) gd).isCommandAvailable()) {
                    ((CommandDispatcher) gd).addCommandListener(commandListener);
                }
            }
        }
    }

    public CommandReport execute(Command command) throws CommandException {
        if (target == null) {
            D.b("Communicator.command=" + command);
            return new CommandReport();
        } else {
            if (interpreter != null) {
                for (int i = 0; i < command.size(); i++) {
                    Instruction ins = command.getInstruction(i);
                    String t = ins.getTarget();
                    // Rewrites the instruction in place, so the caller's Command object keeps the
                    // interpreted target names after the call.
                    ins.setTarget(interpreter.get(t));
                }
            }
            return target.execute(command);
        }
    }

}
